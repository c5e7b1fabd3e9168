package com.braberex.lcdui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;

/**
 * Consecutive StringItems and ImageItems of a Form, laid out as one block.
 * Minimal form for the build (issue 3): each item is placed below the one
 * before it; flowing them side by side belongs to issue 4.
 */
public class MultiLayout {
    private final Vector items = new Vector();
    private int height;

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
        height = 0;
        for (int i = 0; i < items.size(); i++) {
            Item item = (Item) items.elementAt(i);
            Image img = item instanceof ImageItem ? ((ImageItem) item).getImage() : null;
            if (item.getSingleLayout() != null) {
                height += item.getSingleLayout().setWidth(px);
            }
            if (img != null) {
                height += img.getHeight();
            }
        }
        return height;
    }

    public int getHeight() {
        return height;
    }

    public void paint(Graphics g) {
        int y = 0;
        for (int i = 0; i < items.size(); i++) {
            Item item = (Item) items.elementAt(i);
            Image img = item instanceof ImageItem ? ((ImageItem) item).getImage() : null;
            SingleLayout text = item.getSingleLayout();
            if (text != null) {
                g.translate(0, y);
                text.paint(g);
                g.translate(0, -y);
                y += text.getHeight();
            }
            if (img != null) {
                g.drawImage(img, 0, y, Graphics.LEFT | Graphics.TOP);
                y += img.getHeight();
            }
        }
    }
}
