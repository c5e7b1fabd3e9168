package com.braberex.lcdui;

import javax.microedition.lcdui.Graphics;

/**
 * A block of text in the default font, broken into lines at '\n' and, once a
 * width is set, where a line gets wider than that (after a space if the line
 * has one). The text may be a char array shared with its owner.
 */
public class SingleLayout {
    private char[] text;
    private int len;
    private int width;
    /** Start and end (exclusive) of each line. */
    private int[] starts = new int[4], ends = new int[4];
    private int lines;

    public SingleLayout() {
        this("");
    }

    public SingleLayout(String s) {
        setText(s);
    }

    public SingleLayout(char[] text, int len) {
        setText(text, len);
    }

    public void setText(String s) {
        setText(s.toCharArray(), s.length());
    }

    public void setText(char[] text, int len) {
        this.text = text;
        this.len = len;
        layout();
    }

    public String getText() {
        return new String(text, 0, len);
    }

    /** Lays the text out in px and returns its height. */
    public int setWidth(int px) {
        width = px;
        layout();
        return getHeight();
    }

    public int getHeight() {
        return lines * Toolkit.FONT_HEIGHT;
    }

    /** Draws the lines from (0,0) in the current colour. */
    public void paint(Graphics g) {
        g.setFont(Toolkit.DEFAULT_FONT);
        for (int i = 0; i < lines; i++) {
            g.drawChars(text, starts[i], ends[i] - starts[i], 0, i * Toolkit.FONT_HEIGHT,
                    Graphics.LEFT | Graphics.TOP);
        }
    }

    private void layout() {
        lines = 0;
        int start = 0;
        while (start < len) {
            int end = start, x = 0, space = -1;
            while (end < len && text[end] != '\n') {
                x += Toolkit.DEFAULT_FONT.charWidth(text[end]);
                if (text[end] == ' ') {
                    space = end;
                }
                if (width > 0 && x > width && end > start) {
                    break;
                }
                end++;
            }
            int next = end;
            if (end < len && text[end] == '\n') {
                next = end + 1;
            } else if (end < len && space > start) {
                end = space;
                next = space + 1;
            }
            addLine(start, end);
            start = next;
        }
    }

    private void addLine(int start, int end) {
        if (lines == starts.length) {
            int[] s = new int[lines * 2], e = new int[lines * 2];
            System.arraycopy(starts, 0, s, 0, lines);
            System.arraycopy(ends, 0, e, 0, lines);
            starts = s;
            ends = e;
        }
        starts[lines] = start;
        ends[lines++] = end;
    }
}
