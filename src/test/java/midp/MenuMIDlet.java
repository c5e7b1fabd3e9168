package midp;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Device-side test MIDlet: a canvas with four commands (so the left soft key
 * opens the options menu) that prints each command it gets and the key codes
 * and game actions of the keys pressed; "Quit" ends it.
 */
public class MenuMIDlet extends MIDlet implements CommandListener {
    private final Command quit = new Command("Quit", Command.EXIT, 4);

    static class KeyCanvas extends Canvas {
        protected void paint(Graphics g) {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, getWidth(), getHeight());
        }

        protected void keyPressed(int keyCode) {
            System.out.println("key " + keyCode + " action " + getGameAction(keyCode));
        }
    }

    protected void startApp() {
        Canvas c = new KeyCanvas();
        c.addCommand(new Command("First", Command.SCREEN, 1));
        c.addCommand(new Command("Second", Command.SCREEN, 2));
        c.addCommand(new Command("Third", Command.SCREEN, 3));
        c.addCommand(quit);
        c.setCommandListener(this);
        Display.getDisplay(this).setCurrent(c);
        System.out.println("started");
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        System.out.println("destroyApp " + unconditional);
    }

    public void commandAction(Command c, Displayable d) {
        System.out.println("command " + c.getLabel());
        if (c == quit) {
            notifyDestroyed();
        }
    }
}
