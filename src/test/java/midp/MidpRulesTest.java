/*
 * Drives small test MIDlets in the Emulator with host keys and skin clicks, and checks the exact
 * lines they print. start puts -D settings before the AppManager class name and the MIDlet after
 * it. waitFor polls the output for a text.
 */
package midp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emulator.EmulatorProcess;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;

/** Key codes, soft keys with the options menu, and the MIDlet life cycle, through the Emulator. */
class MidpRulesTest {

    /** The Emulator running the MIDlet (from the test classes), with -D settings. */
    static EmulatorProcess start(String... settingsAndMIDlet) throws Exception {
        String[] a = new String[settingsAndMIDlet.length + 1];
        // Needs at least the MIDlet name, since all but the last argument are copied. So
        // ("-Dkvm.jad=x", "midp.LifeCycleMIDlet") becomes {"-Dkvm.jad=x", AppManager class name,
        // "midp.LifeCycleMIDlet"}.
        System.arraycopy(settingsAndMIDlet, 0, a, 0, a.length - 2);
        a[a.length - 2] = "javax.microedition.midlet.AppManager";
        a[a.length - 1] = settingsAndMIDlet[settingsAndMIDlet.length - 1];
        return EmulatorProcess.start(a);
    }

    static void waitFor(EmulatorProcess e, String text) throws Exception {
        // Up to 100 checks 100 ms apart, about 10 s in all, before the assertion fails with the
        // output.
        for (int i = 0; i < 100 && !e.output().contains(text); i++) {
            Thread.sleep(100);
        }
        assertTrue(e.output().contains(text), e.output());
    }

    @Test
    void hostKeysBecomeDeviceKeyCodesAndGameActions() throws Exception {
        EmulatorProcess e = start("midp.MenuMIDlet");
        try {
            DeviceWindow w = DeviceWindow.find(e);
            waitFor(e, "started");
            for (int vk : new int[] {KeyEvent.VK_0, KeyEvent.VK_9, KeyEvent.VK_MULTIPLY,
                    KeyEvent.VK_UP, KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, KeyEvent.VK_DOWN, KeyEvent.VK_ENTER,
                    KeyEvent.VK_A}) {
                w.key(vk);
            }
            w.click(DeviceWindow.STAR);
            w.click(DeviceWindow.POUND);
            w.click(DeviceWindow.SELECT);
            // Waits for the three skin clicks' lines preceded by Enter's line, which shows that
            // host A printed nothing between Enter and the * click.
            waitFor(e, "key 148 action 8\nkey 42 action 0\nkey 35 action 0\nkey 148 action 8\n");
            // Host digits give their character codes, 48 and 57. The four arrows and Enter give
            // codes 141 to 148 with game actions 1, 2, 5, 6 and 8, and * gives 42.
            assertTrue(e.output().contains("started\nkey 48 action 0\nkey 57 action 0\n"
                    + "key 42 action 0\nkey 141 action 1\nkey 142 action 2\nkey 145 action 5\nkey 146 action 6\n"
                    + "key 148 action 8\nkey 42 action 0\n"), e.output());
        } finally {
            e.waitFor(0);
        }
    }

    @Test
    void skinKeysAreReleasedAsTheyArePressed() throws Exception {
        EmulatorProcess e = start("midp.KeyReleaseMIDlet");
        try {
            DeviceWindow w = DeviceWindow.find(e);
            waitFor(e, "started");
            w.click(DeviceWindow.STAR);
            // pressed on # and let go with the mouse moved off it, onto *
            w.robot.mouseMove(w.origin.x + DeviceWindow.POUND.x, w.origin.y + DeviceWindow.POUND.y);
            w.robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            w.robot.mouseMove(w.origin.x + DeviceWindow.STAR.x, w.origin.y + DeviceWindow.STAR.y);
            w.robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            // The # press is released as 35, not as the * under the pointer: a release goes to the
            // key that was pressed.
            waitFor(e, "started\npressed 42\nreleased 42\npressed 35\nreleased 35\n");
        } finally {
            e.waitFor(0);
        }
    }

    @Test
    void softKeysFireCommandsAndMoreThanTwoGoToTheOptionsMenu() throws Exception {
        EmulatorProcess e = start("midp.MenuMIDlet");
        DeviceWindow w = DeviceWindow.find(e);
        waitFor(e, "started");
        w.key(KeyEvent.VK_PAGE_UP);        // Menu: Second, Third, Quit
        w.key(KeyEvent.VK_DOWN);
        w.key(KeyEvent.VK_ENTER);          // Third
        w.key(KeyEvent.VK_PAGE_UP);
        w.key(KeyEvent.VK_PAGE_DOWN);      // Back: no command
        w.key(KeyEvent.VK_PAGE_DOWN);      // right soft key of the canvas: First (lowest priority value)
        // The second command Third in the output shows that the menu reopens with the entry chosen
        // last time highlighted.
        w.click(DeviceWindow.SOFT_LEFT);
        w.click(DeviceWindow.SOFT_LEFT);   // the menu's left soft key selects the entry still highlighted
        w.key(KeyEvent.VK_PAGE_UP);
        w.key(KeyEvent.VK_3);              // digit shortcut: Quit
        assertEquals(0, e.waitFor(10), e.output());
        // Back printed no command line, and Quit is followed by destroyApp true.
        assertTrue(e.output().endsWith("started\ncommand Third\ncommand First\ncommand Third\ncommand Quit\n"
                + "destroyApp true\n"), e.output());
    }

    @Test
    void pausedMIDletResumesThroughStartAppAndNotifyDestroyedEndsTheProgram() throws Exception {
        File jad = File.createTempFile("midlet", ".jad");
        jad.deleteOnExit();
        // The JAD supplies MIDlet-Name, which the MIDlet reads back through getAppProperty.
        Files.write(jad.toPath(), "MIDlet-Name: Life Cycle Demo\nMIDlet-Version: 1.0\n".getBytes(StandardCharsets.UTF_8));
        EmulatorProcess e = start("-Dkvm.jad=" + jad, "midp.LifeCycleMIDlet");
        assertEquals(0, e.waitFor(20), e.output());
        // The whole output must match. It has no pauseApp line, since notifyPaused does not call
        // pauseApp, and an unknown property reads as null.
        assertEquals("startApp 1 same display true\nname Life Cycle Demo, other null\nresumeRequest\n"
                + "startApp 2 same display true\nname Life Cycle Demo, other null\ndestroyApp true\n", e.output());
    }
}
