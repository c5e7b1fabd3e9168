package screens;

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
import kh.KHDriver;

/**
 * Device-side test driver (run in the Emulator): starts a MIDlet through AppManager and beside it
 * plays a script, printing what it finds. Steps: a key name (up down left right select soft1
 * soft2, or a digit) is pressed and released as the Emulator's window would queue it; wN waits N
 * ms; show prints the current screen through its public API (class, title, then per Form item or
 * List element a line); row:Y prints a hash of that row of the emulator's LCD, has:RRGGBB the number
 * of its pixels of that colour. The script plays in KHDriver's loop.
 */
public class ScreenDriver {

    public static void main(String[] args) throws Exception {
        String[] script = Arrays.copyOfRange(args, 1, args.length);
        Thread t = new Thread(() -> KHDriver.play(script, ScreenDriver::step), "driver");
        t.setDaemon(true);
        t.start();
        Method main = Class.forName("javax.microedition.midlet.AppManager").getMethod("main", String[].class);
        main.setAccessible(true);
        main.invoke(null, (Object) new String[] {args[0]});
    }

    static boolean step(String step) throws Exception {
        if (step.equals("show")) {
            show(current());
        } else if (step.startsWith("has:")) {
            int color = Integer.parseInt(step.substring(4), 16), n = 0;
            BufferedImage lcd = KHDriver.lcd();
            for (int y = 0; y < lcd.getHeight(); y++) {
                for (int x = 0; x < lcd.getWidth(); x++) {
                    n += (lcd.getRGB(x, y) & 0xffffff) == color ? 1 : 0;
                }
            }
            System.out.println("has " + step.substring(4) + " " + n);
        } else {
            return false;
        }
        return true;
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

    /** The current screen of the (only) MIDlet's Display. */
    static Displayable current() throws Exception {
        Field f = Class.forName("javax.microedition.midlet.MIDletMan").getDeclaredField("displays");
        f.setAccessible(true);
        Hashtable<?, ?> displays = (Hashtable<?, ?>) f.get(null);
        return ((Display) displays.values().iterator().next()).getCurrent();
    }
}
