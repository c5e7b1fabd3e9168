/*
 * Stand-in for the KJava API's Spotlet (com.sun.kjava) with the members CLDCHelloWorld calls:
 * the registered spotlet gets the pen taps on the emulator screen (the device ImplLWT's pointer
 * events) through penDown, on an event thread that runs until the program exits.
 */
package com.sun.kjava;

import javax.microedition.lcdui.ImplLWT;

public class Spotlet {
    /** ImplLWT event type of a pen tap. */
    private static final int POINTER_PRESSED = 3;

    private static Spotlet current;
    private static Thread events;

    /** Makes this spotlet the one that gets the events. */
    public void register(int eventOptions) {
        synchronized (Spotlet.class) {
            current = this;
            if (events == null) {
                events = new Thread(Spotlet::dispatch, "spotlet events");
                events.start();
            }
        }
    }

    /** The pen touched the screen at x, y. */
    public void penDown(int x, int y) {
    }

    private static void dispatch() {
        int[] ev = new int[3];
        while (true) {
            if (ImplLWT.getEvent0(ev, 1000) && ev[0] == POINTER_PRESSED) {
                Spotlet s;
                synchronized (Spotlet.class) {
                    s = current;
                }
                s.penDown(ev[1], ev[2]);
            }
        }
    }
}
