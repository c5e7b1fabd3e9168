package com.garnera.tools.j2me.config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final
    class MainFrameClosure4 extends KeyAdapter {
        private final MainFrame frame;

        MainFrameClosure4(MainFrame frame) {
        this.frame = frame;
    }

        public void keyTyped(KeyEvent e) {
        frame.imageTextFieldbackgroundColorPreviewPanelProp_keyTyped(e);
    }
}
