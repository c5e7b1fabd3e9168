/*
 * Runs the example xlet manager with JavaTVHelloWorld in a separate JVM from the same java.home.
 * The test answers each "Enter ..." prompt with a newline on stdin and counts black pixels across
 * the whole display after each step. Stdout and stderr are merged and read line by line into log,
 * which is then checked for the order of the lifecycle messages.
 */
package samples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emulator.EmulatorProcess;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/**
 * The Java TV xlet JavaTVHelloWorld under the example xlet manager: "Java TV Hello World" shows in
 * the window once started; pausing takes it off; destroying leaves the root empty.
 */
class XletJobTest {

    @Test
    void helloShowsPauseRemovesDestroyClears() throws Exception {
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", EmulatorProcess.CLASSES.getPath(), "xlet.XletManager", "JavaTVHelloWorld")
                .redirectErrorStream(true).start();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
                Writer in = new java.io.OutputStreamWriter(p.getOutputStream(), StandardCharsets.UTF_8)) {
            Robot robot = new Robot();
            StringBuilder log = new StringBuilder();
            // Reads up to the first prompt; the lines before it, including the start messages, go
            // into log.
            await(out, log, "Enter pauses");
            // Gives the window time to paint before the pixel count.
            robot.delay(1500);
            int started = black(robot);
            in.write("\n");
            in.flush();
            await(out, log, "Enter destroys");
            robot.delay(1000);
            int paused = black(robot);
            in.write("\n");
            in.flush();
            await(out, log, "Enter closes");
            robot.delay(1000);
            int destroyed = black(robot);
            in.write("\n");
            in.flush();
            // The third newline answers "Enter closes", and the process must then end within 10
            // seconds.
            assertTrue(p.waitFor(10, TimeUnit.SECONDS));

            assertTrue(log.indexOf("Xlet initialized.") < log.indexOf("Xlet started. Hello!"), log.toString());
            assertTrue(log.indexOf("Xlet paused.") < log.indexOf("Xlet destroyed."), log.toString());
            // More than 100 black pixels must go when the xlet is paused, and destroying it must
            // change nothing after that.
            assertTrue(started - paused > 100, "greeting shown, then taken off: " + started + " " + paused);
            assertEquals(paused, destroyed);
        } finally {
            p.destroyForcibly();
        }
    }

    /**
     * Returns as soon as a line starts with the prompt; reaching end of stream means the process
     * ended first, so the whole log is reported.
     */
    private static void await(BufferedReader out, StringBuilder log, String line) throws Exception {
        for (String s; (s = out.readLine()) != null; ) {
            log.append(s).append('\n');
            if (s.startsWith(line)) {
                return;
            }
        }
        throw new AssertionError("no \"" + line + "\" in: " + log);
    }

    /** Black (text) pixels on the display. */
    private static int black(Robot robot) {
        // Captures the whole screen, so black pixels from other windows count too; only
        // differences between the steps are compared.
        BufferedImage shot = robot.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
        int n = 0;
        for (int y = 0; y < shot.getHeight(); y++) {
            for (int x = 0; x < shot.getWidth(); x++) {
                n += (shot.getRGB(x, y) & 0xFFFFFF) == 0 ? 1 : 0;
            }
        }
        return n;
    }
}
