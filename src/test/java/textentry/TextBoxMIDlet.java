/*
 * Shows a TextBox holding at most 64 characters with one command; any command prints "text ", the
 * escaped contents and "|" to standard output, then ends the MIDlet, so the typed text can be read
 * from the console.
 */
package textentry;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Device-side test MIDlet: an empty TextBox; its "Done" command (left soft
 * key) prints the text, non-ASCII chars as \\uXXXX, and ends the MIDlet.
 */
public class TextBoxMIDlet extends MIDlet implements CommandListener {
    private TextBox box;

    protected void startApp() {
        box = new TextBox("Text", null, 64, TextField.ANY);
        box.addCommand(new Command("Done", Command.SCREEN, 1));
        box.setCommandListener(this);
        Display.getDisplay(this).setCurrent(box);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void commandAction(Command c, Displayable d) {
        // The closing "|" marks where the text ends, so trailing spaces stay visible.
        System.out.println("text " + escape(box.getString()) + "|");
        notifyDestroyed();
    }

    static String escape(String s) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            b.append(c < 128 ? String.valueOf(c) : "\\u" + Integer.toHexString(c));
        }
        return b.toString();
    }
}
