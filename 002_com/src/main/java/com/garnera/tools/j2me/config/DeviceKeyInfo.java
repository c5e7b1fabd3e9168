/*
 * Holds the mapping for one device key: its physical key code, the logical key and game action it
 * stands for, and the rectangle it covers on the device image. The constructor boxes the two int
 * codes as Integer objects and packs the four bounds into a TableRectangle; only the rectangle and
 * logical key have getters, while the other fields are read directly within the package.
 */
package com.garnera.tools.j2me.config;

/**
 * The <code>DeviceKeyInfo</code> class represents the information
 * about one device key.
 *
 */
public class DeviceKeyInfo {
    Integer physicalKey;
    LogicalKey logicalKey;
    TableRectangle imageButtonRect;
    Integer gameAction;

    /**
     * Creates a DeviceKeyInfo object
     *
     * @param physicalKey the physical key value of this device key
     * @param logicalKey the logical key this device key is mapped to
     * @param gameAction the game action that this keys maps to
     * @param x the x coordinate of the device key on the device image
     * @param y the y coordinate of the device key on the device image
     * @param width the width of the device key on the device image
     * @param height the height of the device key on the device image
     */
    DeviceKeyInfo(int physicalKey, LogicalKey logicalKey,
                  int gameAction, int x, int y, int width, int height){
        this.physicalKey = new Integer(physicalKey);
        this.logicalKey = logicalKey;
        this.gameAction = new Integer(gameAction);
        this.imageButtonRect = new TableRectangle(x, y, width, height);
    }

    /**
     * Gets the image mapping of a device key.
     *
     * @return the bounds of a device key on the device image
     */
    TableRectangle getImageMapping(){
        return imageButtonRect;
    }

    /**
     * gets the logical key value the device key is associated to.
     *
     * @return the logical key the device key is mapped to
     */
    LogicalKey getLogicalKey(){
        return logicalKey;
    }
}
