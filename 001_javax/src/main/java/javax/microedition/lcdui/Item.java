package javax.microedition.lcdui;

import com.braberex.lcdui.MultiLayout;
import com.braberex.lcdui.SingleLayout;

/**
 * Base for items placed on a Screen. It holds the owner, an optional SingleLayout label, a
 * MultiLayout, a focus flag and a width. Repaint requests go through the owner and do nothing
 * until setOwner attaches one. Here only the label is painted and measured; subclasses override
 * getHeight, paint, action and keyPressed.
 */
public abstract class Item {
    /** Where an ImageItem goes in its line. */
    public static final int LAYOUT_DEFAULT = 0;

    protected Screen owner;
    protected SingleLayout label;
    protected MultiLayout multiLayout;
    protected boolean focus = false;
    int width;
    int height;

    protected Item() {
    }

    protected Item(String label) {
        setLabel(label);
    }

    public String getLabel() {
        return label == null ? null : label.getText();
    }

    public void setLabel(String label) {
        if (label == null) {
            this.label = null;
        } else if (this.label == null) {
            this.label = new SingleLayout();
            this.label.setText(label);
        } else {
            this.label.setText(label);
        }
        // Runs after every label change, including clearing it, so subclasses can react through
        // this hook.
        contentChanged();
    }

    void repaint() {
        if (owner != null) {
            // Covers the full display width over the item's current height, in item-relative
            // coordinates that the owner's repaintItem places on screen.
            repaint(0, 0, Display.width, getHeight());
        }
    }

    void repaint(int x, int y, int w, int h) {
        if (owner != null) {
            owner.repaintItem(this, x, y, w, h);
        }
    }

    void paint(Graphics g, int index) {
        if (label != null) {
            // Labels always draw in black, overwriting whatever color g held.
            g.setColor(0);
            label.paint(g);
        }
    }

    void setFocus(boolean focus) {
        if (focus != this.focus) {
            this.focus = focus;
        }
    }

    boolean hasFocus() {
        return focus;
    }

    void setOwner(Screen owner) {
        this.owner = owner;
    }

    Screen getOwner() {
        return owner;
    }

    protected void contentChanged() {
    }

    int getHeight() {
        return label != null ? label.getHeight() : 0;
    }

    public int setWidth(int width) {
        this.width = width;
        // Returns what the label's setWidth returns, or 0 with no label. List treats a
        // ChoiceGroup's result as its content height.
        return label != null ? label.setWidth(width) : 0;
    }

    public SingleLayout getSingleLayout() {
        return label;
    }

    public MultiLayout getMultiLayout() {
        return multiLayout;
    }

    public void setMultiLayout(MultiLayout layout) {
        multiLayout = layout;
    }

    void keyPressed(int keyCode) {
    }

    int action(int keyCode, int x, int y, int w) {
        return 0;
    }
}
