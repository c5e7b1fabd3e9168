/*
 * Shows its text through the label's SingleLayout, so the text replaces any label text set by the
 * constructor. The owner relayouts after each change.
 */
package javax.microedition.lcdui;

import com.braberex.lcdui.SingleLayout;

public class StringItem extends Item {
    private String text;

    public StringItem(String label, String text) {
        super(label);
        setText(text);
    }

    public void setText(String text) {
        this.text = text;

        if (text == null) {
            text = new String();
        }

        if (this.label == null) {
            label = new SingleLayout(text);
        } else {
            label.setText(text);
        }

        if (owner != null) {
            owner.layoutChanged();
        }
    }

    public String getText() {
        return text;
    }

    int getHeight() {
        // Only the first item in a shared MultiLayout reports the layout's full height. The rest,
        // and items without one, report 0.
        if (multiLayout != null && multiLayout.getIndex(this) == 0) {
            return multiLayout.getHeight();
        }

        return 0;
    }
}
