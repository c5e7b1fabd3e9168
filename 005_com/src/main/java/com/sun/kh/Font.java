package com.sun.kh;

/**
 * A Font object represents a font suitable for Graphics.
 * Glyph widths are measured by native code.
 */
public class Font {
    private int height;
    private int id;
    // Sets up the native font for the given name.
    private native void initFont(String fontname);
    public native int stringWidth(String s);
    public native int substringWidth(String s, int off, int len);
    public native int charsWidth(char[] arr, int off, int len);
    public native int width(char ch);
    public int fontHeight() {
        return height;
    }
    private Font() {}
    Font(String s) {
        initFont(s);
    }
}
