package com.braberex.lcdui;

/**
 * The text being edited, as an input method's TextComponentHandler sees it.
 */
public interface TextComponent {
    /** Inserts at the caret. */
    void insert(char c);

    /** Replaces the char before the caret. */
    void replace(char c);

    /** Deletes the char before the caret. */
    void delete();

    void clear();

    void repaint();

    void repaintIM();

    void setCaretVisible(boolean visible);

    void setCaretPosition(int position);

    int getCaretPosition();

    int size();

    int getConstraints();

    /** Moves the caret by a cursor key (141, 142, 145, 146, 148). */
    void moveCursor(int keyCode);
}
