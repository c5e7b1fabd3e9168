package javax.microedition.lcdui;

import com.braberex.lcdui.Toolkit;

import java.util.Timer;

/**
 * Ticker scrolls strings horizontally.
 */
public class Ticker {

	/**
	 * The delay between draw events of the ticker.
	 */
	private final static long DELAY = 500;

	/**
	 * left-index of the string being displayed.
	 */
	private int leftIndex;

	/**
	 * right-index of the string being displayed.
	 */
	private int rightIndex;
	
	/**
	 * The char array of current ticker.
	 */
	private char[] text;

	/**
	 * flag to conclude whether the ticker has drawn the end of the string.
	 */
	private boolean isEnd;
	
	/**
	 * predefined space width of ticker.
	 */
	private int spaceWidth = Toolkit.DEFAULT_FONT.charWidth(' ');

	/**
	 * the x value of the starting position of the char.
	 * 
	 * the y position is static.
	 */
	private int x;

	/**
	 * the y position of ticker drawing text.
	 */
	private int y;

	/**
	 * width of the screen.
	 */
	int width;

	/**
	 * Height of the ticker.
	 */
	int height;
	
	/**
	 * The canvas of the screen using this ticker.
	 */
	Displayable parent;

	/**
	 * Whether ticker thread has started.
	 */
	boolean started = false;

	/**
	 * The timer used by scrolling.
	 */
	private static Timer timer;

	/**
	 * TimerTask for updating.
	 */
	private TimerClient client;

	/**
	 * Construct a ticker with the given string.
	 * 
	 * @param str
	 */
	public Ticker(String str) {
		if (str == null) {
			throw new NullPointerException("str is null");
		}
		
		width = Display.width - 2;
		height = Toolkit.IMG_HEIGHT + 2;

		setString(str);
	}

	/**
	 * Set the string of ticker to be scrolling.
	 * @param str
	 */
	public void setString(String str) {
		if (str == null) {
			throw new NullPointerException("str is null");
		}

		leftIndex = 0;
		rightIndex = 0;

		text = str.toCharArray();
	}

	/**
	 * Get the string of current ticker.
	 *
	 * @return the scrolling string.
	 */
	public String getString() {
		return new String(text);
	}

	public void paintContent(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, Display.width, height);

		if (rightIndex < text.length) {
			// we are not at the very right end of the string
			// the implementation only scrolls from-right-to-left now.
			rightIndex++;

			if (Toolkit.DEFAULT_FONT.charsWidth(text, leftIndex, rightIndex - leftIndex)
					> width) {
				leftIndex++;
			}
			x = width - Toolkit.DEFAULT_FONT.charsWidth(text, leftIndex, rightIndex - leftIndex);
		} else {
			// the whole string is shown, keep moving it to the left.
			x -= spaceWidth;

			// at the extreme left bound
			if (x < 0) {
				x = 0;
				leftIndex++;
			}
		}

		if (leftIndex > rightIndex) {
			leftIndex = 0;
			rightIndex = 0;
		}

		// draw the Ticker border
		g.setColor(0x000000);
		g.drawRect(0, 0, Display.width - 1, height);
		g.drawChars(text, leftIndex, rightIndex - leftIndex, x + 1,
				y + Toolkit.FONT_GAP, Graphics.LEFT + Graphics.TOP);
	}


	void start() {
		if (timer == null) {
			timer = new Timer();
		}

		if (client == null) {
			client = new TimerClient(this);
		}

		started = true;
		timer.schedule(client, 0, DELAY);
	}

	void stop() {
		if (client != null) {
			client.cancel();
			client = null;
		}
		started = false;
	}

	/**
	 * Used by Screen and Canvas layout process.
	 * 
	 * Get the height of the ticker.
	 * 
	 * @return ticker's height.
	 */
	int getHeight() {
		return height;
	}

	/**
	 * Notifies the Screen's layout manager the new width and height.
	 * 
	 * @param w
	 *            -the new width.
	 * @param h
	 *            -the new height.
	 */
	void setSize(int w, int h) {
		width = w - 2;
	}

}
