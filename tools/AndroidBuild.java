/*
 * Runs the Android resource and class steps of the build from two arguments: the project base
 * directory and the framework resources that aapt is given with -I. Each resolved AAR is unpacked,
 * and its jars are extracted into the main or test class directory. Main-scope resource folders
 * are patched for aapt1 and collected, then one aapt run links them with the app's res/ and
 * assets/. The symbol table that aapt writes feeds writeR, which emits an R class for each library
 * package. A properties file then points tests at the merged manifest and the packaged resources.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, run in generate-sources: unpacks the AARs that Maven resolved
 * (target/aars-*.txt) into the class paths, jetifies those still on android.support, makes the
 * resources that Debian's aapt (API 29) can read, links them with the app's res/ and assets/, and
 * writes R for the app and for every library package, plus Robolectric's test_config.properties.
 */
public class AndroidBuild {
    static final String APP_PACKAGE = "valromex.sadhucharit.shreesadhucharit";
    /**
     * Prefixes are matched against the AAR file name without ".aar", so a file named like
     * "picasso-x.aar" is jetified.
     */
    static final List<String> JETIFY = List.of("calligraphy", "library-circular", "picasso", "library-1.1.5");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), frameworkRes = Paths.get(args[1]);
        Path target = base.resolve("target"), work = target.resolve("android");
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        List<Path> mainAars = aars(target.resolve("aars-main.txt"));
        List<Path> testAars = aars(target.resolve("aars-test.txt"));
        // An AAR that appears in both lists counts as main, so testAars holds only test-only
        // archives; their classes go to test-classes and their resources are not linked.
        testAars.removeAll(mainAars);

        List<Path> resDirs = new ArrayList<>();
        resDirs.add(base.resolve("src/main/res"));
        Map<String, Path> libSymbols = new LinkedHashMap<>();
        // Main AARs come first, so when two archives declare the same package, putIfAbsent keeps
        // the main one's R.txt.
        for (Path aar : concat(mainAars, testAars)) {
            boolean test = testAars.contains(aar);
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = work.resolve("aars").resolve(name);
            // The unpack directory keeps the original name even when aar now points at the
            // jetified copy.
            if (JETIFY.stream().anyMatch(name::startsWith)) aar = jetify(aar, work.resolve("jetified"));
            // Clearing first stops files from an earlier run of the same AAR from surviving.
            deleteTree(dir);
            unzip(aar, dir);
            Path jar = dir.resolve("classes.jar");
            // Jars are extracted straight into the shared class directory, and a later archive
            // overwrites same-named entries from an earlier one.
            if (Files.exists(jar)) unzip(jar, test ? testClasses : classes);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    for (Path j : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(j, test ? testClasses : classes);
                }
            }
            Path res = dir.resolve("res");
            if (Files.isDirectory(res) && !test) {
                rewriteForAapt1(res);
                resDirs.add(res);
            }
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // The app's own package is skipped because aapt -J already writes that R into gen, and
            // writeR would replace it.
            if (pkg != null && Files.exists(dir.resolve("R.txt")) && !pkg.equals(APP_PACKAGE)) libSymbols.putIfAbsent(pkg, dir.resolve("R.txt"));
        }

        // aapt1 cannot resolve forward @id references between files: declare every @+id in one values file.
        Path idsRes = work.resolve("ids-res");
        deleteTree(idsRes);
        Files.createDirectories(idsRes.resolve("values"));
        // A TreeSet drops duplicate ids found in several files and writes them sorted, so ids.xml
        // is the same on every run.
        Set<String> ids = new TreeSet<>();
        Pattern idRef = Pattern.compile("@\\+id/([A-Za-z0-9_]+)");
        for (Path res : resDirs) {
            if (!Files.isDirectory(res)) continue;
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = idRef.matcher(Files.readString(f));
                    while (m.find()) ids.add(m.group(1));
                }
            }
        }
        StringBuilder idsXml = new StringBuilder("<resources>\n");
        for (String id : ids) idsXml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsRes.resolve("values/ids.xml"), idsXml.append("</resources>\n"));
        // Added after the scan so the generated file is not scanned again, and only linked.
        resDirs.add(idsRes);

        Path gen = target.resolve("generated-sources/r"), symbols = work.resolve("symbols");
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path apk = target.resolve("resources.ap_");
        // --auto-add-overlay lets later -S directories add resources that the first one lacks
        // instead of failing.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", frameworkRes.toString(), "-J", gen.toString(), "-F", apk.toString(),
                "--output-text-symbols", symbols.toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        for (Path res : resDirs) if (Files.isDirectory(res)) cmd.addAll(List.of("-S", res.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A failing aapt stops the build before any R source or test config is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> values = new HashMap<>();
        List<String> appLines = Files.readAllLines(symbols.resolve("R.txt"));
        // Entries are keyed by type and name, so "int id title 0x7f0a0001" is stored under "id
        // title" with its whole line.
        for (String line : appLines) values.put(key(line), line);
        for (Map.Entry<String, Path> lib : libSymbols.entrySet()) writeR(gen, lib.getKey(), Files.readAllLines(lib.getValue()), values);

        // Placed under test-classes so it is on the test classpath at that resource path.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=" + APP_PACKAGE + "\n");
    }

    static List<Path> aars(Path list) throws IOException {
        if (!Files.exists(list)) return new ArrayList<>();
        // The file holds one line of paths joined by the platform separator; empty segments are
        // dropped, and the mutable list allows removeAll later.
        return Arrays.stream(Files.readString(list).trim().split(File.pathSeparator))
                .filter(s -> !s.isEmpty()).map(Paths::get).collect(Collectors.toCollection(ArrayList::new));
    }

    static List<Path> concat(List<Path> a, List<Path> b) {
        List<Path> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    static Path jetify(Path aar, Path dir) throws IOException {
        Files.createDirectories(dir);
        Path out = dir.resolve(aar.getFileName());
        // A cached jetified copy is reused only if it is strictly newer than the source AAR.
        if (Files.exists(out) && Files.getLastModifiedTime(out).compareTo(Files.getLastModifiedTime(aar)) > 0) return out;
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(Set.of(new FileMapping(aar.toFile(), out.toFile())), true, false);
        return out;
    }

    /** Textual fixes for resources that only aapt2 accepts. */
    static void rewriteForAapt1(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                // Only files whose immediate folder starts with "values" are rewritten, such as
                // values/ or values-v21/.
                String dir = f.getParent().getFileName().toString();
                if (!dir.startsWith("values")) continue;
                String text = Files.readString(f);
                // For example, <id name="x"/> becomes <item type="id" name="x"/>, and a format
                // attribute is removed from attr redeclarations of android: attributes, whether it
                // comes before or after the name.
                String fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1");
                if (!fixed.equals(text)) Files.writeString(f, fixed);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." in the file, whether or not it sits on the manifest
        // element.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static String key(String line) {
        String[] parts = line.split(" ");
        // Each line must have at least three space-separated fields: the data type, the resource
        // type and the name.
        return parts[1] + " " + parts[2];
    }

    static void writeR(Path gen, String pkg, List<String> libLines, Map<String, String> values) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : libLines) {
            // Library symbols are written with the app's linked values, so library code and app
            // resources agree; symbols aapt did not produce are left out.
            String app = values.get(key(line));
            if (app == null) continue;
            // The limit of 4 keeps an array value such as "{ 0x1, 0x2 }" whole, spaces included.
            String[] parts = app.split(" ", 4);
            // The TreeMap emits the nested type classes, such as attr, id and string, in
            // alphabetical order.
            StringBuilder b = types.computeIfAbsent(parts[1], t -> new StringBuilder());
            if (parts[0].equals("int[]")) b.append("    public static final int[] ").append(parts[2]).append(" = ").append(parts[3]).append(";\n");
            else b.append("    public static final int ").append(parts[2]).append(" = ").append(parts[3]).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        // A package a.b.c is written to gen/a/b/c/R.java.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src.append("}\n"));
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves dest are skipped, and so is META-INF, so
                // manifests and signatures of different jars do not pile up in the class
                // directory.
                if (!out.startsWith(dest) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) Files.createDirectories(out);
                else {
                    Files.createDirectories(out.getParent());
                    // Copying from the ZipInputStream reads only the current entry's bytes before
                    // the next getNextEntry.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts children before their parents, so each directory is empty
            // when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
