/*
 * Finds the Emulator's skin on the display by matching a patch of the skin image, and drives the
 * device through java.awt.Robot. find must come first: it polls screen captures until locate
 * reports the patch, and it keeps the skin's top-left corner as origin. click, key and screen then
 * work from that origin. black and countBlack judge captures by pure black pixels.
 */
package midp;

import emulator.EmulatorProcess;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/**
 * The Emulator's window on the display, found by the skin's left soft key: clicks on skin keys,
 * host key presses and pictures of the device screen (176x208 at 30,60 of the default skin).
 */
public final class DeviceWindow {
    static final Rectangle SCREEN = new Rectangle(30, 60, 176, 208);
    static final Point SOFT_LEFT = new Point(48, 292), SOFT_RIGHT = new Point(188, 292),
            UP = new Point(118, 292), RIGHT = new Point(174, 322), STAR = new Point(52, 477),
            POUND = new Point(184, 477), SELECT = new Point(118, 322);
    /**
     * Template cut from the skin image around the left soft key; subtracting its offset from a
     * match gives origin.
     */
    private static final Rectangle PATCH = new Rectangle(20, 280, 56, 24);

    final Robot robot;
    final Point origin;

    private DeviceWindow(Robot robot, Point origin) {
        this.robot = robot;
        this.origin = origin;
    }

    /** Waits until the Emulator's skin shows, then gives the screen keyboard focus by a click on it. */
    static DeviceWindow find(EmulatorProcess e) throws Exception {
        BufferedImage skin = ImageIO.read(new File("002_com/devices/default.png"));
        BufferedImage patch = skin.getSubimage(PATCH.x, PATCH.y, PATCH.width, PATCH.height);
        Robot robot = new Robot();
        // Polls every 200 ms for up to 20 s, and fails at once with the Emulator's output if its
        // process has ended.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(200)) {
            if (!e.process.isAlive()) {
                throw new AssertionError("Emulator ended: " + e.output());
            }
            Point p = locate(robot.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize())), patch);
            if (p != null) {
                // A match at 520,380 gives origin 500,100, so the device screen starts at 530,160
                // on the display.
                DeviceWindow w = new DeviceWindow(robot, new Point(p.x - PATCH.x, p.y - PATCH.y));
                // A click 5 pixels inside the screen's corner gives it keyboard focus before any
                // key is sent.
                w.click(new Point(SCREEN.x + 5, SCREEN.y + 5));
                robot.delay(500);
                return w;
            }
        }
        throw new AssertionError("no Emulator window: " + e.output());
    }

    void click(Point skinPoint) {
        robot.mouseMove(origin.x + skinPoint.x, origin.y + skinPoint.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.delay(150);
    }

    void key(int vk) {
        robot.keyPress(vk);
        robot.keyRelease(vk);
        robot.delay(150);
    }

    BufferedImage screen() {
        // Waits 150 ms after the last input before capturing, so every call takes at least that
        // long.
        robot.delay(150);
        return robot.createScreenCapture(new Rectangle(origin.x + SCREEN.x, origin.y + SCREEN.y, SCREEN.width,
                SCREEN.height));
    }

    /** Bounding box of the black pixels in the screen picture's rows 0..maxY, or null. */
    static Rectangle black(BufferedImage img, int maxY) {
        Rectangle r = null;
        for (int y = 0; y < maxY; y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                // Masking off alpha counts only RGB 000000 as black. The box grows by union, so
                // black pixels at 3,4 and 12,13 give Rectangle(3,4,10,10). Rows from maxY down are
                // not looked at.
                if ((img.getRGB(x, y) & 0xFFFFFF) == 0) {
                    r = r == null ? new Rectangle(x, y, 1, 1) : r.union(new Rectangle(x, y, 1, 1));
                }
            }
        }
        return r;
    }

    static int countBlack(BufferedImage img) {
        int n = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                n += (img.getRGB(x, y) & 0xFFFFFF) == 0 ? 1 : 0;
            }
        }
        return n;
    }

    private static Point locate(BufferedImage shot, BufferedImage patch) {
        // Checking the first pixel before the whole patch skips most positions. The scan goes row
        // by row, so the topmost, then leftmost match wins.
        int first = patch.getRGB(0, 0);
        for (int y = 0; y + patch.getHeight() <= shot.getHeight(); y++) {
            for (int x = 0; x + patch.getWidth() <= shot.getWidth(); x++) {
                if (shot.getRGB(x, y) == first && matches(shot, patch, x, y)) {
                    return new Point(x, y);
                }
            }
        }
        return null;
    }

    /**
     * Requires exact ARGB equality of every patch pixel; the caller keeps the patch inside the
     * shot.
     */
    public static boolean matches(BufferedImage shot, BufferedImage patch, int x0, int y0) {
        for (int y = 0; y < patch.getHeight(); y++) {
            for (int x = 0; x < patch.getWidth(); x++) {
                if (shot.getRGB(x0 + x, y0 + y) != patch.getRGB(x, y)) {
                    return false;
                }
            }
        }
        return true;
    }
}
