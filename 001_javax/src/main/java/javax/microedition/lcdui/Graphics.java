/*
 * Keeps per-target drawing state (translation, clip rectangle, color, font, stroke style) and
 * forwards each draw or fill call to XDisplay, passing itself, the target image and coordinates
 * with the translation already added. Callers therefore work in translated coordinates while
 * XDisplay receives untranslated ones. The clip is stored untranslated as two corners. setClip and
 * clipRect add the current translation on the way in, and getClipX/getClipY subtract it on the way
 * out, so a later translate call leaves the clip in place in pixels.
 */
package javax.microedition.lcdui;

import com.braberex.lcdui.Toolkit;
import com.braberex.lcdui.XDisplay;

public class Graphics {
    /**
     * Anchor bits: after the shifts, LEFT is 4, RIGHT 8, TOP 16, BOTTOM 32 and BASELINE 64, so
     * each flag has its own bit and they can be ORed together.
     */
    public final static int HCENTER = 1;
    public final static int VCENTER = 2;
    public final static int LEFT = (2 << 1);
    public final static int RIGHT = (2 << 2);
    public final static int TOP = (2 << 3);
    public final static int BOTTOM = (2 << 4);
    public final static int BASELINE = (2 << 5);
    public final static int SOLID = 0;
    public final static int DOTTED = 1;

    private int transX, transY;
    /**
     * The second corner is a far edge (x1 + width), not the last pixel, so the width is clip_x2 -
     * clip_x1.
     */
    private int clip_x1, clip_y1, clip_x2, clip_y2; //relative to 0,0
    private int rgbColor;
    private int strokeStyle;
    private Font font = Toolkit.DEFAULT_FONT;
    private Image image;

    /**
     * A new Graphics has no translation and a clip covering the whole image, or a 0x0 clip when
     * img is null until reset() is called.
     */
    public Graphics(Image img) {
        image = img;
        if (image != null) {
            clip_x2 = img.getWidth();
            clip_y2 = img.getHeight();
        } else {
            clip_x2 = 0;
            clip_y2 = 0;
        }
    }

    public Image getImage() {
        return image;
    }

    /**
     * Restores translation, clip, black color and the default font. With no image, the clip takes
     * the display width and XDisplay.height2.
     */
    public void reset() {
        transX = transY = 0;
        clip_x1 = clip_y1 = 0;
        if (image == null) {
            clip_x2 = XDisplay.width;
            clip_y2 = XDisplay.height2;
        } else {
            clip_x2 = image.getWidth();
            clip_y2 = image.getHeight();
        }
        rgbColor = 0;
        font = Toolkit.DEFAULT_FONT;
    }

    /**
     * Arcs, rectangles and round rectangles share one XDisplay routine with their fill variants,
     * and the last argument selects outline (false) or fill (true).
     */
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        XDisplay.drawArc(this, image, x + transX, y + transY, width, height, startAngle, arcAngle, false);
    }

    public void drawImage(Image img, int x, int y, int anchor) {
        if (img == null) {
            throw new NullPointerException("img is null");
        }
        // Rejects any anchor carrying the BASELINE bit (64).
        if ((anchor & BASELINE) > 0) {
            throw new IllegalArgumentException("anchor is not a legal value");
        }
        XDisplay.drawImage(this, image, x + transX, y + transY, img, anchor);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        XDisplay.drawLine(this, image, x1 + transX, y1 + transY, x2 + transX, y2 + transY);
    }

    public void drawRect(int x, int y, int width, int height) {
        // Plain rectangles pass arc sizes 0, 0 to the rounded-rectangle routine.
        XDisplay.drawRect(this, image, x + transX, y + transY, width, height, 0, 0, false);
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        XDisplay.drawRect(this, image, x + transX, y + transY, width, height, arcWidth, arcHeight, false);
    }

    public void drawString(String str, int x, int y, int anchor) {
        if (str == null) {
            throw new NullPointerException("str is null");
        }
        if ((anchor & TOP & BOTTOM) > 0 || (anchor & VCENTER) > 0) {
            throw new IllegalArgumentException("anchor is not a legal value");
        }
        // Draws the whole string by passing offset 0 and length -1 instead of the counted range
        // drawSubstring passes.
        XDisplay.drawString(this, image, x + transX, y + transY, str, 0, -1, anchor);
    }

    public void drawSubstring(String str, int offset, int len, int x, int y, int anchor) {
        if (str == null) {
            throw new NullPointerException("str is null");
        }
        // The range check runs before the anchor check, so a call with both a bad range and a bad
        // anchor throws StringIndexOutOfBoundsException. An empty range (len 0) at offset ==
        // length is accepted.
        if (offset < 0 || len < 0 || offset + len > str.length()) {
            throw new StringIndexOutOfBoundsException("offset and length do not specify a valid range within the String str");
        }
        if ((anchor & TOP & BOTTOM) > 0 || (anchor & VCENTER) > 0) {
            throw new IllegalArgumentException("anchor is not a legal value");
        }
        XDisplay.drawString(this, image, x + transX, y + transY, str, offset, len, anchor);
    }

    public void drawChar(char character, int x, int y, int anchor) {
        if ((anchor & TOP & BOTTOM) > 0 || (anchor & VCENTER) > 0) {
            throw new IllegalArgumentException("anchor is not a legal value");
        }
        XDisplay.drawChar(this, image, x + transX, y + transY, character, anchor);
    }

    public void drawChars(char[] data, int offset, int length, int x, int y, int anchor) {
        if (data == null) {
            throw new NullPointerException("data is null");
        }
        if (offset < 0 || length < 0 || offset + length > data.length) {
            throw new ArrayIndexOutOfBoundsException("offset and length do not specify a valid range within the data array");
        }
        if ((anchor & TOP & BOTTOM) > 0 || (anchor & VCENTER) > 0) {
            throw new IllegalArgumentException("anchor is not a legal value");
        }
        XDisplay.drawChars(this, image, x + transX, y + transY, data, offset, length, anchor);
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        XDisplay.drawArc(this, image, x + transX, y + transY, width, height, startAngle, arcAngle, true);
    }

    public void fillRect(int x, int y, int width, int height) {
        XDisplay.drawRect(this, image, x + transX, y + transY, width, height, 0, 0, true);
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        XDisplay.drawRect(this, image, x + transX, y + transY, width, height, arcWidth, arcHeight, true);
    }

    public void setFont(Font f) {
        font = f != null ? f : Font.getDefaultFont();
    }

    public Font getFont() {
        return font;
    }

    public void setStrokeStyle(int style) {
        if (style != SOLID && style != DOTTED) {
            throw new IllegalArgumentException("the style is illegal");
        }
        strokeStyle = style;
    }

    public int getStrokeStyle() {
        return strokeStyle;
    }

    public void translate(int x, int y) {
        // Translations accumulate: translate(5, 0) twice leaves transX at 10. A shift is undone by
        // translating by its negation, as List.paintContent does.
        transX += x;
        transY += y;
    }

    public int getTranslateX() {
        return transX;
    }

    public int getTranslateY() {
        return transY;
    }

    public void setColor(int RGB) {
        // Only the low 24 bits are kept, so an alpha byte is dropped: 0xff123456 becomes 0x123456.
        rgbColor = 0x00ffffff & RGB;
    }

    public void setColor(int R, int G, int B) {
        // Only components of 256 or more are rejected. A negative component is masked to its low 8
        // bits, so R = -1 packs as 255.
        if (R >= 256 || G >= 256 || B >= 256) {
            throw new IllegalArgumentException("any of the color components are outside of range 0-255");
        }
        setColor(((R & 0xff) << 16) | ((G & 0xff) << 8) | (B & 0xff));
    }

    public int getColor() {
        return rgbColor;
    }

    public int getRedComponent() {
        return (rgbColor >> 16) & 0xff;
    }

    public int getGreenComponent() {
        return (rgbColor >> 8) & 0xff;
    }

    public int getBlueComponent() {
        return rgbColor & 0xff;
    }

    public void setGrayScale(int value) {
        if (value >= 256) {
            throw new IllegalArgumentException("the gray value is out of range");
        }
        setColor(value, value, value);
    }

    /**
     * The terms are R/4 + R/16, G/2 + G/16 + G/64 + G/128 and B/8, about 0.31 R + 0.59 G + 0.13 B.
     * For white 0xffffff they give 63 + 15 + 127 + 15 + 3 + 1 + 31 = 255.
     */
    public int getGrayScale() {
        // weighted brightness approximated with bit shifts of the RGB components
        return ((rgbColor >> 18) & 0x3f) + ((rgbColor >> 20) & 0xf) + ((rgbColor >> 9) & 0x7f) + ((rgbColor >> 12) & 0xf)
                + ((rgbColor >> 14) & 3) + ((rgbColor >> 15) & 1) + ((rgbColor >> 3) & 0x1f);
    }

    public void setClip(int x, int y, int width, int height) {
        // Replaces the clip outright, stored untranslated. With translation (10, 20), setClip(0,
        // 0, 50, 50) stores corners (10, 20) and (60, 70), and getClipX() reports 0 again.
        clip_x1 = transX + x;
        clip_y1 = transY + y;
        clip_x2 = clip_x1 + width;
        clip_y2 = clip_y1 + height;
    }

    public void clipRect(int x, int y, int width, int height) {
        x += transX;
        y += transY;
        // Intersects with the current clip by taking the larger near edges and the smaller far
        // edges. When the rectangles don't overlap, a far edge ends before its near edge and the
        // clip width or height comes out negative.
        clip_x1 = Math.max(x, clip_x1);
        clip_y1 = Math.max(y, clip_y1);
        clip_x2 = Math.min(x + width, clip_x2);
        clip_y2 = Math.min(y + height, clip_y2);
    }

    public int getClipX() {
        return clip_x1 - transX;
    }

    public int getClipY() {
        return clip_y1 - transY;
    }

    public int getClipWidth() {
        return clip_x2 - clip_x1;
    }

    public int getClipHeight() {
        return clip_y2 - clip_y1;
    }
}
