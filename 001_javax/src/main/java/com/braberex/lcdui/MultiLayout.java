package com.braberex.lcdui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;

/**
 * Consecutive StringItems and ImageItems of a Form, laid out as one block
 * that flows like text: a StringItem's text goes on from where the item
 * before it ended, broken at '\n' and, where a line gets too wide, after its
 * last space; an ImageItem's label gets a line of its own, its image (or,
 * without one, its alternate text) goes into the line where it fits.
 * Items in a line stand on the line's bottom.
 */
public class MultiLayout {
    private final Vector items = new Vector();
    /** Laid-out pieces: {char[] text or Image, start, end, x, y}. */
    private final Vector pieces = new Vector();
    private int height;
    private int width, x, lineTop, lineHeight, lineFirst;

    public void append(Item item) {
        items.addElement(item);
    }

    public void insert(int index, Item item) {
        items.insertElementAt(item, index);
    }

    public void delete(int index) {
        items.removeElementAt(index);
    }

    public int getIndex(Item item) {
        return items.indexOf(item);
    }

    /** Lays the items out in px and returns the height. */
    public int setWidth(int px) {
        width = px;
        pieces.removeAllElements();
        x = lineTop = lineHeight = lineFirst = 0;
        for (int i = 0; i < items.size(); i++) {
            Item item = (Item) items.elementAt(i);
            SingleLayout text = item.getSingleLayout();
            if (!(item instanceof ImageItem)) {
                if (text != null) {
                    flow(text.getText().toCharArray());
                }
            } else {
                ImageItem ii = (ImageItem) item;
                if (text != null) {
                    newLine();
                    flow(text.getText().toCharArray());
                    newLine();
                }
                Image img = ii.getImage();
                if (img != null) {
                    if (x > 0 && x + img.getWidth() > width) {
                        newLine();
                    }
                    place(img, 0, 0, x, img.getWidth(), img.getHeight());
                } else if (ii.getAltText() != null) {
                    flow(ii.getAltText().toCharArray());
                }
            }
        }
        newLine();
        height = lineTop;
        return height;
    }

    public int getHeight() {
        return height;
    }

    /** Draws the block from (0,0) in black. */
    public void paint(Graphics g) {
        g.setColor(0);
        g.setFont(Toolkit.DEFAULT_FONT);
        for (int i = 0; i < pieces.size(); i++) {
            Object[] p = (Object[]) pieces.elementAt(i);
            int px = ((Integer) p[3]).intValue(), py = ((Integer) p[4]).intValue();
            if (p[0] instanceof Image) {
                g.drawImage((Image) p[0], px, py, Graphics.LEFT | Graphics.TOP);
            } else {
                int start = ((Integer) p[1]).intValue();
                g.drawChars((char[]) p[0], start, ((Integer) p[2]).intValue() - start, px, py,
                        Graphics.LEFT | Graphics.TOP);
            }
        }
    }

    /** Places text from the current position on, as SingleLayout breaks its lines. */
    private void flow(char[] text) {
        int start = 0;
        while (start < text.length) {
            int end = start, w = 0, space = -1;
            while (end < text.length && text[end] != '\n') {
                int cw = Toolkit.DEFAULT_FONT.charWidth(text[end]);
                if (text[end] == ' ') {
                    space = end;
                }
                if (x + w + cw > width && (end > start || x > 0)) {
                    break;
                }
                w += cw;
                end++;
            }
            if (end < text.length && text[end] == '\n') {
                place(text, start, end, x, w, Toolkit.FONT_HEIGHT);
                newLine();
                start = end + 1;
            } else if (end == text.length) {
                place(text, start, end, x, w, Toolkit.FONT_HEIGHT);
                start = end;
            } else if (space >= start) {
                // too wide: break after the last space
                place(text, start, space, x, Toolkit.DEFAULT_FONT.charsWidth(text, start, space - start),
                        Toolkit.FONT_HEIGHT);
                newLine();
                start = space + 1;
            } else {
                // a word that does not fit: on a new line, or broken if the line was empty
                if (end > start && x == 0) {
                    place(text, start, end, x, w, Toolkit.FONT_HEIGHT);
                    start = end;
                }
                newLine();
            }
        }
    }

    private void place(Object what, int start, int end, int px, int w, int h) {
        pieces.addElement(new Object[] {what, new Integer(start), new Integer(end), new Integer(px), new Integer(h)});
        x = Math.max(x, px + w);
        lineHeight = Math.max(lineHeight, h);
    }

    /** Ends the current line (if it has anything): its pieces stand on its bottom. */
    private void newLine() {
        if (pieces.size() == lineFirst && x == 0) {
            return;
        }
        for (int i = lineFirst; i < pieces.size(); i++) {
            Object[] p = (Object[]) pieces.elementAt(i);
            p[4] = new Integer(lineTop + lineHeight - ((Integer) p[4]).intValue());
        }
        lineTop += lineHeight;
        x = lineHeight = 0;
        lineFirst = pieces.size();
    }
}
