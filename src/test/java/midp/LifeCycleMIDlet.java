package midp;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Device-side test MIDlet: takes its Display while being constructed, prints two application
 * properties, pauses and asks to be resumed from a thread of its own, and on its second start
 * destroys itself.
 */
public class LifeCycleMIDlet extends MIDlet {
    private final Display display = Display.getDisplay(this);
    private int starts;

    protected void startApp() {
        starts++;
        System.out.println("startApp " + starts + " same display " + (display == Display.getDisplay(this)));
        System.out.println("name " + getAppProperty("MIDlet-Name") + ", other " + getAppProperty("No-Such-Key"));
        if (starts == 1) {
            new Thread() {
                public void run() {
                    notifyPaused();
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                    }
                    System.out.println("resumeRequest");
                    resumeRequest();
                }
            }.start();
        } else {
            notifyDestroyed();
        }
    }

    protected void pauseApp() {
        System.out.println("pauseApp");
    }

    protected void destroyApp(boolean unconditional) {
        System.out.println("destroyApp " + unconditional);
    }
}
