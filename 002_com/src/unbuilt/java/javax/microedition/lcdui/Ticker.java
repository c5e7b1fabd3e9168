package javax.microedition.lcdui;

import java.util.Timer;

/**
 * A Ticker is used as a display-level scrolling "marquee" of text.
 * The ticker string scrolls continuously, driven by a timer that is
 * independent from any changes of Displayables.
 */
public class Ticker {
  /** Screen to which this ticker is attached */
  Screen parent;
  /** Contents of the ticker */
  private String tickerText;
  /** Task which advances the ticker */
  private TickerTask myTask;
  /** Timer */
  private Timer tickerTimer;
  /** leftmost letter that current frame starts with */
  private int leftIndex;
  /** X position to begin painting at (from the screen width down to 0) */
  private int xPos;
  /** Width representing one character */
  private int charWidth;
  /** Number of characters being painted */
  private int numChars;
  /** Font in which the text will be painted */
  private Font myFont = Font.getFont(Font.FACE_MONOSPACE,
                                      Font.STYLE_ITALIC, Font.SIZE_SMALL);
  /**
   * Creates a new Ticker object, given its initial contents String.
   * 
   * @param str the String to be set as contents of the Ticker
   * @exception NullPointerException - if str is null
   */
  public Ticker(String str) {
    xPos = ImplLWT.screenWidth;
    charWidth = myFont.charWidth('W');
    setString(str);
  }

  /**
   * Stops the ticker, unschedules the TimerTask
   */
  void cancel() {
    myTask.cancel();
    tickerTimer.cancel();
  }

  /**
   * Gets the height of the Ticker.
   * @return the height (in pixels) of the Ticker
   */
  int getHeight() {
    return myFont.getHeight() + 2;
  }

  /**
   * Gets the Ticker's String, as set by setString() or by the
   * constructor. This call always returns the current contents of 
   * the Ticker.
   * 
   * @return the string value of the ticker
   */
  public String getString() {
    return tickerText;
  }

  /**
   * Paints the Ticker to the graphics object provided. Called by the
   * Screen class on each Ticker object attached to the screen.
   * 
   * @param g graphics object on which this Ticker is to be painted
   */
  synchronized void paint(Graphics g) {
    g.setFont(myFont);
    g.setColor(0x00000000);
    g.drawSubstring(tickerText, leftIndex, numChars, xPos, 1, Graphics.TOP | Graphics.LEFT);
    // Draw dashed lines at top and bottom of ticker
    for (int i = 0; i < g.getClipWidth(); i += 4) {
      g.drawLine(i, 0, i + 2, 0);
      g.drawLine(i, myFont.getHeight() + 1, i + 2, myFont.getHeight() + 1);
    }
  }

  /**
   * Sets parent screen to which this ticker is attached
   */
  void setParent(Screen scr) {
    parent = scr;
  }

  /**
   * Sets the contents of the Ticker. This method replaces the previous 
   * string contents, if any. This method does not restart ticker scrolling 
   * from its beginning position. The scrolling position is retained across 
   * the change, unless it lies beyond the end of the new string.
   * 
   * @param str the String to be set as contents of the Ticker
   * @exception NullPointerException - if str is null
   */
  public synchronized void setString(String str) {
    if (str == null) throw new NullPointerException("Ticker text cannot be null");
    tickerText = str;
    if (leftIndex + numChars > str.length() || leftIndex >= str.length()) {
      leftIndex = 0;
      numChars = 0;
      xPos = ImplLWT.screenWidth;
    }
  }

  /**
   * Starts the ticker with an initial delay of 10 ms and a period of
   * 1/2 sec
   */
  void start() {
    tickerTimer = new Timer();
    myTask = new TickerTask(this);
    tickerTimer.schedule(myTask, 10, 500);
  }

  /**
   * Called by the TickerTask when it is time to update the 
   * x-position or character index at which the ticker is painted.
   */
  synchronized void updatePos() {
    if (leftIndex == 0) {
      xPos -= charWidth;
      if (xPos < 0) {
        xPos = 0;
        leftIndex++;
      } 
      else {
        if (numChars < tickerText.length() - 1) numChars++;
      }
    } 
    else {
      if (leftIndex >= tickerText.length() - 1) {
        leftIndex = 0;
        numChars = 0;
        xPos = ImplLWT.screenWidth;
      } 
      else {
        leftIndex++;
        if ((leftIndex + numChars) >= tickerText.length()) numChars--;
      }
    }
  }
}
