/*
 * Stand-in for the KJava API's Graphics (com.sun.kjava, the spotlet toolkit of the Palm KVM) with
 * the members CLDCHelloWorld calls: it draws black on white on the emulator screen through the
 * device ImplLWT natives, text in the system font placed by its top left corner.
 */
package com.sun.kjava;

import javax.microedition.lcdui.ImplLWT;

public class Graphics {
    static final int BLACK = 0x000000;
    static final int WHITE = 0xFFFFFF;
    /** ImplLWT anchor TOP | LEFT. */
    private static final int TOP_LEFT = 16 | 4;

    private static final Graphics graphics = new Graphics();

    private Graphics() {
    }

    public static Graphics getGraphics() {
        return graphics;
    }

    public static void clearScreen() {
        fillRect(0, 0, ImplLWT.screenWidth, ImplLWT.screenHeight, WHITE);
    }

    /** Draws the text with its top left corner at x, y; returns the x just past it. */
    public static int drawString(String text, int x, int y) {
        char[] c = text.toCharArray();
        ImplLWT.drawChars0(c, 0, c.length, x, y, 0, 0, ImplLWT.screenWidth, ImplLWT.screenHeight,
                BLACK, 0, TOP_LEFT, null, 0, 0, false);
        return x + ImplLWT.getStrWidth0(c, 0);
    }

    static void fillRect(int x, int y, int width, int height, int color) {
        ImplLWT.fillRect0(x, y, width, height, 0, 0, ImplLWT.screenWidth, ImplLWT.screenHeight,
                color, null, 0, 0, false);
    }
}
