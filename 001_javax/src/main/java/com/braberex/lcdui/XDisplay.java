package com.braberex.lcdui;

import java.io.IOException;
import java.lang.ref.WeakReference;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImplLWT;

/**
 * The device display: screen metrics, fonts, drawing and images over the
 * device <code>ImplLWT</code> natives. The screen is drawn into an ARGB back
 * buffer that {@link #refresh} copies to the visible screen; each image keeps
 * its ARGB pixels in a table indexed by the image's handle.
 * Coordinates arrive already translated; clip, colour and font are read from
 * the <code>Graphics</code>.
 */
public class XDisplay {
    /** Device key codes (what Display, the screens and the input methods compare with). */
    public static final int KEY_CLEAR = 8;
    public static final int KEY_SOFT1 = 129;
    public static final int KEY_SOFT2 = 131;
    public static final int KEY_UP = 141;
    public static final int KEY_LEFT = 142;
    public static final int KEY_RIGHT = 145;
    public static final int KEY_DOWN = 146;
    public static final int KEY_SELECT = 148;

    /** Screen width. */
    public static int width;
    /** Height of the area above the command bar. */
    public static int height;
    /** Full screen height, command bar included. */
    public static int height2;
    /** Height of the command bar. */
    public static int commandHeight;
    public static int depth;
    public static boolean is_color;

    private static final int[] fontHeights = new int[128];
    private static int[] screen;
    private static int[] lastTarget;
    private static int[][] pixels = new int[16][];
    private static WeakReference[] owners = new WeakReference[16];
    private static int imageCount;

    static {
        width = ImplLWT.screenWidth;
        height2 = ImplLWT.screenHeight;
        commandHeight = getFontHeight(0, 0, 0) + 4;
        height = height2 - commandHeight;
        int caps = ImplLWT.getDeviceCaps0();
        depth = caps >>> 16;
        is_color = (caps & 1) != 0;
        screen = new int[width * height2];
        fill(screen, 0xFFFFFF);
    }

    // ---------------------------------------------------------------- keys

    /** The game action of a device key code, 0 if it has none. */
    public static int getGameAction(int keyCode) {
        switch (keyCode) {
            case KEY_UP:
                return 1;
            case KEY_LEFT:
                return 2;
            case KEY_RIGHT:
                return 5;
            case KEY_DOWN:
                return 6;
            case KEY_SELECT:
                return 8;
        }
        return 0;
    }

    /** The device key code of a game action, 0 if no key has it. */
    public static int getKeyCode(int gameAction) {
        switch (gameAction) {
            case 1:
                return KEY_UP;
            case 2:
                return KEY_LEFT;
            case 5:
                return KEY_RIGHT;
            case 6:
                return KEY_DOWN;
            case 8:
                return KEY_SELECT;
        }
        return 0;
    }

    /** The printed name of a device key, null if there is no such key. */
    public static String getKeyName(int keyCode) {
        if ((keyCode >= '0' && keyCode <= '9') || keyCode == '*' || keyCode == '#') {
            return String.valueOf((char) keyCode);
        }
        switch (keyCode) {
            case KEY_UP:
                return "UP";
            case KEY_LEFT:
                return "LEFT";
            case KEY_RIGHT:
                return "RIGHT";
            case KEY_DOWN:
                return "DOWN";
            case KEY_SELECT:
                return "SELECT";
            case KEY_SOFT1:
                return "SOFT1";
            case KEY_SOFT2:
                return "SOFT2";
            case KEY_CLEAR:
                return "CLEAR";
        }
        return null;
    }

    // ---------------------------------------------------------------- fonts

    public static int getFontHeight(int face, int style, int size) {
        int id = face | style | size;
        if (fontHeights[id] == 0) {
            int[] m = new int[3];
            ImplLWT.getFontMetrics0(m, id);
            fontHeights[id] = m[0] + m[1] + m[2];
        }
        return fontHeights[id];
    }

    public static int charWidth(int face, int style, int size, char ch) {
        return ImplLWT.getStrWidth0(new char[] {ch}, face | style | size);
    }

    public static int charsWidth(int face, int style, int size, char[] ch, int off, int len) {
        char[] c = new char[len];
        System.arraycopy(ch, off, c, 0, len);
        return ImplLWT.getStrWidth0(c, face | style | size);
    }

    public static int stringWidth(int face, int style, int size, String s, int off, int len) {
        if (len == -1) {
            len = s.length() - off;
        }
        return ImplLWT.getStrWidth0(s.substring(off, off + len).toCharArray(), face | style | size);
    }

    // ---------------------------------------------------------------- screen

    /** Copies a region of the back buffer to the visible screen. */
    public static synchronized void refresh(int x, int y, int w, int h) {
        ImplLWT.flushToVisual0(screen, width, height2, x, y, w, h);
    }

    /** Fills the screen (dst null) or the image with the colour. */
    public static synchronized void clear(Graphics g, Image dst, int rgb, int mode) {
        fill(target(dst), rgb);
        lastTarget = null;
    }

    /** Shows the back buffer again after a resume; false: no repaint is needed. */
    public static synchronized boolean resume() {
        refresh(0, 0, width, height2);
        return false;
    }

    // ---------------------------------------------------------------- drawing

    public static synchronized void drawArc(Graphics g, Image dst, int x, int y, int w, int h, int start, int arc, boolean fill) {
        int[] buf = target(dst);
        boolean last = use(buf);
        if (fill) {
            ImplLWT.fillArc0(x, y, w, h, start, arc, cx(g), cy(g), g.getClipWidth(), g.getClipHeight(),
                    g.getColor(), buf, bw(dst), bh(dst), last);
        } else {
            ImplLWT.drawArc0(x, y, w, h, start, arc, cx(g), cy(g), g.getClipWidth(), g.getClipHeight(),
                    g.getColor(), buf, bw(dst), bh(dst), last);
        }
    }

    public static synchronized void drawLine(Graphics g, Image dst, int x1, int y1, int x2, int y2) {
        int[] buf = target(dst);
        boolean last = use(buf);
        ImplLWT.drawLine0(x1, y1, x2, y2, cx(g), cy(g), g.getClipWidth(), g.getClipHeight(),
                g.getColor(), buf, bw(dst), bh(dst), last);
    }

    /** Plain, round (arcW/arcH not 0) and filled rectangles. */
    public static synchronized void drawRect(Graphics g, Image dst, int x, int y, int w, int h, int arcW, int arcH, boolean fill) {
        int[] buf = target(dst);
        boolean last = use(buf);
        int cw = g.getClipWidth(), ch = g.getClipHeight();
        if (arcW == 0 && arcH == 0) {
            if (fill) {
                ImplLWT.fillRect0(x, y, w, h, cx(g), cy(g), cw, ch, g.getColor(), buf, bw(dst), bh(dst), last);
            } else {
                ImplLWT.drawRect0(x, y, w, h, cx(g), cy(g), cw, ch, g.getColor(), buf, bw(dst), bh(dst), last);
            }
        } else if (fill) {
            ImplLWT.fillRoundRect0(x, y, w, h, arcW, arcH, cx(g), cy(g), cw, ch, g.getColor(), buf, bw(dst), bh(dst), last);
        } else {
            ImplLWT.drawRoundRect0(x, y, w, h, arcW, arcH, cx(g), cy(g), cw, ch, g.getColor(), buf, bw(dst), bh(dst), last);
        }
    }

    /** len -1: to the end of the string. */
    public static synchronized void drawString(Graphics g, Image dst, int x, int y, String s, int off, int len, int anchor) {
        if (len == -1) {
            len = s.length() - off;
        }
        drawChars(g, dst, x, y, s.toCharArray(), off, len, anchor);
    }

    public static synchronized void drawChar(Graphics g, Image dst, int x, int y, char c, int anchor) {
        drawChars(g, dst, x, y, new char[] {c}, 0, 1, anchor);
    }

    public static synchronized void drawChars(Graphics g, Image dst, int x, int y, char[] c, int off, int len, int anchor) {
        int[] buf = target(dst);
        boolean last = use(buf);
        javax.microedition.lcdui.Font f = g.getFont();
        ImplLWT.drawChars0(c, off, len, x, y, cx(g), cy(g), g.getClipWidth(), g.getClipHeight(), g.getColor(),
                f.getFace() | f.getStyle() | f.getSize(), anchor, buf, bw(dst), bh(dst), last);
    }

    public static synchronized void drawImage(Graphics g, Image dst, int x, int y, Image src, int anchor) {
        int[] px = pixels[ImplLWT.getImageHandle(src)];
        if (px == null) {
            return;
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= src.getHeight() / 2;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y -= src.getHeight();
        }
        int[] buf = target(dst);
        boolean last = use(buf);
        ImplLWT.drawImage0(px, src.getWidth(), src.getHeight(), x, y, cx(g), cy(g), g.getClipWidth(),
                g.getClipHeight(), anchor, buf, bw(dst), bh(dst), last);
    }

    // ---------------------------------------------------------------- images

    /** Decodes PNG data into img (size and pixels). */
    public static void decodeImage(byte[] data, int off, int len, Image img) throws IOException {
        int[] size = new int[2];
        Object px = ImplLWT.loadImage1(data, off, len, size);
        if (px == null) {
            throw new IOException("cannot decode image");
        }
        ImplLWT.setImageSize(img, size[0], size[1]);
        store(img, (int[]) px);
    }

    /** dst becomes a copy of src. */
    public static void createImmutableImage(int w, int h, Image src, Image dst) {
        int[] px = new int[w * h];
        System.arraycopy(pixels[ImplLWT.getImageHandle(src)], 0, px, 0, px.length);
        ImplLWT.setImageSize(dst, w, h);
        store(dst, px);
    }

    /** A white w x h image. */
    public static void createMutableImage(int w, int h, Image img) {
        int[] px = new int[w * h];
        fill(px, 0xFFFFFF);
        store(img, px);
    }

    private static synchronized void store(Image img, int[] px) {
        int h = 1;
        while (h <= imageCount && owners[h].get() != null) {
            h++;
        }
        if (h > imageCount && ++imageCount == pixels.length) {
            int[][] t = new int[imageCount * 2][];
            System.arraycopy(pixels, 0, t, 0, imageCount);
            pixels = t;
            WeakReference[] o = new WeakReference[imageCount * 2];
            System.arraycopy(owners, 0, o, 0, imageCount);
            owners = o;
        }
        pixels[h] = px;
        owners[h] = new WeakReference(img);
        ImplLWT.setImageHandle(img, h);
    }

    // ---------------------------------------------------------------- helpers

    private static int[] target(Image dst) {
        return dst == null ? screen : pixels[ImplLWT.getImageHandle(dst)];
    }

    /** True when buf was the last drawing target, so the host may reuse its copy. */
    private static boolean use(int[] buf) {
        boolean last = buf == lastTarget;
        lastTarget = buf;
        return last;
    }

    private static int bw(Image dst) {
        return dst == null ? width : dst.getWidth();
    }

    private static int bh(Image dst) {
        return dst == null ? height2 : dst.getHeight();
    }

    private static int cx(Graphics g) {
        return g.getClipX() + g.getTranslateX();
    }

    private static int cy(Graphics g) {
        return g.getClipY() + g.getTranslateY();
    }

    private static void fill(int[] px, int rgb) {
        rgb |= 0xFF000000;
        for (int i = 0; i < px.length; i++) {
            px[i] = rgb;
        }
    }
}
