/*
 * Shows three gauges on one Form: a display-only volume gauge at 70 of 100, a user-adjustable size
 * gauge at 50 of 100, and a RunnableGauge that moves on its own thread. startApp builds a fresh
 * Form each time it runs, and EXIT ends the MIDlet.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.midlet.MIDlet;

public class GaugeTest extends MIDlet implements CommandListener {
    private Form form;
    private Command exit = new Command("EXIT", Command.EXIT, 1);

    public GaugeTest() {
    }

    public void startApp() {
        form = new Form("Gauge Test");

        Gauge gau1 = new Gauge("음량: ", // label
                false,     // interactive
                100,      // maxValue
                70);      // initialValue

        Gauge gau2 = new Gauge("크기: ", // label
                true,     // interactive
                100,      // maxValue
                50);      // initialValue


        form.append(gau1);
        form.append(gau2);

        // Constructing this gauge starts its animation thread at once, before the form is shown.
        Gauge gau3 = new RunnableGauge(this);
        form.append(gau3);

        form.addCommand(exit);
        form.setCommandListener(this);

        Display display = Display.getDisplay(this);
        display.setCurrent(form);
    }

    public void pauseApp(){}

    public void destroyApp(boolean unconditional) {}

    public void commandAction(Command cmd, Displayable s){
        if(cmd==exit){
            destroyApp(true);
            notifyDestroyed();
        }
    }
}
