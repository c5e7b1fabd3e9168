package com.braberex.lcdui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * The input methods' symbol table (input mode 8): a grid of symbols shown in
 * front of the text being edited, as the options menu is, so that the text
 * stays the current screen with its input method. The arrow keys move the
 * selection; select or the OK soft key inserts the symbol through the
 * handler, Back or the clear key leaves without one. Either way the handler
 * then leaves mode 8 through setNextInputMode().
 */
public class SymbolTable extends Canvas implements CommandListener {
    private static final String SYMBOLS = ".,?!:;'\"@#$%&*()[]<>{}+-=/\\_~^|"
            + "\u203b\u2606\u2605\u25cb\u25cf\u25ce\u25c7\u25c6\u25a1\u25a0\u25b3\u25b2\u25bd\u25bc"
            + "\u2192\u2190\u2191\u2193\u2660\u2661\u2663\u2665";
    private static final int COLS = 8;
    /** First row's top, below the input mode icon. */
    private static final int TOP = 16;
    private static final Command USE = new Command(Toolkit.MIDP_RES.CMD_OK, Command.OK, 1);
    private static final Command BACK = new Command(Toolkit.MIDP_RES.CMD_BACK, Command.BACK, 2);

    private final TextComponentHandler handler;
    private int selected;

    /** Only keeps the handler: it is made while the handler itself is being made. */
    public SymbolTable(TextComponentHandler handler) {
        this.handler = handler;
    }

    /** Shows the table in front of the screen being edited. */
    public void showTable() {
        addCommand(USE);
        addCommand(BACK);
        setCommandListener(this);
        XEventHandler.eventHandler.setSystemCurrent(this);
    }

    protected void paint(Graphics g) {
        int w = getWidth() / COLS, h = Toolkit.FONT_HEIGHT + 4;
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(Toolkit.DEFAULT_FONT);
        for (int i = 0; i < SYMBOLS.length(); i++) {
            int x = i % COLS * w, y = TOP + i / COLS * h;
            if (i == selected) {
                g.setColor(Toolkit.selected);
                g.fillRect(x, y, w, h);
                g.setColor(0xFFFFFF);
            } else {
                g.setColor(0);
            }
            g.drawChar(SYMBOLS.charAt(i), x + w / 2, y + 2, Graphics.HCENTER | Graphics.TOP);
        }
    }

    protected void keyPressed(int keyCode) {
        switch (getGameAction(keyCode)) {
            case UP:
                move(-COLS);
                break;
            case DOWN:
                move(COLS);
                break;
            case LEFT:
                move(-1);
                break;
            case RIGHT:
                move(1);
                break;
        }
    }

    /**
     * Picks or leaves on the release, so that the release of a key pressed
     * here never reaches the text behind.
     */
    protected void keyReleased(int keyCode) {
        if (keyCode == XDisplay.KEY_CLEAR) {
            close((char) 0);
        } else if (getGameAction(keyCode) == FIRE) {
            close(SYMBOLS.charAt(selected));
        }
    }

    public void commandAction(Command c, Displayable d) {
        close(c == USE ? SYMBOLS.charAt(selected) : (char) 0);
    }

    private void move(int by) {
        selected = (selected + by + SYMBOLS.length()) % SYMBOLS.length();
        repaint();
    }

    /** Takes the table away, inserts c unless it is 0, and leaves mode 8. */
    private void close(char c) {
        XEventHandler.eventHandler.restoreDisplay();
        if (c != 0) {
            handler.insert(c);
        }
        handler.setNextInputMode();
    }
}
