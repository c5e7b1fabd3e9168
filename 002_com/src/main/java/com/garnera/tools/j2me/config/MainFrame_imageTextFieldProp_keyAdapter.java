/*
 * Passes each keyTyped event to the frame's
 * imageTextFieldbackgroundColorPreviewPanelProp_keyTyped; key presses and releases do nothing.
 */
package com.garnera.tools.j2me.config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final
    class MainFrame_imageTextFieldProp_keyAdapter extends KeyAdapter {
        private final MainFrame frame;

        MainFrame_imageTextFieldProp_keyAdapter(MainFrame frame) {
        this.frame = frame;
    }

        public void keyTyped(KeyEvent e) {
        frame.imageTextFieldbackgroundColorPreviewPanelProp_keyTyped(e);
    }
}
