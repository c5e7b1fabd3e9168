package screens;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

/**
 * Device-side test MIDlet: a Form with a Ticker scrolling above its title. "Alert" shows an alert
 * in front (the ticker stops) and back again (it goes on); "Exit" ends.
 */
public class TickerMIDlet extends MIDlet implements CommandListener {
    private final Command exit = new Command("Exit", Command.EXIT, 1);
    private final Command alert = new Command("Alert", Command.SCREEN, 2);
    private final Form form = new Form("Ticker Demo");

    protected void startApp() {
        form.setTicker(new Ticker("Breaking news: the ticker scrolls along the top of the screen"));
        form.append("The ticker scrolls above.");
        form.addCommand(exit);
        form.addCommand(alert);
        form.setCommandListener(this);
        Display.getDisplay(this).setCurrent(form);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void commandAction(Command c, Displayable d) {
        if (c == exit) {
            notifyDestroyed();
        } else {
            Display.getDisplay(this).setCurrent(new javax.microedition.lcdui.Alert("Alert", "shown", null, null), form);
        }
    }
}
