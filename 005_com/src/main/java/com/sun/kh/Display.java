/*
 * The handset's display: the current screen and the one before it, the LCD size less the soft key
 * strip at the bottom, the fonts, and Graphics for the LCD. setCurrent only queues a switch; the
 * Handler carries it out on the event thread, where key events and repaints also arrive. A Graphics
 * is valid for drawing only while the screen it was made for is current: each switch raises the
 * validation count. The soft labels and scroll indicators in the bottom strip are drawn by the
 * handset itself. Events come from the native layer, or, when microedition.new.events is set, from
 * the events: stream read by the display's own thread.
 */
package com.sun.kh;

import java.io.DataInputStream;
import java.io.IOException;

public class Display {

    /** Height of the soft label strip: one line of the default font. */
    static int softKeyHeight;

    private static int screenWidth;
    private static int screenHeight;
    private static int bottomLine = 0;

    private static Font defaultFont;
    private static Font[] fontList;

    private static Displayable current = null;
    private static Displayable previous = null;

    private static final Handler handler;

    static {
        int size = getScreenSize();
        screenWidth = size >>> 16;
        screenHeight = size & 0xffff;
        defaultFont = new Font("medium");
        fontList = new Font[] { new Font("small"), defaultFont, new Font("large") };
        softKeyHeight = defaultFont.fontHeight();
        handler = new Handler(new Display());
        if (System.getProperty("microedition.new.events") == null) {
            initEventHandler(handler);
        } else {
            new NewEventsThread().start();
        }
    }

    private Display() {
    }

    static class Handler implements TimerClient {
        private Displayable nextScreen;
        private Displayable eventRecipient;
        private Thread eventThread;
        private DataInputStream in;

        private final Display outer;
        Handler(Display outer0) {
            outer = outer0;
        }

        // Forward repaints and key events to the current screen.
        public void repaint() {
            if (eventRecipient != null) {
                eventRecipient.repaint();
            }
        }
        public void LLE(int keyCode, int action) {
            if (eventRecipient != null) {
                eventRecipient.LLE(keyCode, action);
            }
            timerWentOff(0L);
        }

        // This gets called when the scheduler's
        // next invocation time has arrived.
        public void timerWentOff(long ms) {
            if (eventThread == null) {
                eventThread = Thread.currentThread();
            }
            if (nextScreen != null) {
                eventRecipient = Display.showScreen(nextScreen);
                nextScreen = null;
            }
        }

        // Remembers the next screen and schedules the switch to it.
        public void setNewScreen(Displayable next) {
            nextScreen = next;
            TimerService.scheduleRelative(this, 0);
        }

    }

    /**
     * Makes the given screen the current one, on the event thread.
     */
    public static void setCurrent(Displayable d) {
        handler.setNewScreen(d);
    }

    /**
     * Goes back to the screen that was current before this one.
     */
    public static void showPrevious() {
        if (previous != null) {
            setCurrent(previous);
        }
    }

    /*
     * Hides the current screen and shows the next one.
     */
    private static Displayable showScreen(Displayable next) {
        if (current != null) {
            current.hide();
        }
        if (current != next) {
            previous = current;
        }
        current = next;
        Graphics.getValidationCnt(true);
        next.show();
        return next;
    }

    /**
     * A Graphics for the whole area above the soft key strip. It draws only while d is current.
     */
    static Graphics createGraphics(Displayable d) {
        Graphics g = new Graphics();
        g.resetClip();
        if (d == current) {
            g.validate();
        }
        return g;
    }

    static void disposeGraphics(Graphics g) {
        g.markDisposed(true);
    }

    public static int getWidth() {
        return screenWidth;
    }

    public static int getHeight() {
        return screenHeight - bottomLine;
    }

    /**
     * Reserves the given number of pixel rows at the bottom of the LCD for the soft key strip.
     */
    static void setBottomLine(int height) {
        bottomLine = height;
    }

    static Font getDefaultFont() {
        return defaultFont;
    }

    static Font[] getFontList() {
        return fontList;
    }

    /*
     * The event loop of the microedition.new.events mode: event words from the events: stream.
     */
    static void newevents_loop() {
        try {
            com.sun.kh.io.reference.events.Protocol events = new com.sun.kh.io.reference.events.Protocol();
            events.open("events:", 1, false);
            handler.in = events.openDataInputStream();
            while (true) {
                switch (handler.in.readInt()) {
                case 1: // key code, action
                    int code = handler.in.readInt();
                    handler.LLE(code, handler.in.readInt());
                    break;
                case 2:
                    TimerService.newevents_timerWentOff();
                    break;
                case 3:
                    handler.repaint();
                    break;
                case 4:
                    KH.resumed();
                    break;
                case 5:
                    KH.cleanup();
                    handler.in.close();
                    return;
                }
            }
        } catch (IOException e) {
            // the event stream has ended
        }
    }

    /** Width in the upper 16 bits and height in the lower 16 bits of the LCD, in pixels. */
    private static native int getScreenSize();

    /** Registers the handler that the handset's key, repaint and timer events go to. */
    private static native void initEventHandler(Handler h);

    /** The number of dynamic soft keys. */
    static native int getSoftCount();

    /** Shows the label of soft key idx in the strip; null leaves it blank. */
    static native void setSoft(int idx, String label);

    /** Shows the arrows: 1 up, 2 down, 4 right, 8 left. */
    static native void setScrollIndicators(int flags);
}
