/*
 * Paints a screen as bands from the top: an optional ticker, a title image with text, and a
 * content viewport with a 4-pixel scroll bar on the right. upperHeight records the first two bands
 * plus a 2-pixel gap. Subclasses get the remaining size through layoutContent and draw through
 * paintContent below it. Layout waits for the first showNotify, and until then layoutChanged does
 * nothing.
 */
package javax.microedition.lcdui;

import com.braberex.lcdui.Toolkit;
import com.braberex.lcdui.XDisplay;

public abstract class Screen extends Displayable {
    int contentY; //viewPort top y value;
    int contentHeight;
    int viewPortWidth, viewPortHeight;
    int visHeight; //ScrollBar
    int scrollY;
    private boolean init = true;
    private Ticker ticker;
    private int upperHeight; //=title + tick+ top_line
    private String title;
    private int strLen;

    protected Screen(String title) {
        setTitle(title);
    }

    public void setTitle(String title) {
        if (title != null && !title.equals("")) {
            this.title = title;
            // TextBox titles are measured 32 pixels narrower, the same width paint centres them
            // in. strLen is the count of leading characters later drawn.
            strLen = Toolkit.splitString(title, this instanceof TextBox ? Display.width - 32
                    : Display.width);
        } else {
            this.title = null;
            strLen = 0;
        }
        // Before the first layout, upperHeight is still 0, so this repaint covers no rows.
        repaint(0, 0, Display.width, upperHeight);
    }

    public String getTitle() {
        return title;
    }

    public void setTicker(Ticker t) {
        if (ticker == t) {
            return;
        }

        if (ticker != null) {
            ticker.stop();
            ticker.parent = null;
        }

        ticker = t;

        // A new ticker starts only on a shown screen; otherwise showNotify starts it.
        if (ticker != null && isShown()) {
            ticker.parent = this;
            ticker.start();
        }

        layoutChanged();
    }

    public Ticker getTicker() {
        return ticker;
    }

    void doLayout() {
        upperHeight = ticker == null ? 0 : ticker.getHeight();
        upperHeight += Toolkit.IMG_HEIGHT + 2;

        // The content width leaves 4 pixels for the scroll bar.
        layoutContent(Display.width - 4, Display.height - upperHeight);

        updateScrollBar();
    }

    void layoutChanged() {
        if (!init) {
            doLayout();
            if (isShown()) {
                repaint(0, 0, Display.width, Display.height);
                serviceRepaints();
            }
        }
    }

    abstract void layoutContent(int w, int h);

    final void paint(Graphics g) {
        int x, y, w, h;
        int thHeight = 0;

        x = g.getClipX();
        y = g.getClipY();
        w = g.getClipWidth();
        h = g.getClipHeight();

        thHeight = ticker == null ? 0 : ticker.getHeight();

        if (thHeight > 0) {
            if (y < thHeight) {
                ticker.paintContent(g);
            }
            g.translate(0, thHeight);
        }

        int titleHeight = Toolkit.IMG_HEIGHT;
        if (titleHeight > 0) {
            // The title band is drawn only when the clip reaches it.
            if (y < upperHeight && y + h > thHeight) {
                g.drawImage(Toolkit.titleImg(), 0, 0, Graphics.LEFT | Graphics.TOP);

                g.setColor(0xffffff);
                int width = (this instanceof TextBox) ? (Display.width - 32)
                        : Display.width;
                if (title != null) {
                    g.drawSubstring(title, 0, strLen < title.length() ? strLen : title.length(),
                            width / 2, Toolkit.FONT_GAP, Graphics.HCENTER | Graphics.TOP);
                }
            }
            g.translate(0, titleHeight + 2);
        }

        if (y + h >= upperHeight) {
            paintContent(g);
        }

        // Undoes the ticker and title shifts, which add up to upperHeight while the title image
        // has height, so the scroll bar paints in screen coordinates.
        g.translate(0, -upperHeight);

        paintScrollBar(g);
        g.setClip(x, y, w, h);
    }

    abstract void paintContent(Graphics g);

    void repaintItem(Item item, int x, int y, int w, int h) {
    }

    final void repaintContent(int x, int y, int w, int h) {
        // Adds upperHeight to turn content coordinates into screen coordinates.
        repaint(x, y + upperHeight, w, h);
        serviceRepaints();
    }

    void showNotify() {
        if (init) {
            doLayout();
            init = false;
        }

        if (ticker != null) {
            ticker.parent = this;
            ticker.start();
        }
    }

    void hideNotify() {
        if (ticker != null) {
            ticker.stop();
            ticker.parent = null;
        }
    }

    void paintScrollBar(Graphics g) {
        int y;
        y = XDisplay.height - viewPortHeight;

        g.setColor(0x545454);
        g.fillRect(Display.width - 4, y, 4, viewPortHeight);
        g.setColor(0xffffff);
        g.fillRect(Display.width - 3, y + scrollY + 1, 2, visHeight);
    }

    void updateScrollBar() {
        int top;

        top = viewPortHeight - 2;

        if (contentHeight > viewPortHeight) {
            // The thumb scales to the visible share of a track 2 pixels shorter than the viewport,
            // and moves in proportion to contentY. Viewport 100, content 400 and contentY 150 give
            // top 98, visHeight 24 and scrollY 74 * 150 / 300 = 37.
            visHeight = top * viewPortHeight / contentHeight;
            scrollY = (top - visHeight) * contentY / (contentHeight - viewPortHeight);
        } else {
            visHeight = top;
            scrollY = 0;
        }
    }
}
