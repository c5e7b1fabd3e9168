/*
 * Draws a bordered white field with diagonals and a black box whose inset ww swings between 0 and
 * 40, while its own thread requests a repaint about every 50 milliseconds.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

class AnimatedLineCanvas extends Canvas implements Runnable {
	public AnimatedLineCanvas() {
		Thread t = new Thread(this);
		ww = 0;
		step = 2;
		t.start();
	}

	int ww;

	int step;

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
		// ww moves one step per paint: from 38 it reaches 40, is clamped and step turns to -2, so
		// the next paint gives 38.
		ww += step;
		if (ww >= 40) {
			ww = 40;
			step = -2;
		} else if (ww <= 0) {
			ww = 0;
			step = 2;
		}
		g.fillRect(ww, ww, (w - ww - ww), (h - ww - ww));
		g.setColor(0x00ffffff);
		g.drawString("Hello: (" + ww + "," + ww + ")", ww, ww, 20);
	}

	public void run() {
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
