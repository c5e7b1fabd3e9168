/*
 * Runs the editor and the emulator as real processes and checks them on the display through a
 * Robot. findSkin finds the emulator's skin window by scanning screen captures for a patch cut
 * from the skin image, and the offset it returns places the click on a mapped key. One test saves
 * a filled device file, starts the emulator on it with ScreenKeyProgram, clicks key5's area and
 * reads the program's output. The other starts the editor from its main and ends it through the
 * File menu by keyboard.
 */
package config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emulator.EmulatorProcess;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Programs on the display (needs DISPLAY): the editor's start and Exit, and its file run by the Emulator. */
class EditorToEmulatorJobTest {
    @TempDir
    Path dir;

    /** Where the skin's image shows on the display, found by its left soft key. */
    static Point findSkin(Robot robot, Process p) throws Exception {
        // A 56x24 patch at (20,280) of the skin image, the left soft key, serves as the
        // fingerprint to look for.
        BufferedImage patch = ImageIO.read(Editor.SKIN).getSubimage(20, 280, 56, 24);
        // Each round takes a fresh full-screen capture every 200 ms, for up to 20 seconds, and
        // stops early if the emulator process has ended.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && p.isAlive(); Thread.sleep(200)) {
            BufferedImage s = robot.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
            // The loop bounds keep the whole patch inside the capture.
            for (int y = 0; y + patch.getHeight() <= s.getHeight(); y++) {
                for (int x = 0; x + patch.getWidth() <= s.getWidth(); x++) {
                    if (same(s, patch, x, y)) {
                        // Subtracting the patch's origin turns the match into the skin's top-left
                        // corner: a match at (120,400) gives (100,120).
                        return new Point(x - 20, y - 280);
                    }
                }
            }
        }
        throw new AssertionError("no skin on the display");
    }

    private static boolean same(BufferedImage s, BufferedImage patch, int x, int y) {
        for (int j = 0; j < patch.getHeight(); j++) {
            for (int i = 0; i < patch.getWidth(); i++) {
                // Alpha is masked off, so only the 24-bit colour must match exactly; any scaling
                // or colour change of the skin on screen makes the search fail.
                if ((s.getRGB(x + i, y + j) & 0xffffff) != (patch.getRGB(i, j) & 0xffffff)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    void savedFileStartsTheEmulatorWithItsScreenAndKeyAreas() throws Exception {
        File f = dir.resolve("phone.props").toFile();
        Editor e = new Editor();
        e.fillEveryTab();
        assertTrue(e.saveAs(f));

        // The device file is the one just saved, and the program comes from the test classes.
        EmulatorProcess emu = EmulatorProcess.start("-deviceFile", f.getPath(),
                "-classpath", EmulatorProcess.TEST_CLASSES.getPath(), "config.ScreenKeyProgram");
        Robot robot = new Robot();
        Point skin = findSkin(robot, emu.process);
        // 52 lies within x 30..74 and 387 within y 375..399, key5's saved area relative to the
        // skin.
        robot.mouseMove(skin.x + 52, skin.y + 387); // inside key5's area, on the skin's "1" button
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Status 0 within 30 seconds: ScreenKeyProgram ends after the first key or after 200 polls
        // of 100 ms, 20 seconds at most.
        assertEquals(0, emu.waitFor(30), emu.output());
        String out = emu.output();
        // The screen size is the 120x100 display area from fillEveryTab; the two capability values
        // are compared as printed hex text.
        assertTrue(out.contains("screen 120x100 caps 40000 input ff00ff"), out);
        // The click in the mapped area must arrive as key code VK_5.
        assertTrue(out.contains("key " + KeyEvent.VK_5), out);
    }

    @Test
    void editorStartsFromItsMainAndFileExitEndsIt() throws Exception {
        // The editor runs in its own JVM from this test's java.home, with its output captured to
        // editor.log in the temporary directory.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", EmulatorProcess.CLASSES.getPath(), "com.garnera.tools.j2me.config.MainFrame")
                .redirectErrorStream(true).redirectOutput(dir.resolve("editor.log").toFile()).start();
        try {
            Robot robot = new Robot();
            Rectangle screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
            Point centre = new Point(screen.width / 2, screen.height / 2); // the editor opens centred
            long end = System.currentTimeMillis() + 20000;
            // Waits up to 20 seconds for the centre pixel to show 0xeeeeee, failing early if the
            // editor process ends.
            while ((robot.getPixelColor(centre.x, centre.y).getRGB() & 0xffffff) != 0xeeeeee) {
                assertTrue(System.currentTimeMillis() < end && p.isAlive(), "no editor window");
                Thread.sleep(200);
            }
            // The click gives the editor window focus for the keys that follow.
            robot.mouseMove(centre.x, centre.y);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            robot.delay(300);
            for (int key : new int[] {KeyEvent.VK_F10, KeyEvent.VK_E}) { // File menu, then Exit
                robot.keyPress(key);
                robot.keyRelease(key);
                robot.delay(300);
            }
            // Exit must end the editor's JVM within 10 seconds, and with status 0.
            assertTrue(p.waitFor(10, TimeUnit.SECONDS), "File > Exit did not end the editor");
            assertEquals(0, p.exitValue());
        } finally {
            // Kills the editor when an assertion fails before Exit; for a process that has already
            // ended this call changes nothing.
            p.destroyForcibly();
        }
    }
}
