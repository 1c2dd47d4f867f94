/*
 * Turns the AARs found under target/aar/main and target/aar/test into plain class files and one
 * aapt run. main lists both folders in sorted order and hands each AAR to unpack. unpack reads the
 * zip once and copies jar contents through unjar into a class directory. For main AARs only, it
 * also collects res files and manifest packages into shared lists that then build the aapt command
 * line. After aapt writes the R sources and the resource apk, R2.java is copied from one generated
 * R, and a properties file naming the manifest, apk and package is written for tests.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin in generate-sources (java build/AarBuild.java BASEDIR TARGET).
 * Maven puts no AAR on a class path: this unpacks each AAR's classes.jar (and libs/*.jar) into
 * target/classes (test-scope AARs into target/test-classes), then runs Debian's aapt over the app's
 * res and every AAR's res, making R for the app, its own R packages and each AAR's package, R2 (ButterKnife's
 * copy of the module's R), the resources apk and the test config Robolectric reads.
 */
public class AarBuild {

    static final String APP_PACKAGE = "com.ralnodor.chileme";
    static final String[] OWN_PACKAGES = {"com.ralnodor.module.shoot", "com.ralnodor.base.commonality",
            "com.ralnodor.base.image", "com.ralnodor.module.media"};
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // Made absolute so every path handed to aapt and written into the test config names the
        // same files whatever the current directory is.
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = Paths.get(args[1]).toAbsolutePath();
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path resDir = target.resolve("aar-res");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        // File names of main AARs; a test AAR with the same file name is skipped below because its
        // classes are already unpacked into target/classes.
        Set<String> mainNames = new TreeSet<>();
        List<String> packages = new ArrayList<>();
        List<Path> resources = new ArrayList<>();
        // Main AARs feed classes, res and packages; list sorts them, so the -S order and which
        // jar's class file wins a clash stay the same from build to build.
        for (Path aar : list(target.resolve("aar/main"))) {
            mainNames.add(aar.getFileName().toString());
            unpack(aar, classes, resDir, packages, resources);
        }
        for (Path aar : list(target.resolve("aar/test"))) {
            if (!mainNames.contains(aar.getFileName().toString())) {
                // The null lists mean test AARs give only class files; the resDir null checks in
                // unpack skip their manifest and res.
                unpack(aar, testClasses, null, null, null);
            }
        }

        Path rOut = target.resolve("generated-sources/r");
        Files.createDirectories(rOut);
        Path apk = target.resolve("resources.ap_");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // -m writes R sources into package directories under -J, and --auto-add-overlay lets AAR
        // res dirs add resources the app's res does not declare. App res is the first -S, so by
        // aapt's left-to-right rule it wins over same-named AAR resources.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString()));
        for (Path res : resources) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        // OWN_PACKAGES come first, then each AAR package once; the app package is left out since
        // --custom-package already gives it an R. For example, packages [x, APP_PACKAGE, x] add
        // only x, and the joined value ends in ":x".
        List<String> extra = new ArrayList<>(Arrays.asList(OWN_PACKAGES));
        for (String p : packages) {
            if (!extra.contains(p) && !p.equals(APP_PACKAGE)) extra.add(p);
        }
        cmd.addAll(Arrays.asList("--custom-package", APP_PACKAGE, "--extra-packages", String.join(":", extra),
                "-J", rOut.toString(), "-F", apk.toString()));
        // inheritIO sends aapt's output to the build log; a non-zero exit fails the build and
        // reports the full command.
        Process process = new ProcessBuilder(cmd).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }

        // R2: ButterKnife's copy of the module's R
        Path moduleR = rOut.resolve("com/ralnodor/module/shoot/R.java");
        // Reads the module shoot R, which aapt writes because that package is in --extra-packages.
        // Only the top-level class name changes, nested classes keep theirs, and R2.java lands
        // beside R.java in the same package.
        String r = new String(Files.readAllBytes(moduleR), "UTF-8");
        Files.write(moduleR.resolveSibling("R2.java"),
                r.replace("public final class R {", "public final class R2 {").getBytes("UTF-8"));

        // Placed under test-classes so it is on the test class path; its values are the absolute
        // manifest path, the apk path and the app package.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, ("android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n").getBytes("UTF-8"));
    }

    /**
     * A missing directory gives an empty list, so a build with no test AARs still runs.
     */
    static List<Path> list(Path dir) throws IOException {
        List<Path> out = new ArrayList<>();
        if (Files.isDirectory(dir)) {
            try (DirectoryStream<Path> stream = Files.newDirectoryStream(dir, "*.aar")) {
                for (Path p : stream) out.add(p);
            }
        }
        Collections.sort(out);
        return out;
    }

    static void unpack(Path aar, Path classes, Path resDir, List<String> packages, List<Path> resources)
            throws IOException {
        // For example, foo.aar becomes foo, and its res/values/values.xml is written to
        // aar-res/foo/res/values/values.xml; aar-res/foo/res is the directory added to resources
        // below.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        boolean hasRes = false;
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String path = entry.getName();
                if (entry.isDirectory()) continue;
                if (path.equals("classes.jar") || (path.startsWith("libs/") && path.endsWith(".jar"))) {
                    // The inner jar is buffered because unjar closes the stream it reads, and
                    // passing zip itself would close the AAR mid-loop; readAll on zip reads only
                    // the current entry.
                    unjar(new ByteArrayInputStream(readAll(zip)), classes);
                } else if (resDir != null && path.equals("AndroidManifest.xml")) {
                    // Only the first package attribute counts; a manifest without one adds
                    // nothing.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(readAll(zip), "UTF-8"));
                    if (m.find()) packages.add(m.group(1));
                } else if (resDir != null && path.startsWith("res/")) {
                    Path out = resDir.resolve(name).resolve(path);
                    Files.createDirectories(out.getParent());
                    Files.write(out, readAll(zip));
                    hasRes = true;
                }
            }
        }
        // androidx.core repeats support-compat's attributes in another format: its R gets the same names from those
        if (hasRes && !name.startsWith("androidx.")) resources.add(resDir.resolve(name).resolve("res"));
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = jar.getNextEntry()) != null) {
                // META-INF is skipped so the manifests and signature files of many jars don't pile
                // up in the class directory; a file already written by an earlier jar is
                // overwritten.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) continue;
                Path out = classes.resolve(entry.getName());
                Files.createDirectories(out.getParent());
                Files.write(out, readAll(jar));
            }
        }
    }

    /**
     * Reads to end of stream; on a ZipInputStream that is the end of the current entry.
     */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
