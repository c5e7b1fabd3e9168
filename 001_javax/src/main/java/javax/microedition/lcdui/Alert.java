/*
 * Displays an optional image above wrapped text on a Screen, scrolled with the UP and DOWN game
 * actions. Whenever the image or text changes, `contentChanged` recomputes `contentHeight`, and
 * only a shown alert repaints. `layoutContent` must set the text width before that height is
 * meaningful. With a FOREVER timeout, `showNotify` adds a shared OK command whose listener moves
 * the display to its next displayable, and `hideNotify` removes it again.
 */
package javax.microedition.lcdui;

import com.braberex.lcdui.SingleLayout;
import com.braberex.lcdui.Toolkit;
import com.braberex.lcdui.XDisplay;

public class Alert extends Screen {

  public static final int FOREVER = -2;

  /**
   * Static, so every alert shares this one OK command instance.
   */
  static final Command OK = new Command(Toolkit.MIDP_RES.CMD_OK, Command.OK, 1);

  static final int space = 2; // horizontal margin of the text

  /**
   * Leaving the alert means making the display's next displayable current.
   */
  CommandListener listener = new CommandListener() {
    public void commandAction(Command command, Displayable displayable) {
      display.setCurrent(display.getNext());
    }
  };

  /**
   * Evaluated once at construction from the contentHeight value at that moment; later content
   * changes do not update it.
   */
  int time = getDefaultTimeout();

  private SingleLayout layout;

  private Image alertImage;

  private AlertType alertType;

  public Alert(String title, String alertText, Image alertImage, AlertType alertType) {
    super(title);
    setString(alertText);
    setImage(alertImage);
    setType(alertType);
  }

  public Alert(String title) {
    this(title, null, null, null);
  }

  public void setImage(Image alertImage) {
    this.alertImage = alertImage;
    contentChanged();
  }

  public void setString(String alertText) {
    // Null is stored as empty text. The layout is created on the first call, which comes from the
    // constructor, so getString can rely on it being non-null.
    if (alertText == null) {
      alertText = "";
    }
    if (layout == null) {
      layout = new SingleLayout(alertText);
    } else {
      layout.setText(alertText);
    }
    contentChanged();
  }

  public Image getImage() {
    return this.alertImage;
  }

  public String getString() {
    return layout.getText();
  }

  public void setTimeout(int time) {
    // Accepts any positive value or FOREVER (-2); 0, -1 and other negatives are rejected.
    if ((time <= 0) && (time != FOREVER)) {
      throw new IllegalArgumentException("time is not positive and is not FOREVER");
    }

    this.time = time;
  }

  public int getDefaultTimeout() {
    return contentHeight <= 0 ? 2000 : FOREVER;
  }

  public int getTimeout() {
    return time;
  }

  public void setType(AlertType alertType) {
    this.alertType = alertType;
  }

  public AlertType getType() {
    return this.alertType;
  }

  void showNotify() {
    super.showNotify();
    // The OK command is only needed when the alert never dismisses itself. The super methods are
    // used because this class's own addCommand and setCommandListener always throw.
    if (getTimeout() == FOREVER) {
      super.addCommand(OK);
      super.setCommandListener(listener);
    }
    // Each showing starts scrolled to the top.
    contentY = 0;
    if (alertType != null) {
      alertType.playSound(display);
    }
  }

  void hideNotify() {
    // Removed unconditionally, so this works whether or not showNotify added the command.
    removeCommand(OK);
    super.setCommandListener(null);
    super.hideNotify();
  }

  public void addCommand(Command cmd) {
    throw new IllegalStateException("always");
  }

  public void setCommandListener(CommandListener l) {
    throw new IllegalStateException("always");
  }

  void contentChanged() {
    // Example: a 30-pixel image over text 48 pixels tall gives contentHeight 78.
    contentHeight = (alertImage != null ? alertImage.getHeight() : 0) + (layout != null ? layout.getHeight() : 0);

    if (!isShown()) {
      return;
    }

    updateScrollBar();
    repaintContent();
  }

  void keyPressed(int keyCode) {
    int keyCodeConverted = XDisplay.getGameAction(keyCode);
    switch (keyCodeConverted) {
      case Canvas.UP:
        contentY -= Toolkit.FONT_HEIGHT;
        if (contentY < 0) {
          contentY = 0;
        }
        updateScrollBar();
        repaintContent();
        break;
      case Canvas.DOWN:
        contentY += Toolkit.FONT_HEIGHT;
        // Example: content 78 and viewport 60 allow scrolling to 18 at most; content that fits
        // allows 0.
        int maxScroll = (contentHeight > viewPortHeight) ? contentHeight - viewPortHeight : 0;
        if (contentY > maxScroll) {
          contentY = maxScroll;
        }
        updateScrollBar();
        repaintContent();
        break;
    }
  }

  void layoutContent(int w, int h) {
    // Four pixels of the width are held back from the text; paintContent shifts the text right by
    // `space`.
    viewPortWidth = w - 4;
    viewPortHeight = h;

    // The width is set before contentChanged so the recomputed height reflects wrapping at the new
    // width.
    layout.setWidth(viewPortWidth);

    contentChanged();
  }

  void repaintContent() {
    repaintContent(0, 0, Display.width, viewPortHeight);
  }

  void paintContent(Graphics g) {
    g.setColor(0xffffff);
    g.fillRect(0, 0, viewPortWidth, viewPortHeight);

    // Content is shifted up by the scroll offset, and the image height is added afterward so the
    // text starts below the image.
    g.translate(0, -contentY);

    if (alertImage != null) {
      g.drawImage(alertImage, 0, 0, Graphics.TOP | Graphics.LEFT);
      g.translate(0, alertImage.getHeight());
    }
    g.setColor(0x000000);

    g.translate(space, 0);
    layout.paint(g);

    // Undoes the three earlier translations in one step, returning the caller's Graphics to its
    // original origin.
    g.translate(-space, contentY - (alertImage == null ? 0 : alertImage.getHeight()));
  }
}
