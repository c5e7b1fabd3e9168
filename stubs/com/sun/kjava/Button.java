/*
 * Stand-in for the KJava API's Button (com.sun.kjava) with the members CLDCHelloWorld calls: a
 * label in a rounded frame at a given place on the emulator screen, sized to its label.
 */
package com.sun.kjava;

import javax.microedition.lcdui.ImplLWT;

public class Button {
    private final String label;
    private final int x, y, width, height;

    public Button(String label, int x, int y) {
        int[] m = new int[3];
        ImplLWT.getFontMetrics0(m, 0);
        this.label = label;
        this.x = x;
        this.y = y;
        this.width = ImplLWT.getStrWidth0(label.toCharArray(), 0) + 8;
        this.height = m[0] + m[1] + 4;
    }

    public void paint() {
        Graphics.fillRect(x, y, width, height, Graphics.WHITE);
        ImplLWT.drawRoundRect0(x, y, width - 1, height - 1, 6, 6, 0, 0, ImplLWT.screenWidth,
                ImplLWT.screenHeight, Graphics.BLACK, null, 0, 0, false);
        Graphics.drawString(label, x + 4, y + 2);
    }

    /** True when the point lies on the button. */
    public boolean pressed(int px, int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }
}
