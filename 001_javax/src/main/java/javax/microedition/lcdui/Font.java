/*
 * Describes a font as three bit-flag values (face, style, size) and passes every width and height
 * measurement to XDisplay with those values. The height is asked for once in the private
 * constructor and kept. getFont caches instances in a shared Hashtable keyed by the OR of the
 * three flags, so asking again for the same combination returns the same object.
 */
package javax.microedition.lcdui;

import com.braberex.lcdui.XDisplay;

import java.util.Hashtable;

public final class Font {

	/**
	 * Style values are single bits meant to be ORed together, so isBold, isItalic and isUnderlined
	 * each test one bit of the stored style.
	 */
	public final static int STYLE_PLAIN     = 0;

	public final static int STYLE_BOLD      = 1;

	public final static int STYLE_ITALIC    = 2;

	public final static int STYLE_UNDERLINED    = 4;

	/**
	 * Size values sit in bits 3 and 4 and face values in bits 5 and 6, above the style bits, so
	 * face | style | size in getFont keeps all three readable in one int.
	 */
	public final static int SIZE_MEDIUM     = 0;

	public final static int SIZE_SMALL      = 8;

	public final static int SIZE_LARGE      = 16;

	public final static int FACE_SYSTEM     = 0;

	public final static int FACE_MONOSPACE      = 32;

	public final static int FACE_PROPORTIONAL   = 64;

	private int face;

	private int style;

	private int size;

	private int height;

	private final static Font DEFAULT_FONT
	= new Font(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

	private static Hashtable table = new Hashtable(4);

	private Font(int face, int style, int size) {
		this.face = face;
		this.style = style;
		this.size = size;
		// Measured once here; getHeight and getBaselinePosition both return this stored value.
		height = XDisplay.getFontHeight(face, style, size);
	}

	public  int  charWidth(char ch) {
		return XDisplay.charWidth(face, style, size, ch);
	}

	public  int  charsWidth(char[] ch, int offset, int length) {
		if(ch == null) throw new NullPointerException("ch is null");
		if(offset < 0 || length < 0 || offset + length > ch.length)
			throw new ArrayIndexOutOfBoundsException(
				"offset and length specify an invalid range");
		return XDisplay.charsWidth(face, style, size, ch, offset, length);
	}

	public  int  stringWidth(String str) {
		if(str == null) throw new NullPointerException("str is null");
		return XDisplay.stringWidth(face, style, size, str, 0, -1);
	}

	public  int  substringWidth(String str, int offset, int length) {
		if(str == null) throw new NullPointerException("str is null");
		if(offset < 0 || length < 0 || offset + length > str.length())
			throw new StringIndexOutOfBoundsException(
				"offset and length specify an invalid range");
		return XDisplay.stringWidth(face, style, size, str, offset, length);
	}

	public  int  getFace() {
		return face;
	}

	public  int  getStyle() {
		return style;
	}

	public  boolean  isBold() {
		return (style & STYLE_BOLD) == STYLE_BOLD;
	}

	public  boolean  isItalic() {
		return (style & STYLE_ITALIC) == STYLE_ITALIC;
	}

	public  boolean  isPlain() {
		return style == STYLE_PLAIN;
	}

	public  boolean  isUnderlined() {
		return (style & STYLE_UNDERLINED) == STYLE_UNDERLINED;
	}

	public  int  getSize() {
		return size;
	}

	public  int  getHeight() {
		return height;
	}

	public  int  getBaselinePosition() {
		return getHeight();
	}

	public  static Font getDefaultFont() {
		return DEFAULT_FONT;
	}

	public  static Font getFont(int face, int style, int size) {
		// Example: monospace, bold, large gives the key 32 | 1 | 16 = 49.
		Integer key = new Integer(face | style | size);
		Font font = (Font) table.get(key);
		if(font == null) {
			font = new Font(face, style, size);
			table.put(key, font);
		}
		return font;
	}
}
