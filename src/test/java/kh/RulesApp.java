package kh;

import com.sun.kh.Canvas;
import com.sun.kh.DataPresenter;
import com.sun.kh.Display;
import com.sun.kh.Font;
import com.sun.kh.Graphics;
import com.sun.kh.KHApp;
import com.sun.kh.Sequence;
import com.sun.kh.TimerClient;
import com.sun.kh.TimerService;
import java.lang.reflect.Method;

/**
 * Device-side test application (run in the Emulator through com.sun.kh.KH) that checks rules the
 * jobs rest on and prints what it finds: Sequence wrapping of a word over two elements and of a
 * string appended after a wrapped line, the TimerService's order, and which Graphics draw on the
 * LCD. Ends the program when done.
 */
public class RulesApp extends KHApp {
    private final DataPresenter first = new DataPresenter("first");
    private final Blank blank = new Blank();

    public void init() {
        try {
            wrapping();
            appending();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Display.setCurrent(first);
        // C is scheduled after A for the same time, so it goes first; B is moved behind both; D is taken out
        long base = System.currentTimeMillis() + 300;
        TimerService.scheduleAbsolute(timer("A"), base + 100);
        TimerClient b = timer("B");
        TimerService.scheduleAbsolute(b, base);
        TimerService.scheduleAbsolute(timer("C"), base + 100);
        TimerClient d = timer("D");
        TimerService.scheduleAbsolute(d, base + 50);
        TimerService.unschedule(d);
        TimerService.scheduleAbsolute(b, base + 200);
    }

    /** "hello" then "가각갂" wrapped at each width: the lines a greedy wrap of the whole word gives. */
    static void wrapping() throws Exception {
        Method font = Display.class.getDeclaredMethod("getDefaultFont");
        font.setAccessible(true);
        Font f = (Font) font.invoke(null);
        Method height = Sequence.class.getDeclaredMethod("getHeight", int.class);
        height.setAccessible(true);
        for (int w = 1; w <= 80; w++) {
            Sequence s = new Sequence(new String[] {"hello", "가각갂"});
            int[] lines = {-1};
            final int width = w;
            Thread t = new Thread(() -> {
                try {
                    lines[0] = (Integer) height.invoke(s, width) / f.fontHeight();
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            });
            t.setDaemon(true);
            t.start();
            t.join(2000);
            int rows = 1, row = 0;
            for (char c : "hello가각갂".toCharArray()) {
                if (row > 0 && row + f.width(c) > w) {
                    rows++;
                    row = 0;
                }
                row += f.width(c);
            }
            if (lines[0] != rows) {
                System.out.println("wrap at " + w + ": " + (t.isAlive() ? "endless" : lines[0] + " lines, not " + rows));
            }
        }
        System.out.println("wrapping checked");
    }

    /** A string appended after a line that starts inside a string: the lines of both laid out at once. */
    static void appending() throws Exception {
        Method height = Sequence.class.getDeclaredMethod("getHeight", int.class);
        height.setAccessible(true);
        for (int w = 20; w <= 176; w++) {
            Sequence s = new Sequence(new String[] {"one two three four"});
            height.invoke(s, w);
            s.append(" five six seven eight nine");
            Sequence whole = new Sequence(new String[] {"one two three four", " five six seven eight nine"});
            int lines = (Integer) height.invoke(s, w), wholeLines = (Integer) height.invoke(whole, w);
            if (lines != wholeLines) {
                System.out.println("append at " + w + ": " + lines + " high, not " + wholeLines);
            }
        }
        System.out.println("appending checked");
    }

    TimerClient timer(String name) {
        return new TimerClient() {
            public void timerWentOff(long time) {
                System.out.println("timer " + name);
                if (name.equals("B")) {
                    drawing();
                }
            }
        };
    }

    /** A Graphics made for a screen no longer current draws nothing; the current one's draws within its clip. */
    void drawing() {
        try {
            Method create = Display.class.getDeclaredMethod("createGraphics", Class.forName("com.sun.kh.Displayable"));
            create.setAccessible(true);
            Graphics stale = (Graphics) create.invoke(null, first);
            Display.setCurrent(blank);
            TimerService.scheduleRelative(new TimerClient() {
                public void timerWentOff(long time) {
                    try {
                        stale.drawRect(0, 0, 40, 40, Graphics.BLACK, -1, null, true);
                        Graphics g = blank.createGraphics();
                        g.clip(100, 0, 20, 20);
                        g.drawRect(90, 0, 40, 40, Graphics.BLACK, -1, null, true);
                        for (int[] p : new int[][] {{10, 10}, {95, 5}, {105, 5}}) {
                            System.out.printf("px %d,%d %06x%n", p[0], p[1], KHDriver.pixel(p[0], p[1]) & 0xffffff);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    System.out.println("done");
                    System.exit(0);
                }
            }, 300);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static class Blank extends Canvas {
        public void show() {
            Graphics g = createGraphics();
            g.drawRect(0, 0, Display.getWidth(), Display.getHeight(), Graphics.WHITE, -1, null, true);
            g.dispose();
        }

        public void hide() {
        }

        public void LLE(int keycode, int action) {
        }
    }
}
