/*
 * Starts a MIDlet that shows an AnimatedLineCanvas with an EXIT command. The nested LineCanvas
 * draws the same white field, border and diagonals with a fixed filled box, repainting itself from
 * its own thread every 50 milliseconds.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class LineTest extends MIDlet implements CommandListener {

	static class LineCanvas extends Canvas implements Runnable {
		public LineCanvas() {
			Thread t = new Thread(this);
			t.start();
		}

		public void paint(Graphics g) {
			int w = getWidth();
			int h = getHeight();

			g.setColor(0x00ffffff);
			g.fillRect(0, 0, w, h);
			g.setColor(0);
			// black border
			g.drawRect(0, 0, w - 1, h - 1);

			// two diagonals + a box
			g.drawLine(0, 0, w, h);
			g.drawLine(w, 0, 0, h);
			// The box is inset 20 pixels on each side, so it is 40 smaller than the canvas in each
			// direction.
			g.fillRect(20, 20, (w - 40), (h - 40));
		}

		public void run() {
			// The loop never ends, so the thread keeps asking for repaints for as long as the
			// application runs.
			while (true) {
				repaint();
				try {
					Thread.currentThread().sleep(50);
				} catch (InterruptedException err) {
					;
				}
			}
		}
	}

	private Command exit = new Command("EXIT", Command.EXIT, 1);

	public void startApp() {
		// display the Canvas
		AnimatedLineCanvas al = new AnimatedLineCanvas();
		al.addCommand(exit);
		al.setCommandListener(this);

		Display mid = Display.getDisplay(this);
		mid.setCurrent(al);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public void commandAction(Command c, Displayable s) {
		if (c == exit) {
			destroyApp(true);
			notifyDestroyed();
		}
	}
}
