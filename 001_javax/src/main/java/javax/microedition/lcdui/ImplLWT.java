package javax.microedition.lcdui;

/**
 * The device's lightweight toolkit natives. Each native is carried out by the
 * host's <code>ImplLWT</code> method of the same signature; drawing goes to the
 * screen when <code>buffer</code> is null, else into that ARGB pixel buffer.
 * Also holds the screen size, and lets <code>com.braberex.lcdui.XDisplay</code>
 * fill in the package fields of an <code>Image</code> (the device natives set
 * them directly).
 */
public final class ImplLWT {
    public static final int screenWidth;
    public static final int screenHeight;

    static {
        int d = getScreenDimensions0();
        screenWidth = d >>> 16;
        screenHeight = d & 0xffff;
    }

    private ImplLWT() {
    }

    public static native void drawArc0(int x, int y, int width, int height, int startAngle, int arcAngle,
            int clipX, int clipY, int clipWidth, int clipHeight, int color,
            int[] buffer, int bufferWidth, int bufferHeight, boolean useLastBuffer);

    public static native void fillArc0(int x, int y, int width, int height, int startAngle, int arcAngle,
            int clipX, int clipY, int clipWidth, int clipHeight, int color,
            int[] buffer, int bufferWidth, int bufferHeight, boolean useLastBuffer);

    public static native void drawRoundRect0(int x, int y, int width, int height, int arcWidth, int arcHeight,
            int clipX, int clipY, int clipWidth, int clipHeight, int color,
            int[] buffer, int bufferWidth, int bufferHeight, boolean useLastBuffer);

    public static native void fillRoundRect0(int x, int y, int width, int height, int arcWidth, int arcHeight,
            int clipX, int clipY, int clipWidth, int clipHeight, int color,
            int[] buffer, int bufferWidth, int bufferHeight, boolean useLastBuffer);

    public static native void drawEllipse0(int x, int y, int width, int height,
            int clipX, int clipY, int clipWidth, int clipHeight, int color,
            int[] buffer, int bufferWidth, int bufferHeight, boolean useLastBuffer);

    public static native void fillEllipse0(int x, int y, int width, int height,
            int clipX, int clipY, int clipWidth, int clipHeight, int color,
            int[] buffer, int bufferWidth, int bufferHeight, boolean useLastBuffer);

    public static native void drawLine0(int x1, int y1, int x2, int y2,
            int clipX, int clipY, int clipWidth, int clipHeight, int color,
            int[] buffer, int bufferWidth, int bufferHeight, boolean useLastBuffer);

    public static native void drawRect0(int x, int y, int width, int height,
            int clipX, int clipY, int clipWidth, int clipHeight, int color,
            int[] buffer, int bufferWidth, int bufferHeight, boolean useLastBuffer);

    public static native void fillRect0(int x, int y, int width, int height,
            int clipX, int clipY, int clipWidth, int clipHeight, int color,
            int[] buffer, int bufferWidth, int bufferHeight, boolean useLastBuffer);

    public static native void drawChars0(char[] chars, int offset, int len, int x, int y,
            int clipX, int clipY, int clipWidth, int clipHeight, int color, int fontId, int anchor,
            int[] buffer, int bufferWidth, int bufferHeight, boolean useLastBuffer);

    public static native void drawImage0(int[] pixels, int width, int height, int x, int y,
            int clipX, int clipY, int clipWidth, int clipHeight, int anchor,
            int[] buffer, int bufferWidth, int bufferHeight, boolean useLastBuffer);

    public static native void flushToVisual0(int[] buffer, int bufferWidth, int bufferHeight,
            int clipX, int clipY, int clipWidth, int clipHeight);

    /** Colour depth in the upper 16 bits, 1 in the lowest bit for a colour display. */
    public static native int getDeviceCaps0();

    public static native int getInputCaps0();

    /** Width in the upper 16 bits, height in the lower. */
    public static native int getScreenDimensions0();

    /** Waits up to <code>timeOut</code> ms for an event: type, key code (or x), modifier (or y). */
    public static native boolean getEvent0(int[] result, long timeOut);

    /** Ascent, descent and leading of the font. */
    public static native void getFontMetrics0(int[] metrics, int fontId);

    public static native int getStrWidth0(char[] chars, int fontId);

    /** Decodes PNG data to ARGB pixels (an int[]); width and height go to lengths. */
    public static native Object loadImage1(byte[] img, int offset, int len, int[] lengths);

    public static void setImageSize(Image img, int width, int height) {
        img.width = width;
        img.height = height;
    }

    public static int getImageHandle(Image img) {
        return img.handle;
    }

    public static void setImageHandle(Image img, int handle) {
        img.handle = handle;
    }
}
