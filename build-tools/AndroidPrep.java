import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin, phase generate-sources) as a Java single-file program.
 * Usage: java AndroidPrep.java key=value ...
 *   mainAars, testAars   directories holding the .aar files copied by maven-dependency-plugin
 *   unpackDir            where each AAR is unpacked (one sub-directory per AAR)
 *   classes, testClasses where the AARs' classes.jar / libs/*.jar are extracted
 *   aapt, frameworkRes, manifest, res, assets, rJava, resApk, testConfig
 *   extraPackages        colon-separated packages that get a copy of the app's R as well
 */
public class AndroidPrep {
  static boolean verbose;

  /** Newest modification time of any file under the given paths. */
  static long newest(List<Path> paths) throws IOException {
    long max = 0;
    for (Path root : paths) {
      if (!Files.exists(root)) continue;
      try (Stream<Path> s = Files.walk(root)) {
        for (Path f : (Iterable<Path>) s::iterator) max = Math.max(max, Files.getLastModifiedTime(f).toMillis());
      }
    }
    return max;
  }

  public static void main(String[] argv) throws Exception {
    Map<String, String> a = new HashMap<>();
    for (String s : argv) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
    verbose = Boolean.parseBoolean(a.getOrDefault("verbose", "false"));
    Path unpack = Paths.get(a.get("unpackDir"));
    List<Path> mainLibs = unpackAll(Paths.get(a.get("mainAars")), unpack.resolve("main"), Paths.get(a.get("classes")));
    unpackAll(Paths.get(a.get("testAars")), unpack.resolve("test"), Paths.get(a.get("testClasses")));

    // aapt v1: the first -S wins, later ones are overlays (need --auto-add-overlay)
    List<String> cmd = new ArrayList<>(List.of(a.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
        "-M", a.get("manifest"), "-I", a.get("frameworkRes"), "-J", a.get("rJava"), "-F", a.get("resApk"),
        "-S", a.get("res")));
    Set<String> packages = new TreeSet<>();
    for (Path lib : mainLibs) {
      Path res = lib.resolve("res");
      if (Files.isDirectory(res) && hasFiles(res)) { cmd.add("-S"); cmd.add(res.toString()); }
      String pkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
      if (pkg != null) packages.add(pkg);
    }
    // R classes of the app's own parts that live under other packages (com.cloud.im.ui, com.live.game)
    for (String pkg : a.getOrDefault("extraPackages", "").split(":")) if (!pkg.isEmpty()) packages.add(pkg);
    packages.remove(manifestPackage(Paths.get(a.get("manifest"))));
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    if (a.containsKey("assets") && Files.isDirectory(Paths.get(a.get("assets")))) { cmd.add("-A"); cmd.add(a.get("assets")); }
    Path resApk = Paths.get(a.get("resApk"));
    Path cfg = Paths.get(a.get("testConfig"));
    List<Path> inputs = new ArrayList<>(List.of(Paths.get(a.get("manifest")), Paths.get(a.get("res")), Paths.get(a.get("mainAars"))));
    if (a.containsKey("assets")) inputs.add(Paths.get(a.get("assets")));
    if (Files.exists(resApk) && Files.exists(cfg) && newest(inputs) < Files.getLastModifiedTime(resApk).toMillis()) {
      if (verbose) System.out.println("[AndroidPrep] resources up to date");
      return;
    }
    Files.createDirectories(Paths.get(a.get("rJava")));
    Files.createDirectories(resApk.toAbsolutePath().getParent());
    if (verbose) System.out.println("[AndroidPrep] " + String.join(" ", cmd));
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    int rc = p.waitFor();
    if (verbose || rc != 0) System.out.print(out);
    if (rc != 0) {
      System.err.println("[AndroidPrep] failed: " + String.join(" ", cmd));
      Files.deleteIfExists(resApk);
      System.exit(rc);
    }

    // Robolectric reads this from the test class path (binary resources mode)
    Files.createDirectories(cfg.getParent());
    Properties props = new Properties();
    props.setProperty("android_merged_manifest", Paths.get(a.get("manifest")).toAbsolutePath().toString());
    props.setProperty("android_resource_apk", Paths.get(a.get("resApk")).toAbsolutePath().toString());
    if (a.containsKey("assets")) props.setProperty("android_merged_assets", Paths.get(a.get("assets")).toAbsolutePath().toString());
    props.setProperty("android_custom_package", manifestPackage(Paths.get(a.get("manifest"))));
    try (Writer w = Files.newBufferedWriter(cfg)) { props.store(w, "written by AndroidPrep"); }
  }

  static boolean hasFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
  }

  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    Matcher m = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  /** Unpacks each .aar into outDir/<name>/ and extracts its classes.jar and libs/*.jar into classesDir. */
  static List<Path> unpackAll(Path aarDir, Path outDir, Path classesDir) throws IOException {
    List<Path> libs = new ArrayList<>();
    if (!Files.isDirectory(aarDir)) return libs;
    List<Path> aars;
    try (Stream<Path> s = Files.list(aarDir)) { aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    Files.createDirectories(classesDir);
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dest = outDir.resolve(name);
      Path stamp = outDir.resolve(name + ".stamp");
      long mtime = Files.getLastModifiedTime(aar).toMillis();
      boolean fresh = Files.exists(stamp) && Files.readString(stamp).equals(Long.toString(mtime));
      if (!fresh) {
        deleteTree(dest);
        unzip(Files.newInputStream(aar), dest, n -> true);
        fixValuesForAaptV1(dest.resolve("res"));
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dest.resolve("classes.jar"))) jars.add(dest.resolve("classes.jar"));
        Path libsDir = dest.resolve("libs");
        if (Files.isDirectory(libsDir)) try (Stream<Path> s = Files.list(libsDir)) { s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add); }
        for (Path jar : jars) unzip(Files.newInputStream(jar), classesDir, n -> !n.startsWith("META-INF/"));
        Files.createDirectories(outDir);
        Files.writeString(stamp, Long.toString(mtime));
      }
      libs.add(dest);
    }
    return libs;
  }

  /**
   * AARs built by AGP (aapt2) can hold values that aapt v1 rejects:
   *  - the short form <id name="x"/>            ("Found tag id where item is expected")
   *  - a format on an android: attr in a styleable ("Attribute "android:translationX" has already been defined")
   */
  static void fixValuesForAaptV1(Path res) throws IOException {
    if (!Files.isDirectory(res)) return;
    fixLayoutsForAaptV1(res);
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) {
      files = s.filter(f -> f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")).collect(Collectors.toList());
    }
    for (Path f : files) {
      String x = Files.readString(f);
      String y = x.replaceAll("<id(\\s+name=)", "<item type=\"id\"$1").replace("</id>", "</item>")
          .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"android:", "<attr name=\"android:")
          .replaceAll("(<attr\\s+name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"", "$1");
      if (!x.equals(y)) Files.writeString(f, y);
    }
  }

  /**
   * aapt2 resolves @id/x against ids that are declared later with @+id/x (in the same or another file);
   * aapt v1 does not ("No resource found that matches the given name (at 'checkedButton' with value
   * '@id/material_clock_period_am_button')", material 1.4.0). In layouts, "@+id/x" creates x if missing and
   * otherwise refers to it, so every "@id/ reference in res/layout* of an AAR is rewritten to "@+id/.
   */
  static void fixLayoutsForAaptV1(Path res) throws IOException {
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) {
      files = s.filter(f -> f.getParent().getFileName().toString().startsWith("layout") && f.toString().endsWith(".xml")).collect(Collectors.toList());
    }
    for (Path f : files) {
      String x = Files.readString(f);
      String y = x.replace("\"@id/", "\"@+id/");
      if (!x.equals(y)) Files.writeString(f, y);
    }
  }

  interface NameFilter { boolean accept(String name); }

  static void unzip(InputStream in, Path dest, NameFilter filter) throws IOException {
    try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(in))) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        if (!filter.accept(e.getName())) continue;
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
  }
}
