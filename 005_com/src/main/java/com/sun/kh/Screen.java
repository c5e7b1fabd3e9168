/*
 * Base for full-screen displays: it owns an optional ticker strip at the top, a title beneath it,
 * soft key labels and a listener, and leaves the rest of the area to subclasses. Layout runs on
 * the first show and again through layoutChanged. Painting happens only while visible and always
 * goes ticker, title, contents, soft keys, each part starting below the height the previous one
 * returned. The title and ticker setters redraw just their own strip when the height is unchanged;
 * otherwise they lay out and repaint everything.
 */
package com.sun.kh;

public abstract class Screen extends Displayable {
    /**
     * Gates every repaint; after construction only show and hide change it.
     */
    boolean visible = false;
    Object clientData;
    Listener listener;
    /**
     * Sized to Display.getSoftCount() on the first setSoft; unset entries stay null and are passed
     * on as null labels.
     */
    String[] butArray = null;
    Sequence screenTitle = null;
    private Ticker ticker = null;
    /**
     * Cleared by the first show, so later shows reuse that layout unless layoutChanged runs.
     */
    private boolean initLayout = true;

    Screen(String title) {
        // An empty title string is treated the same as no title.
        if (title != null && !title.equals("")) {
            this.screenTitle = new Sequence(new String[] {title});
            screenTitle.setOwner(this);
        }
        Display.setBottomLine(Display.softKeyHeight + 2);
        visible = false;
    }

    Screen() {
        Display.setBottomLine(Display.softKeyHeight + 2);
        visible = false;
    }

    /**
     * A num outside 0 to getSoftCount() - 1 throws; the label reaches the display only at the next
     * paint.
     */
    public void setSoft(int num, String label)
        throws ArrayIndexOutOfBoundsException {
        if (butArray == null) {
            butArray = new String[Display.getSoftCount()];
        }
        butArray[num] = label;
        Display.setBottomLine(Display.softKeyHeight + 2);
    }

    public void setTicker(Ticker ticker) {
        // A null ticker always forces a full layout. A replacement of the same height on a visible
        // screen is only repainted in place at the top.
        int origHeight = (this.ticker == null ? 0 : this.ticker.height);

        this.ticker = ticker;
        if (this.ticker != null) {
            this.ticker.setSize(Display.getWidth(), this.ticker.reqHeight());
            if (this.ticker.height == origHeight && visible) {
                Graphics g = Display.createGraphics(this);
                paintTicker(g, 0, 0);
                g.dispose();
                return; // Heights are same; only contents have changed.
            }
        }
        layoutChanged();
    }

    public void setTitle(String title) {
        setTitle(new Sequence(new String[] {title}));
    }

    public void setTitle(Sequence title) {
        int originalHeight = 0;
        int w;

        if (screenTitle == null && title == null) {
            return;
        }

        if (screenTitle != null) {
            screenTitle.setOwner(null);
            originalHeight = screenTitle.height;
        }

        screenTitle = title;
        if (screenTitle != null) {
            screenTitle.setOwner(this);
            w = Display.getWidth();
            // The new title is measured at width minus 3. If its height matches the old one, for
            // example both one line, only the title strip below any ticker is redrawn.
            if (screenTitle.getHeight(w - 3) == originalHeight) {
                screenTitle.setSize(w, originalHeight);
                if (visible) {
                    Graphics g = Display.createGraphics(this);
                    paintTitle(g, 0, ticker == null || ticker.height == 0 ? 0 :
                               ticker.height);
                    g.dispose();
                }
                return; // heights are same; only contents have changed
            }
        }
        layoutChanged();
    }

    public String getTitle() {
        // The first element is cast to String, so a title Sequence starting with anything else
        // throws ClassCastException here.
        return screenTitle == null ? null : (String)screenTitle.get(0);
    }

    private void clearScreen() {
        Graphics g = Display.createGraphics(this);
        // The fill starts 2 pixels left of the display and is 4 pixels wider, so it covers the
        // full width with a margin on each side.
        g.drawRect(-2, 0 , Display.getWidth() + 4, Display.getHeight(), 
                Graphics.WHITE, -1, null, true);
        g.dispose();
    }

    /*
     * Doesn't include the title, or ticker.
     */
    abstract void layoutContents(int x, int y, int w, int h);

    /*
     * Doesn't include the title, or ticker.
     */
    abstract void paintContents(Graphics g, int x, int y);

    /**
     * The returned value doesn't include the height of a title or ticker.
     * Subclasses are expected to override this function.
     */
    int getMinimumContentsHeight(int availWidth) {
        return 0;
    }

    void show() {
        if (!visible) {
            if (ticker != null) {
                // if the ticker's height is 0, then it doesn't entitle
                // the owner to a paintTicker call at show time
                ticker.setOwner(ticker.height == 0 ? null : this);
            }
            if (initLayout) {
                doLayout();
                initLayout = false;
            }
            visible = true;
            clearScreen();
            paint();
        }
    }

    void hide() {
        if (visible) {
            // Only a ticker with height was given ownership in show, so only that one is stopped.
            if (ticker != null && ticker.height != 0) {
                ticker.stop();
            }
            visible = false;
        }
    }

    /*
     * Cause the contents to recompute their layout, and
     * if this screen is visible, to repaint their screen area.
     */
    void layoutChanged() {
        doLayout();
        if (visible) {
            clearScreen();
            paint();
        }
    }

    /**
     * This function does a complete paint of the top level screen,
     * including any title and ticker, and assigns any soft buttons.
     * For the Screen subclasses, this is the whole screen.
     */
    void paint() {
        if (visible) {
            int y;
            Graphics g = Display.createGraphics(this);

            y = paintTicker(g, 0, 0);
            // write title, if any, below the ticker
            y += paintTitle(g, 0, y);
            paintContents(g, 0, y);
            g.dispose();
            paintSoftButtons();
        }
    }

    /**
     * Repaints the whole screen by hiding and showing it again.
     */
    void repaint() {
        // Since initLayout is already false, this clears and repaints without laying out again.
        hide();
        show();
    }

    public void setClientData(Object thing) {
        this.clientData = thing;
    }
    
    public Object getClientData() {
        return clientData;
    }

    public void setListener(Listener l) {
        this.listener = l;
    }

    void deliver(Event event) {
        // Events are dropped when no listener is set.
        if (listener != null) {
            listener.action(event, this);
        }
    }

    void contentsChanged(Sequence seq, int start, int end) {
        // The changed range is ignored; any change repaints the whole screen.
        repaint();
    }

    /**
     * This function computes the height of the ticker, the title, gaps, and
     * contents, and lays out the contents in the remaining area.
     */
    void doLayout() {
        int x = 0;
        int y = 0;
        int w = 0;
        int h;
        int contentsHeight;
        int contentsWidth;
        int screenWidth = Display.getWidth();
        int screenHeight = Display.getHeight();
        
        Font f = Display.getDefaultFont();
        int fontHeight = f.fontHeight();
        
        int tickerHeight = ticker == null ? 0 : ticker.reqHeight();
        int titleHeight = screenTitle == null ? 0 : // no title at all
                                        // Note: screenTitle.height may exceed
                                        // this limit if it's too long to fit
                                        // on one line in the available width.
                Math.min(2 * fontHeight, screenTitle.getHeight(screenWidth));
        int titleGap = screenTitle == null ? 0 : 3;

        // Example: screenHeight 100, fontHeight 10, ticker 12, a two-line title of 20, and
        // contents needing 80. The total is 80 + 20 + 3 + 12 = 115. Dropping the ticker gives 103,
        // and shrinking the title to one line gives 93, which fits.
        int minimumContentsHeight = getMinimumContentsHeight(screenWidth) +
                                    titleHeight + titleGap + tickerHeight;

        if (minimumContentsHeight > screenHeight && tickerHeight != 0) {
            // the ticker is lowest priority; if it's a scarce resource,
            // we're willing to do without it.
            minimumContentsHeight -= tickerHeight;
            tickerHeight = 0;
        }
        // The title is first cut to one line; only if that still overflows are the title and its
        // gap removed entirely.
        if (minimumContentsHeight > screenHeight && titleHeight != 0) {
            if (titleHeight > fontHeight) {
                minimumContentsHeight -= titleHeight;
                titleHeight = fontHeight;
                minimumContentsHeight += titleHeight;
            }
        }
        if (minimumContentsHeight > screenHeight && titleHeight != 0) {
            minimumContentsHeight -= titleHeight + titleGap;
            titleHeight = 0;
            titleGap = 0;
        }
        // It may still be the case that still can't fit; if so, the contents
        // will have to scroll in their assigned space.

        contentsWidth = screenWidth - 0;
        // Contents get whatever height remains, even if it is below their minimum. In the example
        // above that is 100 - 10 - 3 = 87, starting at y = 13.
        contentsHeight = screenHeight - tickerHeight - titleHeight - titleGap;
        if (tickerHeight != 0) {
            w = screenHeight - tickerHeight;
            y += tickerHeight;
            ticker.setSize(screenWidth, tickerHeight);
        } else if (ticker != null) {
            ticker.setSize(screenWidth, 0);
        }
        if (titleHeight != 0) {
            screenTitle.setSize(screenWidth, titleHeight);
            h = minimumContentsHeight - titleHeight - 3;
            y += titleHeight + titleGap;
        } else if (screenTitle != null) {
            screenTitle.setSize(screenWidth, 0);
        }

        layoutContents(x, y, contentsWidth, contentsHeight);
    }

    private int paintTicker(Graphics g, int x, int y) {
        // Returns the height used so paint can place the title right below; a missing or
        // zero-height ticker takes no space.
        if (ticker != null && ticker.height != 0) {
            ticker.start(g, x, y);
            return ticker.height;
        } else return 0;
    }

    private void paintSoftButtons() {
        // Every soft key is assigned on each paint, so keys without a label are set to null.
        for (int i = 0; i < Display.getSoftCount(); i++) {
            Display.setSoft(i, butArray == null ? null : butArray[i]);
        }
    }

    private int paintTitle(Graphics g, int x, int y) {
        if (screenTitle != null && screenTitle.height != 0) {
            int w = Display.getWidth();

			screenTitle.setIsTitle(true);
            // The band is the title height plus 2, the text starts 2 pixels down, and the
            // separator lies at y + height + 4. paint adds the returned height + 3 before drawing
            // the contents.
            g.drawRect(x, y, w, screenTitle.height + 2, 
                       Graphics.rgbPixel(146,219,85), -1, null,
                       true);
            screenTitle.paint(g, x, y + 2);
            y += screenTitle.height + 1;
            g.drawLine(x, y + 3, x + w, y + 3, Graphics.BLACK);  
			screenTitle.setIsTitle(false);
            return screenTitle.height + 3;
        } else return 0;
    }       
}
