package net;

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
import java.util.List;
import javax.imageio.ImageIO;
import midp.DeviceWindow;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The network MIDlets, each started as Emulator javax.microedition.midlet.AppManager MIDlet, against
 * the sample servers (NetServers): fields filled in (or left as they start), Connect (left soft key)
 * until the "Server Response" alert shows.
 */
class NetMidletJobsTest {

    static NetServers servers;

    @BeforeAll
    static void startServers() throws Exception {
        servers = new NetServers();
    }

    @AfterAll
    static void stop() throws Exception {
        if (servers != null) {
            servers.close();
        }
    }

    /** Keys and skin clicks that fill in a MIDlet's fields. */
    interface Input {
        void enter(Robot robot, Point skin);
    }

    /**
     * Runs the MIDlet, enters the input, presses Connect, waits for the answer on the screen (after
     * that many requests to the servlets); gives the output.
     */
    static String connect(String midlet, int requests, Input input) throws Exception {
        servers.requests.clear();
        EmulatorProcess e = EmulatorProcess.start(servers.dnsOption(), "javax.microedition.midlet.AppManager", midlet);
        try {
            Robot robot = new Robot();
            Point origin = findSkin(robot, e);
            robot.mouseMove(origin.x + 100, origin.y + 150); // the screen, for the keyboard focus
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            robot.delay(500);
            input.enter(robot, origin);
            type(robot, KeyEvent.VK_PAGE_UP);
            long end = System.currentTimeMillis() + 20000;
            while (servers.requests.size() < requests && !e.output().contains("r>") && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            // the alert's text below its title, where the waiting form is blank
            Rectangle body = new Rectangle(origin.x + 30, origin.y + 80, 176, 150);
            boolean text = false;
            while (!text && System.currentTimeMillis() < end) {
                robot.delay(200);
                BufferedImage s = robot.createScreenCapture(body);
                for (int y = 0; y < s.getHeight() && !text; y++) {
                    for (int x = 0; x < s.getWidth() && !text; x++) {
                        text = (s.getRGB(x, y) & 0xFFFFFF) == 0;
                    }
                }
            }
            assertTrue(text, "no answer shown: " + servers.requests + e.output());
            return e.output();
        } finally {
            e.waitFor(0);
        }
    }

    @Test
    void httpGetMIDletLogsInWithTheIdAndPasswordTyped() throws Exception {
        connect("HttpGetMIDlet", 1, (robot, skin) -> {
            type(robot, KeyEvent.VK_1, KeyEvent.VK_2, KeyEvent.VK_3, KeyEvent.VK_4, KeyEvent.VK_PAGE_DOWN, KeyEvent.VK_DOWN);
            robot.mouseMove(skin.x + 184, skin.y + 477); // '#' on the skin: the password in ABC mode
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            robot.delay(300);
            type(robot, KeyEvent.VK_2, KeyEvent.VK_3, KeyEvent.VK_PAGE_DOWN); // A, D, OK
        });
        assertEquals(List.of("GET /app/servlet/HttpGetServlet?id=1234&password=AD 200 42"), servers.requests);
    }

    @Test
    void httpGetMIDletSendsAPasswordWithASpace() throws Exception {
        connect("HttpGetMIDlet", 1, (robot, skin) -> {
            type(robot, KeyEvent.VK_1, KeyEvent.VK_2, KeyEvent.VK_PAGE_DOWN, KeyEvent.VK_DOWN);
            robot.mouseMove(skin.x + 184, skin.y + 477); // '#' on the skin: the password in ABC mode
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            robot.delay(300);
            type(robot, KeyEvent.VK_2, KeyEvent.VK_0, KeyEvent.VK_3, KeyEvent.VK_PAGE_DOWN); // A, space, D, OK
        });
        assertEquals(List.of("GET /app/servlet/HttpGetServlet?id=12&password=A%20D 200 41"), servers.requests);
    }

    @Test
    void httpPostMIDletGetsItsTextInUpperCase() throws Exception {
        connect("HttpPostMIDlet", 1, (robot, skin) -> { });
        assertEquals(List.of("POST /app/servlet/HttpPostServlet 200 47"), servers.requests);
    }

    @Test
    void httpHeadMIDletAsksForTheTypeAndLength() throws Exception {
        connect("HttpHeadMIDlet", 1, (robot, skin) -> { });
        assertEquals(1, servers.requests.size(), "" + servers.requests);
        assertTrue(servers.requests.get(0).startsWith("HEAD / 404 "), servers.requests.get(0)); // no page at the root
    }

    @Test
    void datagramConnectionMIDletGetsItsTextReversed() throws Exception {
        NetServers.startDatagramServer();
        String out = connect("DatagramConnectionMIDlet", 0, (robot, skin) -> { });
        assertTrue(out.contains("s>Reverse String<\nr>gnirtS esreveR<\n"), out);
    }

    static void type(Robot robot, int... keys) {
        for (int k : keys) {
            robot.keyPress(k);
            robot.keyRelease(k);
            robot.delay(300);
        }
    }

    /** Waits until the Emulator's skin shows; gives its top left corner on the display. */
    static Point findSkin(Robot robot, EmulatorProcess e) throws Exception {
        BufferedImage patch = ImageIO.read(new File("002_com/devices/default.png")).getSubimage(20, 280, 56, 24);
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(200)) {
            assertTrue(e.process.isAlive(), e.output());
            BufferedImage shot = robot.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
            for (int y = 0; y + patch.getHeight() <= shot.getHeight(); y++) {
                for (int x = 0; x + patch.getWidth() <= shot.getWidth(); x++) {
                    if (DeviceWindow.matches(shot, patch, x, y)) {
                        return new Point(x - 20, y - 280);
                    }
                }
            }
        }
        throw new AssertionError("no Emulator window: " + e.output());
    }
}
