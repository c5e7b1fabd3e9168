/*
 * Passes each windowActivated event to the frame's this_windowActivated; the other window events
 * do nothing.
 */
package com.garnera.tools.j2me.config;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final
    class MainFrame_this_windowAdapter extends WindowAdapter {
        private final MainFrame frame;

        MainFrame_this_windowAdapter(MainFrame frame) {
        this.frame = frame;
    }

        public void windowActivated(WindowEvent e){
        frame.this_windowActivated(e);
    }
}
