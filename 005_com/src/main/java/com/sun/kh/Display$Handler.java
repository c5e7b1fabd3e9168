package com.sun.kh;

import java.io.DataInputStream;

class Display$Handler implements TimerClient {
    private Displayable nextScreen;
    private Displayable eventRecipient;
    private Thread eventThread;
    private DataInputStream in;

    private final Display outer;
    Display$Handler(Display outer0) {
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
            eventRecipient = Display._access$100(nextScreen);
            nextScreen = null;
        }
    }

    // Remembers the next screen and schedules the switch to it.
    public void setNewScreen(Displayable next) {
        nextScreen = next;
        TimerService.scheduleRelative(this, 0);
    }

}
