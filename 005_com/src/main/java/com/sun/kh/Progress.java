/*
 * Draws an integer value between a minimum and a maximum as a row of bars below the title, with an
 * optional line of text. layoutContents must run before any painting, because it sets the bar
 * count and row position that paintContents, setValue and update all read. The bars from the
 * minimum up to the value are filled and the rest are left empty. After that, setValue redraws
 * only the bars between the old and new value. In gauge mode, keys step the value and the scroll
 * indicators show whether it can still move down or up.
 */
package com.sun.kh;

public class Progress extends Screen {
    private int min = 0;
    private int max = 1;
    private int value = 0;
    private int incr = 1;
    private int statusX = 0;
    /**
     * statusY + 10 is the common bottom edge of every bar, so taller bars reach upward from it.
     */
    private int statusY = 0;
    /**
     * update divides the value range by this count to get the value span covered by one bar.
     */
    private int nBars = 0;
    private boolean gauge = true;
    private String text = null;

    public Progress(String title, int max, int min, int incr, String text) {
        this(title, true, max, min, incr, text);
    }

    public Progress(String title, String text) {
        this(title, false, 0, 100, 0, text);
    }

    /**
     * Reversed bounds are swapped so that min never exceeds max when setValue clamps.
     */
    Progress(String title, boolean gauge, int min, int max, int incr, String text) {
        super(title);
        this.text = text;
        this.gauge = gauge;
        if (min > max) {
            this.max = min;
            this.min = max;
        } else {
            this.max = max;
            this.min = min;
        }
        this.incr = incr;
        value = this.min;
    }                

    void layoutContents(int x, int y, int w, int h) {
        // Worked example with w = 120: nBars = 100 / 10 = 10, and statusX = (120 - 90) / 2 - 10 =
        // 5.
        nBars = Math.min(w, w - 20) / 10;
        statusX = (w - (10 * nBars - 10)) / 2  - 10;
        System.out.println("w=" + w + "/ nBars=" + nBars + "/statusX=" + statusX);
        // With text, the centring reserves one font line plus two 10-pixel gaps; without text,
        // only the 10-pixel bar base is centred in h.
        if (text != null) {
            statusY = y +
                  (h - (10 + Display.getDefaultFont().fontHeight() + 10)) / 2;
        } else { 
            statusY = y + (h - 10) / 2;
        }
    }

    void paintContents(Graphics g, int x, int y) {
        Font f =  Display.getDefaultFont();
        int fh = f.fontHeight();
        if (text != null) {
            g.drawString(Display.getWidth() / 2, statusY + 10, 82,
                         -1, null,
                         12,
                         text);
        }
        // The whole range is painted in two passes: min + 1 through value filled, then value + 1
        // through max empty.
        update(min + 1, value, 82);
        update(value + 1, max, Graphics.LIGHT_GRAY);
        updateIndicators();
    }


    void LLE(int key, int type) {
        // Only type 0 events are handled. Keys 18 and 19 step the value down or up by incr, and
        // only in gauge mode; keys 21 and 22 pass an event to the listener instead.
        if (type != 0) {
            return;
        }
        
        switch (key) {
            case 22:
                deliver(Event.create(1, 1));
                return;

            case 18:
                if (gauge) {
                    setValue(value - incr);
                }
                return;

            case 21:
                deliver(Event.create(1, 0));
                return;

            case 19:
                if (gauge) {
                    setValue(value + incr);
                }
                return;
        }
    }

    public void setValue(int value) {
        // Values are clamped first, so setValue(150) with max 100 stores 100. Nothing is redrawn
        // when the clamped value equals the current one, or while the screen is hidden.
        if (this.value != value) {
            if (value < min) {
                value = min;
            } 
            if (value > max) {
                value = max;
            }
            if (value != this.value) {
                int orgValue;

                orgValue = this.value;
                this.value = value;
                if (visible) {
                    // Growing fills bars orgValue + 1 through the new value; shrinking empties the
                    // bars from the new value + 1 up to orgValue.
                    if (orgValue < this.value) {
                        update(orgValue + 1, this.value, 82);
                    } else { 
                        update(this.value + 1, orgValue, Graphics.LIGHT_GRAY);
                    }
                    updateIndicators();
                }
            }
        }
    }
            
    public int getValue() {
        return value;
    }

    public int getMinimum() {
        return min;
    }
    
    public int getMaximum() {
        return max;
    }

    private int valueToHeight(int value) {
        // Maps the range onto heights 10 to 22. With min 0 and max 100, value 50 gives 10 + 600 /
        // 100 = 16. Outside gauge mode every bar is 10 high.
        if (gauge) {
            return 10 + (value - min) * 12 / (max - min);
        } else {
            return 10;
        }
    }

    private void updateIndicators() {
        if (gauge) {
            // Bit 8 is set while value is above min and bit 4 while it is below max.
            int flags = 0;
            if (value > min) {
                flags |= 8;
            }
            if (value < max) {
                flags |= 4;
            }
            Display.setScrollIndicators(flags);
        }
    }

    // type 82 paints filled bars, any other type paints empty bars
    private void update(int start, int end, int type) {
        Graphics g;
        int xpos, delta, h;

        // With min 0, max 100 and 10 bars, delta is 10 and start 31 lands on bar (31 - 1) / 10 =
        // 3, at statusX + 30. Each loop pass then draws one bar and steps i by delta until it
        // passes end.
        delta = Math.max(1, (max - min) / nBars);
        xpos = statusX + ((start - min -1) / delta) * 10;
        g = Display.createGraphics(this);
        switch (type) {
            case 82:
                for (int i = start; i <= end; i +=delta) {
                    h = valueToHeight(i);
                    // The green part of the fill falls by 2 for each pixel of xpos, so the colour
                    // shifts across the row.
                    g.drawRect(xpos, statusY + 10 - h, 10, h, 
                               Graphics.rgbPixel(35, 235 - 2 * xpos, 165) , 
                               -1, null, true);
                    System.out.println("xxxxxxx=" + xpos);
                    xpos += 10;
                }
                break;
            default:
                for (int i = start; i <= end; i +=delta) {
                    h = valueToHeight(i);
                    // An empty bar is first cleared to white and then outlined in light gray.
                    g.drawRect(xpos, statusY + 10 - h, 10, h, 
                               Graphics.WHITE, -1, null, true);
                    g.drawRect(xpos, statusY + 10 - h, 10, h, 
                           Graphics.LIGHT_GRAY, -1, null, false);
                    xpos += 10;
                }
                break;
        }
        g.dispose();
    }
}
