package com.garnera.tools.j2me.config;

import java.awt.Rectangle;

/**
 * The image rectangle of one device key as the key map table shows and
 * edits it. Being a Rectangle, it is stored by DeviceProperties as "x,y,w,h".
 */
public class TableRectangle extends Rectangle {

    public TableRectangle(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    /**
     * The cell text: the four values, or "unassigned" for a key with no rectangle
     */
    public String toString() {
        if (x < 0 || y < 0 || width < 0 || height < 0) {
            return "unassigned";
        }
        return x + ", " + y + ", " + width + ", " + height;
    }
}
