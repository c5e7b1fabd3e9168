package textentry;

import emulator.EmulatorProcess;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import midp.DeviceWindow;

/**
 * A test MIDlet of this package in the Emulator with the input method of one handset maker, and
 * the host keys that type on it. Keys are written as on the keypad: digits, {@code *}, {@code #},
 * and {@code BS}, {@code LEFT}, {@code RIGHT}, {@code UP}, {@code DOWN}, {@code FIRE}, {@code SL},
 * {@code SR} (soft keys), {@code F1}..{@code F3} (mode and symbol keys); {@code hold<key>} holds a
 * key down 1.3 s.
 */
final class Phone {
    /** The skin's left soft key, found on the screen to place the window; the device screen. */
    private static final Rectangle PATCH = new Rectangle(20, 280, 56, 24), SCREEN = new Rectangle(30, 60, 176, 208);

    final EmulatorProcess emulator;
    private final Robot robot = new Robot();
    private Point origin;

    private Phone(EmulatorProcess emulator) throws Exception {
        this.emulator = emulator;
    }

    static Phone start(String handset, String midlet) throws Exception {
        Phone p = new Phone(EmulatorProcess.start("-Dlcdui.handset=" + handset,
                "javax.microedition.midlet.AppManager", "textentry." + midlet));
        BufferedImage skin = ImageIO.read(new File("002_com/devices/default.png"));
        BufferedImage patch = skin.getSubimage(PATCH.x, PATCH.y, PATCH.width, PATCH.height);
        for (long end = System.currentTimeMillis() + 20000; p.origin == null; p.robot.delay(200)) {
            if (!p.emulator.process.isAlive() || System.currentTimeMillis() > end) {
                p.emulator.waitFor(0);
                throw new AssertionError("no Emulator window: " + p.emulator.output());
            }
            Point at = locate(p.robot.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize())),
                    patch);
            if (at != null) {
                p.origin = new Point(at.x - PATCH.x, at.y - PATCH.y);
            }
        }
        p.robot.mouseMove(p.origin.x + SCREEN.x + 5, p.origin.y + SCREEN.y + 5);
        p.robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        p.robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        p.robot.delay(800);
        return p;
    }

    /** Presses and releases the keys, separated by spaces. */
    Phone keys(String keys) {
        for (String k : keys.split(" ")) {
            boolean hold = k.startsWith("hold");
            int vk = vk(hold ? k.substring(4) : k);
            robot.keyPress(vk);
            robot.delay(hold ? 1300 : 40);
            robot.keyRelease(vk);
            robot.delay(200);
        }
        return this;
    }

    /** The input mode icon at the screen's top right. */
    BufferedImage icon() {
        robot.delay(300);
        return robot.createScreenCapture(new Rectangle(origin.x + SCREEN.x + SCREEN.width - 16, origin.y + SCREEN.y,
                16, 14));
    }

    /**
     * Presses the left soft key ("Done"), which prints the text and ends the MIDlet; returns the
     * text. Fails if the Emulator printed an exception meanwhile.
     */
    String done() throws Exception {
        keys("SL");
        int exit = emulator.waitFor(10);
        String out = emulator.output();
        Matcher m = Pattern.compile("text (.*)\\|").matcher(out);
        if (exit != 0 || !m.find() || out.contains("Exception")) {
            throw new AssertionError("exit " + exit + ": " + out);
        }
        return m.group(1);
    }

    private static int vk(String k) {
        if (k.length() == 1 && Character.isDigit(k.charAt(0))) {
            return KeyEvent.VK_0 + k.charAt(0) - '0';
        }
        switch (k) {
            case "*": return KeyEvent.VK_MULTIPLY;
            case "#": return KeyEvent.VK_DIVIDE;
            case "BS": return KeyEvent.VK_BACK_SPACE;
            case "LEFT": return KeyEvent.VK_LEFT;
            case "RIGHT": return KeyEvent.VK_RIGHT;
            case "UP": return KeyEvent.VK_UP;
            case "DOWN": return KeyEvent.VK_DOWN;
            case "FIRE": return KeyEvent.VK_ENTER;
            case "SL": return KeyEvent.VK_PAGE_UP;
            case "SR": return KeyEvent.VK_PAGE_DOWN;
            case "F1": return KeyEvent.VK_F1;
            case "F2": return KeyEvent.VK_F2;
            case "F3": return KeyEvent.VK_F3;
        }
        throw new IllegalArgumentException(k);
    }

    private static Point locate(BufferedImage shot, BufferedImage patch) {
        for (int y = 0; y + patch.getHeight() <= shot.getHeight(); y++) {
            for (int x = 0; x + patch.getWidth() <= shot.getWidth(); x++) {
                if (DeviceWindow.matches(shot, patch, x, y)) {
                    return new Point(x, y);
                }
            }
        }
        return null;
    }
}
