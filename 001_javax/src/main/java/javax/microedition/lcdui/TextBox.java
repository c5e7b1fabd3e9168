package javax.microedition.lcdui;

import com.braberex.lcdui.TextComponentHandler;
import com.braberex.lcdui.Toolkit;

/**
 * This class is a Screen that allows the user to enter and edit text. A
 * TextBox object has a maximum size, in characters, that is set when the
 * object is created. This limit is enforced when the TextBox instance is
 * constructed and when the user is editing text. At any time, the actual size
 * of the contents of a TextBox may be smaller than or equal to, but never
 * larger than, this maximum size. The maximum capacity of the TextBox may be
 * queried by getMaxSize().
 */

public class TextBox extends Screen {

	/**
	 * The content text buffer.
	 */
	char[] text;

	/**
	 * The password echo buffer if the TextBox is set to password mode.
	 */
	char[] echo;

	/**
	 * The number of characters in the text buffer.
	 */
	private int textCount;

	/**
	 * Index array of the end position of each line in the text buffer.
	 */
	private int[] lineIndex = new int[4];

	/**
	 * The total number of lines of the text buffer.
	 */
	private int lineCount = 1;

	/**
	 * The x value of the upper left corner coordinate.
	 */
	private int x = 0;

	/**
	 * The y value of the upper left corner coordinate.
	 */
	private int y = 0;

	/**
	 * The maximum width in pixels of a text line.
	 */
	private int lineSize;

	/**
	 * The padding in pixels between the border and the text.
	 */
	private final static int freeSpace = 3;

	/**
	 * The current text constraints of the TextBox.
	 */
	private int constraints = -1;

	/**
	 * The maximum size of the text buffer.
	 */
	private int maxSize;

	/**
	 * The caret's position.
	 */
	private int caretPos;

	/**
	 * Indicate whether the caret is on or off.
	 */
	private boolean isCaretVisible = true;

	/**
	 * The x position of the caret.
	 */
	private int curX;

	/**
	 * The y position of the caret.
	 */
	private int curY;

	/**
	 * The start line of current view port.
	 */
	private int startLine;

	/**
	 * The maximum lines in current view port.
	 */
	private int maxLine;

	/**
	 * The line display position of the caret.
	 */
	private int caretLine;

	/**
	 * The first typed char which triggered the TextBox, will be delivered when
	 * in actual typing.
	 */
	int firstTypedChar = -1;

	/**
	 * The min number of chars considered enough to fill a line.
	 */
	private int minCharsPerLine;

	/**
	 * The TextComponentHandler of input method to use.
	 */
	private final static TextComponentHandler imListener = TextComponentHandler
			.getTextComponentHandler();

	/**
	 * The TextComponent used by imListener.
	 */
	private final InputMethodImpl imi;

	/**
	 * Creates a new, empty TextBox object with the specified title String, text
	 * contents String (which may be null to indicate no initial content is
	 * desired), maximum size in characters, and constraints. The maximum size
	 * value must be greater than zero. An IllegalArgumentException is thrown if
	 * maxSize is zero or less. The TextBox is initialized with the given text
	 * contents, if any. If the text is null or zero length, there will be no
	 * initial content.
	 * 
	 * @param title
	 *            - the Screen's title
	 * @param text
	 *            - the initial contents, or null
	 * @param maxSize
	 *            - the maximum size in characters (must be greater than zero)
	 * @param constraints
	 *            - see the TextField constraints
	 * @see #getString
	 * @see #setString
	 * @see #getMaxSize
	 * @see #setMaxSize
	 * @see #getConstraints
	 * @see #setConstraints
	 * @see #size
	 * @see #setChars
	 * @see #insert
	 * @see #delete
	 * @see #getChars
	 * @see #getCaretPosition
	 * @throws IllegalArgumentException
	 *             if maxSize is zero or less; if the length of text exceeds
	 *             maxSize; or if the value of the constraints parameter is
	 *             invalid
	 * @see javax.microedition.lcdui.TextField
	 */
	public TextBox(String title, String text, int maxSize, int constraints) {
		super(title);

		imi = new InputMethodImpl(this, this);

		if (text == null) {
			text = new String();
		}

		if (maxSize <= 0) {
			throw new IllegalArgumentException(
					"maxSize is zero or less");
		}

		if (text.length() > maxSize) {
			throw new IllegalArgumentException(
					"the length of the string exceeds the requested maximum capacity "
					+ "or the maximum capacity actually assigned");
		}

		// to store the text with maxsize
		char[] tmp = new char[maxSize];
		this.text = text.toCharArray();
		textCount = this.text.length;
		caretPos = textCount;

		System.arraycopy(this.text, 0, tmp, 0, textCount);
		// update text to tmp
		this.text = tmp;

		// update internal information
		setMaxSize(maxSize);
		setConstraints(constraints);
		// update the display
		// it's necessary since TextBox will not be set to Display
		// if it's set to a TextField
		repaintContent();
	}

	void keyPressed(int keyCode) {
		imListener.keyPressed(keyCode);
	}

	void keyReleased(int keyCode) {
		imListener.keyReleased(keyCode);
	}

	void keyRepeated(int keyCode) {
		imListener.keyRepeated(keyCode);
	}

	/**
	 * Implementation of layoutContent method of Canvas.
	 */
	void layoutContent(int viewPortWidth, int viewPortHeight) {
		x = 0;
		y = 0;
		this.viewPortWidth = viewPortWidth;
		this.viewPortHeight = viewPortHeight;
		lineSize = viewPortWidth - 2 * freeSpace;
		minCharsPerLine = lineSize / Toolkit.MAX_CHARWIDTH;
		maxLine = (viewPortHeight - 2 * freeSpace)
				/ Toolkit.FONT_HEIGHT;

		doLayout(0);

		contentHeight = lineCount * Toolkit.FONT_HEIGHT;
	}

	/**
	 * Implementation of paintContent method of Canvas.
	 * 
	 * @param g
	 */
	void paintContent(Graphics g) {
		if (g.getClipWidth() == 1) {
			// the caret needs repaint only, do not
			//re-draw text box decorations and chars
			paintCaret(g);
		} else {
			// fill background
			g.setColor(0xffffff);
			g.fillRect(0, 0, viewPortWidth, viewPortHeight);

			g.setColor(0x000000);

			// draw text box
			paintBorder(g);

			// draw text to screen
			paintChars(g);

			updateCaret();
			// draw caret to screen
			paintCaret(g);
		}
	}

	/**
	 * paint the caret on the given graphics object.
	 * 
	 * @param g
	 */
	void paintCaret(Graphics g) {
		if (isCaretVisible) {
			g.setColor(0);
		} else {
			g.setColor(0xffffff);
		}
		g.drawLine(curX, curY, curX, curY + Toolkit.FONT_HEIGHT);
		g.setColor(0x000000);
	}

	/**
	 * Draw the border of the input textbox on the given graphics object.
	 * 
	 * @param g
	 */
	void paintBorder(Graphics g) {
		g.drawRect(x, y, viewPortWidth - 1, viewPortHeight - 1);
	}

	/**
	 * Draw the text to screen.
	 * 
	 * @param g
	 */
	void paintChars(Graphics g) {
		if (textCount == 0) {
			return;
		}

		// the current line's real text value contains freeSpace pixels
		int currentFreeSpace = freeSpace;
		// the real beginning x and y value
		int tmpx = freeSpace;
		int tmpy = currentFreeSpace;
		int lines = 0;
		char[] chars = null;
		if (echo != null) {
			chars = echo;
		} else {
			chars = text;
		}

		for (int i = startLine; i < lineCount && lines < maxLine; lines++, i++) {
			if (i == 0) {
				g.drawChars(chars, 0, lineIndex[i], tmpx, tmpy,
						Graphics.LEFT + Graphics.TOP);
			} else {
				g.drawChars(chars, lineIndex[i - 1], lineIndex[i]
						- lineIndex[i - 1], tmpx, tmpy, Graphics.LEFT
						+ Graphics.TOP);
			}
			tmpy += Toolkit.FONT_HEIGHT;
		}
	}

	void repaintContent() {
		repaintContent(x, y, Display.width, viewPortHeight);
	}

	void repaintCaret() {
		updateCaret();
		repaintContent(curX, curY, 1, Toolkit.FONT_HEIGHT + 1);
	}

	/**
	 * Inserts a subrange of the specified character array into the contents of
	 * this TextBox. This operation shifts the existing characters in the
	 * TextBox's buffer at positions greater than or equal to position upwards
	 * by len positions and copies the designated subrange of data into the
	 * vacated space. The maximum size of the TextBox is not exceeded.
	 * 
	 * @param data
	 *            - the source data
	 * @param offset
	 *            - the beginning of the subrange to be copied
	 * @param length
	 *            - the length of the subrange to be copied (may be zero)
	 * @param position
	 *            - the insertion position (the first inserted character goes
	 *            here)
	 * @see #size
	 * @see #delete
	 * @throws NullPointerException
	 *             if data is null
	 * @throws ArrayIndexOutOfBoundsException
	 *             - if len or offset is less than zero, or if offset+len is
	 *             greater than data.length, or if position is less than zero or
	 *             greater than the current size of the TextBox
	 * @throws IllegalArgumentException
	 *             if the TextBox would be too large as a result of the
	 *             insertion
	 */
	public void insert(char[] data, int offset, int length, int position) {
		if (data == null) {
			throw new NullPointerException("data is null");
		}

		if (offset < 0 || length < 0 || (offset + length) > data.length) {
			throw new ArrayIndexOutOfBoundsException("offset and length do not specify a valid " +
					"range within the data array");
		}

		if (textCount + length > maxSize) {
			throw new IllegalArgumentException("the insertion would exceed the current maximum ");
		}

		System.arraycopy(this.text, position, this.text, position + length,
				textCount - position);
		System.arraycopy(data, offset, this.text, position, length);

		textCount += length;

		if (caretPos >= position) {
			caretPos += length;
		}

		imListener.clear();
		doLayout(0);
		repaintContent();
	}

	/**
	* Inserts the specified string into the contents of this TextBox at
	* the specified position. This operation shifts the existing characters
	* in the TextBox's buffer at positions greater than or equal to position
	* upwards to make room for string. The maximum size of the TextBox
	* is not exceeded.
	*
	* @param src the string to be inserted
	*
	* @param position the insertion position (the first inserted character
	* goes here)
	*
	* @see #size()
	* @see #delete(int, int)
	*
	* @throws NullPointerException if src is null
	*
	* @throws IllegalArgumentException if the TextBox would be too large
	* as a result of the insertion
	*/
	public void insert(String src, int position) {
		if (src == null) {
			throw new NullPointerException("src is null");
		}
		insert(src.toCharArray(), 0, src.length(), position);
	}

	/**
	 * Sets the contents of this TextBox to the specified character array. If
	 * data is null, the TextBox's content will be empty.
	 * 
	 * @param data
	 *            - the source data
	 * @param offset
	 *            - the starting point of the data to be used in data
	 * @param len
	 *            - the number of characters to set
	 * @see #getString
	 * @see #size
	 * @see #setString
	 * @throws ArrayIndexOutOfBoundsException
	 *             - if len or offset is less than zero, or if data.length &lt;
	 *             offset+len
	 * @throws IllegalArgumentException
	 *             if the contents would exceed the maximum capacity
	 */
	public void setChars(char[] data, int offset, int len) {
		if (data == null) {
			caretPos = 0;
			textCount = 0;
		} else {
			if (offset < 0 || len < 0 || (offset + len) > data.length) {
				throw new ArrayIndexOutOfBoundsException(
						"offset and length do not specify a valid range within the data array");
			}

			if (len > maxSize) {
				throw new IllegalArgumentException(
						"the text would exceed the current maximum capacity");
			}

			System.arraycopy(data, offset, text, 0, len);
			textCount = len;
			caretPos = textCount;
		}
		imListener.clear();
		doLayout(0);
		repaintContent();
	}

	/**
	 * Sets the contents of this TextBox to the specified String.
	 * 
	 * @param str
	 *            - the new contents
	 * @see #getString
	 * @see #size
	 * @throws IllegalArgumentException
	 *             if the contents would exceed the maximum capacity, or if str
	 *             is null
	 */
	public void setString(String str) {
		if (str == null || str.length() > maxSize) {
			throw new IllegalArgumentException(
					"the text would exceed the current maximum capacity or data is null");
		}

		setChars(str.toCharArray(), 0, str.length());
	}

	/**
	 * Removes characters from the TextBox. Deletion starts at offset and
	 * continues for length characters; a range reaching past the end of the
	 * contents is cut at the end.
	 * 
	 * @param offset
	 *            - the beginning of the region to be deleted
	 * @param length
	 *            - the number of characters to be deleted
	 * @see #size
	 * @see #setChars
	 * @throws StringIndexOutOfBoundsException
	 *             - if length or offset less than zero, or if offset is
	 *             greater than the current size
	 */
	public void delete(int offset, int length) {
		if ((offset < 0) || (length < 0) || (offset > textCount)) {
			throw new StringIndexOutOfBoundsException(
					"offset and length do not specify a valid range within the contents of the TextBox");
		}

		if (offset + length > textCount) {
			length = textCount - offset;
		}

		System.arraycopy(this.text, offset + length, this.text, offset,
				textCount - offset - length);
		textCount -= length;

		if (caretPos >= offset + length) {
			caretPos -= length;
		} else if (caretPos > offset) {
			caretPos = offset;
		}

		imListener.clear();
		doLayout(0);
		repaintContent();
	}

	/**
	 * Retrieves a string of all characters currently in this TextBox.
	 * 
	 * @return the text
	 * @see #size
	 * @see #setString
	 */
	public String getString() {
		return String.valueOf(text, 0, textCount);
	}

	/**
	 * Copies the contents of the TextBox into a character array starting at
	 * index zero.
	 * 
	 * @param data
	 *            - the character array to receive the data
	 * @return number of characters copied
	 * @see #size
	 * @throws NullPointerException
	 *             if data is null
	 * @throws ArrayIndexOutOfBoundsException
	 *             - if the array is too short for the contents
	 */
	public int getChars(char[] data) {

		if (data == null) {
			throw new NullPointerException("data is null");
		} else if (data.length < textCount) {
			throw new ArrayIndexOutOfBoundsException("the array is too short for the contents");
		} else {
			System.arraycopy(this.text, 0, data, 0, this.textCount);
			return textCount;
		}
	}

	/**
	 * Insert a character into the current caret position.
	 * 
	 * @param c - the char to be inserted
	 */
	void insertChar(char c) {
		if (caretPos <= textCount && textCount < maxSize) {
			System.arraycopy(this.text, caretPos, this.text, caretPos + 1, textCount
					- caretPos);
			text[caretPos++] = c;
			textCount++;
			doLayout(caretLine);
		}
	}

	/**
	 * Delete the first char before the caret.
	 */
	void deleteChar() {
		if (caretPos != 0) {
			System.arraycopy(this.text, caretPos, this.text, caretPos - 1,
					textCount - caretPos);
			textCount--;
			caretPos--;
			doLayout(caretLine == 0 ? 0 : caretLine - 1);
		}
	}

	/**
	 * replace the current caret char with c.
	 * 
	 * @param c - the new char replaces the old one
	 * @param completionIndex - char replaced by c index in text buffer
	 */
	void replaceChar(char c, int completionIndex) {
		text[completionIndex] = c;
		doLayout(caretLine);
	}

	/**
	 * Update the start line of current view port according to the caretLine.
	 */
	void updateCaretLine() {
		if (caretLine >= lineCount) {
			caretLine = lineCount - 1;
		}

		if (startLine + maxLine <= caretLine) {
			startLine = caretLine - (maxLine - 1);
		} else if (startLine > caretLine) {
			startLine = caretLine;
		} else {
			return;
		}

		contentHeight = lineCount * Toolkit.FONT_HEIGHT;
		contentY = startLine * Toolkit.FONT_HEIGHT;

		updateScrollBar();
	}

	/**
	 * Update the current caret x, y position on screen using the caretPos and
	 * caretLine value.
	 */
	void updateCaret() {
		// the begin char index of current caret line.
		int begin = caretLine == 0 ? 0 : lineIndex[caretLine - 1];
		int x = 0;
		if ((constraints & TextField.PASSWORD) > 0) {
			x = Toolkit.DEFAULT_FONT.charsWidth(echo, begin, caretPos - begin);
		} else {
			x = Toolkit.DEFAULT_FONT.charsWidth(text, begin, caretPos - begin);
		}
		curY = Toolkit.FONT_HEIGHT * (caretLine - startLine) + freeSpace;
		curX = x + freeSpace - 1;
	}

	/**
	 * Sets the constraints on the TextBox.
	 * <p>
	 * Setting a type of EMAILADDR, PHONENUMBER or URL clears the PASSWORD
	 * flag. Setting a type of NUMERIC or PHONENUMBER clears the contents if
	 * they contain characters other than digits.
	 * 
	 * @param constraints
	 *            - see the TextField constraints see #getConstraints
	 * @throws IllegalArgumentException
	 *             if the value of the constraints parameter is invalid
	 */
	public void setConstraints(int constraints) {
		int mode = constraints & TextField.CONSTRAINT_MASK;

		if (mode < 0 || mode > TextField.URL) {
			throw new IllegalArgumentException("the value of the constraints parameter is invalid");
		}

		int oldMode = this.constraints & TextField.CONSTRAINT_MASK;
		if (mode == TextField.NUMERIC || mode == TextField.PHONENUMBER) {
			for (int i = 0; i < textCount; i++) {
				if (text[i] < 48 || text[i] > 57) {
					textCount = 0;
					caretPos = 0;
					break;
				}
			}
		}
		if (mode != TextField.EMAILADDR && mode != TextField.PHONENUMBER && mode != TextField.URL) {
			this.constraints = constraints;
		} else {
			// EMAILADDR, PHONENUMBER and URL will turn off the PASSWORD mode.
			this.constraints = mode;
		}

		// if the password mode is set
		if ((this.constraints & TextField.PASSWORD) > 0) {
			if (echo == null) {
				echo = new char[maxSize];
				for (int i = 0; i < maxSize; i++) {
					echo[i] = TextField.ECHO_CHAR;
				}
			} else {
				doLayout(0);
			}
		} else {
			// unset the password mode
			if (echo != null) {
				doLayout(0);
				echo = null;
			}
		}
		if (isShown()) {
			imListener.clear();
			imListener.setTextComponent(imi);
			doLayout(0);
			repaintContent();
		}
	}

	/**
	 * Gets the current input constraints of this TextBox.
	 * 
	 * @return the current constraints value
	 * @see #setConstraints
	 */
	public int getConstraints() {
		return constraints;
	}

	/**
	 * Gets the current position of the input caret. A value of zero indicates
	 * that the caret is currently at the beginning of the TextBox. A value of
	 * size() indicates that the caret is at the end of the TextBox.
	 * 
	 * @return the position of the caret
	 */
	public int getCaretPosition() {
		return caretPos;
	}

	void showNotify() {
		super.showNotify();
		isCaretVisible = true;
		imListener.setTextComponent(imi);

		// if this object is shown because of a keyPressed
		// event, we should re-dispatch that event to its inner
		// TextComponentHandler to avoid the user losing a key press.
		if (firstTypedChar != -1) {
			keyPressed(firstTypedChar);
			keyReleased(firstTypedChar);
			firstTypedChar = -1;
		}
	}

	void hideNotify() {
		super.hideNotify();
		imListener.setTextComponent(null);
	}

	/**
	 * Layout text contents start from a given line number. This method won't
	 * clear the lineIndex table before the given start line number, so it does
	 * not guarantee the validity of line indices before the specified start
	 * line. So make sure you know what you are doing.
	 * 
	 * @param startLine
	 */
	private void doLayout(int startLine) {
		if (viewPortWidth == 0) {
			return;
		}

		int x = 0;
		int nextX = 0;
		int lineNum = 0;
		int chars2Draw = 0;

		int begin = startLine == 0 ? 0 : getLineStart(startLine - 1);

		lineNum = startLine;
		lineCount = startLine + 1;

		// whether the caret line still has to be located
		boolean isCaretLineSet = false;
		if (caretPos > begin) {
			isCaretLineSet = true;
		}

		char[] tmpChars = null;
		if (echo != null) {
			tmpChars = echo;
		} else {
			tmpChars = text;
		}

		while (begin < textCount) {
			chars2Draw = begin + minCharsPerLine > textCount ? textCount
					- begin : minCharsPerLine;

			nextX = Toolkit.DEFAULT_FONT.charsWidth(tmpChars, begin, chars2Draw);
			for (int j = begin + chars2Draw; j < textCount; j++) {
				nextX += Toolkit.DEFAULT_FONT.charWidth(tmpChars[j]);
				chars2Draw++;

				// if the next char cannot be added to the current line,
				// break the loop.
				if ((nextX) > lineSize) {
					chars2Draw = j - begin;
					break;
				}
			}

			begin += chars2Draw;

			if (isCaretLineSet && begin >= caretPos) {
				caretLine = lineNum;
				isCaretLineSet = false;
			}

			setLineStart(lineNum++, begin);

			if (lineNum > lineCount) {
				lineCount++;
			}
		}
		updateCaretLine();
	}

	private void setLineStart(int index, int value) {
		if (index >= lineIndex.length) {
			int[] buf = new int[lineIndex.length + 4];
			System.arraycopy(lineIndex, 0, buf, 0, lineIndex.length);
			lineIndex = buf;
		}
		lineIndex[index] = value;
	}

	private int getLineStart(int index) {
		return lineIndex[index];
	}

	/**
	 * Sets the maximum size (number of characters) that can be contained in
	 * this TextBox. If the current contents of the TextBox are larger than
	 * maxSize, the contents are truncated to fit. IllegalArgumentException is
	 * thrown if the maxSize parameter is zero or less.
	 * 
	 * @param maxSize
	 *            - the new maximum size for text in this TextBox.
	 * @see #getString
	 * @see #setString
	 * @see #getMaxSize
	 * @see #size
	 * @see #delete
	 * @see #insert
	 * @see #setChars
	 * @see #getChars
	 * @see #getCaretPosition
	 */
	public void setMaxSize(int maxSize) {
		if (maxSize <= 0) {
			throw new IllegalArgumentException(
					"maxSize is zero or less");
		}

		int oldMaxSize = this.maxSize;
		this.maxSize = maxSize;

		if (maxSize != oldMaxSize) {
			char[] tmp = new char[maxSize];
			textCount = Math.min(textCount, maxSize);
			System.arraycopy(this.text, 0, tmp, 0, textCount);
			// update reference
			this.text = tmp;

			if ((constraints & TextField.PASSWORD) > 0) {
				echo = new char[maxSize];
				for (int i = 0; i < maxSize; i++) {
					echo[i] = TextField.ECHO_CHAR;
				}
			}

			caretPos = Math.min(caretPos, textCount);

			imListener.clear();
			doLayout(0);
			repaintContent();
		}
	}

	/**
	 * Gets the maximum size (number of characters) that can be stored in this
	 * TextBox.
	 * 
	 * @return the maximum size in characters
	 */
	public int getMaxSize() {
		return maxSize;
	}

	/**
	 * In the textbox, we define the text length as the char's num in the text
	 * buffer. So counting utf8 code is not concerned here.
	 * <p>
	 * Return the length of the textbox.
	 * 
	 * @return the number of characters in the textbox
	 */
	public int size() {
		if (text != null) {
			return textCount;
		}
		return 0;
	}

	/**
	 * When the up arrow key is pressed, the caret moves to its nearest
	 * previous line position.
	 */
	private void moveUpCaret() {
		if (caretLine <= 0) {
			return;
		}

		int curXPos = Toolkit.DEFAULT_FONT.charsWidth(text, lineIndex[caretLine - 1],
				caretPos - lineIndex[caretLine - 1]);

		caretLine--;
		int begin = caretLine == 0 ? 0 : getLineStart(caretLine - 1);
		int x = 0;
		int nextX = 0;

		while (x < curXPos && begin < getLineStart(caretLine)) {
			nextX = Toolkit.DEFAULT_FONT.charWidth(text[begin]);
			x += nextX;
			begin++;
		}
		caretPos = begin == getLineStart(caretLine) ? begin - 1 : begin;
		updateCaretLine();
	}

	/**
	 * When the down arrow key is pressed, the caret moves its nearest next line
	 * position.
	 */
	private void moveDownCaret() {
		if (caretLine >= lineCount - 1) {
			return;
		}

		int begin = caretLine == 0 ? 0 : getLineStart(caretLine - 1);
		int curXPos = Toolkit.DEFAULT_FONT.charsWidth(text, begin,
				caretPos - begin);

		caretLine++;
		int x = 0;
		begin = getLineStart(caretLine - 1);
		int nextX = 0;

		while (x < curXPos && begin < getLineStart(caretLine)) {
			nextX = Toolkit.DEFAULT_FONT.charWidth(text[begin]);
			x += nextX;
			begin++;

		}
		caretPos = begin > getLineStart(caretLine) ? begin - 1 : begin;
		updateCaretLine();
	}

	/**
	 * Shows or hides the caret; the input method hides it while a character
	 * is being composed.
	 */
	void setCaretVisible(boolean visible) {
		isCaretVisible = visible;
	}

	/**
	 * Moves the caret to the given position (kept within the text) and finds
	 * its line again.
	 */
	void setCaretPosition(int position) {
		caretPos = Math.max(0, Math.min(position, textCount));
		caretLine = 0;
		doLayout(0);
	}

	/**
	 * Moves the caret by a cursor key (142 left, 145 right, 141 up, 146 down)
	 * and shows it.
	 */
	void moveCaret(int keyCode) {
		switch (keyCode) {
		case 142:
			setCaretPosition(caretPos - 1);
			break;
		case 145:
			setCaretPosition(caretPos + 1);
			break;
		case 141:
			moveUpCaret();
			break;
		case 146:
			moveDownCaret();
			break;
		}
		isCaretVisible = true;
	}

	/**
	 * Do the corresponding operations for a given char the user input.
	 * @param c
	 */
	void inputChar(char c) {
		if (c == 8 || c == 127) {
			deleteChar();
		} else {
			insertChar(c);
		}
		repaint();
	}
}
