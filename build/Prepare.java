/*
 * Prepares the Maven build in a fixed order, because each step reads what the one before it wrote.
 * First the support-library files in target/support are jetified into target/aars. Then each file
 * in target/aars is visited in name order: plain jars are unzipped into target/classes, and AARs
 * are unpacked so that their res folders and packages can be added to the aapt command. Test AARs
 * add classes to test-classes only. A single aapt run then writes R.java and resources.ap_, and
 * the properties file that points at these outputs is written only if aapt succeeds.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Does what the Android Gradle plugin would do before javac, for the Maven build: jetifies the
 * libraries built on the support library, unpacks every AAR's classes onto the class path, links
 * the app's and the libraries' resources with aapt into R.java and a resource apk, and writes the
 * config that tells Robolectric where they are.
 * Usage: java -cp jetifier-processor... Prepare.java PROJECT_DIR TARGET_DIR
 */
public class Prepare {
    /**
     * Given to aapt with -I so that the app's resources can refer to the android: framework
     * resources; the apk must exist at this path on the build machine.
     */
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // args[0] is the project root that holds src/main, and args[1] is the build output folder;
        // both are required.
        File project = new File(args[0]);
        File target = new File(args[1]);
        File aars = new File(target, "aars");
        File classes = new File(target, "classes");
        File testClasses = new File(target, "test-classes");

        // The jetified- copies are written into aars before that folder is listed below, so they
        // are unpacked and linked along with everything else already there.
        jetify(new File(target, "support"), aars);

        // aapt gives the first -S folder precedence, so the app's own res, listed here first, wins
        // over every library's res. --auto-add-overlay lets the later folders add resources that
        // the app lacks.
        List<String> command = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", new File(project, "src/main/AndroidManifest.xml").getPath(),
                "-S", new File(project, "src/main/res").getPath()));
        // Holds the packages of libraries that declare resources; each one gets its own R class
        // through --extra-packages.
        List<String> packages = new ArrayList<>();
        File[] libraries = aars.listFiles();
        // listFiles gives no fixed order, so sorting keeps the -S order, and so library resource
        // precedence, the same on every run.
        Arrays.sort(libraries);
        for (File library : libraries) {
            // A plain jar adds only classes.
            if (library.getName().endsWith(".jar")) {
                unzip(library, classes);
                continue;
            }
            File unpacked = unpackAar(library, target, classes);
            File res = new File(unpacked, "res");
            if (res.isDirectory()) {
                // The rewrite is done in place under aar-res, so aapt reads the fixed XML.
                fixIdTags(res);
                command.add("-S");
                command.add(res.getPath());
            }
            File rTxt = new File(unpacked, "R.txt");
            // length() is 0 both for a missing R.txt and for an empty one, so a library with no
            // resources gets no R class.
            if (rTxt.length() > 0) {
                packages.add(manifestPackage(new File(unpacked, "AndroidManifest.xml")));
            }
        }
        File[] testAars = new File(target, "test-aars").listFiles();
        // test-aars is optional, and a missing folder yields null here. These classes go to
        // test-classes, and their resources are not linked.
        for (File testAar : testAars == null ? new File[0] : testAars) {
            unpackAar(testAar, target, testClasses);
        }

        File generated = new File(target, "generated-sources/r");
        generated.mkdirs();
        File resourceApk = new File(target, "resources.ap_");
        command.addAll(Arrays.asList("-A", new File(project, "src/main/assets").getPath(),
                "-I", FRAMEWORK_RES, "-J", generated.getPath(),
                "--extra-packages", String.join(":", packages), "-F", resourceApk.getPath()));
        // aapt's output shows in the build log, and waitFor blocks until aapt exits. A nonzero
        // exit stops the build before any config is written.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        // Written under test-classes so that it lies on the test class path under the resource
        // name Robolectric reads.
        File config = new File(testClasses, "com/android/tools/test_config.properties");
        config.getParentFile().mkdirs();
        // Absolute paths keep the config valid whatever the tests' working directory is. The
        // custom package names the package of the app's R class.
        String text = "android_resource_apk=" + resourceApk.getAbsolutePath() + "\n"
                + "android_merged_manifest=" + new File(project, "src/main/AndroidManifest.xml").getAbsolutePath() + "\n"
                + "android_merged_assets=" + new File(project, "src/main/assets").getAbsolutePath() + "\n"
                + "android_custom_package=com.pririlor\n";
        Files.write(config.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Rewrites each support-library jar or AAR in from/ to its androidx form in to/. */
    static void jetify(File from, File to) {
        // Each input maps to jetified-<its name> in the to folder.
        Set<FileMapping> files = new HashSet<>();
        for (File library : from.listFiles()) {
            files.add(new FileMapping(library, new File(to, "jetified-" + library.getName())));
        }
        Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true,
                false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS()).transform2(files, true, false);
    }

    /** aapt 1 knows no <id name="..."/> in values: it takes <item type="id" name="..."/>. */
    static void fixIdTags(File res) throws IOException {
        // Only values folders are scanned, e.g. values and values-v21.
        File[] dirs = res.listFiles((dir, name) -> name.startsWith("values"));
        for (File dir : dirs) {
            for (File xml : dir.listFiles()) {
                String text = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
                // replaceAll takes a regex, but this pattern has no special characters, so it
                // matches literally. Only the exact single-space form is rewritten.
                String fixed = text.replaceAll("<id name=", "<item type=\"id\" name=");
                // A file is rewritten only when something changed.
                if (!fixed.equals(text)) {
                    Files.write(xml.toPath(), fixed.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    static String manifestPackage(File manifest) throws IOException {
        String text = new String(Files.readAllBytes(manifest.toPath()), StandardCharsets.UTF_8);
        // Takes the first package="..." in the manifest text; when there is none, group(1) throws
        // IllegalStateException.
        Matcher matcher = Pattern.compile("package=\"([^\"]+)\"").matcher(text);
        matcher.find();
        return matcher.group(1);
    }

    /** Unpacks the AAR under target/aar-res/ and its classes, with those of its libs/, into classes. */
    static File unpackAar(File aar, File target, File classes) throws IOException {
        // For example, lib-1.0.aar unpacks to aar-res/lib-1.0. replace removes every ".aar" in the
        // name.
        File unpacked = new File(target, "aar-res/" + aar.getName().replace(".aar", ""));
        unzip(aar, unpacked);
        // Every AAR is expected to hold classes.jar; if it doesn't, opening the missing file
        // throws.
        unzip(new File(unpacked, "classes.jar"), classes);
        // libs/ is optional; listFiles gives null when it is absent.
        File[] jars = new File(unpacked, "libs").listFiles();
        for (File jar : jars == null ? new File[0] : jars) {
            unzip(jar, classes);
        }
        return unpacked;
    }

    static void unzip(File zip, File dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // META-INF is skipped so that the manifests and signatures of many jars don't pile
                // up in one folder.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                File out = new File(dir, entry.getName());
                out.getParentFile().mkdirs();
                // REPLACE_EXISTING lets a later archive overwrite a same-named file, so in sorted
                // order the last library wins. The copy reads the stream only up to the end of the
                // current entry.
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
