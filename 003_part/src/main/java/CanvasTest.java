/*
 * Shows a canvas with a small black square that the user moves with the arrow game actions, plus
 * an Exit command that ends the MIDlet. The square's position is kept in the canvas fields, and
 * every key press ends in repaint, which redraws the whole screen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class CanvasTest extends MIDlet implements CommandListener {
	static class PlayGround extends Canvas {
		int x, y;
		public PlayGround() {
			x = getWidth()/2;
			y = getHeight()/2;
		}
		public void paint(Graphics g) {
			g.setColor(0xffffff);
			g.fillRect(0,0,getWidth(),getHeight());
			g.setColor(0);
			// The 10-by-10 square is drawn from x-3, so it spans x-3 to x+6 rather than being
			// centered on x.
			g.fillRect(x-3,y-3,10,10);
		}
		/**
		 * Each arrow moves the square 3 pixels with no clamping, so it can leave the screen; other
		 * keys change nothing but still repaint.
		 */
		public void keyPressed(int keycode) {
			switch(getGameAction(keycode)) {
				case UP:
					y-=3;
					break;
				case DOWN:
					y+=3;
					break;
				case LEFT:
					x-=3;
					break;
				case RIGHT:
					x+=3;
					break;
			}
			repaint();
		}
	}
	/**
	 * Same drawing and movement as PlayGround.
	 */
	static class KeyEventCanvas extends Canvas {
		int x, y;
		public KeyEventCanvas() {
			x = getWidth()/2;
			y = getHeight()/2;
		}
		public void paint(Graphics g) {
			g.setColor(0xffffff);
			g.fillRect(0,0,getWidth(),getHeight());
			g.setColor(0);
			g.fillRect(x-3,y-3,10,10);
		}
		public void keyPressed(int keycode) {
			switch(getGameAction(keycode)) {
				case UP:
					y-=3;
					break;
				case DOWN:
					y+=3;
					break;
				case LEFT:
					x-=3;
					break;
				case RIGHT:
					x+=3;
					break;
			}
			repaint();
		}
	}

	private Command exit = new Command("EXIT", Command.EXIT, 1);

	public void startApp() {
		PlayGround ground = new PlayGround();
		ground.addCommand(exit);
		ground.setCommandListener(this);
		Display display = Display.getDisplay(this);
		display.setCurrent(ground);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public void commandAction(Command cmd, Displayable s) {
		if (cmd == exit ) {
			destroyApp(true);
			notifyDestroyed();
		}
	}
}
