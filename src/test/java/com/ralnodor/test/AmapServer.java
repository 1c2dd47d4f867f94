/*
 * Starting the server generates a key pair with the JDK's keytool, builds a server TLS context
 * from it, points the trust-store properties at the same file, opens a loopback listening socket
 * and installs a proxy selector that sends non-loopback URIs to it. An acceptor thread hands each
 * connection to its own daemon thread, which reads one proxy request; for a CONNECT to the service
 * host it answers 200, wraps the socket in server-side TLS and handles one HTTP request inside.
 * Requests go into a list that those threads and the test share. The constructor is private, so
 * start is the only way in, and close undoes the selector and properties and removes the key
 * files.
 */
package com.ralnodor.test;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Where AMap's web service would be for its SDKs, which cannot reach restapi.amap.com here: a proxy
 * on a loopback port, set as the JVM's proxy for every host but the loopback ones. It opens the TLS
 * tunnels to restapi.amap.com itself (with a key made for the run and trusted through the
 * trust-store setting), records each request, and answers a drive-route request with a route made
 * from its origin and destination: one leg along the origin's meridian to the destination's
 * latitude, one along that parallel. Every other request is refused (502). The SDK's TLS must be
 * the JDK's: test classes using it run with Robolectric's Conscrypt off.
 */
public final class AmapServer implements Closeable {

    /**
     * The name in the certificate's CN and SAN, and the only CONNECT target that serve accepts;
     * the SDK's host-name check passes because the certificate names it.
     */
    private static final String HOST = "restapi.amap.com";
    /**
     * Used for both the PKCS12 store and its key, because keytool, KeyManagerFactory.init and the
     * trust-store password property must all agree.
     */
    private static final String PASSWORD = "changeit";

    /** A request the SDK sent: its path and its form fields. */
    public static final class Request {
        public final String path;
        public final Map<String, String> form;

        Request(String path, Map<String, String> form) {
            this.path = path;
            this.form = form;
        }
    }

    /**
     * A copy-on-write list, because connection threads append while the test thread iterates it in
     * driveRequests.
     */
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    private final ServerSocket serverSocket;
    private final SSLContext tls;
    private final File directory;
    /**
     * The selector that was installed before start replaced it; close puts it back.
     */
    private final ProxySelector previousSelector;

    private AmapServer(File directory, SSLContext tls) throws IOException {
        this.directory = directory;
        this.tls = tls;
        // Port 0 asks the system for a free port, which start reads back for the proxy address;
        // binding to loopback keeps the proxy reachable only from this machine.
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Captured here, before start installs its own selector, so that it really is the earlier
        // one.
        previousSelector = ProxySelector.getDefault();
        // A daemon thread, so a test that never calls close still lets the JVM exit.
        Thread acceptor = new Thread(this::accept, "amap-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static AmapServer start() throws Exception {
        File directory = Files.createTempDirectory("amap").toFile();
        File keyStoreFile = new File(directory, "restapi.p12");
        // The certificate is valid for 2 days, which is enough for one run; stderr is merged into
        // stdout so that a single stream needs draining.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "restapi", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + HOST,
                "-ext", "SAN=dns:" + HOST, "-validity", "2", "-storetype", "PKCS12",
                "-keystore", keyStoreFile.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        // Reading all the output before waitFor keeps keytool from blocking on a full pipe buffer.
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Null trust managers and random source select the JDK defaults; the server side never
        // checks client certificates, so it needs no trust store of its own.
        tls.init(keys.getKeyManagers(), null, null);
        // The JDK's default trust manager reads these properties when it is first set up, so they
        // have to be in place before the SDK's first TLS connection for the generated certificate
        // to be trusted.
        System.setProperty("javax.net.ssl.trustStore", keyStoreFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        AmapServer server = new AmapServer(directory, tls);
        Proxy proxy = new Proxy(Proxy.Type.HTTP,
                new InetSocketAddress(InetAddress.getLoopbackAddress(), server.serverSocket.getLocalPort()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost() == null ? "" : uri.getHost();
                // URI.getHost returns IPv6 literals in brackets, hence "[::1]"; a URI without a
                // host becomes "" and therefore goes through the proxy.
                boolean loopback = host.equals("localhost") || host.startsWith("127.") || host.equals("[::1]");
                return Collections.singletonList(loopback ? Proxy.NO_PROXY : proxy);
            }

            // Failures are not reported anywhere; the client's connection error surfaces on its
            // own.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        return server;
    }

    /** The drive-route requests, in the order they came. */
    public List<Request> driveRequests() {
        // Matched by prefix, so a path that carries a query string still counts.
        List<Request> drives = new java.util.ArrayList<>();
        for (Request request : requests) {
            if (request.path.startsWith("/v3/direction/driving")) drives.add(request);
        }
        return drives;
    }

    @Override
    public void close() throws IOException {
        ProxySelector.setDefault(previousSelector);
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
        serverSocket.close();
        // The directory holds only the key store, and it must be empty before directory.delete can
        // succeed.
        for (File file : directory.listFiles()) file.delete();
        directory.delete();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                // Blocks until a client connects; close makes it throw, which ends the loop
                // through the return below.
                Socket socket = serverSocket.accept();
                Thread thread = new Thread(() -> serve(socket), "amap-connection");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Handles one proxy connection: at most one tunnel and one request, after which the sockets
     * close.
     */
    private void serve(Socket socket) {
        try (Socket plain = socket) {
            InputStream in = plain.getInputStream();
            String requestLine = readLine(in);
            // readLine returns "" at end of stream as well as at the blank line, so a client that
            // hangs up mid-headers also ends the loop.
            while (!readLine(in).isEmpty()) {
                // the proxy request's headers
            }
            OutputStream out = plain.getOutputStream();
            if (!requestLine.startsWith("CONNECT " + HOST + ":")) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            // Layers TLS over the already-open socket; autoClose true makes closing the tunnel
            // close plain as well.
            try (SSLSocket tunnel = (SSLSocket) tls.getSocketFactory().createSocket(plain, HOST, 443, true)) {
                // Server mode makes this end present the generated key; the handshake itself runs
                // on the first read in answer.
                tunnel.setUseClientMode(false);
                answer(tunnel.getInputStream(), tunnel.getOutputStream());
            }
        } catch (IOException e) {
            // the SDK gave up on the connection
        }
    }

    /**
     * Reads the request line and headers, then exactly Content-Length body bytes, records the
     * request, and answers with either the route or a 502.
     */
    private void answer(InputStream in, OutputStream out) throws IOException {
        String[] requestLine = readLine(in).split(" ");
        int length = 0;
        for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
            if (header.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                // "content-length:" is 15 characters, so "Content-Length: 42" yields 42; without
                // the header, length stays 0 and no body is read.
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        // For "POST /v3/direction/driving?key=k HTTP/1.1" this gives
        // "/v3/direction/driving?key=k", query included.
        String path = requestLine.length > 1 ? requestLine[1] : "";
        Map<String, String> form = new LinkedHashMap<>();
        // An empty body splits to [""], which has no '=', so the form stays empty; a field with no
        // '=' or an empty name is skipped, and for a repeated name the last value wins.
        for (String field : new String(in.readNBytes(length), StandardCharsets.UTF_8).split("&")) {
            int equals = field.indexOf('=');
            if (equals > 0) {
                try {
                    // A bad % escape throws here and drops only that field; the fields already
                    // read are kept.
                    form.put(field.substring(0, equals), URLDecoder.decode(field.substring(equals + 1), StandardCharsets.UTF_8));
                } catch (IllegalArgumentException e) {
                    // not a form (the SDK's sign-in posts binary data)
                }
            }
        }
        // Every tunneled request is recorded, refused ones included, before any answer is written.
        requests.add(new Request(path, form));
        if (!path.startsWith("/v3/direction/driving") || !form.containsKey("origin") || !form.containsKey("destination")) {
            out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            return;
        }
        // Headers and body are gathered into one buffer and sent in a single write.
        byte[] body = route(form.get("origin"), form.get("destination")).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        response.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json;charset=UTF-8\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        response.write(body);
        out.write(response.toByteArray());
        out.flush();
    }

    /** The service's drive-route answer (points as "longitude,latitude") for a two-leg route. */
    private static String route(String origin, String destination) {
        // Points arrive as "longitude,latitude" and are not trimmed, so index 0 is the longitude
        // and index 1 the latitude.
        String[] from = origin.split(",");
        String[] to = destination.split(",");
        // The turning point keeps the origin's longitude and takes the destination's latitude.
        String corner = from[0] + "," + to[1];
        // Origin "120.0,30.0" to destination "120.01,30.01": the north leg is 0.01° of latitude,
        // about 1112 m, and the east leg is 0.01° of longitude at 30.01°, about 963 m.
        int north = distance(from[1], from[0], to[1], from[0]);
        int east = distance(to[1], from[0], to[1], to[0]);
        // Following that example, the path distance is 2075 and the duration 2075 / 10 = 207 by
        // integer division; the step durations are 111 and 96.
        return "{\"status\":\"1\",\"info\":\"OK\",\"infocode\":\"10000\",\"count\":\"1\",\"route\":{"
                + "\"origin\":\"" + origin + "\",\"destination\":\"" + destination + "\",\"taxi_cost\":\"0\","
                + "\"paths\":[{\"distance\":\"" + (north + east) + "\",\"duration\":\"" + (north + east) / 10
                + "\",\"strategy\":\"速度最快\",\"tolls\":\"0\",\"toll_distance\":\"0\",\"restriction\":\"0\","
                + "\"traffic_lights\":\"0\",\"steps\":["
                + step("沿经线行驶", origin + ";" + corner, north) + ","
                + step("沿纬线行驶", corner + ";" + destination, east) + "]}]}}";
    }

    private static String step(String instruction, String polyline, int distance) {
        return "{\"instruction\":\"" + instruction + "\",\"orientation\":\"\",\"road\":\"\",\"distance\":\""
                + distance + "\",\"tolls\":\"0\",\"toll_distance\":\"0\",\"toll_road\":[],\"duration\":\""
                + distance / 10 + "\",\"polyline\":\"" + polyline + "\",\"action\":[],\"assistant_action\":[],"
                + "\"tmcs\":[]}";
    }

    /**
     * Haversine distance on a sphere of radius 6371000 m, rounded to whole metres; the latitude
     * comes first in each pair, the reverse of the point strings.
     */
    private static int distance(String latitude1, String longitude1, String latitude2, String longitude2) {
        double phi1 = Math.toRadians(Double.parseDouble(latitude1));
        double phi2 = Math.toRadians(Double.parseDouble(latitude2));
        double deltaLambda = Math.toRadians(Double.parseDouble(longitude2) - Double.parseDouble(longitude1));
        double a = Math.pow(Math.sin((phi2 - phi1) / 2), 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.pow(Math.sin(deltaLambda / 2), 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /**
     * Reads one byte at a time so nothing past the line is buffered away, leaving the body in the
     * stream for readNBytes; each byte becomes one char, and end of stream returns whatever was
     * gathered.
     */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }
}
