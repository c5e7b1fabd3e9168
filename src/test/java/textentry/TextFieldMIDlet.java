package textentry;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Device-side test MIDlet: a Form with one TextField; the Form's "Done"
 * command (left soft key) prints the field's text and ends the MIDlet.
 */
public class TextFieldMIDlet extends MIDlet implements CommandListener {
    private TextField field;

    protected void startApp() {
        Form form = new Form("Form");
        field = new TextField("Name", null, 20, TextField.ANY);
        form.append(field);
        form.addCommand(new Command("Done", Command.SCREEN, 1));
        form.setCommandListener(this);
        Display.getDisplay(this).setCurrent(form);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void commandAction(Command c, Displayable d) {
        System.out.println("text " + TextBoxMIDlet.escape(field.getString()) + "|");
        notifyDestroyed();
    }
}
