/*
 * Lets an application draw its own screen and take raw input: the key helpers pass through to
 * XDisplay's key mapping, and package-private pen methods forward pen events to the pointer
 * callbacks, which do nothing unless a subclass overrides them, as with the key and visibility
 * callbacks.
 */
package javax.microedition.lcdui;

import com.braberex.lcdui.XDisplay;

/**
 * The base of screens that draw themselves and take keys and pen events
 * directly. The canvas covers the screen above the command bar.
 */
public abstract class Canvas extends Displayable {
    /**
     * These match the values XDisplay.getGameAction returns for the arrow and select keys, so its
     * results compare directly with them.
     */
    public static final int UP = 1;
    public static final int DOWN = 6;
    public static final int LEFT = 2;
    public static final int RIGHT = 5;
    public static final int FIRE = 8;
    /**
     * No device key maps to 9 through 12, so getGameAction never returns these and getKeyCode
     * gives 0 for them.
     */
    public static final int GAME_A = 9;
    public static final int GAME_B = 10;
    public static final int GAME_C = 11;
    public static final int GAME_D = 12;
    /**
     * Number keys, star and pound are their character codes: '0' is 48, '*' 42 and '#' 35, the
     * same codes XDisplay.getKeyName turns back into one-character names.
     */
    public static final int KEY_NUM0 = 48;
    public static final int KEY_NUM1 = 49;
    public static final int KEY_NUM2 = 50;
    public static final int KEY_NUM3 = 51;
    public static final int KEY_NUM4 = 52;
    public static final int KEY_NUM5 = 53;
    public static final int KEY_NUM6 = 54;
    public static final int KEY_NUM7 = 55;
    public static final int KEY_NUM8 = 56;
    public static final int KEY_NUM9 = 57;
    public static final int KEY_STAR = 42;
    public static final int KEY_POUND = 35;

    protected Canvas() {
    }

    public int getWidth() {
        return Display.width;
    }

    public int getHeight() {
        return Display.height;
    }

    public int getGameAction(int keyCode) {
        return XDisplay.getGameAction(keyCode);
    }

    public int getKeyCode(int gameAction) {
        return XDisplay.getKeyCode(gameAction);
    }

    public String getKeyName(int keyCode) {
        return XDisplay.getKeyName(keyCode);
    }

    protected abstract void paint(Graphics g);

    /**
     * Both repaint forms and serviceRepaints are final and pass straight to Displayable's
     * versions.
     */
    public final void repaint() {
        super.repaint();
    }

    public final void repaint(int x, int y, int width, int height) {
        super.repaint(x, y, width, height);
    }

    public final void serviceRepaints() {
        super.serviceRepaints();
    }

    protected void keyPressed(int keyCode) {
    }

    protected void keyReleased(int keyCode) {
    }

    protected void keyRepeated(int keyCode) {
    }

    protected void pointerPressed(int x, int y) {
    }

    protected void pointerReleased(int x, int y) {
    }

    protected void pointerDragged(int x, int y) {
    }

    protected void showNotify() {
    }

    protected void hideNotify() {
    }

    void penPressed(int x, int y) {
        pointerPressed(x, y);
    }

    void penReleased(int x, int y) {
        pointerReleased(x, y);
    }

    void penDragged(int x, int y) {
        pointerDragged(x, y);
    }
}
