package javax.microedition.lcdui;

import com.braberex.lcdui.TextComponent;

/**
 * A TextBox's text as the input method edits it. Minimal form for the build
 * (issue 3): the caret moves need TextBox's private caret state and are left
 * to issue 5.
 */
class InputMethodImpl implements TextComponent {
    private final TextBox box;

    InputMethodImpl(TextBox box, Displayable owner) {
        this.box = box;
    }

    public void insert(char c) {
        box.insertChar(c);
    }

    public void replace(char c) {
        box.replaceChar(c, box.getCaretPosition() - 1);
    }

    public void delete() {
        box.deleteChar();
    }

    public void clear() {
        box.setChars(null, 0, 0);
    }

    public void repaint() {
        box.repaintContent();
    }

    public void repaintIM() {
        box.repaintIM();
    }

    public void setCaretVisible(boolean visible) {
    }

    public void setCaretPosition(int position) {
    }

    public int getCaretPosition() {
        return box.getCaretPosition();
    }

    public int size() {
        return box.size();
    }

    public int getConstraints() {
        return box.getConstraints();
    }

    public void moveCursor(int keyCode) {
    }
}
