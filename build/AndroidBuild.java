import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper the pom runs in generate-sources with the JDK's single-file launcher:
 *   java build/AndroidBuild.java BASEDIR BUILD_DIR
 * Layout under BUILD_DIR (target/):
 *   aar-files/main/*.aar  compile/runtime AARs (dependency:copy-dependencies)
 *   aar-files/test/*.aar  test-only AARs (Robolectric's androidx.test monitor etc.)
 *   aars/NAME/            res/, assets/, AndroidManifest.xml, R.txt of each main AAR
 *   classes/              classes of every main AAR's classes.jar and libs/*.jar
 *   test-aar-classes/     classes of every test AAR (surefire additionalClasspathElements; not test-classes,
 *                         whose *Test classes surefire would try to load as tests)
 *   generated-sources/r/  R.java of the app package, of every AAR package with resources, of com.gj.base.lib
 *   resources.ap_         binary resources + manifest (+ assets) for Robolectric
 * Needs only the JDK plus Debian's aapt and android-framework-res.
 */
public class AndroidBuild {
    static final String FRAMEWORK = System.getenv().getOrDefault(
            "ANDROID_FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk");
    static final List<String> EXTRA_PACKAGES = List.of("com.gj.base.lib");

    public static void main(String[] a) throws Exception {
        Path base = Paths.get(a[0]), target = Paths.get(a[1]);
        Path aars = target.resolve("aars"), classes = target.resolve("classes"),
             rDir = target.resolve("generated-sources/r"), apk = target.resolve("resources.ap_");
        for (Path testAar : listAars(target.resolve("aar-files/test"))) {
            unpackAar(testAar, null, target.resolve("test-aar-classes"));
        }
        List<Path> aarList = listAars(target.resolve("aar-files/main"));
        Files.createDirectories(classes);
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        for (Path aar : aarList) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = aars.resolve(name);
            unpackAar(aar, dir, classes); // always: ~1 s for all of them, and never stale
            Path res = dir.resolve("res");
            if (Files.isDirectory(res) && hasFiles(res)) {
                resDirs.add(res);
                packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
            }
        }
        packages.addAll(EXTRA_PACKAGES);

        deleteTree(rDir);
        Files.createDirectories(rDir);
        Files.createDirectories(apk.getParent());
        if (!Files.isRegularFile(Paths.get(FRAMEWORK)))
            throw new IOException(FRAMEWORK + " missing (apt-get install -y android-framework-res)");
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                // the app's res first: the first -S that has a resource wins
                "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-I", FRAMEWORK, "--extra-packages", String.join(":", packages),
                "-J", rDir.toString(), "-F", apk.toString()));
        System.out.println("AndroidBuild: " + String.join(" ", cmd));
        Process p;
        try {
            p = new ProcessBuilder(cmd).inheritIO().start();
        } catch (IOException e) {
            throw new IOException("cannot run aapt (apt-get install -y aapt android-framework-res): " + e.getMessage(), e);
        }
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println("aapt failed (" + rc + "): " + String.join(" ", cmd));
            System.exit(rc);
        }
        System.out.println("AndroidBuild: " + aarList.size() + " AARs, " + resDirs.size()
                + " with res, R packages: app + " + packages.size() + ", apk " + apk);
    }

    static List<Path> listAars(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    /** dir == null: classes only */
    static void unpackAar(Path aar, Path dir, Path classes) throws IOException {
        Files.createDirectories(classes);
        if (dir != null) { deleteTree(dir); Files.createDirectories(dir); }
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unpackJar(new ZipInputStream(zin), classes); // nested jar, read in place
                } else if (dir != null && (n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml") || n.equals("R.txt"))) {
                    Path out = safe(dir, n);
                    Files.createDirectories(out.getParent());
                    Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void unpackJar(ZipInputStream jin, Path classes) throws IOException {
        for (ZipEntry e; (e = jin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.startsWith("META-INF/")) continue;
            Path out = safe(classes, n);
            Files.createDirectories(out.getParent());
            Files.copy(jin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static Path safe(Path root, String entry) throws IOException {
        Path out = root.resolve(entry).normalize();
        if (!out.startsWith(root.normalize())) throw new IOException("bad zip entry " + entry);
        return out;
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IOException("no package in " + manifest);
        return m.group(1);
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
