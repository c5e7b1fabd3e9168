/*
 * Starts CLDCHelloWorld in the Emulator and finds its skin on the real display by searching screen
 * captures for a patch cut from the skin image. It then counts black pixels in regions of the
 * device screen and taps through Robot. SCREEN, the checked regions and the tap points are all
 * relative to the skin's top-left corner, so they follow the default skin's layout. Robot needs a
 * display it can capture and control.
 */
package samples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emulator.EmulatorProcess;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import midp.DeviceWindow;
import org.junit.jupiter.api.Test;

/**
 * The KJava spotlet CLDCHelloWorld in the Emulator: the greeting and the Exit button show on the
 * device screen, a tap elsewhere does nothing, a tap on Exit ends the program.
 */
class SpotletJobTest {
    /** The device screen in the default skin, and the skin's left soft key the window is found by. */
    static final Rectangle SCREEN = new Rectangle(30, 60, 176, 208), PATCH = new Rectangle(20, 280, 56, 24);

    @Test
    void greetingAndExitButton() throws Exception {
        EmulatorProcess e = EmulatorProcess.start("CLDCHelloWorld");
        try {
            Robot robot = new Robot();
            Point origin = findSkin(robot, e);
            // Gives the spotlet a second to paint before the capture.
            robot.delay(1000);
            BufferedImage screen = robot.createScreenCapture(new Rectangle(origin.x + SCREEN.x, origin.y + SCREEN.y,
                    SCREEN.width, SCREEN.height));
            // More than 50 black pixels counts as drawn; the top 75 rows must hold none at all.
            assertTrue(black(screen, new Rectangle(30, 80, 110, 16)) > 50, "greeting at 30,80");
            assertTrue(black(screen, new Rectangle(139, 145, 30, 20)) > 50, "Exit button at 139,145");
            assertEquals(0, black(screen, new Rectangle(0, 0, 176, 75)));

            // 40,40 lies in the top area just shown to be empty.
            tap(robot, origin, 40, 40);
            assertTrue(e.process.isAlive(), "a tap elsewhere does nothing");
            // 150,152 falls inside the Exit region, which spans 139 to 169 and 145 to 165.
            tap(robot, origin, 150, 152);
            assertEquals(1, e.waitFor(10), e.output());
        } finally {
            // Kills the Emulator even after a failed assertion, so it does not outlive the test.
            e.process.destroyForcibly();
        }
    }

    /**
     * x and y are device-screen coordinates; after the click, the one-second delay gives the
     * program time to react.
     */
    static void tap(Robot robot, Point origin, int x, int y) {
        robot.mouseMove(origin.x + SCREEN.x + x, origin.y + SCREEN.y + y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.delay(1000);
    }

    /**
     * Counts pixels whose RGB is exactly 0, with alpha masked off.
     */
    static int black(BufferedImage img, Rectangle r) {
        int n = 0;
        for (int y = r.y; y < r.y + r.height; y++) {
            for (int x = r.x; x < r.x + r.width; x++) {
                n += (img.getRGB(x, y) & 0xFFFFFF) == 0 ? 1 : 0;
            }
        }
        return n;
    }

    /** Where the Emulator's skin is on the display, once it shows. */
    static Point findSkin(Robot robot, EmulatorProcess e) throws Exception {
        BufferedImage patch = ImageIO.read(new File("002_com/devices/default.png"))
                .getSubimage(PATCH.x, PATCH.y, PATCH.width, PATCH.height);
        // Polls every 200 ms for up to 20 s, and stops at once with the Emulator's output if its
        // process has ended.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(200)) {
            assertTrue(e.process.isAlive(), () -> "Emulator ended: " + output(e));
            BufferedImage shot = robot.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
            // Tries every position where the patch fits; a match minus PATCH's offset in the skin
            // gives the skin's origin.
            for (int y = 0; y + PATCH.height <= shot.getHeight(); y++) {
                for (int x = 0; x + PATCH.width <= shot.getWidth(); x++) {
                    if (DeviceWindow.matches(shot, patch, x, y)) {
                        return new Point(x - PATCH.x, y - PATCH.y);
                    }
                }
            }
        }
        // assertNotNull(null, ...) always fails, so a timeout reports "no Emulator window"; the
        // return is there only for the compiler.
        assertNotNull(null, "no Emulator window");
        return null;
    }

    /**
     * Fetching the output may itself throw, and the failure message then carries that exception's
     * text.
     */
    private static String output(EmulatorProcess e) {
        try {
            return e.output();
        } catch (Exception x) {
            return x.toString();
        }
    }
}
