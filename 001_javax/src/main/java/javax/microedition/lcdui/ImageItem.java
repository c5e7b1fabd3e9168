package javax.microedition.lcdui;

/**
 * An image (or, without one, its alternate text) on a Form. It flows in a
 * MultiLayout with its StringItem and ImageItem neighbours; like StringItem,
 * the first item of a layout carries the layout's height.
 */
public class ImageItem extends Item {
    private Image img;
    private int layout;
    private String altText;

    public ImageItem(String label, Image img, int layout, String altText) {
        super(label);
        this.img = img;
        this.layout = layout;
        this.altText = altText;
    }

    public Image getImage() {
        return img;
    }

    public void setImage(Image img) {
        this.img = img;
        if (owner != null) {
            owner.layoutChanged();
        }
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public String getAltText() {
        return altText;
    }

    int getHeight() {
        if (multiLayout != null && multiLayout.getIndex(this) == 0) {
            return multiLayout.getHeight();
        }
        return 0;
    }
}
