/*
 * Draws one sample line of text three times on a full-screen Canvas, each time in a different
 * font, and exits on the EXIT command. startApp creates a FontCanvas, registers the MIDlet as its
 * command listener and shows it. The platform then calls paint whenever the canvas must be
 * redrawn.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class FontTest extends MIDlet implements CommandListener {

    private Command exit = new Command("EXIT", Command.EXIT, 1);

    /**
     * The FontCanvas class is a canvas for testing.
     */
    static class FontCanvas extends Canvas {
        
        private final FontTest fontTest;

        /**
         * Creates a canvas.
         */
        FontCanvas(final FontTest fontTest) {
            this.fontTest = fontTest;
        }

        public void paint(Graphics g) {
            // Fills the whole canvas with white (0x00RRGGBB) before drawing in black, so each
            // repaint starts from a blank surface.
            g.setColor(0x00FFFFFF);
            g.fillRect(0, 0, getWidth(), getHeight());

            g.setColor(0x00000000);

            Font font = Font.getDefaultFont();
            // Each rule is drawn at the same y as its BASELINE-anchored string, so it marks where
            // the glyphs sit; the rows stay 20 pixels apart whatever the font height.
            g.drawLine(0, 20, getWidth(), 20);
            // setFont has not been called yet, so this string uses the Graphics object's current
            // font.
            g.drawString("Font Test 입니다", 0,20, Graphics.BASELINE|Graphics.LEFT);

            font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
            g.setFont(font);
            g.drawLine(0, 40, getWidth(), 40);
            g.drawString("Font Test 입니다", 0,40, Graphics.BASELINE|Graphics.LEFT);

            font = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD, Font.SIZE_LARGE);
            g.setFont(font);
            g.drawLine(0, 60, getWidth(), 60);
            g.drawString("Font Test 입니다", 0,60, Graphics.BASELINE|Graphics.LEFT);
        }
    }

    public void startApp() {

        FontCanvas can = new FontCanvas(this);
        can.addCommand(exit);
        can.setCommandListener(this);

        Display display = Display.getDisplay(this);
        display.setCurrent(can);


    }

    public void pauseApp() {
        // PAUSE 이므로 Nothing to do
    }

    public void destroyApp(boolean unconditional) {
        // Exit 이므로 Nothing to do
    }
    public void commandAction(Command cmd, Displayable s) {
        if(cmd == exit){
            destroyApp(true);
            notifyDestroyed();
        }

    }
}
