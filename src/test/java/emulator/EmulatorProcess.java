package emulator;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Starts the Emulator as a user does (its main, in a JVM of its own) and collects what it prints. */
public final class EmulatorProcess {
    /** The build's class folder, its test classes and the KVM stand-in's native folder. */
    public static final File CLASSES = location("com.garnera.tools.j2me.emulator.Emulator");
    public static final File TEST_CLASSES = location("emulator.EmulatorProcess");
    public static final File NATIVE = new File(CLASSES.getParentFile(), "native");

    public final Process process;
    private final File log;

    private EmulatorProcess(Process process, File log) {
        this.process = process;
        this.log = log;
    }

    /** Starts {@code java [jvmOptions] Emulator args}; jvm options are those starting with -D or -X. */
    public static EmulatorProcess start(String... args) throws IOException {
        List<String> cmd = new ArrayList<>(List.of(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.library.path=" + NATIVE,
                "-cp", CLASSES + File.pathSeparator + TEST_CLASSES));
        List<String> rest = new ArrayList<>();
        for (String a : args) {
            (a.startsWith("-D") || a.startsWith("-X") ? cmd : rest).add(a);
        }
        cmd.add("com.garnera.tools.j2me.emulator.Emulator");
        cmd.addAll(rest);
        File log = File.createTempFile("emulator", ".log");
        log.deleteOnExit();
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(log).start();
        return new EmulatorProcess(p, log);
    }

    /** Runs the Emulator to its end (killed after the timeout) and returns its output. */
    public static String run(long timeoutSeconds, String... args) throws Exception {
        EmulatorProcess e = start(args);
        e.waitFor(timeoutSeconds);
        return e.output();
    }

    /** Waits for the end; returns the exit code, or -1 when it had to be killed. */
    public int waitFor(long timeoutSeconds) throws InterruptedException {
        if (!process.waitFor(timeoutSeconds, TimeUnit.SECONDS)) {
            process.destroyForcibly().waitFor();
            return -1;
        }
        return process.exitValue();
    }

    public String output() throws IOException {
        return new String(java.nio.file.Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    }

    private static File location(String className) {
        try {
            return new File(Class.forName(className).getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return Arrays.toString(process.info().arguments().orElse(new String[0]));
    }
}
