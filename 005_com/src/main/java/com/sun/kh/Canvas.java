package com.sun.kh;

/**
 * This class is to be extended by developers to provide
 * custom screens for a specialized user interface.
 */
public abstract class Canvas extends Displayable {
public Graphics createGraphics() {
return Display.createGraphics(this);
}
    /**
     * Indicates how many dynamic softkeys there are.
     */
    public int getSoftCount() {
        return Display.getSoftCount();
    }
    /**
     * Indicates what to display in the dynamic soft label areas.
     */
    public void setSoft(int count, String label) {
        Display.setSoft(count, label);
    }
    /**
     * Indicates which of the navigation arrows to display next to the soft labels.
     */
    public void setScrollIndicators(int flags) {
        Display.setScrollIndicators(flags);
    }
    /**
     * Does nothing by default.
     */
    public void repaint() {}
    public abstract void show();
    public abstract void hide();
    /**
     * Called automatically to deliver events to this object.
     */
    public abstract void LLE(int keycode, int action);
}
