/*
 * Runs sample MIDlets in the Emulator, each named after the AppManager class, and checks what they
 * draw and print. Drawing jobs go through DeviceWindow.find, then waitForBlack and square, which
 * poll screen captures for a black bounding box; they end through the left soft key with exit code
 * 0. Timer jobs are judged from the output with waitForAfter, count and seconds.
 */
package midp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emulator.EmulatorProcess;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** The MIDlet jobs, each started as Emulator javax.microedition.midlet.AppManager MIDlet. */
class MidpJobsTest {

    static EmulatorProcess start(String... args) throws Exception {
        String[] a = new String[args.length + 1];
        a[0] = "javax.microedition.midlet.AppManager";
        System.arraycopy(args, 0, a, 1, args.length);
        return EmulatorProcess.start(a);
    }

    /** Waits until the screen's canvas area shows black, returns its box. */
    static Rectangle waitForBlack(DeviceWindow w) throws Exception {
        // Up to 50 tries, each at least 150 ms long because of screen(), so about 7.5 s; only rows
        // 0 to 149 are searched.
        for (int i = 0; i < 50; i++) {
            Rectangle r = DeviceWindow.black(w.screen(), 150);
            if (r != null) {
                return r;
            }
        }
        throw new AssertionError("nothing drawn");
    }

    /** The black box once it is the expected one (the device paints a moment after the keys), or after 5 s. */
    static Rectangle square(DeviceWindow w, Rectangle expected) {
        Rectangle r = DeviceWindow.black(w.screen(), 150);
        // Returns the last box even when it never matched, so the caller's assertEquals shows what
        // was drawn.
        for (long end = System.currentTimeMillis() + 5000; !expected.equals(r) && System.currentTimeMillis() < end; ) {
            r = DeviceWindow.black(w.screen(), 150);
        }
        return r;
    }

    @Test
    void canvasTestSquareMovesByKeysAndSkinKeysAndExitEnds() throws Exception {
        EmulatorProcess e = start("CanvasTest");
        try {
            DeviceWindow w = DeviceWindow.find(e);
            Rectangle r0 = waitForBlack(w);
            assertEquals(new Rectangle(r0.x, r0.y, 10, 10), r0);
            w.key(KeyEvent.VK_RIGHT);
            w.key(KeyEvent.VK_RIGHT);
            w.key(KeyEvent.VK_DOWN);
            // Two right keys and one down key moved the box by 6 and 3, so each key step is 3
            // pixels.
            Rectangle moved = new Rectangle(r0.x + 6, r0.y + 3, 10, 10);
            assertEquals(moved, square(w, moved));
            w.click(DeviceWindow.UP);
            w.click(DeviceWindow.UP);
            w.click(DeviceWindow.RIGHT);
            // From 6,3, two skin up clicks and one skin right click give 9,-3: skin keys move it
            // as host keys do.
            moved = new Rectangle(r0.x + 9, r0.y - 3, 10, 10);
            assertEquals(moved, square(w, moved));
            // The left soft key ends the program, which must exit with 0 within 10 s.
            w.click(DeviceWindow.SOFT_LEFT);
            assertEquals(0, e.waitFor(10), e.output());
        } finally {
            e.waitFor(0);
        }
    }

    @Test
    void lineTestBoxSwingsAndExitEnds() throws Exception {
        EmulatorProcess e = start("LineTest");
        try {
            DeviceWindow w = DeviceWindow.find(e);
            waitForBlack(w);
            List<Integer> blackPixels = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                blackPixels.add(DeviceWindow.countBlack(w.screen()));
            }
            // The eight counts of black pixels must not all be equal. The Optional minimum and
            // maximum compare by value, so only a picture that changes passes.
            assertNotEquals(blackPixels.stream().min(Integer::compare), blackPixels.stream().max(Integer::compare),
                    "" + blackPixels);
            // Page Up acts as the left soft key here and ends the job.
            w.key(KeyEvent.VK_PAGE_UP);
            assertEquals(0, e.waitFor(10), e.output());
        } finally {
            e.waitFor(0);
        }
    }

    @Test
    void fontTestDrawsThreeLinesAndExitEnds() throws Exception {
        EmulatorProcess e = start("FontTest");
        try {
            DeviceWindow w = DeviceWindow.find(e);
            waitForBlack(w);
            BufferedImage s = w.screen();
            int[] widths = new int[3];
            for (int line = 0; line < 3; line++) {
                // text just above each base line at y = 20, 40, 60; the rule itself spans the width
                Rectangle r = DeviceWindow.black(s.getSubimage(0, 20 * line + 6, 176, 12), 12);
                assertNotNull(r, "line " + line);
                widths[line] = r.width;
            }
            assertTrue(widths[2] > widths[0], "large bold is wider: " + widths[0] + " " + widths[2]);
            w.click(DeviceWindow.SOFT_LEFT);
            assertEquals(0, e.waitFor(10), e.output());
        } finally {
            e.waitFor(0);
        }
    }

    @Test
    void exceptionListenerTimerExampleLogsTheErrorAndGoesOn() throws Exception {
        EmulatorProcess e = start("ExceptionListenerTimerExample");
        // three runs of the other task after the error: an error thrown again would have come by then
        waitForAfter(e, "ExceptionLogger", "FirstTimerTask run at", 3);
        // The Emulator must still be running: the logged error did not stop the program.
        assertEquals(-1, e.waitFor(0));
        String out = e.output();
        int logged = out.indexOf("ExceptionLogger : java.lang.Error: ExceptionThrowTask\n");
        assertTrue(logged > 0 && out.indexOf("FirstTimerTask run at", logged) > logged, out);
        // Exactly one ExceptionLogger line is allowed, so the error was logged once.
        assertEquals(1, out.split("ExceptionLogger").length - 1, out);
    }

    @Test
    void exceptionTimerTaskExampleUncaughtExceptionStopsTheTimer() throws Exception {
        EmulatorProcess e = start("ExceptionTimerTaskExample");
        assertEquals(0, e.waitFor(20), e.output());
        String out = e.output();
        int thrown = out.indexOf("Exception Throw !!\n");
        assertTrue(thrown > 0 && out.indexOf("java.lang.RuntimeException: RuntimeException", thrown) > 0, out);
        // No FirstTimerTask line may follow the exception, because the thrown exception stopped
        // the whole timer.
        assertEquals(-1, out.indexOf("FirstTimerTask", thrown), out);
        assertTrue(count(out, "FirstTimerTask run at") >= 4, out);
    }

    @Test
    void longTimerTaskExampleHoldsUpTheRepeatingTask() throws Exception {
        EmulatorProcess e = start("LongTimerTaskExample");
        waitForAfter(e, "LongTimeTimerTask run at", "FirstTimerTask run at", 1);
        assertEquals(-1, e.waitFor(0));
        String out = e.output();
        int lng = out.indexOf("LongTimeTimerTask run at");
        assertTrue(lng > 0, out);
        int before = seconds(out.substring(out.lastIndexOf("FirstTimerTask run at", lng)));
        int after = seconds(out.substring(lng));
        // The long task started at least 5 s after the last repeating run before it. Adding 3600
        // handles the hour turning: 59:58 is 3598 and 0:04 is 4, giving (4 - 3598 + 3600) % 3600 =
        // 6.
        assertTrue((after - before + 3600) % 3600 >= 5, out);
        assertTrue(out.indexOf("FirstTimerTask run at", lng) > lng, out);
    }

    /** Waits (30 s at most) while the Emulator runs until its output after the mark holds the text n times. */
    static void waitForAfter(EmulatorProcess e, String mark, String text, int n) throws Exception {
        // Returns on success, when the Emulator ends, or after 30 s, all alike and without
        // failing; the caller's assertions decide the result.
        for (long end = System.currentTimeMillis() + 30000; e.process.isAlive() && System.currentTimeMillis() < end;
                Thread.sleep(100)) {
            String out = e.output();
            if (out.contains(mark) && count(out.substring(out.indexOf(mark)), text) >= n) {
                return;
            }
        }
    }

    static int count(String s, String part) {
        // The -1 limit keeps trailing empty strings, so a part at the very end still counts:
        // count("a,b,", ",") splits into a, b and "" and gives 2.
        return s.split(Pattern.quote(part), -1).length - 1;
    }

    /** minute * 60 + second of the first time in the text. */
    static int seconds(String s) {
        Matcher m = Pattern.compile("(\\d+) minute (\\d+) second").matcher(s);
        // Fails the test when no time is found; "12 minute 5 second" gives 725.
        assertTrue(m.find(), s);
        return Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
    }
}
