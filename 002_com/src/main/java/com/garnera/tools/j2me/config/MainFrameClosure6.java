package com.garnera.tools.j2me.config;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final
    class MainFrameClosure6 extends ComponentAdapter {
        private final MainFrame frame;

        MainFrameClosure6(MainFrame frame) {
        this.frame = frame;
    }

        public void componentShown(ComponentEvent e){
        frame.imagePanel_componentShown(e);
    }
}
