/*
 * Scrolling one-line banner that repaints itself on a timer. start records where to draw and
 * schedules the first tick. Each timerWentOff paints one step and reschedules itself delay
 * milliseconds later, until stop unschedules it; start and stop do nothing until setOwner has run.
 * Each paint moves a window of characters, from leftIndex to rightIndex, one character along the
 * text, and uses the spare width in space to shift the drawing start.
 */
package com.sun.kh;

public class Ticker extends Output implements TimerClient
{
	boolean cont = true;
	private char[] text;
	private boolean repeat = true;
	private int rightIndex = 0,leftIndex = 0;
	private int delay = 300;
	private int direction;
	private Font f;
	private int startTextPos, endTextPos,  textHeight;
	private int x,  y, textLength, lineSpace, extraSpace=0;
	private Screen owner=null;
	int startPos = 0, refDir = 8, space = 0;
	
	public Ticker(String text, int direc)
	{
		contentSet(text, direc);
		f = Display.getDefaultFont();
	}


	public void contentSet(String text, int direc) 
	{
		// text must not be null; the line height comes from the default font.
		this.text = text.toCharArray();
		direction = direc;
		textHeight = Display.getDefaultFont().fontHeight();
		textLength = this.text.length;
	}

	public void update(String text, int direc)
	{
		rightIndex = 0;
		leftIndex  = 0;
		contentSet(text, direc);   
		// Uses the lineSpace from the last setSize, so setSize must have run for extraSpace to be
		// right.
		extraSpace =lineSpace - f.stringWidth(text);
		space = extraSpace; 
	}

	void setOwner(Screen owner) 
	{
		this.owner = owner;
	}


	void stop() 
	{
		if(owner != null)
		{
			TimerService.unschedule(this);
		}
	}


	void start(Graphics g, int x, int y) 
	{
		if(owner != null)
		{
			this.x = x; 
			this.y = y;
			// A zero delay makes the first tick due at once; x and y are kept for the timer
			// callbacks to paint at.
			TimerService.scheduleRelative(this, 0);
		}  
	}


	void setSize(int w, int h)
	{
	    super.setSize(w, h);

		startTextPos = 0;
		endTextPos   = width;
		
		lineSpace =  endTextPos -startTextPos;
		
		// Spare width when the text is shorter than the line: width 160 and text 100 wide give 60,
		// which at a space width of 4 allows 15 shifted ticks. The value is negative when the text
		// overflows.
		extraSpace =lineSpace - f.charsWidth(text, 0, text.length);
		space = extraSpace;
	}


	public final void timerWentOff(long arg)
	{
		Graphics g = Display.createGraphics(owner);
		paint(g, x, y);
		g.dispose();

		// Rescheduling from inside the callback keeps the ticker running until stop.
		TimerService.scheduleRelative(this, delay);
	}


	void paint(Graphics g, int x, int y) 
	{

		int spaceWidth = f.width(' ');

		g.drawLine(x, y, x + width, y, Graphics.LIGHT_GRAY);
		g.drawLine(x, y + textHeight + 2, x + width, y + textHeight + 2, Graphics.LIGHT_GRAY);

		// direction 8 scrolls one way, anything else (4) the other
		if (direction == 8)
		{
			// Once the window has passed the whole text, it restarts empty at the beginning and
			// the spare width is restored.
			if (leftIndex == textLength)
			{
				leftIndex = 	rightIndex = 0;
				space = extraSpace;
			}

			if (rightIndex < textLength)
				rightIndex++;

			// The left edge advances when the window no longer fits in lineSpace, or when the
			// window has reached the end and the spare width is used up.
			if (rightIndex == textLength && space < spaceWidth || f.charsWidth(text, leftIndex, rightIndex - leftIndex)
			        > lineSpace)
				leftIndex++;
		}
		else
		{
			if (rightIndex == 0)
			{
				leftIndex = 	rightIndex = textLength;
				space = extraSpace;
			}

			if (leftIndex > 0)
				leftIndex--;

			if (leftIndex == 0 && space < spaceWidth || f.charsWidth(text, leftIndex, rightIndex - leftIndex)
			        > lineSpace)
				rightIndex--;
		}



		g.drawRect(startTextPos, y + 1, endTextPos+1, textHeight+1, Graphics.WHITE, -1, null, true);

		if ((leftIndex != 0 && direction == 4) || (rightIndex == textLength && direction
		        == 8))
			if (space >= spaceWidth && direction != 4)
			{
				startPos -= spaceWidth;
				space -= spaceWidth;
			}
			else
			{
				refDir = 4;
				startPos = startTextPos;
			}
		else
			if (space >= spaceWidth && direction != 8)
			{
				startPos += spaceWidth;
				space -= spaceWidth;
			}
			else
			{
				refDir = 8;
				startPos = endTextPos;
			}

		g.drawChars(startPos, y + 1, Graphics.BLACK, Graphics.WHITE, null, refDir, text, leftIndex, rightIndex - leftIndex);
	}


	int reqHeight() 
	{
		// Room for the text plus the two rule lines drawn above and below it.
		return textHeight+6;
	}

}
