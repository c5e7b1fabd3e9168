/*
 * Shows a Form holding one date-and-time field set to 2024/1/31 23:50, with this MIDlet listening
 * for both commands and item changes. Each change the field reports is printed as "changed " plus
 * the item's text, so a driver can see what an editor committed. The only command added is Exit,
 * and any command ends the MIDlet.
 */
package screens;

import java.util.Calendar;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.midlet.MIDlet;

/**
 * Device-side test MIDlet: a Form with one DATE_TIME field set to 2024/1/31 23:50; prints each
 * change its listener is told of. "Exit" ends.
 */
public class DateMIDlet extends MIDlet implements CommandListener, ItemStateListener {
    protected void startApp() {
        Form form = new Form("Dates");
        DateField field = new DateField("When", DateField.DATE_TIME);
        Calendar c = Calendar.getInstance();
        // The 31st is the last day of the month, so a one-month step in the date editor has to
        // clamp (ScreenRulesTest expects 2024/2/29). set leaves the seconds and milliseconds from
        // getInstance as they were.
        c.set(2024, Calendar.JANUARY, 31, 23, 50);
        field.setDate(c.getTime());
        form.append(field);
        form.addCommand(new Command("Exit", Command.EXIT, 1));
        form.setCommandListener(this);
        form.setItemStateListener(this);
        Display.getDisplay(this).setCurrent(form);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void itemStateChanged(Item item) {
        // ScreenRulesTest expects this line to read "changed 2024/2/20  05:59", so the field's
        // toString gives its date and time.
        System.out.println("changed " + item);
    }

    public void commandAction(Command c, Displayable d) {
        // Exit is the only command added, so any command ends the MIDlet.
        notifyDestroyed();
    }
}
