/*
 * Copies the class entries of each AAR's jars into the class folder through extract, and gathers
 * each AAR's R.txt under the package its manifest names. Only after every AAR is read does writeR
 * turn each package's texts into one R.java. Ids come from idFor, whose static maps last for the
 * whole run, so the id a resource gets depends on the order in which packages and lines are
 * processed.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step: writes the classes of every AAR in args[0] (classes.jar and libs/*.jar) into args[1], and the
 * source of each AAR's R class (from its R.txt, which holds no values) into args[2]. As in an app build, one
 * resource has one id in every library's R, and ids are handed out here; the app's own resources are not
 * merged with the libraries', so these ids name no resource and serve as keys (view tags and the like).
 */
public class UnpackAars {
    static final Pattern MANIFEST_PACKAGE = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");
    static final Map<String, Integer> ids = new LinkedHashMap<>();
    static final List<String> types = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[1]);
        // Sorted by package, so R files are written and ids handed out in package name order. AARs
        // with the same package add their texts to one list and share one R.java.
        Map<String, List<String>> rTexts = new TreeMap<>();
        try (DirectoryStream<Path> aars = Files.newDirectoryStream(Paths.get(args[0]), "*.aar")) {
            for (Path aar : aars) {
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            extract(new ZipInputStream(zip.getInputStream(e)), out);
                        }
                    }
                    ZipEntry rTxt = zip.getEntry("R.txt");
                    ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
                    if (args.length > 2 && rTxt != null && manifest != null) {
                        Matcher m = MANIFEST_PACKAGE.matcher(read(zip, manifest));
                        String text = read(zip, rTxt);
                        // An AAR whose manifest has no package attribute, or whose R.txt is empty
                        // or only whitespace, gets no R class.
                        if (m.find() && !text.isBlank()) {
                            rTexts.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(text);
                        }
                    }
                }
            }
        }
        for (Map.Entry<String, List<String>> e : rTexts.entrySet()) {
            writeR(Paths.get(args[2]), e.getKey(), e.getValue());
        }
    }

    static String read(ZipFile zip, ZipEntry e) throws IOException {
        return new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * A repeated type and name gets the same id back. For a new key, n counts that type's keys
     * already in the map, which does not yet hold the new key, so names are numbered 0, 1, 2
     * within each type. Example: the first type's first name gives 0x7e010000 and its next name
     * 0x7e010001; a second type's first name gives 0x7e020000.
     */
    static int idFor(String type, String name) {
        return ids.computeIfAbsent(type + "/" + name, k -> {
            int t = types.indexOf(type);
            if (t < 0) { types.add(type); t = types.size() - 1; }
            int n = (int) ids.keySet().stream().filter(x -> x.startsWith(type + "/")).count();
            return 0x7e000000 | ((t + 1) << 16) | n;
        });
    }

    /** R.txt lines: "int TYPE NAME VALUE", "int[] styleable NAME { V, ... }", "int styleable NAME_ATTR INDEX". */
    static void writeR(Path root, String pkg, List<String> texts) throws IOException {
        Map<String, Map<String, String>> byType = new TreeMap<>();
        for (String text : texts) {
            Map<String, String[]> arrays = new LinkedHashMap<>();
            Map<String, String> indices = new LinkedHashMap<>();
            for (String line : text.split("\n")) {
                // The split stops at four fields, so an array's braces and commas stay together in
                // p[3]: "int[] styleable Foo { 0x0, 0x1 }" gives p[3] = "{ 0x0, 0x1 }". Shorter
                // lines, blank ones included, are skipped.
                String[] p = line.trim().split("\\s+", 4);
                if (p.length < 4) continue;
                if (p[0].equals("int[]")) {
                    arrays.put(p[2], p[3].replace("{", "").replace("}", "").trim().split("\\s*,\\s*"));
                } else if (p[1].equals("styleable")) {
                    indices.put(p[2], p[3]);
                } else {
                    byType.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], "0x" + Integer.toHexString(idFor(p[1], p[2])));
                }
            }
            Map<String, String> styleable = byType.computeIfAbsent("styleable", k -> new TreeMap<>());
            for (Map.Entry<String, String[]> a : arrays.entrySet()) {
                String[] values = a.getValue().length == 1 && a.getValue()[0].isEmpty() ? new String[0] : a.getValue();
                for (Map.Entry<String, String> i : indices.entrySet()) {
                    if (!i.getKey().startsWith(a.getKey() + "_")) continue;
                    int index = Integer.parseInt(i.getValue());
                    // Only zero entries get an id; nonzero values keep their text. Example: Foo {
                    // 0x0101009a, 0x0 } with Foo_bar 1 sets values[1] to attr/bar's id, while an
                    // index past the array's end is left alone.
                    if (index < values.length && Integer.decode(values[index]) == 0) {
                        values[index] = "0x" + Integer.toHexString(idFor("attr", i.getKey().substring(a.getKey().length() + 1)));
                    }
                }
                styleable.put(a.getKey(), "{ " + String.join(", ", values) + " }");
            }
            // The NAME_ATTR entries stay as their index numbers. byType is shared by all texts of
            // the package, so a later text's field of the same name replaces an earlier one.
            styleable.putAll(indices);
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String>> t : byType.entrySet()) {
            if (t.getValue().isEmpty()) continue;
            src.append("    public static final class ").append(t.getKey()).append(" {\n");
            for (Map.Entry<String, String> f : t.getValue().entrySet()) {
                boolean array = f.getValue().startsWith("{");
                src.append("        public static ").append(array ? "int[] " : "int ").append(f.getKey())
                        .append(" = ").append(array ? "new int[] " : "").append(f.getValue()).append(";\n");
            }
            src.append("    }\n");
        }
        src.append("}\n");
        Path file = root.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src.toString());
    }

    static void extract(ZipInputStream jar, Path out) throws IOException {
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            // Since && binds before ||, the META-INF rule drops META-INF entries other than
            // services and .kotlin_module files, and module-info.class is dropped anywhere.
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/") && !n.endsWith(".kotlin_module")
                    || n.endsWith("module-info.class")) continue;
            Path target = out.resolve(n);
            // The first copy of a path wins: a later jar or AAR with the same entry never
            // overwrites it.
            if (Files.exists(target)) continue;
            Files.createDirectories(target.getParent());
            Files.copy(jar, target);
        }
    }
}
