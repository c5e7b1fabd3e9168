package net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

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
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The network MIDlets, each started as Emulator javax.microedition.midlet.AppManager MIDlet with the
 * text it starts with, against the sample servers (NetServers): Connect (left soft key) until the
 * "Server Response" alert shows. Their text boxes need the handset's input method (issue 5): the
 * tests are skipped while it is not built.
 */
class NetMidletJobsTest {

    static NetServers servers;

    @BeforeAll
    static void startServers() throws Exception {
        boolean inputMethod;
        try {
            Class.forName("com.samsung.lcdui.SamsungTCHandler", false, NetMidletJobsTest.class.getClassLoader());
            inputMethod = true;
        } catch (ClassNotFoundException e) {
            inputMethod = false;
        }
        assumeTrue(inputMethod, "the default handset's input method is not built");
        servers = new NetServers();
    }

    @AfterAll
    static void stop() throws Exception {
        if (servers != null) {
            servers.close();
        }
    }

    /** Runs the MIDlet, presses Connect, waits for the server's answer on the screen; gives the output. */
    static String connect(String midlet, int requests) throws Exception {
        servers.requests.clear();
        EmulatorProcess e = EmulatorProcess.start(servers.dnsOption(), "javax.microedition.midlet.AppManager", midlet);
        try {
            Robot robot = new Robot();
            Point origin = findSkin(robot, e);
            robot.mouseMove(origin.x + 100, origin.y + 150); // the screen, for the keyboard focus
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            robot.delay(500);
            robot.keyPress(KeyEvent.VK_PAGE_UP);
            robot.keyRelease(KeyEvent.VK_PAGE_UP);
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
    void httpGetMIDletWithEmptyFieldsFailsLogin() throws Exception {
        connect("HttpGetMIDlet", 1);
        assertEquals(List.of("GET /app/servlet/HttpGetServlet?id=&password= 200 22"), servers.requests);
    }

    @Test
    void httpPostMIDletGetsItsTextInUpperCase() throws Exception {
        connect("HttpPostMIDlet", 1);
        assertEquals(List.of("POST /app/servlet/HttpPostServlet 200 46"), servers.requests);
    }

    @Test
    void httpHeadMIDletAsksForTheTypeAndLength() throws Exception {
        connect("HttpHeadMIDlet", 1);
        assertEquals(1, servers.requests.size(), "" + servers.requests);
        assertTrue(servers.requests.get(0).startsWith("HEAD / 404 "), servers.requests.get(0)); // no page at the root
    }

    @Test
    void datagramConnectionMIDletGetsItsTextReversed() throws Exception {
        NetServers.startDatagramServer();
        String out = connect("DatagramConnectionMIDlet", 0);
        assertTrue(out.contains("s>Reverse String<\nr>gnirtS esreveR<\n"), out);
    }

    /** Waits until the Emulator's skin shows; gives its top left corner on the display. */
    static Point findSkin(Robot robot, EmulatorProcess e) throws Exception {
        BufferedImage patch = ImageIO.read(new File("002_com/devices/default.png")).getSubimage(20, 280, 56, 24);
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(200)) {
            assertTrue(e.process.isAlive(), e.output());
            BufferedImage shot = robot.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
            for (int y = 0; y + patch.getHeight() <= shot.getHeight(); y++) {
                for (int x = 0; x + patch.getWidth() <= shot.getWidth(); x++) {
                    if (matches(shot, patch, x, y)) {
                        return new Point(x - 20, y - 280);
                    }
                }
            }
        }
        throw new AssertionError("no Emulator window: " + e.output());
    }

    private static boolean matches(BufferedImage shot, BufferedImage patch, int x0, int y0) {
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
