/*
 * KVM stand-in (not the real KVM): the KH handset's LCD and the natives of com.sun.kh Graphics,
 * Font, Image, Bitmask, Display (size, soft key strip), IO, Test and GeneralListener.
 *
 * The LCD is a frame buffer of ARGB pixels that the host ImplLWT draws into (its buffer form);
 * what changes is shown on the emulator screen through ImplLWT.flushToVisual0 by a refresh thread,
 * like an LCD controller. While double buffering is on, drawing goes to a back buffer that flush
 * shows, with an effect. Pixel values are 8 bits, 3 red, 3 green and 2 blue. Like the KVM's natives,
 * these read the device objects' fields: a Graphics draws through its clip, translation and mirroring,
 * and only while its validation count is the current one. Images hold one pixel value per byte,
 * followed, when they have a transparent colour, by a bit per pixel (rows of (w+7)/8 bytes, set =
 * transparent); bitmasks hold a bit per pixel. Fonts are the ImplLWT fonts: the name words small,
 * large, bold, italic, monospace, proportional pick one.
 */
package kvm;

import com.garnera.tools.j2me.emulator.nat.reference.javax.microedition.lcdui.ImplLWT;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class KHNatives {

    static final int W;
    static final int H;
    /** What the LCD shows. */
    static int[] lcd;
    /** The drawing target while double buffering is on, else null. */
    private static int[] back = null;
    /** The part of lcd not yet shown on the emulator screen: x1, y1, x2, y2. */
    private static int dirtyX1, dirtyY1, dirtyX2 = -1, dirtyY2 = -1;
    static final Object LOCK = new Object();

    private static int validationCnt = 1;
    private static final String[] softLabels = new String[2];
    private static int indicators = 0;

    private static final int LEFT_TOP = 4 | 16;

    static {
        int size = ImplLWT.javax_microedition_lcdui_getScreenDimensions0();
        W = size >>> 16;
        H = size & 0xffff;
        lcd = new int[W * H];
        java.util.Arrays.fill(lcd, 0xFFFFFFFF);
        markDirty(0, 0, W, H);
        Thread refresh = new Thread(() -> {
            while (true) {
                refresh();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "LCD");
        refresh.setDaemon(true);
        refresh.start();
    }

    private KHNatives() {
    }

    // ---- the LCD

    /** Shows the changed part of the LCD on the emulator screen. */
    static void refresh() {
        synchronized (LOCK) {
            if (dirtyX2 >= 0) {
                ImplLWT.javax_microedition_lcdui_flushToVisual0(lcd, W, H, dirtyX1, dirtyY1,
                        dirtyX2 - dirtyX1, dirtyY2 - dirtyY1);
                dirtyX2 = -1;
            }
        }
    }

    private static void markDirty(int x1, int y1, int x2, int y2) {
        x1 = Math.max(0, x1);
        y1 = Math.max(0, y1);
        x2 = Math.min(W, x2);
        y2 = Math.min(H, y2);
        if (x1 >= x2 || y1 >= y2) {
            return;
        }
        if (dirtyX2 < 0) {
            dirtyX1 = x1;
            dirtyY1 = y1;
            dirtyX2 = x2;
            dirtyY2 = y2;
        } else {
            dirtyX1 = Math.min(dirtyX1, x1);
            dirtyY1 = Math.min(dirtyY1, y1);
            dirtyX2 = Math.max(dirtyX2, x2);
            dirtyY2 = Math.max(dirtyY2, y2);
        }
    }

    private static int[] target(int x1, int y1, int x2, int y2) {
        if (back != null) {
            return back;
        }
        markDirty(x1, y1, x2, y2);
        return lcd;
    }

    /** 0xRRGGBB of an 8-bit pixel value. */
    static int rgb(int pixel) {
        return ((pixel >> 5 & 7) * 255 / 7) << 16 | ((pixel >> 2 & 7) * 255 / 7) << 8 | (pixel & 3) * 85;
    }

    public static int rgbPixel(int r, int g, int b) {
        return (r & 0xff) >> 5 << 5 | (g & 0xff) >> 5 << 2 | (b & 0xff) >> 6;
    }

    // ---- Graphics

    /** A Graphics' state: clip x1, y1, x2, y2, translation x, y, mirror x, y; null if it may not draw. */
    private static int[] state(Object g) {
        try {
            Class<?> c = g.getClass();
            if (get(c, g, "disposed").getBoolean(g) || get(c, g, "validation").getInt(g) != validationCnt) {
                return null;
            }
            return new int[] {get(c, g, "clipX1").getInt(g), get(c, g, "clipY1").getInt(g),
                              get(c, g, "clipX2").getInt(g), get(c, g, "clipY2").getInt(g),
                              get(c, g, "transX").getInt(g), get(c, g, "transY").getInt(g),
                              get(c, g, "mirrorX").getBoolean(g) ? 1 : 0, get(c, g, "mirrorY").getBoolean(g) ? 1 : 0};
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int tx(int[] s, int x) {
        return s[6] != 0 ? s[4] - x : s[4] + x;
    }

    private static int ty(int[] s, int y) {
        return s[7] != 0 ? s[5] - y : s[5] + y;
    }

    /** The device rectangle x, y, w, h of a rectangle given in the Graphics' coordinates. */
    private static int[] rect(int[] s, int x, int y, int w, int h) {
        int x1 = tx(s, x), x2 = tx(s, x + w), y1 = ty(s, y), y2 = ty(s, y + h);
        return new int[] {Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)};
    }

    public static int getValidationCnt(boolean increase) {
        synchronized (LOCK) {
            if (increase) {
                validationCnt++;
            }
            return validationCnt;
        }
    }

    public static void drawLine(Object g, int x1, int y1, int x2, int y2, int color) {
        synchronized (LOCK) {
            int[] s = state(g);
            if (s == null) {
                return;
            }
            x1 = tx(s, x1);
            x2 = tx(s, x2);
            y1 = ty(s, y1);
            y2 = ty(s, y2);
            int[] t = target(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2) + 1, Math.max(y1, y2) + 1);
            ImplLWT.javax_microedition_lcdui_drawLine0(x1, y1, x2, y2, s[0], s[1], s[2] - s[0], s[3] - s[1],
                    rgb(color), t, W, H, false);
        }
    }

    /**
     * Fills (or outlines) the rectangle in fg; with a mask, only where the mask, laid over the LCD
     * from its corner, has a bit set, and elsewhere in bg, unless bg is -1.
     */
    public static void drawRect(Object g, int x, int y, int w, int h, int fg, int bg, Object mask, boolean filled) {
        synchronized (LOCK) {
            int[] s = state(g);
            if (s == null || w <= 0 || h <= 0) {
                return;
            }
            int[] r = rect(s, x, y, w, h);
            int[] t = target(r[0], r[1], r[0] + r[2], r[1] + r[3]);
            if (mask == null) {
                if (filled) {
                    ImplLWT.javax_microedition_lcdui_fillRect0(r[0], r[1], r[2], r[3], s[0], s[1], s[2] - s[0],
                            s[3] - s[1], rgb(fg), t, W, H, false);
                } else {
                    ImplLWT.javax_microedition_lcdui_drawRect0(r[0], r[1], r[2] - 1, r[3] - 1, s[0], s[1],
                            s[2] - s[0], s[3] - s[1], rgb(fg), t, W, H, false);
                }
                return;
            }
            int[] m = image(mask);
            byte[] bits = (byte[]) field(mask, "data");
            int stride = (m[0] + 7) >> 3;
            int[] px = new int[r[2] * r[3]];
            for (int j = 0; j < r[3]; j++) {
                for (int i = 0; i < r[2]; i++) {
                    int dx = r[0] + i, dy = r[1] + j;
                    boolean edge = filled || i == 0 || j == 0 || i == r[2] - 1 || j == r[3] - 1;
                    boolean on = bit(bits, stride, Math.floorMod(dx, m[0]), Math.floorMod(dy, m[1]));
                    px[j * r[2] + i] = !edge ? 0 : on ? 0xFF000000 | rgb(fg) : bg == -1 ? 0 : 0xFF000000 | rgb(bg);
                }
            }
            blit(t, px, r[0], r[1], r[2], r[3], s);
        }
    }

    public static void drawString(Object g, int x, int y, int color, int bg, Object font, int anchor, String s) {
        drawChars(g, x, y, color, bg, font, anchor, s.toCharArray(), 0, s.length());
    }

    public static void drawSubstring(Object g, int x, int y, int color, int bg, Object font, int anchor,
                                     String s, int start, int length) {
        drawChars(g, x, y, color, bg, font, anchor, s.toCharArray(), start, length);
    }

    /** Text with its top at y, left of x (anchor 0 or 4), right of it (8) or centred on it (12). */
    public static void drawChars(Object g, int x, int y, int color, int bg, Object font, int anchor,
                                 char[] chars, int start, int length) {
        synchronized (LOCK) {
            int[] s = state(g);
            if (s == null || length <= 0) {
                return;
            }
            int id = font == null ? 0 : (Integer) field(font, "id");
            int w = widthOf(id, chars, start, length);
            int h = fontHeight(id);
            x = tx(s, x);
            y = ty(s, y) - (s[7] != 0 ? h : 0);
            boolean right = (anchor & 12) == 8;
            if ((anchor & 12) == 12) {
                x -= w / 2;
            } else if (right != (s[6] != 0)) {
                x -= w;
            }
            int[] t = target(x, y, x + w, y + h);
            if (bg != -1) {
                ImplLWT.javax_microedition_lcdui_fillRect0(x, y, w, h, s[0], s[1], s[2] - s[0], s[3] - s[1],
                        rgb(bg), t, W, H, false);
            }
            ImplLWT.javax_microedition_lcdui_drawChars0(chars, start, length, x, y, s[0], s[1], s[2] - s[0],
                    s[3] - s[1], rgb(color), id, LEFT_TOP, t, W, H, false);
        }
    }

    /** The image with its top left corner at x, y; pixels of value transparent (if not -1) are left out. */
    public static void drawImage(Object g, int x, int y, int colormask, Object im, int transparent) {
        synchronized (LOCK) {
            int[] s = state(g);
            if (s == null) {
                return;
            }
            int[] m = image(im);
            int w = m[0], h = m[1];
            byte[] data = (byte[]) field(im, "data");
            int stride = (w + 7) >> 3;
            boolean masked = data.length > w * h;
            int[] r = rect(s, x, y, w, h);
            int[] px = new int[w * h];
            for (int j = 0; j < h; j++) {
                for (int i = 0; i < w; i++) {
                    int p = data[j * w + i] & 0xff;
                    boolean clear = (masked && bit(data, w * h, stride, i, j)) || p == transparent;
                    px[(s[7] != 0 ? h - 1 - j : j) * w + (s[6] != 0 ? w - 1 - i : i)] = clear ? 0 : 0xFF000000 | rgb(p);
                }
            }
            blit(target(r[0], r[1], r[0] + w, r[1] + h), px, r[0], r[1], w, h, s);
        }
    }

    /** The bitmask with its top left corner at x, y: set bits in fg, the others in bg unless it is -1. */
    public static void paintBitmask(Object g, int x, int y, int width, Object mask, int fg, int bg) {
        synchronized (LOCK) {
            int[] s = state(g);
            if (s == null) {
                return;
            }
            int[] m = image(mask);
            int w = m[0], h = m[1];
            byte[] bits = (byte[]) field(mask, "data");
            int stride = (w + 7) >> 3;
            int[] r = rect(s, x, y, w, h);
            int[] px = new int[w * h];
            for (int j = 0; j < h; j++) {
                for (int i = 0; i < w; i++) {
                    int p = bit(bits, stride, i, j) ? fg : bg;
                    px[(s[7] != 0 ? h - 1 - j : j) * w + (s[6] != 0 ? w - 1 - i : i)] = p == -1 ? 0 : 0xFF000000 | rgb(p);
                }
            }
            blit(target(r[0], r[1], r[0] + w, r[1] + h), px, r[0], r[1], w, h, s);
        }
    }

    /** Copies the rectangle to dx, dy pixels away, within the clip. */
    public static void copyArea(Object g, int x, int y, int w, int h, int dx, int dy) {
        synchronized (LOCK) {
            int[] s = state(g);
            if (s == null || w <= 0 || h <= 0) {
                return;
            }
            int[] r = rect(s, x, y, w, h);
            int ddx = s[6] != 0 ? -dx : dx, ddy = s[7] != 0 ? -dy : dy;
            int[] t = target(r[0] + ddx, r[1] + ddy, r[0] + ddx + r[2], r[1] + ddy + r[3]);
            int[] copy = t.clone();
            int cx1 = Math.max(0, s[0]), cy1 = Math.max(0, s[1]), cx2 = Math.min(W, s[2]), cy2 = Math.min(H, s[3]);
            for (int j = 0; j < r[3]; j++) {
                for (int i = 0; i < r[2]; i++) {
                    int sx = r[0] + i, sy = r[1] + j, tx = sx + ddx, ty = sy + ddy;
                    if (sx >= 0 && sy >= 0 && sx < W && sy < H && tx >= cx1 && ty >= cy1 && tx < cx2 && ty < cy2) {
                        t[ty * W + tx] = copy[sy * W + sx];
                    }
                }
            }
        }
    }

    /** Double buffering on: drawing goes to a copy of the LCD until flush; off: to the LCD again. */
    public static void doubleBuffer(Object g, int method, boolean on) {
        synchronized (LOCK) {
            back = on ? lcd.clone() : null;
        }
    }

    /**
     * Shows the back buffer: at once (EFX_COPY), or in steps over wipeTime ms, wiping from the left
     * (EFX_WIPE), scrolling in from the right (EFX_SCROLL) or dissolving (EFX_DISSOLVE).
     */
    public static void flush(Object g, int flags, int wipeTime) {
        int[] next;
        int[] old;
        synchronized (LOCK) {
            if (back == null) {
                return;
            }
            next = back.clone();
            old = lcd.clone();
        }
        int steps = flags == 0 || wipeTime <= 0 ? 1 : Math.max(1, Math.min(16, wipeTime / 20));
        int[] order = null;
        if (flags == 3) {
            order = new int[W * H];
            java.util.Random random = new java.util.Random(W * H);
            for (int i = 0; i < order.length; i++) {
                int k = random.nextInt(i + 1);
                order[i] = order[k];
                order[k] = i;
            }
        }
        for (int step = 1; step <= steps; step++) {
            synchronized (LOCK) {
                int part = W * step / steps;
                for (int j = 0; j < H; j++) {
                    for (int i = 0; i < W; i++) {
                        int p;
                        if (flags == 1) {
                            p = i < part ? next[j * W + i] : old[j * W + i];
                        } else if (flags == 2) {
                            p = i < W - part ? old[j * W + i + part] : next[j * W + i - (W - part)];
                        } else {
                            p = flags == 3 ? old[j * W + i] : next[j * W + i];
                        }
                        lcd[j * W + i] = p;
                    }
                }
                if (flags == 3) {
                    for (int k = order.length * step / steps - 1; k >= 0; k--) {
                        lcd[order[k]] = next[order[k]];
                    }
                }
                markDirty(0, 0, W, H);
            }
            refresh();
            if (step < steps) {
                try {
                    Thread.sleep(wipeTime / steps);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        synchronized (LOCK) {
            if (back != null) {
                System.arraycopy(next, 0, lcd, 0, lcd.length);
                markDirty(0, 0, W, H);
            }
        }
    }

    /**
     * Draws the ARGB pixels (alpha 0 = leave the LCD pixel) at x, y through ImplLWT, within the clip.
     */
    private static void blit(int[] t, int[] px, int x, int y, int w, int h, int[] s) {
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int k = j * w + i;
                int dx = x + i, dy = y + j;
                if (px[k] == 0 && dx >= 0 && dy >= 0 && dx < W && dy < H) {
                    px[k] = t[dy * W + dx];
                }
            }
        }
        ImplLWT.javax_microedition_lcdui_drawImage0(px, w, h, x, y, s[0], s[1], s[2] - s[0], s[3] - s[1],
                LEFT_TOP, t, W, H, false);
    }

    private static boolean bit(byte[] bits, int stride, int i, int j) {
        return bit(bits, 0, stride, i, j);
    }

    private static boolean bit(byte[] bits, int offset, int stride, int i, int j) {
        return (bits[offset + j * stride + (i >> 3)] & (0x80 >> (i & 7))) != 0;
    }

    // ---- Font

    public static void initFont(Object font, String name) {
        int id = 0;
        for (String word : name.toLowerCase().split("[ ,]+")) {
            id |= word.equals("bold") ? 1 : word.equals("italic") ? 2 : word.equals("small") ? 8
                    : word.equals("large") ? 16 : word.equals("monospace") ? 32 : word.equals("proportional") ? 64 : 0;
        }
        set(font, "id", id);
        set(font, "height", fontHeight(id));
    }

    private static final Map<Integer, Integer> HEIGHTS = new ConcurrentHashMap<>();

    static int fontHeight(int id) {
        return HEIGHTS.computeIfAbsent(id, k -> {
            int[] metrics = new int[3];
            ImplLWT.javax_microedition_lcdui_getFontMetrics0(metrics, k);
            return metrics[0] + metrics[1] + metrics[2];
        });
    }

    static int widthOf(int id, char[] chars, int start, int length) {
        char[] part = new char[Math.max(0, length)];
        System.arraycopy(chars, start, part, 0, part.length);
        return ImplLWT.javax_microedition_lcdui_getStrWidth0(part, id);
    }

    public static int stringWidth(Object font, String s) {
        return widthOf((Integer) field(font, "id"), s.toCharArray(), 0, s.length());
    }

    public static int substringWidth(Object font, String s, int off, int len) {
        return widthOf((Integer) field(font, "id"), s.toCharArray(), off, len);
    }

    public static int charsWidth(Object font, char[] chars, int off, int len) {
        return widthOf((Integer) field(font, "id"), chars, off, len);
    }

    public static int width(Object font, char c) {
        return widthOf((Integer) field(font, "id"), new char[] {c}, 0, 1);
    }

    // ---- Image and Bitmask

    public static int imageBytecount(int w, int h, boolean hasTransparent) {
        return w * h + (hasTransparent ? ((w + 7) >> 3) * h : 0);
    }

    /** Pixel values of the colormap entries of pixelData (null: blank, all transparent). */
    public static void createImage(int w, int h, int[] colormap, int transparent, byte[] pixelData, byte[] image) {
        int stride = (w + 7) >> 3;
        boolean masked = image.length > w * h;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int index = pixelData == null ? -1 : pixelData[j * w + i] & 0xff;
                image[j * w + i] = (byte) (index < 0 || index >= colormap.length ? 0 : colormap[index]);
                if (masked && (index == -1 || index == transparent)) {
                    image[w * h + j * stride + (i >> 3)] |= 0x80 >> (i & 7);
                }
            }
        }
    }

    public static int bitmaskBytecount(int w, int h) {
        return ((w + 7) >> 3) * h;
    }

    /** Copies the rows of src (stride bytes each) into dst; null src leaves dst blank. */
    public static void createBitmask(int w, int h, int stride, byte[] src, byte[] dst) {
        int rowBytes = (w + 7) >> 3;
        for (int j = 0; src != null && j < h; j++) {
            System.arraycopy(src, j * stride, dst, j * rowBytes, Math.min(rowBytes, stride));
        }
    }

    /** Width and height of an Image or Bitmask. */
    static int[] image(Object im) {
        return new int[] {(Integer) field(im, "width"), (Integer) field(im, "height")};
    }

    // ---- Display: the LCD's size and the soft key strip below the screens

    public static int getScreenSize() {
        return W << 16 | H;
    }

    public static int getSoftCount() {
        return softLabels.length;
    }

    public static void setSoft(int idx, String label) {
        synchronized (LOCK) {
            softLabels[idx] = label;
            paintStrip();
        }
    }

    public static void setScrollIndicators(int flags) {
        synchronized (LOCK) {
            indicators = flags;
            paintStrip();
        }
    }

    /** The strip: soft labels at the left and right, arrows between them. */
    private static void paintStrip() {
        int h = fontHeight(0) + 2;
        try {
            Field f = Class.forName("com.sun.kh.Display").getDeclaredField("bottomLine");
            f.setAccessible(true);
            h = Math.max(h, f.getInt(null));
        } catch (ReflectiveOperationException e) {
            // no screen has reserved it yet
        }
        int y = H - h;
        for (int[] t : back == null ? new int[][] {lcd} : new int[][] {lcd, back}) {
            ImplLWT.javax_microedition_lcdui_fillRect0(0, y, W, h, 0, y, W, h, 0xFFFFFF, t, W, H, false);
            ImplLWT.javax_microedition_lcdui_drawLine0(0, y, W, y, 0, y, W, h, 0x808080, t, W, H, false);
            for (int i = 0; i < 2; i++) {
                if (softLabels[i] != null) {
                    char[] c = softLabels[i].toCharArray();
                    int x = i == 0 ? 2 : W - 2 - widthOf(0, c, 0, c.length);
                    ImplLWT.javax_microedition_lcdui_drawChars0(c, 0, c.length, x, y + 2, 0, y, W, h, 0,
                            0, LEFT_TOP, t, W, H, false);
                }
            }
            int cx = W / 2, cy = y + h / 2 + 1;
            for (int k = 0; k < 4; k++) {
                if ((indicators & (1 << k)) != 0) {
                    // up, down, right, left: small triangles around the middle
                    for (int d = 0; d < 4; d++) {
                        int ax = k == 2 ? cx + 11 - d : k == 3 ? cx - 11 + d : cx;
                        int ay = k == 0 ? cy - 4 - 3 + d : k == 1 ? cy + 4 - d : cy;
                        boolean vertical = k >= 2;
                        ImplLWT.javax_microedition_lcdui_drawLine0(vertical ? ax : ax - d, vertical ? ay - d : ay,
                                vertical ? ax : ax + d, vertical ? ay + d : ay, 0, y, W, h, 0, t, W, H, false);
                    }
                }
            }
        }
        markDirty(0, y, W, H);
    }

    /** The handset's own screen over the application's: the message in the middle of a blank LCD. */
    static void showMessage(String message) {
        synchronized (LOCK) {
            char[] c = message.toCharArray();
            ImplLWT.javax_microedition_lcdui_fillRect0(0, 0, W, H, 0, 0, W, H, 0xFFFFFF, lcd, W, H, false);
            ImplLWT.javax_microedition_lcdui_drawChars0(c, 0, c.length, (W - widthOf(0, c, 0, c.length)) / 2,
                    (H - fontHeight(0)) / 2, 0, 0, W, H, 0, 0, LEFT_TOP, lcd, W, H, false);
            markDirty(0, 0, W, H);
        }
    }

    // ---- IO, Test, GeneralListener

    public static void putchar(char c) {
        System.out.print(c);
        if (c == '\n') {
            System.out.flush();
        }
    }

    /** Fills the whole LCD with the colour. */
    public static void makeGraphTest(Object test, int color) {
        synchronized (LOCK) {
            ImplLWT.javax_microedition_lcdui_fillRect0(0, 0, W, H, 0, 0, W, H, rgb(color), target(0, 0, W, H),
                    W, H, false);
        }
    }

    /** Whether o has a public method name(Event, Screen). */
    public static boolean verifyMethod(Object o, String name) {
        return method(o, name) != null;
    }

    public static void callMethod(Object o, String name, Object event, Object screen) throws Throwable {
        try {
            method(o, name).invoke(o, event, screen);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static Method method(Object o, String name) {
        try {
            Method m = o.getClass().getMethod(name, Class.forName("com.sun.kh.Event"), Class.forName("com.sun.kh.Screen"));
            m.setAccessible(true);
            return m;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    // ---- fields of device objects

    private static final Map<String, Field> FIELDS = new ConcurrentHashMap<>();

    private static Field get(Class<?> c, Object o, String name) {
        Field cached = FIELDS.get(c.getName() + '.' + name);
        if (cached != null) {
            return cached;
        }
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                FIELDS.put(c.getName() + '.' + name, f);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalStateException("no field " + name);
    }

    static Object field(Object o, String name) {
        try {
            return get(o.getClass(), o, name).get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object o, String name, int value) {
        try {
            get(o.getClass(), o, name).setInt(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
