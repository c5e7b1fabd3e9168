/*
 * Shows one form holding a plain label, a StringItem and an ImageItem, with an Exit command that
 * ends the MIDlet; startApp builds and shows the form and commandAction handles that single
 * command.
 */
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

public class ItemTest extends MIDlet implements CommandListener {

     private Display display = Display.getDisplay(this);
     private Form form;
     private Command exit = new Command("Exit", Command.EXIT, 0);

    public void startApp() {
        form = new Form("Form Demo:");
        form.append("This is a simple label");
        form.append(new StringItem("This is a StringItem label ", "This is the StringItems text"));
        
        Image duke = null;
        // If the resource cannot be loaded the exception is ignored, duke stays null and the
        // ImageItem is still appended with that null image and its alternate text.
        try {
            duke = Image.createImage("/JavaPowered.png");
        } catch(IOException ioe) { }
        form.append(new ImageItem("Default Layout", duke, Item.LAYOUT_DEFAULT, "Image Cannot be shown"));
            
        form.addCommand(exit);
        form.setCommandListener(this);
        display.setCurrent(form);

    }

    public void pauseApp() { }

    public void destroyApp(boolean unconditional) { }

    public void commandAction(Command cmd, Displayable d) {

        // Any command other than exit is ignored.
        if(cmd == exit) {
            destroyApp(false);
            notifyDestroyed();
        }
    }
}
