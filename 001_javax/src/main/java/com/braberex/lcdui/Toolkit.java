package com.braberex.lcdui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Look of the device's screens: the UI strings, the default font and its
 * sizes, the screen <code>Graphics</code>, and the images of title bar, soft
 * buttons, command and choice icons, gauge and input modes. The images are
 * plain placeholders drawn on first use.
 */
public class Toolkit {

    /** UI strings. */
    public static final class MIDP_RES {
        public static final String CMD_OK = "OK";
        public static final String CMD_MENU = "Menu";
        public static final String CMD_BACK = "Back";
        public static final String CMD_CANCEL = "Cancel";
        public static final String WEEK_SUN = "Sun";
        public static final String WEEK_MON = "Mon";
        public static final String WEEK_TUE = "Tue";
        public static final String WEEK_WED = "Wed";
        public static final String WEEK_THU = "Thu";
        public static final String WEEK_FRI = "Fri";
        public static final String WEEK_SAT = "Sat";
        /** Shown by a DateField before a value is set. */
        public static final String DATE = "yyyy/mm/dd";
        public static final String TIME = "hh:mm";
        public static final String DATE_TIME = "yyyy/mm/dd hh:mm";
    }

    public static final Font DEFAULT_FONT = Font.getDefaultFont();
    public static final int FONT_HEIGHT = DEFAULT_FONT.getHeight();
    /** y offset of text in the title bar, ticker and soft buttons. */
    public static final int FONT_GAP = 2;
    /** Height of the title bar and soft buttons. */
    public static final int IMG_HEIGHT = FONT_HEIGHT + 4;
    public static final int MAX_CHARWIDTH = Math.max(DEFAULT_FONT.charWidth('W'), DEFAULT_FONT.charWidth('\uAC00'));
    /** Circled digits as shortcuts in implicit lists. */
    public static final boolean IS_KOREAN = false;
    /** Focus highlight colour. */
    public static final int selected = 0x2060B0;
    /** The screen's Graphics. */
    public static final Graphics graphics = new Graphics(null);

    private static final int BAR = 0x404040, TITLE = 0x204080, WHITE = 0xFFFFFF;
    private static final Image[] images = new Image[26];

    /** How many leading chars of s fit in widthPx with the default font. */
    public static int splitString(String s, int widthPx) {
        int n = 0;
        for (int x = 0; n < s.length(); n++) {
            x += DEFAULT_FONT.charWidth(s.charAt(n));
            if (x > widthPx) {
                break;
            }
        }
        return n;
    }

    public static Image titleImg() { return get(0); }
    public static Image buttonBackLeftImg() { return get(1); }
    public static Image buttonBackRightImg() { return get(2); }
    public static Image backIconImg() { return get(3); }
    public static Image cancelIconImg() { return get(4); }
    public static Image okIconImg() { return get(5); }
    public static Image menuIconImg() { return get(6); }
    public static Image itemIconImg() { return get(7); }
    public static Image stopIconImg() { return get(8); }
    public static Image exitIconImg() { return get(9); }
    public static Image screenIconImg() { return get(10); }
    public static Image helpIconImg() { return get(11); }
    public static Image gBackImg() { return get(12); }
    public static Image gForeImg() { return get(13); }
    /** Radio button, selected. */
    public static Image uExclusive() { return get(14); }
    public static Image sExclusive() { return get(15); }
    /** Check box, selected. */
    public static Image uMultiple() { return get(16); }
    public static Image sMultiple() { return get(17); }
    public static Image ueimImg() { return get(18); }
    public static Image leimImg() { return get(19); }
    public static Image nimImg() { return get(20); }
    public static Image simImg() { return get(21); }
    public static Image kimImg() { return get(22); }
    public static Image imHintImg() { return get(23); }

    private static synchronized Image get(int id) {
        if (images[id] == null) {
            images[id] = make(id);
        }
        return images[id];
    }

    /** Draws placeholder image id and returns an immutable copy. */
    private static Image make(int id) {
        int w = 13, h = 13;
        if (id == 0) {
            w = XDisplay.width;
            h = IMG_HEIGHT;
        } else if (id <= 2) {
            w = XDisplay.width / 2;
            h = XDisplay.commandHeight;
        } else if (id <= 13 && id >= 12) {
            w = 109;
            h = 9;
        } else if (id >= 18) {
            w = 16;
            h = 14;
        }
        Image img = Image.createImage(w, h);
        Graphics g = img.getGraphics();
        int bg = id == 0 ? TITLE : id <= 11 ? BAR : WHITE;
        g.setColor(bg);
        g.fillRect(0, 0, w, h);
        g.setColor(id <= 11 ? WHITE : 0);
        switch (id) {
            case 0: // title bar: plain
                break;
            case 1: // left soft button: edge on its inner side
            case 2:
                g.setColor(0x808080);
                g.drawLine(id == 1 ? w - 1 : 0, 0, id == 1 ? w - 1 : 0, h);
                break;
            case 3: // back: arrow to the left
                g.drawLine(2, 6, 10, 6);
                g.drawLine(2, 6, 6, 2);
                g.drawLine(2, 6, 6, 10);
                break;
            case 4: // cancel: cross
                g.drawLine(2, 2, 10, 10);
                g.drawLine(10, 2, 2, 10);
                break;
            case 5: // ok: tick
                g.drawLine(2, 6, 5, 9);
                g.drawLine(5, 9, 10, 3);
                break;
            case 6: // menu: three bars
                g.fillRect(2, 3, 9, 2);
                g.fillRect(2, 6, 9, 2);
                g.fillRect(2, 9, 9, 2);
                break;
            case 7: // item: dot
                g.fillRect(4, 4, 5, 5);
                break;
            case 8: // stop: red square
                g.setColor(0xE02020);
                g.fillRect(2, 2, 9, 9);
                break;
            case 9: // exit: box and arrow out
                g.drawRect(1, 2, 6, 8);
                g.drawLine(5, 6, 11, 6);
                g.drawLine(11, 6, 8, 3);
                g.drawLine(11, 6, 8, 9);
                break;
            case 10: // screen: frame
                g.drawRect(2, 2, 8, 8);
                break;
            case 11: // help
                g.drawChar('?', 6, 0, Graphics.HCENTER | Graphics.TOP);
                break;
            case 12: // gauge back
            case 13: // gauge fill
                g.setColor(id == 13 ? TITLE : 0);
                g.drawRect(0, 0, w - 1, h - 1);
                if (id == 13) {
                    g.fillRect(0, 0, w, h);
                }
                break;
            case 14: // radio
            case 15:
                g.drawArc(1, 1, 10, 10, 0, 360);
                if (id == 14) {
                    g.fillArc(4, 4, 5, 5, 0, 360);
                }
                break;
            case 16: // check box
            case 17:
                g.drawRect(1, 1, 10, 10);
                if (id == 16) {
                    g.drawLine(3, 6, 5, 8);
                    g.drawLine(5, 8, 9, 3);
                }
                break;
            case 23: // input mode hint: pencil stroke
                g.drawLine(3, 11, 12, 2);
                g.drawLine(3, 12, 6, 12);
                break;
            default: // input modes 18..22
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawRect(0, 0, w - 1, h - 1);
                g.drawString(new String[] {"AB", "ab", "12", "#$", "\uD55C"}[id - 18], w / 2, 1,
                        Graphics.HCENTER | Graphics.TOP);
                break;
        }
        return Image.createImage(img);
    }
}
