package javax.microedition.midlet;

import com.braberex.util.XProperties;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;

/**
 * The MIDlet manager: one Display per MIDlet, and the thread that waits on
 * {@link #mutex} and acts on the states a MIDlet's notify methods set.
 * A destroyed MIDlet ends the program unless the device names a next one.
 */
public class MIDletMan implements Runnable {
    /** Locked and notified by the MIDlet's notify methods. */
    public static final Object mutex = new Object();

    private static final Hashtable displays = new Hashtable();
    private static AppManager manager;
    /** The state last acted on for the current MIDlet. */
    private static int handled;
    private static Thread thread;

    private MIDletMan() {
    }

    /** The MIDlet's Display, created on the first call (which may come from the MIDlet's constructor). */
    public static Display getDisplay(MIDlet m) {
        synchronized (displays) {
            Display d = (Display) displays.get(m);
            if (d == null) {
                d = new Display();
                displays.put(m, d);
            }
            return d;
        }
    }

    public static MIDlet getMIDlet(Display d) {
        synchronized (displays) {
            for (Enumeration e = displays.keys(); e.hasMoreElements();) {
                MIDlet m = (MIDlet) e.nextElement();
                if (displays.get(m) == d) {
                    return m;
                }
            }
            return null;
        }
    }

    /** Takes the MIDlet that the AppManager is starting: it becomes ACTIVE. */
    static void manage(MIDlet m, AppManager am) {
        synchronized (mutex) {
            manager = am;
            m.setMIDletState(MIDlet.ACTIVE);
            handled = MIDlet.ACTIVE;
            if (thread == null) {
                MIDlet.setProperty(new AppProperties());
                thread = new Thread(new MIDletMan());
                thread.setDaemon(true);
                thread.start();
            }
        }
    }

    public void run() {
        while (true) {
            MIDlet m;
            int state;
            synchronized (mutex) {
                while ((state = (m = manager.currentMIDlet).getMIDletState()) == handled) {
                    try {
                        mutex.wait();
                    } catch (InterruptedException e) {
                    }
                }
                handled = state;
            }
            act(m, state);
        }
    }

    /** Carries out a state change that the MIDlet asked for. */
    static void act(MIDlet m, int state) {
        switch (state) {
            case MIDlet.DESTROYING:
                m.setMIDletState(MIDlet.DESTROYED);
                manager.changeState(MIDlet.DESTROYED);
                if (manager.currentMIDlet == null || manager.currentMIDlet == m) {
                    System.exit(0);
                }
                break;
            case MIDlet.PAUSED:
                AppManager.changeAppState0(MIDlet.PAUSED);
                break;
            case MIDlet.NEW:
                AppManager.changeAppState0(MIDlet.ACTIVE);
                synchronized (mutex) {
                    m.setMIDletState(MIDlet.ACTIVE);
                    handled = MIDlet.ACTIVE;
                }
                try {
                    m.startApp();
                } catch (MIDletStateChangeException e) {
                    m.notifyPaused();
                }
                break;
        }
    }

    /** Application properties: asked of the device once per name. */
    static final class AppProperties extends XProperties {
        public String getProperty(String key) {
            String v = super.getProperty(key);
            if (v == null && (v = AppManager.getAppProperty0(key)) != null) {
                setProperty(key, v);
            }
            return v;
        }
    }
}
