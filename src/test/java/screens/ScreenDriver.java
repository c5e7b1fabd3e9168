package screens;

import com.garnera.tools.j2me.emulator.Emulator;
import com.garnera.tools.j2me.emulator.nat.reference.ImplEvent;
import com.garnera.tools.j2me.emulator.nat.reference.ImplUtil;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Hashtable;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Screen;
import javax.microedition.lcdui.StringItem;
import javax.swing.SwingUtilities;

/**
 * Device-side test driver (run in the Emulator): starts a MIDlet through AppManager and beside it
 * plays a script, printing what it finds. Steps: a key name (up down left right select soft1
 * soft2, or a digit) is pressed and released as the Emulator's window would queue it; wN waits N
 * ms; show prints the current screen through its public API (class, title, then per Form item or
 * List element a line); row:Y prints a hash of that row of the emulator's LCD, has:RRGGBB the number
 * of its pixels of that colour.
 */
public class ScreenDriver {

    public static void main(String[] args) throws Exception {
        String[] script = Arrays.copyOfRange(args, 1, args.length);
        Thread t = new Thread(() -> play(script), "driver");
        t.setDaemon(true);
        t.start();
        Method main = Class.forName("javax.microedition.midlet.AppManager").getMethod("main", String[].class);
        main.setAccessible(true);
        main.invoke(null, (Object) new String[] {args[0]});
    }

    static void play(String[] script) {
        try {
            Thread.sleep(1000);
            for (String step : script) {
                if (step.startsWith("w")) {
                    Thread.sleep(Integer.parseInt(step.substring(1)));
                } else if (step.equals("show")) {
                    show(current());
                } else if (step.startsWith("row:")) {
                    BufferedImage lcd = lcd();
                    System.out.println("row " + Arrays.hashCode(lcd.getRGB(0, Integer.parseInt(step.substring(4)),
                            lcd.getWidth(), 1, null, 0, lcd.getWidth())));
                } else if (step.startsWith("has:")) {
                    int color = Integer.parseInt(step.substring(4), 16), n = 0;
                    BufferedImage lcd = lcd();
                    for (int y = 0; y < lcd.getHeight(); y++) {
                        for (int x = 0; x < lcd.getWidth(); x++) {
                            n += (lcd.getRGB(x, y) & 0xffffff) == color ? 1 : 0;
                        }
                    }
                    System.out.println("has " + step.substring(4) + " " + n);
                } else {
                    key(code(step));
                }
                System.out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void show(Displayable d) {
        System.out.println("screen " + d.getClass().getSimpleName() + " "
                + (d instanceof Screen ? ((Screen) d).getTitle() : ""));
        if (d instanceof Alert) {
            System.out.println("  " + ((Alert) d).getString());
        } else if (d instanceof List) {
            List l = (List) d;
            for (int i = 0; i < l.size(); i++) {
                System.out.println("  " + (l.isSelected(i) ? "[x] " : "[ ] ") + l.getString(i));
            }
        } else if (d instanceof Form) {
            Form f = (Form) d;
            for (int i = 0; i < f.size(); i++) {
                System.out.println("  " + item(f.get(i)));
            }
        }
    }

    static String item(Item it) {
        if (it instanceof StringItem) {
            return "string " + ((StringItem) it).getText().replace("\n", "\\n");
        } else if (it instanceof DateField) {
            return "date " + it;
        } else if (it instanceof Gauge) {
            return "gauge " + ((Gauge) it).getValue();
        } else if (it instanceof ImageItem) {
            ImageItem ii = (ImageItem) it;
            return "image " + (ii.getImage() == null ? "null" : ii.getImage().getWidth() + "x" + ii.getImage().getHeight());
        } else if (it instanceof ChoiceGroup) {
            ChoiceGroup g = (ChoiceGroup) it;
            StringBuilder s = new StringBuilder("choice");
            for (int i = 0; i < g.size(); i++) {
                s.append(g.isSelected(i) ? " [x]" : " [ ]").append(g.getString(i));
            }
            return s.toString();
        }
        return it.getClass().getSimpleName();
    }

    static int code(String key) {
        int i = Arrays.asList("up", "down", "left", "right", "select", "soft1", "soft2").indexOf(key);
        return i >= 0 ? new int[] {38, 40, 37, 39, 10, 33, 34}[i] : key.charAt(0);
    }

    static void key(int code) throws InterruptedException {
        Emulator.getEventQueue().add(new ImplEvent(0, code, 0));
        Thread.sleep(40);
        Emulator.getEventQueue().add(new ImplEvent(1, code, 0));
        Thread.sleep(250);
    }

    /** The current screen of the (only) MIDlet's Display. */
    static Displayable current() throws Exception {
        Field f = Class.forName("javax.microedition.midlet.MIDletMan").getDeclaredField("displays");
        f.setAccessible(true);
        Hashtable<?, ?> displays = (Hashtable<?, ?>) f.get(null);
        return ((Display) displays.values().iterator().next()).getCurrent();
    }

    /** The LCD area of the emulator's window. */
    static BufferedImage lcd() throws Exception {
        Thread.sleep(100);
        Rectangle lcd = ((ImplUtil) Emulator.getImpl()).getEmulImageFrameBounds();
        BufferedImage img = new BufferedImage(lcd.x + lcd.width, lcd.y + lcd.height, BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> Emulator.getPanel().paint(img.createGraphics()));
        return img.getSubimage(lcd.x, lcd.y, lcd.width, lcd.height);
    }
}
