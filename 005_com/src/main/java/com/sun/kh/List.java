/*
 * A Screen showing a column of text items, one of them selected and painted on the owner's green
 * background. An item too long for a line wraps, its further lines indented. Up and down move the
 * selection and scroll the column so that the selection stays in view; the select key (20) gives
 * the listener a SELECT event, whose item is getSelectedIndex, and the soft keys give BUTTON events.
 */
package com.sun.kh;

public class List extends Screen {
    private Sequence[] items;
    private int selected = 0;
    /** The first item shown. */
    private int top = 0;
    private int listX = 0, listY = 0, listWidth = 0, listHeight = 0;

    public List(String title, String[] items) {
        super(title);
        this.items = new Sequence[items.length];
        for (int i = 0; i < items.length; i++) {
            this.items[i] = new Sequence(new String[] { items[i] });
            this.items[i].setOffset(true);
            this.items[i].setOwner(this);
        }
    }

    public int getSelectedIndex() {
        return selected;
    }

    void layoutContents(int x, int y, int w, int h) {
        listX = x;
        listY = y;
        listWidth = w;
        listHeight = h;
        for (int i = 0; i < items.length; i++) {
            items[i].setSize(w, items[i].getHeight(w));
        }
    }

    void paintContents(Graphics g, int x, int y) {
        int itemY = listY;
        int i = top;
        for (; i < items.length && itemY + items[i].height <= listY + listHeight; i++) {
            items[i].paint(g, listX, itemY, 0, items[i].getLineCount(), i == selected, true);
            itemY += items[i].height;
        }
        Display.setScrollIndicators((top > 0 ? 1 : 0) | (i < items.length ? 2 : 0));
    }

    void LLE(int keycode, int action) {
        if (action != 0) {
            return;
        }
        switch (keycode) {
        case 16: // up
            if (selected > 0) {
                selected--;
                if (selected < top) {
                    top = selected;
                }
                repaintContents();
            }
            return;
        case 17: // down
            if (selected < items.length - 1) {
                selected++;
                while (top < selected && !fits(top, selected)) {
                    top++;
                }
                repaintContents();
            }
            return;
        case 20: // select
            deliver(Event.create(Event.SELECT));
            return;
        case 21: // first soft button
            deliver(Event.create(Event.BUTTON, 0));
            return;
        case 22: // second soft button
            deliver(Event.create(Event.BUTTON, 1));
            return;
        }
    }

    /** Whether the items first to last fit in the list's height. */
    private boolean fits(int first, int last) {
        int h = 0;
        for (int i = first; i <= last; i++) {
            h += items[i].height;
        }
        return h <= listHeight;
    }

    private void repaintContents() {
        Graphics g = Display.createGraphics(this);
        g.drawRect(listX, listY, listWidth, listHeight, Graphics.WHITE, -1, null, true);
        paintContents(g, listX, listY);
        g.dispose();
    }
}
