package kh;

import com.garnera.tools.j2me.emulator.Emulator;
import com.garnera.tools.j2me.emulator.nat.reference.ImplEvent;
import com.garnera.tools.j2me.emulator.nat.reference.ImplUtil;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Arrays;
import javax.swing.SwingUtilities;

/**
 * Device-side test driver (run in the Emulator): starts a KH application through com.sun.kh.KH
 * and beside it plays a script, printing what it finds. Steps: a key name (up down left right
 * select soft1 soft2 star pound clear end f2, or a digit) is pressed and released as the Emulator's
 * window would queue it; wN waits N ms; text prints the current TextPair's fields; screen the
 * current screen's class; px:X,Y the colour of that pixel of the emulator's LCD area; find:RRGGBB
 * the first row where the LCD's middle column has that colour (-1: none); row:Y a hash of that row;
 * dark:Y1,Y2 the number of dark pixels in those rows. ScreenDriver plays its scripts here too.
 */
public class KHDriver {

    public static void main(String[] args) throws Exception {
        String[] script = Arrays.copyOfRange(args, 1, args.length);
        Thread t = new Thread(() -> play(script, KHDriver::step), "driver");
        t.setDaemon(true);
        t.start();
        com.sun.kh.KH.main(new String[] {args[0]});
    }

    /** A driver's own steps; false: not one of them. */
    public interface Steps {
        boolean step(String step) throws Exception;
    }

    /** Plays the script: wN, row:Y and keys here, other steps by steps. */
    public static void play(String[] script, Steps steps) {
        try {
            Thread.sleep(1000);
            for (String step : script) {
                if (step.startsWith("w")) {
                    Thread.sleep(Integer.parseInt(step.substring(1)));
                } else if (step.startsWith("row:")) {
                    BufferedImage lcd = lcd();
                    System.out.println("row " + Arrays.hashCode(lcd.getRGB(0, Integer.parseInt(step.substring(4)),
                            lcd.getWidth(), 1, null, 0, lcd.getWidth())));
                } else if (!steps.step(step)) {
                    key(code(step));
                }
                System.out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static boolean step(String step) throws Exception {
        if (step.equals("text")) {
            Object s = current();
            System.out.println("text " + s.getClass().getMethod("getText", int.class).invoke(s, 0) + "|"
                               + s.getClass().getMethod("getText", int.class).invoke(s, 1));
        } else if (step.equals("screen")) {
            System.out.println("screen " + current().getClass().getSimpleName());
        } else if (step.startsWith("px:")) {
            String[] xy = step.substring(3).split(",");
            System.out.printf("px %s,%s %06x%n", xy[0], xy[1],
                    pixel(Integer.parseInt(xy[0]), Integer.parseInt(xy[1])) & 0xffffff);
        } else if (step.startsWith("find:")) {
            int color = Integer.parseInt(step.substring(5), 16), y = 0;
            BufferedImage lcd = lcd();
            while (y < lcd.getHeight() && (lcd.getRGB(lcd.getWidth() / 2, y) & 0xffffff) != color) {
                y++;
            }
            System.out.println("find " + step.substring(5) + " " + (y < lcd.getHeight() ? y : -1));
        } else if (step.startsWith("dark:")) {
            String[] ys = step.substring(5).split(",");
            BufferedImage lcd = lcd();
            int n = 0;
            for (int y = Integer.parseInt(ys[0]); y <= Integer.parseInt(ys[1]); y++) {
                for (int x = 0; x < lcd.getWidth(); x++) {
                    n += (lcd.getRGB(x, y) & 0x808080) == 0 ? 1 : 0;
                }
            }
            System.out.println("dark " + step.substring(5) + " " + n);
        } else {
            return false;
        }
        return true;
    }

    static int code(String key) {
        int i = Arrays.asList("up", "down", "left", "right", "select", "soft1", "soft2", "star", "pound", "clear",
                              "end", "f2").indexOf(key);
        return i >= 0 ? new int[] {38, 40, 37, 39, 10, 33, 34, 106, 520, 8, 27, 113}[i] : key.charAt(0);
    }

    static void key(int code) throws InterruptedException {
        Emulator.getEventQueue().add(new ImplEvent(0, code, 0));
        Thread.sleep(40);
        Emulator.getEventQueue().add(new ImplEvent(1, code, 0));
        Thread.sleep(250);
    }

    static Object current() throws Exception {
        Field f = Class.forName("com.sun.kh.Display").getDeclaredField("current");
        f.setAccessible(true);
        return f.get(null);
    }

    /** A pixel of the LCD as the emulator's window shows it. */
    static int pixel(int x, int y) throws Exception {
        return lcd().getRGB(x, y);
    }

    /** The LCD area of the emulator's window. */
    public static BufferedImage lcd() throws Exception {
        Thread.sleep(100);
        Rectangle lcd = ((ImplUtil) Emulator.getImpl()).getEmulImageFrameBounds();
        BufferedImage img = new BufferedImage(lcd.x + lcd.width, lcd.y + lcd.height, BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> Emulator.getPanel().paint(img.createGraphics()));
        return img.getSubimage(lcd.x, lcd.y, lcd.width, lcd.height);
    }
}
