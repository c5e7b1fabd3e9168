/*
 * Screen with two single-line text inputs, each optionally preceded by a label; one input holds
 * focus at a time. layoutContents stacks label1, the first line, a divideSpace gap, label2 and the
 * second line from top to bottom, and paintContents must walk the same offsets. The up and down
 * keys move focus between the two lines. A soft key press becomes an event for the screen, and all
 * other key input is passed on to the focused line.
 */
package com.sun.kh;

/**
 * This class represents a single or a pair of TextLine;
 */

public class TextPair extends Screen
{

    // The two TextLine items inside this class
    TextLine tL1, tL2, currentTL;

    // field name
    static final int field1 = 0;
    static final int field2 = 1;

    // divider space between two text line
    static final int divideSpace = 6;

    // free space for two text line
    static final int freeSpace = 3;
    
    private Sequence label1, label2;

    /**
     * True once the text lines have bounds; later layouts leave them where they are.
     */
    private boolean setup = false;

    public TextPair(String title, String textName1, Character echo1, String textName2, Character echo2) 
    {
	super(title);

	if(textName1 != null)
	{
	    label1 = new Sequence(new String[] { textName1 } );
	    label1.setOwner(this);
	}
	
	if(textName2 != null)
	{
	    label2 = new Sequence(new String[] { textName2 } );
	    label2.setOwner(this);
	}
	
	tL1 = new TextLine(this, "", 1, 16);
	// A non-null echo character is handed to the line together with a fixed input mode; null
	// leaves the line as it was created.
	if (echo1 != null) 
	{
	    tL1.setEcho(echo1);
	    tL1.setInputMode(4, 4);
	}
	
	tL2 = new TextLine(this, "", 1, 16);
	if (echo2 != null) 
	{
	    tL2.setEcho(echo2);
	    tL2.setInputMode(4, 4);
	}
	
	// Focus starts on the first line.
	currentTL = tL1;
    }

    /**
     * Set specific textLine to corresponding content.
     */
    public void setText(int field, String string) 
    {
	// field must be field1 or field2; any other value leaves temp null, and the call then throws
	// NullPointerException.
	TextLine temp = null;

	if(field == field1) temp = tL1;
	else if(field == field2) temp = tL2;

	temp.setText(string);

	// Repaints at once only while the screen is shown; otherwise the next paint picks up the new
	// text.
	if(visible) temp.paint();
    }

    /**
     * Get content from corresponding textLine.
     */
    public String getText(int field) 
    {
	// Returns null for any field other than field1 or field2.
	String s = null;
	
	if(field == field1) s = tL1.getText();
	else if(field == field2) s = tL2.getText();
	
	return s;
    }

    /**
     * Set specific input mode for corresponding textLine.
     */
    public void setInputMode(int field, int mode, int flags) 
    {
	if(field == field1) tL1.setInputMode(mode, flags);
	else if(field == field2) tL2.setInputMode(mode, flags);
    }
    
    void hide() 
    {
	super.hide();
	// Both lines lose focus here; paintContents gives it back to the current line when the screen
	// is painted again.
	tL1.setFocus(false);
	tL2.setFocus(false);
    }
    
    void layoutContents(int x, int y, int w, int h) 
    {
	// Each label takes the full width and pushes everything below it down by its height.
	if(label1 != null) 
	{
	    int labelHeight = label1.getHeight(w);
	    label1.setSize(w, labelHeight);
	    y += labelHeight;
	    h -= labelHeight;
	}

	if(!setup)
	{
	    // Bounds are set on the first layout only, using the height getHeight reports for one
	    // line.
	    tL1.setBounds(x, y, w, tL1.getHeight(1));
	}

	// Steps past the first line and the gap, which is the same offset paintContents uses before
	// drawing label2.
	y += tL1.getHeight()+divideSpace;
	h -= tL1.getHeight()+divideSpace;

	if(label2 != null) 
	{
	    int labelHeight = label2.getHeight(w);
	    label2.setSize(w, labelHeight);
	    y += labelHeight;
	    h -= labelHeight;
	}

	if(!setup)
	{
	    tL2.setBounds(x, y, w, tL2.getHeight(1));
	    setup = true;
	}
    }
    
    void paintContents(Graphics g, int x, int y) 
    {
	System.out.println("TextPair.paintContents : "+x+"/"+y);
	
	// paint the two labels
	if(label1 != null && label1.height != 0) 
	{
	    label1.backColorChange(true);
	    label1.paint(g, x, y);
	    y += label1.height;
	}

	// Must match layoutContents, or label2 would be drawn over the first line or apart from the
	// second.
	y += tL1.getHeight()+divideSpace;

	if(label2 != null && label2.height != 0) 
	{
	    label2.backColorChange(true);
	    label2.paint(g, x, y);
	}

	// paint two text line.
	tL1.paint();
	tL2.paint();
	
	// Focus is cleared on the other line before it is set on the current one, so only one line
	// shows focus after a repaint.
	if(currentTL == tL1) tL2.setFocus(false);
	else tL1.setFocus(false);
	currentTL.setFocus(true);
    }    

    void LLE(int code, int type) 
    {
	// key pressed
	if(type == 0)
	{
	    boolean change = false;
	    switch(code) 
	    {
	    case 16: // up
		
		// simply shift up focus.
		if(currentTL == tL2)
		{
		    change = true;
		    currentTL.setFocus(false);
		    currentTL = tL1;
		}
		break;
	    case 17: // down
		
		// simply shift down focus.
		if(currentTL == tL1)
		{
		    change = true;
		    currentTL.setFocus(false);
		    currentTL = tL2;
		}
		break;
	    case 22: // soft key
		// The soft key press becomes an event for this screen and is not passed to the text line.
		deliver(Event.create(1, 1));
		return;
	    }

	    if(change == true) currentTL.setFocus(true);
	}

	// put key back to current text line.
	currentTL.LLE(code, type);
    }
}
