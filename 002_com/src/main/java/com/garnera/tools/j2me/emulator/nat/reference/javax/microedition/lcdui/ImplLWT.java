/*
 * Implements the native side of an emulated lcdui graphics API with Java2D. Each draw call either
 * paints twice, into the panel's off-screen graphics and then onto the visible panel, or, when a
 * pixel buffer is passed, renders into a BufferedImage built from that int array and copies the
 * result back into it. setupGraphics prepares every Graphics with the clip and with the color
 * passed through translateColor; for the panel it also shifts the origin to the emulated display's
 * frame. translateColor maps colors onto the device model, reducing them to gray levels between
 * the foreground and background colors when the device is not a color device. The remaining
 * methods answer font, screen, device and input queries, hand out input events and decode PNG
 * data.
 */
package com.garnera.tools.j2me.emulator.nat.reference.javax.microedition.lcdui;

import com.garnera.tools.j2me.emulator.Emulator;
import com.garnera.tools.j2me.emulator.nat.reference.ImplEvent;
import com.garnera.tools.j2me.emulator.nat.reference.ImplUtil;
import com.garnera.tools.j2me.emulator.util.PNGDecoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 *	LWT - Lightweight Toolkit
 */
public final class ImplLWT
{
	/**
	 * Style flags are bits 0 to 2 of a font ordinal; getFont clears the underlined bit before
	 * choosing an AWT style, so it never changes the font.
	 */
	private static final int STYLE_PLAIN = 0;
	private static final int STYLE_BOLD = 1;
	private static final int STYLE_ITALIC = 2;
	private static final int STYLE_UNDERLINED = 4;
	
	/**
	 * Size codes sit in bits 3 and 4; medium is zero, so an ordinal with neither bit set gets the
	 * medium size.
	 */
	private static final int SIZE_SMALL = 8;
	private static final int SIZE_MEDIUM = 0;
	private static final int SIZE_LARGE = 16;

	/**
	 * Face codes sit in bits 5 and 6.
	 */
	private static final int FACE_SYSTEM = 0;
	private static final int FACE_MONOSPACE = 32;
	private static final int FACE_PROPORTIONAL = 64;
	
	/**
	 * Each mask picks one field from an ordinal, e.g. 0x21 gives face 0x20 (monospace), size 0
	 * (medium) and style 1 (bold).
	 */
	private static final int FACE_MASK = 0x60;
	private static final int SIZE_MASK = 0x18;
	private static final int STYLE_MASK = 0x07;

	//-----------------------------------------

	private static final int HCENTER = 1;
	/**
	 * Anchor flags are tested with a bitwise and, so a caller may combine them; in drawChars0,
	 * BASELINE wins over BOTTOM, and HCENTER wins over RIGHT.
	 */
	private static final int VCENTER = 2;
	private static final int LEFT = 4;
	private static final int RIGHT = 8;
	private static final int TOP = 16;
	private static final int BOTTOM = 32;
	private static final int BASELINE = 64;

	//-----------------------------------------

	private static final int KEY_REPEAT = 0xFF;
	/**
	 * Each input capability fills its own byte of getInputCaps0's result, so all three can be
	 * reported together.
	 */
	private static final int MOUSE_MOTION = 0xFF00;
	private static final int MOUSE = 0xFF0000;

	//-----------------------------------------

	private static final int SMALL_AWT_FONT = 9;
	/**
	 * AWT point sizes used for the small, medium and large size codes.
	 */
	private static final int MED_AWT_FONT = 12;
	private static final int LARGE_AWT_FONT = 15;
	
	/**
	 * On color displays translateColor replaces exactly these two values with the configured
	 * foreground and background colors.
	 */
	private static final int COLOR_BLACK = 0x000000;
	private static final int COLOR_WHITE = 0xFFFFFF;

	//-----------------------------------------

    private static final int MAX_NUM_GRAYS = 256;

	//-----------------------------------------

	private static Emulator emul;
	/**
	 * Shared emulator and its ImplUtil, set once when the class loads and used by every method for
	 * the panel, the display frame and device settings.
	 */
	private static ImplUtil impl;

	//-----------------------------------------

	private static BufferedImage lastBuffer;

	//-----------------------------------------

	static
	{	
		// Emulator.getImpl() must return an ImplUtil here, otherwise the cast throws
		// ClassCastException and class initialization fails.
		emul = Emulator.getEmulator();
	 	impl = (ImplUtil)Emulator.getImpl();
	}

	//-----------------------------------------

	public static BufferedImage getDrawingArea (
		int[] imageData,
		int bufferWidth,
		int bufferHeight)
    {
        // The array is read row by row with scan width bufferWidth, so it must hold at least
        // bufferWidth * bufferHeight values; the alpha byte of each value is kept as given.
        BufferedImage img = new BufferedImage(bufferWidth, bufferHeight, BufferedImage.TYPE_INT_ARGB);
        img.setRGB(0, 0, bufferWidth, bufferHeight, imageData, 0, bufferWidth);
        return img;
	}
	
	//-----------------------------------------
    
    private static Font getFont(int ordinal)
	{
		// An unknown face value falls to the default branch and gets Dialog.
		String font_name = null;
		switch (ordinal & FACE_MASK)
		{
			case FACE_MONOSPACE:
				font_name = "Monospaced";
				break;
			case FACE_PROPORTIONAL:
				font_name = "Proportional";
				break;
			case FACE_SYSTEM: 
			default:
				font_name = "Dialog";
				break;
		}
		
		int font_style = Font.PLAIN;
		// Clearing the underlined bit leaves only the bold and italic bits, so the four cases
		// cover every possible value.
		switch (ordinal & STYLE_MASK & ~STYLE_UNDERLINED){
			case STYLE_PLAIN:
				font_style = Font.PLAIN;
				break;
			case STYLE_BOLD:
				font_style = Font.BOLD;
				break;
			case STYLE_ITALIC:
				font_style = Font.ITALIC;
				break;
			case STYLE_BOLD | STYLE_ITALIC:
				font_style = Font.BOLD | Font.ITALIC;
				break;
		}
		
		int font_size = 0;
		// If both size bits are set (value 24), no case matches and the default gives the medium
		// size.
		switch (ordinal & SIZE_MASK){
				case SIZE_SMALL:
					font_size = SMALL_AWT_FONT;
					break;
				case SIZE_LARGE:
					font_size = LARGE_AWT_FONT;
					break;
				case SIZE_MEDIUM:
				default:
					font_size = MED_AWT_FONT;
					break;
		}
		
		// Example: ordinal 48 (monospace plus large, no style bits) yields Monospaced, plain, 15
		// points.
		return new Font(font_name, font_style, font_size);
	}

	//-----------------------------------------

	/**	
	 *	Draws an arc on the screen, or into the given pixel buffer if one is passed.
	 */
	public static void javax_microedition_lcdui_drawArc0(
		int x, 
		int y, 
		int width, 
		int height, 
		int startAngle, 
		int arcAngle, 
		int clipX, 
		int clipY, 
		int clipWidth, 
		int clipHeight, 
		int color, 
		int[] buffer, 
		int bufferWidth,
		int bufferHeight,
		boolean useLastBuffer) 
	{
		// Without a buffer the arc is drawn twice, so the panel's off-screen graphics and its
		// visible graphics both receive it.
		if (buffer == null)
		{
			Graphics g = emul.getPanel().getOffGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, false);
			//Drawing arc must be adjusted by one!
			g.drawArc(x, y, width - 1, height - 1, startAngle, arcAngle);
			g.dispose();
			
			g = emul.getPanel().getGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, false);
			//Drawing arc must be adjusted by one!
			g.drawArc(x, y, width  - 1, height - 1, startAngle, arcAngle);
			g.dispose();
		}
		else
		{
			// When useLastBuffer is true, the image left by the previous buffered call is drawn on
			// and buffer is not read, so an earlier buffered call of the same size must have set
			// lastBuffer; otherwise a fresh image is built from buffer.
			BufferedImage img = useLastBuffer ?
				 lastBuffer:
				 getDrawingArea(buffer, bufferWidth, bufferHeight);
			
			Graphics g = img.createGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, true);
			// The buffered path passes width and height unchanged, unlike the on-screen path
			// above, which subtracts one from each.
			g.drawArc(x, y, width, height, startAngle, arcAngle);
			g.dispose();
			
			// Copies the whole image back into the caller's array so the caller sees the result,
			// then keeps the image for a later call that sets useLastBuffer.
			img.getRGB(0, 0, bufferWidth, bufferHeight, buffer, 0, bufferWidth);
			lastBuffer = img;
		}
	}

	//-----------------------------------------

	/**	
	 *	Draws characters positioned by the given anchor.
	 */
    public static void javax_microedition_lcdui_drawChars0(
		char[] chars, 
		int offset, 
		int len, 
		int x, 
		int y,
		int clipX, 
		int clipY, 
		int clipWidth, 
		int clipHeight, 
		int color,
		int fontId, 
		int anchor, 
		int[] buffer, 
		int bufferWidth,
		int bufferHeight,
		boolean useLastBuffer) 
	{
		//Font metrics are needed to position the text by its anchor
		Graphics offScreenBuffer = emul.getPanel().getOffGraphics();
		// The font is set on the off-screen graphics to obtain metrics; in the buffered path this
		// graphics is disposed without drawing.
		offScreenBuffer.setFont(getFont(fontId));

		FontMetrics metrics = offScreenBuffer.getFontMetrics();

		//Set y
		if ((anchor & BASELINE) > 0)
		{
			// drawChars places the baseline at y, so a baseline anchor only moves the text up by
			// one pixel.
			y--;
		}
		else if ((anchor & BOTTOM) > 0)
		{
			// Example: descent 3, leading 1 and y = 50 give y = 47, which puts the baseline three
			// pixels above the given bottom.
			y -= metrics.getDescent() + metrics.getLeading() - 1;
		}
		//Text is top aligned by default
		else
		{
			// Example: ascent 10 and a top y of 20 give a baseline y of 29.
			y += metrics.getAscent() - 1;
		}

		//Set x
		if ((anchor & HCENTER) > 0)
		{
			// Example: text 41 pixels wide at x = 100 starts at 80, because integer division drops
			// the odd pixel.
			x -= metrics.charsWidth(chars, offset, len) / 2;
		}
		else if ((anchor & RIGHT) > 0)
		{
			x -= metrics.charsWidth(chars, offset, len);
		}

		// The off-screen graphics already holds the font set above, so only the panel graphics
		// needs setFont below.
		if (buffer == null)
		{
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, offScreenBuffer, false);
			offScreenBuffer.drawChars(chars, offset, len, x, y);
			offScreenBuffer.dispose();

			Graphics g = emul.getPanel().getGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, false);
			g.setFont(getFont(fontId));
			g.drawChars(chars, offset, len, x, y);
			g.dispose();
		}
		else
		{
			// In the buffered path the measuring graphics is disposed here, because drawing goes
			// into the image instead.
			offScreenBuffer.dispose();
			BufferedImage img = useLastBuffer ?
				 lastBuffer:
				 getDrawingArea(buffer, bufferWidth, bufferHeight);
			
			Graphics g = img.createGraphics();
			g.setFont(getFont(fontId));
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, true);
			g.drawChars(chars, offset, len, x, y);
			g.dispose();
			
			img.getRGB(0, 0, bufferWidth, bufferHeight, buffer, 0, bufferWidth);
			lastBuffer = img;
		}
    }
	
	//-----------------------------------------

	public static void javax_microedition_lcdui_drawEllipse0(
		int x, 
		int y, 
		int width, 
		int height, 
		int clipX, 
		int clipY, 
		int clipWidth, 
		int clipHeight, 
		int color, 
		int[] buffer, 
		int bufferWidth,
		int bufferHeight,
		boolean useLastBuffer) 
	{
		if (buffer == null)
		{
			Graphics g = emul.getPanel().getOffGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, false);
			// Ovals use width and height unchanged in both paths, unlike the arc methods.
			g.drawOval(x, y, width, height);
			g.dispose();
			
			g = emul.getPanel().getGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, false);
			g.drawOval(x, y, width, height);
			g.dispose();
		}
		else
		{
			BufferedImage img = useLastBuffer ?
				 lastBuffer:
				 getDrawingArea(buffer, bufferWidth, bufferHeight);
			
			Graphics g = img.createGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, true);
			g.drawOval(x, y, width, height);
			g.dispose();
			
			img.getRGB(0, 0, bufferWidth, bufferHeight, buffer, 0, bufferWidth);
			lastBuffer = img;
		}
	}

	//-----------------------------------------

	/**	
	 *	Draws an image given as pixel data, translating its colors for the display.
	 */
    public static void javax_microedition_lcdui_drawImage0(
		int[] pixels, 
		int width, 
		int height, 
		int x, 
		int y,
		int clipX, 
		int clipY, 
		int clipWidth, 
		int clipHeight, 
		int anchor,
		int[] buffer, 
		int bufferWidth,
		int bufferHeight,
		boolean useLastBuffer) 
	{
		// Only the horizontal anchor bits move the image; y is always used as its top edge.
		if ((anchor & HCENTER) > 0)
		{
			x -= width / 2;
		}
		else if ((anchor & RIGHT) > 0)
		{
			x -= width;
		}

		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		
        //Translate colors to the display's palette
        for (int i = 0; i < pixels.length; i++)
        {
          	// Alpha is kept and only the RGB part goes through translateColor; the caller's pixels
          	// array is rewritten in place, so the caller's data ends up holding translated colors.
          	Color rgb = translateColor(pixels[i] & 0xFFFFFF);
          	pixels[i] = (pixels[i] & 0xFF000000) | (rgb.getRGB() & 0xFFFFFF);
        }

		// pixels must hold at least width * height values for this copy.
		img.setRGB(0, 0, width, height, pixels, 0, width);
		
		if (buffer == null)
		{
			Graphics g = emul.getPanel().getOffGraphics();
			// The color argument 0 has no effect on drawImage, which paints the image's own
			// pixels; setupGraphics is still needed for the translation and the clip.
			setupGraphics(clipX, clipY, clipWidth, clipHeight, 0, g, false);
			((Graphics2D)g).drawImage(img, null, x, y);
			g.dispose();
			
			g = emul.getPanel().getGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, 0, g, false);
			((Graphics2D)g).drawImage(img, null, x, y);
			g.dispose();
		}
		else
		{
			BufferedImage target = useLastBuffer ?
				 lastBuffer:
				 getDrawingArea(buffer, bufferWidth, bufferHeight);
		
			Graphics g = target.createGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, 0, g, true);
			((Graphics2D)g).drawImage(img, null, x, y);
			g.dispose();
			
			target.getRGB(0, 0, bufferWidth, bufferHeight, buffer, 0, bufferWidth);
			lastBuffer = target;
		}
    }
	
	//-----------------------------------------

	public static void javax_microedition_lcdui_drawLine0(
		int x1, 
		int y1, 
		int x2, 
		int y2, 
		int clipX, 
		int clipY, 
		int clipWidth, 
		int clipHeight, 
		int color, 
		int[] buffer, 
		int bufferWidth,
		int bufferHeight,
		boolean useLastBuffer) 
	{
		if (buffer == null)
		{
			Graphics g = emul.getPanel().getOffGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, false);
			// The off-screen graphics and the visible graphics each get their own setup, because
			// setupGraphics translates and clips the object it is given.
			g.drawLine(x1, y1, x2, y2);
			g.dispose();
			
			g = emul.getPanel().getGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, false);
			g.drawLine(x1, y1, x2, y2);
			g.dispose();
		}
		else
		{
			BufferedImage img = useLastBuffer ?
				 lastBuffer:
				 getDrawingArea(buffer, bufferWidth, bufferHeight);
			
			Graphics g = img.createGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, true);
			g.drawLine(x1, y1, x2, y2);
			// The whole image is copied back into buffer, and lastBuffer keeps it for a later call
			// that sets useLastBuffer.
			img.getRGB(0, 0, bufferWidth, bufferHeight, buffer, 0, bufferWidth);
			g.dispose();
			lastBuffer = img;
		}
	}

	//-----------------------------------------

	public static void javax_microedition_lcdui_drawRect0(
		int x, 
		int y, 
		int width, 
		int height, 
		int clipX, 
		int clipY, 
		int clipWidth, 
		int clipHeight, 
		int color, 
		int[] buffer, 
		int bufferWidth,
		int bufferHeight,
		boolean useLastBuffer) 
	{
		if (buffer == null)
		{
			Graphics g = emul.getPanel().getOffGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, false);
			// drawRect and fillRect receive the caller's width and height unchanged in both paths.
			g.drawRect(x, y, width, height);
			g.dispose();
			
			g = emul.getPanel().getGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, false);
			g.drawRect(x, y, width, height);
			g.dispose();
		}
		else
		{
			BufferedImage img = useLastBuffer ?
				 lastBuffer:
				 getDrawingArea(buffer, bufferWidth, bufferHeight);
			
			Graphics g = img.createGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, true);
			g.drawRect(x, y, width, height);
			g.dispose();
			
			img.getRGB(0, 0, bufferWidth, bufferHeight, buffer, 0, bufferWidth);
			lastBuffer = img;
		}
	}

	//-----------------------------------------

	public static void javax_microedition_lcdui_drawRoundRect0(
		int x, 
		int y, 
		int width, 
		int height, 
		int arcWidth, 
		int arcHeight, 
		int clipX, 
		int clipY, 
		int clipWidth, 
		int clipHeight, 
		int color, 
		int[] buffer, 
		int bufferWidth,
		int bufferHeight,
		boolean useLastBuffer) 
	{
		if (buffer == null)
		{
			Graphics g = emul.getPanel().getOffGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, false);
			g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
			g.dispose();
			
			g = emul.getPanel().getGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, false);
			g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
			g.dispose();
		}
		else
		{
			BufferedImage img = useLastBuffer ?
				 lastBuffer:
				 getDrawingArea(buffer, bufferWidth, bufferHeight);
			
			Graphics g = img.createGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, true);
			g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
			g.dispose();
			
			img.getRGB(0, 0, bufferWidth, bufferHeight, buffer, 0, bufferWidth);
			lastBuffer = img;
		}
	}

	//-----------------------------------------

	public static void javax_microedition_lcdui_fillArc0(
		int x, 
		int y, 
		int width, 
		int height, 
		int startAngle, 
		int arcAngle, 
		int clipX, 
		int clipY, 
		int clipWidth, 
		int clipHeight, 
		int color, 
		int[] buffer, 
		int bufferWidth,
		int bufferHeight,
		boolean useLastBuffer) 
	{
		if (buffer == null)
		{
			Graphics g = emul.getPanel().getOffGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, false);
			//Drawing arc must be adjusted by one!
			g.fillArc(x, y, width - 1, height - 1, startAngle, arcAngle);
			g.dispose();
			
			g = emul.getPanel().getGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, false);
			//Drawing arc must be adjusted by one!
			g.fillArc(x, y, width  - 1, height - 1, startAngle, arcAngle);
			g.dispose();
		}
		else
		{
			BufferedImage img = useLastBuffer ?
				 lastBuffer:
				 getDrawingArea(buffer, bufferWidth, bufferHeight);
			
			Graphics g = img.createGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, true);
			g.fillArc(x, y, width, height, startAngle, arcAngle);
			g.dispose();
			
			img.getRGB(0, 0, bufferWidth, bufferHeight, buffer, 0, bufferWidth);
			lastBuffer = img;
		}
	}

	//-----------------------------------------

	public static void javax_microedition_lcdui_fillEllipse0(
		int x, 
		int y, 
		int width, 
		int height, 
		int clipX, 
		int clipY, 
		int clipWidth, 
		int clipHeight, 
		int color, 
		int[] buffer, 
		int bufferWidth,
		int bufferHeight,
		boolean useLastBuffer) 
	{
		if (buffer == null)
		{
			Graphics g = emul.getPanel().getOffGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, false);
			g.fillOval(x, y, width, height);
			g.dispose();
			
			g = emul.getPanel().getGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, false);
			g.fillOval(x, y, width, height);
			g.dispose();
		}
		else
		{
			BufferedImage img = useLastBuffer ?
				 lastBuffer:
				 getDrawingArea(buffer, bufferWidth, bufferHeight);
			
			Graphics g = img.createGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, true);
			g.fillOval(x, y, width, height);
			g.dispose();
			
			img.getRGB(0, 0, bufferWidth, bufferHeight, buffer, 0, bufferWidth);
			lastBuffer = img;
		}
	}

	//-----------------------------------------

	public static void javax_microedition_lcdui_fillRect0(
		int x, 
		int y, 
		int width, 
		int height, 
		int clipX, 
		int clipY, 
		int clipWidth, 
		int clipHeight, 
		int color, 
		int[] buffer, 
		int bufferWidth,
		int bufferHeight,
		boolean useLastBuffer) 
	{
		if (buffer == null)
		{
			Graphics g = emul.getPanel().getOffGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, false);
			// Each shape method follows the same two-path pattern, so a change to the drawing flow
			// has to be made in all of them.
			g.fillRect(x, y, width, height);
			g.dispose();
			
			g = emul.getPanel().getGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, false);
			g.fillRect(x, y, width, height);
			g.dispose();
		}
		else
		{
			BufferedImage img = useLastBuffer ?
				 lastBuffer:
				 getDrawingArea(buffer, bufferWidth, bufferHeight);
			
			Graphics g = img.createGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, true);
			g.fillRect(x, y, width, height);
			g.dispose();
			
			img.getRGB(0, 0, bufferWidth, bufferHeight, buffer, 0, bufferWidth);
			lastBuffer = img;
		}
	}

	//-----------------------------------------

	public static void javax_microedition_lcdui_fillRoundRect0(
		int x, 
		int y, 
		int width, 
		int height, 
		int arcWidth, 
		int arcHeight, 
		int clipX, 
		int clipY, 
		int clipWidth, 
		int clipHeight, 
		int color, 
		int[] buffer, 
		int bufferWidth,
		int bufferHeight,
		boolean useLastBuffer) 
	{
		if (buffer == null)
		{
			Graphics g = emul.getPanel().getOffGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, false);
			g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
			g.dispose();
			
			g = emul.getPanel().getGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, false);
			g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
			g.dispose();
		}
		else
		{
			BufferedImage img = useLastBuffer ?
				 lastBuffer:
				 getDrawingArea(buffer, bufferWidth, bufferHeight);
			
			Graphics g = img.createGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, color, g, true);
			g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
			g.dispose();
			
			img.getRGB(0, 0, bufferWidth, bufferHeight, buffer, 0, bufferWidth);
			lastBuffer = img;
		}
	}

	//-----------------------------------------

	public static void javax_microedition_lcdui_flushToVisual0(
		int[] buffer, 
		int bufferWidth, 
		int bufferHeight, 
		int clipX, 
		int clipY, 
		int clipWidth, 
		int clipHeight) 
	{
		// A null buffer does nothing; otherwise the whole buffer is drawn at the frame origin,
		// limited by the clip, onto both the off-screen and visible graphics.
		if (buffer != null)
		{
			BufferedImage img = getDrawingArea(buffer, bufferWidth, bufferHeight);
			
			img.setRGB(0, 0, bufferWidth, bufferHeight, img.getRGB(0, 0, bufferWidth, bufferHeight, null, 0, bufferWidth), 0, bufferWidth);

			Graphics g = emul.getPanel().getOffGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, 0, g, false);
			((Graphics2D)g).drawImage(img, null, 0, 0);
			g.dispose();
			
			g = emul.getPanel().getGraphics();
			setupGraphics(clipX, clipY, clipWidth, clipHeight, 0, g, false);
			((Graphics2D)g).drawImage(img, null, 0, 0);
			g.dispose();
		}
	}

	//-----------------------------------------

	/**	
	 *	Returns the color depth in the upper 16 bits and 1 in the lowest bit for color displays.
	 */
    public static int javax_microedition_lcdui_getDeviceCaps0() 
	{
			// The short cast keeps the low 16 bits of the depth before the shift; e.g. depth 16 on
			// a color display gives 0x00100000, and then 0x00100001 after the color bit is set.
			int retVal = ((short)impl.getColorDepth() << 16) 
				& 0xffff0000;

		if (impl.getColor())
		{
			retVal |= 0x0001;
		}
		
		return retVal;
    }
	
	//-----------------------------------------

	public static boolean javax_microedition_lcdui_getEvent0(int[] result, long timeOut)
	{
		// Blocks in the emulator for up to timeOut; result must have at least three slots, and the
		// return value tells whether they hold an event.
		ImplEvent event = (ImplEvent)emul.waitForEvent(timeOut);
		
		if (event != null) 
		{
			result[0] = event.eventType;
			result[1] = event.keyCode;
			result[2] = event.modifier;

			return true;
		}
		else 
		{
			//No event: clear the output
			result[0] = 0;
			result[1] = 0;
			result[2] = 0;
			
			return false;
		}
	}

	//-----------------------------------------

	/**	
	 *	Fills ascent, descent and leading of the given font.
	 */
	public static void javax_microedition_lcdui_getFontMetrics0(int[] metrics, int ordinal)
	{
		// metrics must have at least three slots; the visible panel graphics is used only for
		// measuring, then disposed.
		Graphics g = emul.getPanel().getGraphics();
		Font f = getFont(ordinal);
		FontMetrics fm = g.getFontMetrics(f);
		metrics[0] = fm.getAscent();
		metrics[1] = fm.getDescent();
		metrics[2] = fm.getLeading();
		g.dispose();
	} 

	//-----------------------------------------

	public static int javax_microedition_lcdui_getInputCaps0() 
	{
		int inputCaps = 0;

		// Example: key repeat and mouse support without mouse motion give 0x00FF00FF.
		if (impl.hasKeyRepeatSupport()) inputCaps = inputCaps | KEY_REPEAT;
		if (impl.hasMouseMotionSupport()) inputCaps = inputCaps | MOUSE_MOTION;
		if (impl.hasMouseSupport()) inputCaps = inputCaps | MOUSE;

		return inputCaps;
	}
	
	//-----------------------------------------

	/**	
	 *	Returns the width (upper 16 bits) and the height of the emulated display.
	 */
    public static int javax_microedition_lcdui_getScreenDimensions0() 
	{
		Rectangle retVal = impl.getEmulImageFrameBounds();
		
		// Shift binds tighter than or, so 176 by 208 becomes 0x00B000D0; the height must fit in 16
		// bits or it spills into the width.
		return retVal.width << 16 | retVal.height;
    }

	//-----------------------------------------

	/**
	 *	Returns the width of an input string according to the given font.
	 */
	public static int javax_microedition_lcdui_getStrWidth0(char[] chars, int fontId)
	{
		Graphics g = emul.getPanel().getGraphics();
		Font f = getFont(fontId);
		FontMetrics fm = g.getFontMetrics(f);
		// The whole char array is measured, with no offset or length.
		int width = fm.charsWidth(chars, 0, chars.length);
		g.dispose();
		return width;
	}

	//-----------------------------------------

	/**	
	 *	Decodes PNG data and returns its pixels; width and height are stored in lengths.
	 */
	public static Object javax_microedition_lcdui_loadImage1(
		byte[] img, 
		int offset, 
		int len,
		int[] lengths) 
	{
		// Copies len bytes starting at offset; if offset + len exceeds the array, an
		// ArrayIndexOutOfBoundsException is thrown before any decoding.
		byte[] data = new byte[len];

		for (int i = 0; i < len; i++)
		{
			data[i] = img[i + offset];
		}

		PNGDecoder decoder = null;
		
		try
		{
			decoder = new PNGDecoder(data);
		}
		catch (Exception e)
		{
			// On failure, lengths is left unchanged and the caller gets null instead of a pixel
			// array.
			System.out.println("Unable to decode image");
			return null;
		}
		
		lengths[0] = decoder.getWidth();
		lengths[1] = decoder.getHeight();
		
		// Copies exactly width * height values from the decoder's data, so that data must be at
		// least that long.
		int data2[] = new int[lengths[0] * lengths[1]];
		System.arraycopy(decoder.getData(), 0, data2, 0, data2.length);

		return data2;
	}
	
	//-----------------------------------------

  private static int mapGray(int gray, int foreground, int background, int colors)
    {
        // Maps a gray level (0 to 255) onto one of colors evenly spaced steps between foreground
        // and background for a single channel; equal endpoints return the foreground.
        int difference = background - foreground;
        if (difference == 0)
        {
            return foreground;
        }
        // difference / range is then +1 or -1, so the offset below moves toward the background
        // from either direction.
        int range = Math.abs(difference);

        //Quantize the gray level to the available number of levels
        int scaledGray = (int)(gray / 256.0 * range);
        // Example: gray 128, foreground 0, background 255, 4 colors: scaledGray 127, level
        // (int)(127 / 63.75) = 1, offset 85, result 85. With the endpoints swapped, the result is
        // 255 - 85 = 170.
        int level = (int)(scaledGray / ((double)range / colors));
        // scaledGray stays below range, so level is at most colors - 1; gray 255 gives level 3 and
        // offset 255, which is exactly the background.
        int offset = (int)(level * ((double)range / (colors - 1)));

         //negate it if less
        return foreground + offset * (difference / range);
    }

	//-----------------------------------------

  private static void setupGraphics(
  	int clipX, 
  	int clipY, 
  	int clipWidth,
	int clipHeight, 
  	int color, 
  	Graphics g, 
  	boolean isOffscreenGraphics) 
  {
  		// The frame bounds give the emulated display's position and size inside the panel.
  		Rectangle imgFrameBounds = impl.getEmulImageFrameBounds();

		// Panel graphics are shifted so that emulated coordinate (0,0) lands on the display
		// frame's corner; off-screen and buffered images already use display coordinates.
		if (!isOffscreenGraphics) 
		{
            //Move to the proper alignment
            g.translate(imgFrameBounds.x, imgFrameBounds.y);
        }
        //Note that clip can flow outside of another clip. 
        //But for emulation we want to truncate clipping at the image boundary
		g.setClip(clipX, clipY, Math.min(clipWidth, imgFrameBounds.width), Math.min(clipHeight, imgFrameBounds.height));
		// Every color goes through translateColor, so shapes get the same device mapping as image
		// pixels.
		g.setColor(translateColor(color));
  }

	//-----------------------------------------

	private static Color translateColor(int rgb) 
	{
		// Example: depth 2 gives 4 levels, and depth 8 gives 256.
		int levels = (2 << (impl.getColorDepth() - 1)); //Number of levels is 2 to the power of the color depth

		Color foreground = impl.getForegroundColor();
		Color background = impl.getBackgroundColor();
		Color result = null;

		if (!impl.getColor()) 
		{
			Color c = new Color(rgb);
			// The gray level is the integer average of the three channels, so pure red (255, 0, 0)
			// gives 85.
			int gray = (c.getRed() + c.getGreen() + c.getBlue())/3;
			result = new Color(
				mapGray(gray, foreground.getRed(), background.getRed(), levels), 
				mapGray(gray, foreground.getGreen(), background.getGreen(), levels), 
				mapGray(gray, foreground.getBlue(), background.getBlue(), levels));
		} 
		else 
		{
			// On color displays only exact black and exact white are swapped for the configured
			// colors; every other value is used unchanged.
			if (rgb == COLOR_BLACK) result = foreground;
			else if (rgb == COLOR_WHITE) result = background;
			else result = new Color(rgb);
		}

		return result;
	}
}
