package com.ralnodor.stub.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * Files the backend stand-in serves (generated placeholders and uploads), kept in memory by URL
 * path, plus the helpers that make them: tiny images, silent audio, placeholder videos, zips in a
 * "folder/" layout, and a multipart/form-data reader.
 */
final class Media {

    /**
     * The content type is sent back as the Content-Type header when the blob is served.
     */
    record Blob(String contentType, byte[] bytes) {
    }

    /** One part of a multipart body; fileName is null for a plain field. */
    record Part(String name, String fileName, String contentType, byte[] data) {
        /**
         * Always decodes as UTF-8 and ignores any charset the part declares.
         */
        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /**
     * Keys are request paths as handle sees them, with repeated slashes collapsed, such as
     * "/media/template/template_1.zip". A second put on the same path replaces the first.
     */
    private final Map<String, Blob> blobs = new ConcurrentHashMap<>();

    void put(String path, byte[] bytes) {
        blobs.put(path, new Blob(typeOf(path), bytes));
    }

    void put(String path, String contentType, byte[] bytes) {
        blobs.put(path, new Blob(contentType, bytes));
    }

    Blob get(String path) {
        return blobs.get(path);
    }

    /**
     * Matches the suffix without regard to case, so "COVER.JPG" gives image/jpeg. Any name without
     * a listed suffix gives application/octet-stream.
     */
    static String typeOf(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".mp4")) return "video/mp4";
        if (lower.endsWith(".wav")) return "audio/wav";
        if (lower.endsWith(".zip")) return "application/zip";
        if (lower.endsWith(".json")) return "application/json";
        if (lower.endsWith(".html")) return "text/html;charset=utf-8";
        return "application/octet-stream";
    }

    /** A w x h image in the given ImageIO format ("png", "jpg", "gif"): a fill with a lighter band. */
    static byte[] image(String format, int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        Color color = new Color(rgb);
        graphics.setColor(color);
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(color.brighter());
        // The band covers the middle third of the image. For a height of 2, height / 3 is 0, so
        // the band starts at row 0 and Math.max keeps it one row tall.
        graphics.fillRect(0, height / 3, width, Math.max(1, height / 3));
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // ImageIO.write returns false rather than throwing when no writer exists for the
            // format name.
            if (!ImageIO.write(image, format, out)) {
                throw new IOException("no ImageIO writer for " + format);
            }
        } catch (IOException e) {
            // The exception is wrapped so callers need no checked-exception handling.
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A silent 8 kHz, 8-bit mono WAV of the given length. */
    static byte[] silentWav(int millis) {
        // For example, 500 ms gives 4000 samples and a 4044-byte file. The product 8000 * millis
        // overflows an int above about 268 seconds.
        int samples = 8000 * millis / 1000;
        ByteBuffer buffer = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is everything after its first 8 bytes, which is 36 + samples. The 16-byte
        // fmt chunk declares PCM (1), one channel, 8000 Hz, a byte rate of 8000, a block align of
        // 1 and 8 bits per sample. All fields are little-endian, as the buffer's order sets.
        buffer.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            // Eight-bit WAV samples are unsigned, so 0x80 is the zero level and gives silence.
            buffer.put((byte) 0x80);
        }
        return buffer.array();
    }

    /** A tiny placeholder in MP4 framing (an ftyp box and a free box naming it); not playable. */
    static byte[] placeholderVideo(String label) {
        byte[] text = label.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(24 + 8 + text.length);
        buffer.putInt(24).put("ftyp".getBytes(StandardCharsets.US_ASCII))
                .put("isom".getBytes(StandardCharsets.US_ASCII)).putInt(512)
                .put("isom".getBytes(StandardCharsets.US_ASCII)).put("mp41".getBytes(StandardCharsets.US_ASCII));
        // The free box size counts its own 8-byte header. With the label "abc", it is 11 and the
        // whole file is 35 bytes.
        buffer.putInt(8 + text.length).put("free".getBytes(StandardCharsets.US_ASCII)).put(text);
        return buffer.array();
    }

    /** A zip holding "folder/" first, then each file as "folder/name" (the layout the app unzips). */
    static byte[] zip(String folder, Map<String, byte[]> files) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the ZipOutputStream writes the central directory, so out is read only after this
        // block ends.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(folder + "/"));
            zip.closeEntry();
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(folder + "/" + file.getKey()));
                zip.write(file.getValue());
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Splits a multipart/form-data body; an absent boundary gives no parts. */
    static List<Part> multipart(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.startsWith("boundary=")) {
                boundary = unquote(piece.substring("boundary=".length()));
            }
        }
        if (boundary == null) {
            return parts;
        }
        // ISO-8859-1 maps each character to one byte, so the delimiter compares byte for byte with
        // the raw body.
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int position = indexOf(body, delimiter, 0);
        while (position >= 0) {
            int start = position + delimiter.length;
            // Two dashes right after a delimiter mark the closing one, which ends the body.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            // A truncated body stops parsing there, and the parts already read are kept.
            if (headerEnd < 0 || next < 0) {
                break;
            }
            // Headers are decoded as UTF-8 so that non-ASCII file names come through.
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            // Math.max keeps the length at zero or above when the next delimiter starts less than
            // 2 bytes after the headers.
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
            String name = null;
            String fileName = null;
            String type = null;
            // Header names are matched without regard to case, but the attribute names are not.
            // "filename=" does not start with "name=", so the two attributes do not collide.
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    for (String attribute : line.substring(line.indexOf(':') + 1).split(";")) {
                        attribute = attribute.trim();
                        if (attribute.startsWith("name=")) {
                            name = unquote(attribute.substring(5));
                        } else if (attribute.startsWith("filename=")) {
                            fileName = unquote(attribute.substring(9));
                        }
                    }
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            parts.add(new Part(name, fileName, type, data));
            position = next;
        }
        return parts;
    }

    /**
     * Strips one pair of surrounding double quotes and leaves escapes inside as they are.
     */
    private static String unquote(String value) {
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    /**
     * Returns the first match at or after from, or -1 when the pattern is longer than the bytes
     * that remain.
     */
    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
