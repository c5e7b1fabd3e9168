/*
 * A text input field on a Screen. The text, its layout and its drawing are kept by an ET; keys go
 * through the shared InputMethod, whose engine composes the characters. The characters still being
 * composed stand before the cursor and are replaced by the next key's result; any other key ends
 * the composition. The arrows move the cursor, key 8 deletes the character before it, soft key 21
 * switches to the next allowed input mode, whose name is soft label 0 while the field has focus, and
 * * (when the mode does not type it) opens the SymbolTable, whose pick is inserted when the owner is
 * painted again.
 */
package com.sun.kh;

class TextLine {
    private Screen owner;
    private ET et;
    private int maxChars;
    private int x, y;
    private int mode = GenericInput.HANGUL;
    private int allowedModes = GenericInput.HANGUL | GenericInput.ALPHA | GenericInput.NUMERIC;
    private boolean focus = false;
    /** Characters before the cursor that the input method is still composing. */
    private int composing = 0;
    private char[] buf = new char[16];
    private SymbolTable symbols = null;

    TextLine(Screen owner, String text, int lines, int maxChars) {
        this.owner = owner;
        this.maxChars = maxChars;
        et = new ET(text, lines, null, maxChars);
    }

    void setEcho(Character echo) {
        et.echoChar = echo;
    }

    void setInputMode(int mode, int flags) {
        this.mode = mode;
        allowedModes = flags;
        if (focus) {
            setFocus(true);
        }
    }

    void setText(String text) {
        if (focus) {
            InputMethod.getInstance().endComposition();
        }
        et.updatedText(text);
        composing = 0;
    }

    String getText() {
        return new String(et.text, 0, et.textLength);
    }

    void setBounds(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        et.setBounds(x, y, w, h);
    }

    int getHeight(int lines) {
        return et.getHeight(lines);
    }

    int getHeight() {
        return et.getHeight();
    }

    void paint() {
        Graphics g = Display.createGraphics(owner);
        et.paint(g, x, y);
        if (symbols != null) {
            char c = symbols.getbuf();
            symbols = null;
            if (c != 0) {
                et.insert(c, maxChars, g);
            }
        }
        g.dispose();
    }

    void setFocus(boolean on) {
        InputMethod im = InputMethod.getInstance();
        if (on) {
            im.setAttributes(mode, allowedModes, maxChars);
            im.setFocus(true);
            composing = 0;
            mode = im.getInputMode();
            showMode();
        } else if (focus) {
            im.endComposition();
            im.setFocus(false);
            composing = 0;
        }
        focus = on;
        Graphics g = Display.createGraphics(owner);
        et.setFocus(on, g);
        g.dispose();
    }

    void LLE(int code, int action) {
        if (action != 0 || !focus) {
            return;
        }
        InputMethod im = InputMethod.getInstance();
        Graphics g = Display.createGraphics(owner);
        if (im.isInputMethodKey(code, 0)) {
            if (im.processChar(code, 0)) {
                int n = im.getText(buf);
                int committed = im.getCommittedCharacterCount();
                for (; composing > 0; composing--) {
                    et.delete_char(g);
                }
                int length = et.textLength;
                for (int i = 0; i < n; i++) {
                    et.insert(buf[i], maxChars, g);
                }
                composing = Math.max(0, et.textLength - length - committed);
            }
        } else {
            im.endComposition();
            composing = 0;
            switch (code) {
            case 16: // up
                et.traversal(1, g);
                break;
            case 17: // down
                et.traversal(2, g);
                break;
            case 18: // left
                et.traversal(4, g);
                break;
            case 19: // right
                et.traversal(8, g);
                break;
            case 8: // clear
                et.delete_char(g);
                break;
            case 21: // first soft key: next input mode
                im.setInputMode(im.nextInputMode());
                mode = im.getInputMode();
                showMode();
                break;
            case '*':
                symbols = new SymbolTable(owner, Display.getWidth(), Display.getHeight());
                symbols.setTextLine(this);
                symbols.invokeSYM();
                break;
            }
        }
        g.dispose();
    }

    private void showMode() {
        String name = mode == GenericInput.HANGUL ? "한글" : mode == GenericInput.ALPHA ? "abc" : "123";
        owner.setSoft(0, name);
        Display.setSoft(0, name);
    }
}
