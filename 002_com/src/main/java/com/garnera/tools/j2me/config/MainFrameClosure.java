package com.garnera.tools.j2me.config;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final
    class MainFrameClosure extends WindowAdapter {
        private final MainFrame frame;

        MainFrameClosure(MainFrame frame) {
        this.frame = frame;
    }

        public void windowActivated(WindowEvent e){
        frame.this_windowActivated(e);
    }
}
