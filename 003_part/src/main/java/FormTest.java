/*
 * Builds one Form holding a plain label, a StringItem, date-only and date-and-time fields, an
 * image and an interactive gauge, then shows it and exits on Exit. Items appear in the order they
 * are appended in startApp.
 */
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

public class FormTest extends MIDlet implements CommandListener {

    /**
     * Set in a field initializer, so the Display is looked up while the MIDlet is being
     * constructed.
     */
    private Display display = Display.getDisplay(this);
    private Command exit = new Command("Exit", Command.EXIT, 0);

    private Form form;

    public void startApp() {

        form = new Form("Form Demo:");
        form.append("This is a simple label");
        form.append(new StringItem("This is a StringItem label ", "This is the StringItems text"));
        form.append(new DateField("Date", DateField.DATE));
        form.append(new DateField("Date & Time", DateField.DATE_TIME));
        // If the resource cannot be read, the exception is dropped and the image stays null;
        // ImageItem accepts null, and its alternate text covers an image that cannot be shown.
        Image tImage = null;
        try{
            tImage = Image.createImage("/Duke.png");
        }
        catch(IOException e){}
        form.append(new ImageItem("Default Layout",tImage, ImageItem.LAYOUT_DEFAULT, "Image Cannot be shown"));
        // User-adjustable gauge from 0 to 30, starting at 0.
        form.append(new Gauge("Interactive", true, 30, 0));
        form.addCommand(exit);
        form.setCommandListener(this);

        display.setCurrent(form);


    }

    public void pauseApp() {
        // PAUSE 이므로 Nothing to do
    }

    public void destroyApp(boolean unconditional) {
        // Exit 이므로 Nothing to do
    }
    public void commandAction(Command cmd, Displayable s) {
        if(cmd == exit){
            destroyApp(false);
            notifyDestroyed();
        }

    }
}
