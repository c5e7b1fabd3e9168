/*
 * Full-screen grid of punctuation symbols from which the user picks one character. The constructor
 * chooses the tallest available font and sizes a centred grid from the display size. show paints
 * the whole panel once per visit and after that only moves the highlighted cell from pos to
 * newpos. LLE turns key presses into a new newpos and a repaint; select stores the chosen symbol
 * in buffer and returns to the previous screen, and the caller then drains it with getbuf. hide
 * resets the visit, so the next show repaints everything starting from the first symbol.
 */
package com.sun.kh;

/**
 * The character picker.  This is a simple implementation that allows
 * you to pick a char to paste into the TextLine.
 */
class SymbolTable extends Canvas   {
    private final char[] syms
	= {'.','@','/', ',','!','?','-','_',':',';',
	   '\'','"','(',')','~','*','#','&','$','\\',
	   '%','<','>','+','='};

    /**
     * MARGIN is the gap on one side of a cell, and DMARGIN covers both sides; DMARGIN is also the
     * inset of the first row and column inside the panel.
     */
    private final int MARGIN = 1, 
                      DMARGIN = MARGIN * 2;  // left and right
    /**
     * cw and ch are the cell size taken from the font, wx, wy, ww and wh the panel rectangle, and
     * pos the highlighted cell while newpos is the cell requested by the last key.
     */
    private int cw, 
                ch, 
                wx, 
                wy, 
                ww, 
                wh,
		cols,
		rows,
		pos,
		newpos;
    private Font font;
    private Font[] fontlist;
    /**
     * False means the next show must clear the screen, set the soft key labels and paint the whole
     * panel before drawing the cursor.
     */
    private boolean firstTime = false;
    private Screen previousScreen;

    /**
     * Picked symbol waiting to be read by getbuf; 0 means nothing has been picked.
     */
    char buffer = 0;
    ET eT;	// Back reference to ET

    
    TextLine textline;

    SymbolTable(Screen previousScreen,final int dispW, final int dispH)
    {
	// Choose biggest font
	Font f = Display.getDefaultFont();
	fontlist = Display.getFontList();
	for(int i = 0; i < fontlist.length; i++)
	    if(fontlist[i].fontHeight() > f.fontHeight())
		f = fontlist[i];
	font = f;

	this.previousScreen = previousScreen;
	
	// Compute geometry
	cw = font.width('M');
	ch = font.fontHeight();
	ww = dispW-50-DMARGIN;
	cols = ww/(cw+DMARGIN);
	rows = syms.length/cols;
	rows += (syms.length % cols) == 0 ? 0 : 1;
	wh = rows * (ch + DMARGIN);
	wx = 26;
	// Centres the panel vertically; the horizontal offset is fixed.
	wy = (dispH - wh)/2;
    }
    
    void invokeSYM()
    {
	// show myself right now. 
	Display.setCurrent(this);
    }

    /**
     * Callback to hide the screen.
     */
    public void hide()
    {
	// Resetting both positions starts the next visit on the first symbol, and clearing firstTime
	// forces a full repaint.
	firstTime=false;
	newpos = pos = 0;
    }

    /**
     * Callback to show the screen or to trigger a re-paint after a
     * screen was re-shown.
     */
    public void show() {
        Graphics g = createGraphics();
	if(!firstTime)
	{
	    g.drawRect( 0,  0, 300, 300, Graphics.WHITE, -1, null, true);
            setSoft(0, "Use"); 
            setSoft(1, "Back");
	    paintPanel(g);
	    firstTime = true;
	}
	// The old cell is erased before pos is updated, so exactly one cell stays highlighted; on a
	// repaint with no move, both calls hit the same cell.
	showCursor(g, pos, false);
	pos = newpos;
	showCursor(g, pos, true);
	g.dispose();
    }

    /**
     * Repaint the symbol table
     */
    public void repaint() 
    {
	show();
    }

    /**
     * Paint the panel into the Graphics object.
     */

    void paintPanel(Graphics g)
    {
	g.clip(wx,wy,ww+1,wh+1);
	g.drawRect( wx,        wy,       ww+1, wh+1, Graphics.WHITE, -1, null, true);
	g.drawRect( wx,        wy,       ww, wh, Graphics.WHITE, -1, null, true);
	for(int r = 0; r < rows; r++)
	    for(int c = 0; c < cols; c++)
		{
		    int i = r*cols + c;
		    // Stops the partial last row once every symbol is drawn; because this can happen only
		    // in the final row, leaving the inner loop also ends the outer one.
		    if(i == syms.length) break;
		    drawChar(g,syms,i,r,c,false);
		}
    }

    /**
     * Draw a symbol.
     */
    void drawChar(Graphics g, char chr[], int i, int r, int c, boolean sel)
    {
        final int w = font.width(chr[i]);
        // y coord inside the panel
	final int py = DMARGIN + r * (ch + MARGIN);
        // absolute y coord
        final int y = wy + py;
        // x coord inside the panel
	final int px = DMARGIN + ((cw + DMARGIN) - w)/2 + c*(cw + DMARGIN);
        // absolute x coord
        final int x = wx + px;
        // A selected glyph is drawn white so it shows on the black cursor box.
        if(!sel)
	    g.drawChars(x,y,Graphics.BLACK, -1, null, 4, chr, i, 1);
	else
	    g.drawChars(x,y,Graphics.WHITE, -1, null, 4, chr, i, 1);
    }    

    /** 
     * Show or hide the cursor by drawing a full or empty box around
     * symbol i
     */
    void showCursor(Graphics g, int i, boolean on)
    {
        // row
	final int r = i / cols;
        // col
	final int c = i % cols;
        // y coord inside the panel
	final int py = DMARGIN + r * (ch + MARGIN);
        // absolute y coord
	final int y = wy + py;
        // x coord inside the panel
	final int px = DMARGIN + c*(cw + DMARGIN);
        // absolute x coord
	final int x = wx + px;
	// Turning the cursor on fills the cell black and redraws the glyph white; turning it off fills
	// white and redraws black, which restores the normal cell.
	if(on)
	{
	    g.drawRect( x,    y,   cw+DMARGIN, ch+MARGIN, Graphics.BLACK, -1, null, true);
	    drawChar(g,syms,i,r,c,true);
	}
	else
	{
	    g.drawRect( x,    y,   cw+DMARGIN, ch+MARGIN, Graphics.WHITE, -1, null, true);
	    drawChar(g,syms,i,r,c,false);
	}
    }

    /*
     * Screen callback: key code and key action (0 = press, 1 = release)
     */
    public void LLE(int keyCode, int keyAction) 
    {
	// soft key released: go back
	if(keyCode == 22 && keyAction == 1)
	{
	    // Releasing the soft key leaves without picking, so buffer keeps whatever it held.
	    Display.setCurrent(previousScreen);
	    return;
	}
    
        // Navigation and select react to presses only.
        if(keyAction != 0)
	    return;
        switch(keyCode)
	{
	case 16: // up
	    // Each vertical move is one row of cols cells. With 6 columns, pos 20 moving down gives
	    // 26, which is past the 25 symbols, so the key is ignored.
	    int newpos1 = pos - cols;
	    if(newpos1 >= 0)
	    {
		newpos = newpos1;
		repaint();
	    }
	    break;
	case 17: // down
	    int newpos2 = pos + cols;
	    if(newpos2 < syms.length)
	    {
		newpos = newpos2;
		repaint();
	    }
	    break;
	case 18: // left
	    if(pos > 0)
	    {
		newpos = pos-1;
		repaint();
	    }
	    break;
	case 19: // right
            if(pos+1 < syms.length) 
	    {
		newpos = pos+1;
		repaint();
	    }
	    break;
	case 21: // select
	    // newpos equals pos here, because every move repaints and show copies newpos into pos.
	    buffer = syms[newpos];
	    Display.setCurrent(previousScreen);
	    break;
	}
    }

    void setTextLine(TextLine textline) 
    {
	this.textline = textline;
    }    

    /**
     * Returns the picked symbol once and clears it, so later calls return 0 until another pick.
     */
    public char getbuf()
    {
	char b = buffer;
	buffer = 0;
	return b;
    }    
}
