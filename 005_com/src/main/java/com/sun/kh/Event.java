package com.sun.kh;

/**
 * Simple event class. SELECT events share a single instance; BUTTON events
 * are created once per dynamic softkey and carry the softkey index as their
 * modifier.
 */
public class Event {
    int kind;

    int modifier;

    public static final int SELECT = 0;
    public static final int BUTTON = 1;

    private static final Event SELECT_EVENT = new Event(0, 0);

    private static final Event BUTTON_EVENTS[];

    static {
        int softCount = Display.getSoftCount();
        BUTTON_EVENTS = new Event[softCount];
        while (--softCount >= 0) {
            BUTTON_EVENTS[softCount] = new Event(1, softCount);
        }
    }

    private Event(int k, int m) {
        kind = k;
        modifier = m;
    }

    static Event create(int k, int m) {
        if (k == 0) {
            return SELECT_EVENT;
        } else if (m >= 0 && m < BUTTON_EVENTS.length) {
            return BUTTON_EVENTS[m];
        } else {
            return null;
        }
    }

    static Event create(int k) {
        return create(k, 0);
    }

    public int getKind() {
        return kind;
    }

    public int getModifier() {
        return modifier;
    }
}
