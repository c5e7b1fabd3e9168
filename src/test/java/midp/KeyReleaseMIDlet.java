/*
 * Shows a white canvas and prints a line for each key press and each release, after a started
 * line, so a host test can read the device's key events in order from the output.
 */
package midp;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/** Device-side test MIDlet: a canvas that prints the key codes pressed and released. */
public class KeyReleaseMIDlet extends MIDlet {

    static class KeyCanvas extends Canvas {
        protected void paint(Graphics g) {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, getWidth(), getHeight());
        }

        protected void keyPressed(int keyCode) {
            // The line ends in the device key code, so a * skin click prints pressed 42.
            System.out.println("pressed " + keyCode);
        }

        protected void keyReleased(int keyCode) {
            System.out.println("released " + keyCode);
        }
    }

    protected void startApp() {
        Display.getDisplay(this).setCurrent(new KeyCanvas());
        System.out.println("started");
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
