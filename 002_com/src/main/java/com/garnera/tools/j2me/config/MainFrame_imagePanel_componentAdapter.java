/*
 * Passes each componentShown event to the frame's imagePanel_componentShown; the other component
 * events do nothing.
 */
package com.garnera.tools.j2me.config;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final
    class MainFrame_imagePanel_componentAdapter extends ComponentAdapter {
        private final MainFrame frame;

        MainFrame_imagePanel_componentAdapter(MainFrame frame) {
        this.frame = frame;
    }

        public void componentShown(ComponentEvent e){
        frame.imagePanel_componentShown(e);
    }
}
