package com.braberex.lcdui;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.ImplLWT;

/**
 * The device event thread. It reads the host's events through
 * <code>ImplLWT.getEvent0</code>, maps the host's AWT key codes to device key
 * codes and hands keys and pen events to the display in front; it also runs
 * the timed display work (screen switches, repaints) that displays schedule.
 * A system screen (the options menu) is shown in front of the application's
 * display without changing that display's current screen.
 */
public class XEventHandler implements Runnable {
    /** Host event types (the host's ImplInfo). */
    private static final int KEY_PRESSED = 0, KEY_RELEASED = 1, KEY_REPEATED = 2,
            POINTER_PRESSED = 3, POINTER_RELEASED = 4, POINTER_DRAGGED = 5;
    /** Longest wait for a host event, so that work scheduled meanwhile starts soon. */
    private static final int POLL = 20;

    public static final XEventHandler eventHandler = new XEventHandler();

    /** Pending timer events: display, type (1 switch, 2 repaint), due time. */
    private final Vector timers = new Vector();
    private Display app;
    private Display sys;
    private boolean systemShown;

    private XEventHandler() {
        new Thread(this).start();
    }

    /** Device key code for a host (AWT) key code; 0 for a key the device does not have. */
    public static int mapKey(int awtKey) {
        if ((awtKey >= 0x30 && awtKey <= 0x39)) {     // VK_0..VK_9
            return awtKey;
        }
        if (awtKey >= 0x60 && awtKey <= 0x69) {       // VK_NUMPAD0..9
            return awtKey - 0x30;
        }
        switch (awtKey) {
            case 0x6A:  // VK_MULTIPLY
            case 0x97:  // VK_ASTERISK
                return '*';
            case 0x208: // VK_NUMBER_SIGN
            case 0x6F:  // VK_DIVIDE: a US keyboard has no key of its own for '#'
                return '#';
            case 0x26:  // VK_UP
                return XDisplay.KEY_UP;
            case 0x28:  // VK_DOWN
                return XDisplay.KEY_DOWN;
            case 0x25:  // VK_LEFT
                return XDisplay.KEY_LEFT;
            case 0x27:  // VK_RIGHT
                return XDisplay.KEY_RIGHT;
            case 0x0A:  // VK_ENTER
                return XDisplay.KEY_SELECT;
            case 0x21:  // VK_PAGE_UP
                return XDisplay.KEY_SOFT1;
            case 0x22:  // VK_PAGE_DOWN
                return XDisplay.KEY_SOFT2;
            case 0x08:  // VK_BACK_SPACE
                return XDisplay.KEY_CLEAR;
            // the handsets' input method keys
            case 0x70:  // VK_F1: LGE's mode key
                return 130;
            case 0x71:  // VK_F2: Appeal's symbol key
                return 194;
            case 0x72:  // VK_F3: Appeal's mode key
                return 195;
        }
        return 0;
    }

    /** Switches d to its next screen after delayMs, replacing a switch still pending for d. */
    public void setCurrent(Display d, int delayMs) {
        synchronized (timers) {
            if (d != sys) {
                app = d;
            }
            schedule(d, 1, delayMs, true);
        }
    }

    /** Repaints d's dirty region after delayMs (merged with a repaint already pending). */
    public void repaint(Display d, int delayMs) {
        synchronized (timers) {
            schedule(d, 2, delayMs, false);
        }
    }

    /** Runs the pending repaints now, on the calling thread. */
    public synchronized void serviceRepaints() {
        Display d;
        while ((d = take(2, Long.MAX_VALUE)) != null) {
            d.timerEvent(2);
        }
    }

    /** Shows a system screen in front of the application's display. */
    public synchronized void setSystemCurrent(Displayable d) {
        if (sys == null) {
            sys = new Display();
        }
        if (app != null) {
            app.suspendPainting();
        }
        systemShown = true;
        sys.setCurrent(d);
    }

    /** Takes the system screen away and shows the application's display again. */
    public synchronized void restoreDisplay() {
        if (!systemShown) {
            return;
        }
        systemShown = false;
        drop(sys);
        sys.clearDisplayable();
        if (app != null) {
            app.resumePainting();
        }
    }

    public void run() {
        int[] ev = new int[3];
        while (true) {
            Object[] t;
            while ((t = takeDue(System.currentTimeMillis())) != null) {
                timerEvent((Display) t[0], ((Integer) t[1]).intValue());
            }
            long wait = Math.max(0, Math.min(POLL, nextDue() - System.currentTimeMillis()));
            if (ImplLWT.getEvent0(ev, wait)) {
                hostEvent(ev[0], ev[1], ev[2]);
            }
        }
    }

    private synchronized void timerEvent(Display d, int type) {
        try {
            d.timerEvent(type);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** Hands a host event to the display in front: keys mapped to device codes, pen positions. */
    private synchronized void hostEvent(int type, int a, int b) {
        Display d = systemShown ? sys : app;
        if (d == null) {
            return;
        }
        try {
            switch (type) {
                case KEY_PRESSED:
                case KEY_RELEASED:
                case KEY_REPEATED:
                    a = mapKey(a);
                    if (a != 0) {
                        d.keyEvent(type - KEY_PRESSED + 1, a);
                    }
                    break;
                case POINTER_PRESSED:
                case POINTER_RELEASED:
                case POINTER_DRAGGED:
                    d.penEvent(type - POINTER_PRESSED + 1, a, b);
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // ------------------------------------------------- the timer table

    private void schedule(Display d, int type, int delayMs, boolean replace) {
        long due = System.currentTimeMillis() + delayMs;
        for (int i = 0; i < timers.size(); i++) {
            Object[] t = (Object[]) timers.elementAt(i);
            if (t[0] == d && ((Integer) t[1]).intValue() == type) {
                if (replace || due < ((Long) t[2]).longValue()) {
                    t[2] = new Long(due);
                }
                return;
            }
        }
        timers.addElement(new Object[] {d, new Integer(type), new Long(due)});
    }

    /** Removes and returns a display with a pending event of the type due by time, or null. */
    private Display take(int type, long time) {
        synchronized (timers) {
            for (int i = 0; i < timers.size(); i++) {
                Object[] t = (Object[]) timers.elementAt(i);
                if (((Integer) t[1]).intValue() == type && ((Long) t[2]).longValue() <= time) {
                    timers.removeElementAt(i);
                    return (Display) t[0];
                }
            }
            return null;
        }
    }

    private void drop(Display d) {
        synchronized (timers) {
            for (int i = timers.size() - 1; i >= 0; i--) {
                if (((Object[]) timers.elementAt(i))[0] == d) {
                    timers.removeElementAt(i);
                }
            }
        }
    }

    /** Removes and returns the earliest entry due by time, or null. */
    private Object[] takeDue(long time) {
        synchronized (timers) {
            Object[] first = null;
            for (int i = 0; i < timers.size(); i++) {
                Object[] t = (Object[]) timers.elementAt(i);
                if (((Long) t[2]).longValue() <= time
                        && (first == null || ((Long) t[2]).longValue() < ((Long) first[2]).longValue())) {
                    first = t;
                }
            }
            timers.removeElement(first);
            return first;
        }
    }

    private long nextDue() {
        synchronized (timers) {
            long due = Long.MAX_VALUE;
            for (int i = 0; i < timers.size(); i++) {
                due = Math.min(due, ((Long) ((Object[]) timers.elementAt(i))[2]).longValue());
            }
            return due;
        }
    }
}
