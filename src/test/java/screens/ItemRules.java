/*
 * Each case goes through run, which turns either its result or the class name of anything it
 * throws into one printed line "name value". A failing case therefore never stops the ones after
 * it. Right after imagesDropped, ScreenDriver.step appends a pixel count of the LCD.
 * ScreenRulesTest then searches the whole output for the expected lines.
 */
package screens;

import com.braberex.lcdui.Toolkit;
import com.braberex.lcdui.XDisplay;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

/**
 * Device-side test program (run in the Emulator): uses Forms, ChoiceGroups, DateFields, Alerts and
 * Images through their public API and prints each case as "name value".
 */
public class ItemRules {

    public static void main(String[] args) throws Exception {
        // images made and dropped must not fill the memory; one kept must still draw
        run("imagesDropped", () -> {
            Image keep = Image.createImage(10, 10);
            Graphics g = keep.getGraphics();
            g.setColor(0xc82828);
            g.fillRect(0, 0, 10, 10);
            for (int i = 0; i < 2000; i++) {
                // Makes 2000 full-screen images and keeps none of them. ScreenRulesTest starts
                // this program with -Xmx64m, so the loop finishes only if dropped images can be
                // reclaimed.
                Image.createImage(XDisplay.width, XDisplay.height2);
            }
            Toolkit.graphics.reset();
            // Draws a copy of keep onto a freshly reset screen. The 10 by 10 fill gives the 100
            // pixels of c82828 that the test expects from the has step below.
            Toolkit.graphics.drawImage(Image.createImage(keep), 0, 0, Graphics.LEFT | Graphics.TOP);
            XDisplay.refresh(0, 0, XDisplay.width, XDisplay.height2);
            return "done";
        });
        ScreenDriver.step("has:c82828");
        run("formFromItems", () -> {
            Form f = new Form("f", new Item[] {new StringItem(null, "a"), new StringItem(null, "b")});
            int c = f.append("c");
            // The expected result is "3:2:abc": two items from the array, plus "c" appended at
            // index 2.
            return f.size() + ":" + c + ":" + text(f.get(0)) + text(f.get(1)) + text(f.get(2));
        });
        run("choiceDeleteBeforeSelected", () -> {
            ChoiceGroup g = new ChoiceGroup(null, Choice.EXCLUSIVE, new String[] {"a", "b", "c", "d"}, null);
            g.setSelectedIndex(2, true);
            // Deleting index 0 moves the selected "c" from index 2 to index 1, and the selection
            // has to move with it.
            g.delete(0);
            return g.getString(g.getSelectedIndex());
        });
        run("dateUnset", () -> String.valueOf(new DateField("d", DateField.DATE).getDate()));
        run("alertFirst", () -> {
            Display d = new Display();
            d.setCurrent(new Alert("first"));
            // Polls at most 50 times, 100 ms apart (5 s in all), because the Alert may not become
            // current straight away.
            for (int i = 0; i < 50 && d.getCurrent() == null; i++) {
                Thread.sleep(100);
            }
            return d.getCurrent() == null ? "none" : d.getCurrent().getClass().getName();
        });
        System.exit(0);
    }

    interface Case {
        String run() throws Exception;
    }

    static void run(String name, Case c) {
        String value;
        try {
            value = c.run();
        } catch (Throwable e) {
            // An OutOfMemoryError or any other Throwable becomes the printed value, so the run
            // carries on to the later cases.
            value = e.getClass().getName();
        }
        System.out.println(name + " " + value);
    }

    static String text(Item i) {
        return ((StringItem) i).getText();
    }
}
