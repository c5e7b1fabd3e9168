package javax.microedition.lcdui;

import com.braberex.lcdui.TextComponent;

/**
 * A TextBox's text as the input method edits it: the edits at the caret, the
 * caret itself and the repaints, on the TextBox's own members.
 */
class InputMethodImpl implements TextComponent {
    private final TextBox box;

    InputMethodImpl(TextBox box, Displayable owner) {
        this.box = box;
    }

    public void insert(char c) {
        box.insertChar(c);
    }

    /** Replaces the char before the caret; at the start of the text there is none. */
    public void replace(char c) {
        if (box.getCaretPosition() > 0) {
            box.replaceChar(c, box.getCaretPosition() - 1);
        }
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
        box.setCaretVisible(visible);
    }

    public void setCaretPosition(int position) {
        box.setCaretPosition(position);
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

    /** Moves the caret by a cursor key, shows it and repaints. */
    public void moveCursor(int keyCode) {
        box.moveCaret(keyCode);
        box.repaintContent();
    }
}
