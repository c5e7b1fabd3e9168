package com.garnera.tools.j2me.config;

import java.awt.Rectangle;

/**
 * This interface is for registering classes to receive events when the
 * rectangle size is changed.
 * 
 * <p>
 * 
 * 
 */
public interface RectangleChangeListener {

    /**
     * Notify all implementers that rectangle has changed.
     * 
     * @param originalKey
     *            the changed rectangle
     */
    void rectangleChanged(Rectangle originalKey);

}
