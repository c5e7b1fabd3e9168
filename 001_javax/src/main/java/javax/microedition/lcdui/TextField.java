package javax.microedition.lcdui;

import com.braberex.lcdui.SingleLayout;
import com.braberex.lcdui.Toolkit;

/**
 * A TextField is an editable text component that may be placed into a Form. It
 * can be given a piece of text that is used as the initial value.
 * <p>
 * The TextField has a maximum size associated with it, which was set when it
 * was created. This value is the maximum size that can fit into the object at
 * any one time. The methods setChars, setString, insert, and delete all
 * operate such that the facility enforces the limit of maximum size of this
 * component instance.
 * <p>
 * This text component is more compact than a TextBox but otherwise similar in
 * functionality. Editing is done in an inner TextBox.
 */

public class TextField extends Item {

	/**
	 * The Echo char of the TextField if it is set to password mode.
	 */
	final static char ECHO_CHAR = '*';

	/**
	 * Any characters allowed.
	 */
	public static final int ANY = 0;

	/**
	 * Special constraint value for entering email addresses.
	 * Setting a type of EMAILADDR or PHONENUMBER or URL clears the
	 * PASSWORD flag (if set) in the same setConstraints call.
	 */
	public static final int EMAILADDR = 1;

	/**
	 * Input is constrained to being numeric.
	 */
	public static final int NUMERIC = 2;

	/**
	 * Special constraint value for entering phone numbers.
	 * Setting a type of EMAILADDR or PHONENUMBER or URL clears the
	 * PASSWORD flag (if set) in the same setConstraints call.
	 */
	public static final int PHONENUMBER = 3;

	/**
	* Input is constrained to being an Internet Uniform Resource Locator
	* (URL).
	* Setting a type of EMAILADDR or PHONENUMBER or URL clears the
	* PASSWORD flag (if set) in the same setConstraints call.
	*/
	public static final int URL = 4;

	/**
	 * Mask for the constraint type bits.
	 */
	public static int CONSTRAINT_MASK = 0xffff;

	/**
	 * The TextField has password mode.
	 * The value entered by the user is disguised on display.
	 */
	public static int PASSWORD = 0x10000;

	/**
	 * The maximum size of the TextField, in characters.
	 */
	int maxSize;

	/**
	 * The current constraints mode of the TextField.
	 */
	int constraints;

	/**
	 * A Done command associated with the TextBox.
	 */
	static Command done = new Command(Toolkit.MIDP_RES.CMD_OK, Command.OK, 1);


	/**
	 * A SingleLayout text container used to display the text contents.
	 */
	private SingleLayout layout;

	/**
	 * The Screen container of this TextField.
	 */
	Screen parent;

	/**
	 * The TextBox bind to this TextField.
	 */
	TextBox textbox;

	/**
	 * Creates a new TextField object with the given String label, String
	 * initial contents, maximum size in characters, and constraints.
	 * <p>
	 * The maximum size value must be greater than zero. An
	 * IllegalArgumentException is thrown if maxSize is zero or less.
	 * <p>
	 * The TextField is initialized with the given text contents, if any. An
	 * IllegalArgumentException is thrown if the text parameter is not null and
	 * is longer than maxSize. A null value is allowed for the String and has
	 * the same effect as the empty String (i.e., <code>""</code>).
	 * <p>
	 * If PASSWORD mode is set, the initial contents are disguised for display.
	 * 
	 * @param label
	 *            - the item's label
	 * @param text
	 *            - initial contents (null may be used to indicate no initial
	 *            value)
	 * @param maxSize
	 *            - maximum size (number of characters)
	 * @param constraints
	 *            - see the field descriptions above
	 * @throws IllegalArgumentException
	 *             if maxSize is zero or less or if text.length() &gt; maxSize
	 * @see #ANY
	 * @see #EMAILADDR
	 * @see #NUMERIC
	 * @see #PASSWORD
	 * @see #PHONENUMBER
	 * @see #URL
	 * @see #getConstraints
	 * @see #setConstraints
	 * @see #setString
	 * @see #getString
	 * @see #getMaxSize
	 * @see #setMaxSize
	 * @see #size
	 * @see #setChars
	 * @see #insert
	 * @see #delete
	 * @see #getChars
	 * @see #getCaretPosition
	 * @see javax.microedition.lcdui.TextBox
	 * @see javax.microedition.lcdui.TextBox#TextBox(java.lang.String, java.lang.String, int, int)
	 */
	public TextField(String label, String text, int maxSize, int constraints) {
		super(label);

		if (text == null) {
			text = "";
		}

		if (maxSize <= 0) {
			throw new IllegalArgumentException("maxSize is zero or less");
		}

		if (text.length() > maxSize) {
			throw new IllegalArgumentException(
					"the length of the string exceeds the requested maximum capacity "
					+ "or the maximum capacity actually assigned");
		}

		this.maxSize = maxSize;
		this.constraints = constraints;

		textbox = new TextBox(label, text, maxSize, constraints);
		setupTextBox();
		updateLayout();
	}

	/**
	 * Inserts a subrange of the specified character array into the contents of
	 * this TextField. This operation shifts the existing characters in the
	 * TextField's buffer at positions greater than or equal to position upward
	 * by len positions and copies the designated subrange of data into the
	 * vacated space. The maximum size of the TextField is not exceeded.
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
	 * @throws NullPointerException
	 *             if data is null
	 * @throws ArrayIndexOutOfBoundsException
	 *             if len or offset is less than zero, or if offset+len is
	 *             greater than data.length, or if position is less than zero,
	 *             or if position is greater than the current size of the
	 *             TextField
	 * @throws IllegalArgumentException
	 *             if the TextField would be too large as a result of the
	 *             insertion
	 * @see #size
	 * @see #delete
	 */
	public void insert(char[] data, int offset, int length, int position) {
		if (data == null) {
			throw new NullPointerException("data is null");
		}

		if (offset < 0 || length < 0 || (offset + length) > data.length) {
			throw new ArrayIndexOutOfBoundsException(
					"offset and length do not specify a valid range within the data array");
		}

		textbox.insert(data, offset, length, position);

		updateLayout();
		if (this.owner != null) {
			owner.layoutChanged();
		}
	}

	/**
	* Inserts the specified string into the contents of this TextField
	* at the specified position. This operation shifts the existing
	* characters in the TextField's buffer at positions greater than
	* or equal to position upwards to make room for string. The
	* maximum size of the TextField is not exceeded.
	*
	* @param src the string to be inserted
	*
	* @param position the insertion position (the first inserted character
	* goes here)
	*
	* @throws NullPointerException if src is null
	*
	* @throws IllegalArgumentException if the TextField would be too large
	* as a result of the insertion
	*
	* @see #size()
	* @see #delete(int, int)
	*/
	public void insert(String src, int position) {
		insert(src.toCharArray(), 0, src.length(), position);
	}

	/**
	 * Sets the contents of this TextField to the specified String.
	 * 
	 * @param text
	 *            - the new contents
	 * @throws IllegalArgumentException
	 *             if the contents would exceed the maximum capacity
	 * @see #getString
	 * @see #size
	 */
	public void setString(String text) {
		if (text.length() > maxSize) {
			throw new IllegalArgumentException(
					"the text would exceed the current maximum capacity or data is null");
		}

		textbox.setString(text);

		updateLayout();
		if (owner != null) {
			owner.layoutChanged();
		}
	}

	/**
	 * Retrieves a string of all characters currently in this TextField.
	 * 
	 * @return the text
	 * @see #size
	 * @see #setString
	 */
	public String getString() {
		return textbox.getString();
	}

	/**
	 * Sets the contents of this TextField to the specified character array. If
	 * data is null, the TextField's content will be empty.
	 * 
	 * @param data
	 *            - the source data
	 * @param offset
	 *            - the starting point of the data to be used in data
	 * @param length
	 *            - the number of characters to set
	 * @throws ArrayIndexOutOfBoundsException
	 *             if len or offset is less than zero, or if data.length &lt;
	 *             offset+len
	 * @throws IllegalArgumentException
	 *             if the contents would exceed the maximum capacity
	 * @see #getString
	 * @see #size
	 * @see #setString
	 */
	public void setChars(char[] data, int offset, int length) {
		textbox.setChars(data, offset, length);
		updateLayout();
		if (owner != null) {
			owner.layoutChanged();
		}
	}

	/**
	 * Copies the contents of the TextField into a character array starting at
	 * index zero.
	 * 
	 * @param data
	 *            - the character array to receive the data
	 * @return the number of characters copied
	 * @throws NullPointerException
	 *             if data is null
	 * @throws ArrayIndexOutOfBoundsException
	 *             if the array is too short for the contents
	 * @see #size
	 */
	public int getChars(char[] data) {
		if (data == null) {
			throw new NullPointerException("data is null");
		} else if (data.length < this.size()) {
			throw new ArrayIndexOutOfBoundsException("the array is too short for the contents");
		} else {
			return (textbox.getChars(data));
		}
	}

	/**
	 * Removes characters from the TextField. Deletion starts at offset and
	 * continues for length characters; a range reaching past the end of the
	 * contents is cut at the end.
	 * 
	 * @param offset
	 *            - the beginning of the region to be deleted
	 * @param length
	 *            - the number of characters to be deleted
	 * @throws StringIndexOutOfBoundsException
	 *             if length or offset less than zero
	 * @see #size
	 * @see #setChars
	 */
	public void delete(int offset, int length) {
		if (offset < 0 || length < 0) {
			throw new StringIndexOutOfBoundsException(
					"offset and length do not specify a valid range within the contents of the TextBox");
		}

		textbox.delete(offset, length);
		updateLayout();
		if (owner != null) {
			owner.layoutChanged();
		}
	}

	/**
	 * Gets the maximum size (number of characters) that can be contained in
	 * this TextField.
	 * 
	 * @return the maximum size in characters
	 */
	public int getMaxSize() {
		return maxSize;
	}

	/**
	 * Sets the maximum size (number of characters) that can be contained in
	 * this TextField. If the current contents of the TextField are larger than
	 * maxSize, the contents are truncated to fit.
	 * 
	 * @param maxSize
	 *            - the new maximum size
	 * @throws IllegalArgumentException
	 *             if maxSize is less than one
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
	public void setMaxSize(int maxSize) throws IllegalArgumentException {
		if (maxSize <= 0) {
			throw new IllegalArgumentException("maxSize is zero or less");
		}

		this.maxSize = maxSize;
		textbox.setMaxSize(maxSize);

		updateLayout();
	}

	/**
	 * Set the width of the item and return its resulting height.
	 */
	public int setWidth(int w) {
		width = w;

		height = super.setWidth(w);

		if (layout != null) {
			height += layout.setWidth(w - 4);
		}

		height += 4;

		return height;
	}

	int getHeight() {
		return height;
	}

	private int getFieldHeight() {
		if (layout != null) {
			return layout.getHeight() + 4;
		}
		return 0;
	}

	/**
	 * Sets the constraints on the object. The constraints value is a bit-wise
	 * OR (|) of a group of constraint values that are defined in this class.
	 * <p>
	 * Setting a type of EMAILADDR, PHONENUMBER or URL clears the PASSWORD
	 * flag. If PASSWORD mode is set, the contents are disguised for display.
	 * 
	 * @param constraints
	 * @throws IllegalArgumentException
	 *             if the value of the constraints parameter is invalid
	 * @see #getConstraints
	 */
	public void setConstraints(int constraints) {
		int mode = constraints & CONSTRAINT_MASK;

		if (mode < ANY || mode > URL) {
			throw new IllegalArgumentException(
					"the value of the constraints parameter is invalid");
		}

		if (mode != EMAILADDR && mode != PHONENUMBER && mode != URL) {
			this.constraints = constraints;
		} else {
			// EMAILADDR, PHONENUMBER and URL will turn off the PASSWORD mode.
			this.constraints = mode;
		}

		textbox.setConstraints(constraints);

		updateLayout();
	}

	/**
	 * Gets the current input constraints of this TextField.
	 * 
	 * @return the current constraints value
	 * @see #setConstraints
	 */
	public int getConstraints() {
		return constraints;
	}

	/**
	 * Update the SingleLayout given the textbox' content changes.
	 */
	private void updateLayout() {
		// replace the original text with '*'
		char[] echo;
		if ((constraints & PASSWORD) > 0) {
			echo = textbox.echo;
		} else {
			echo = textbox.text;
		}
		int size = textbox.size();
		if (layout == null) {
			layout = new SingleLayout(echo, size);
			if (width != 0) {
				layout.setWidth(width);
			}

		} else {
			layout.setText(echo, size);
		}
		contentChanged();
	}

	protected void contentChanged() {
		getHeight();
		height = super.getHeight();
		if (layout != null) {
			height += layout.getHeight();
		}
		height += 4;
	}

	/**
	 * Gets the current position of the input caret. A value of zero indicates
	 * that the caret is currently at the beginning of the TextField. A value
	 * of size() indicates that the caret is at the end of the TextField.
	 * 
	 * @return the current caret position, or zero if none
	 */
	public int getCaretPosition() {
		if (textbox != null) {
			return textbox.getCaretPosition();
		} else {
			return 0;
		}
	}

	/**
	 * Returns the number of characters currently in the TextField.
	 * 
	 * @return the number of characters currently in the TextField
	 * @see #getString
	 */
	public int size() {
		return textbox.size();
	}

	/**
	 * Set the pressed key event to the inner textbox, also set that textbox to
	 * the Display screen.
	 * 
	 * @param keyCode
	 */
	void keyPressed(int keyCode) {
		setupTextBox();
		textbox.firstTypedChar = keyCode;
		parent.display.setCurrent(textbox);
	}

	/**
	 * paint the TextField's content on the given graphics.
	 * 
	 * @param g
	 * @param fontType
	 */
	void paint(Graphics g, int fontType) {
		super.paint(g, fontType);
		g.translate(0, super.getHeight());

		// nothing to paint if the text layout is not ready.
		if (layout == null) {
			return;
		}

		// paint the item's border
		if (hasFocus()) {
			g.setColor(Toolkit.selected);
		} else {
			g.setColor(0x545454);
		}
		g.drawRect(0, 0, width - 1, getFieldHeight() - 1);

		g.translate(2, 2);
		g.setColor(0x000000);
		// paint the text contents
		layout.paint(g);
		g.translate(-2, -2 - super.getHeight());
	}

	/**
	 * Implement the abstract method of Item.
	 * 
	 * @param key
	 * @param keyCode
	 * @param x
	 * @param y
	 * @return -1
	 */
	int action(int key, int keyCode, int x, int y) {
		switch (key) {
		case Canvas.FIRE:
			setupTextBox();
			textbox.firstTypedChar = -1;
			parent.display.setCurrent(textbox);
			break;
		}
		return -1;
	}

	private void setupTextBox() {
		textbox.addCommand(done);
		parent = getOwner();
		textbox.setCommandListener(new CommandListener() {
			public void commandAction(Command cmd, Displayable src) {
				if (cmd.getCommandType() == Command.OK) {
					// the Form is hidden while its TextBox is shown
					textbox.display.setCurrent(parent);
					updateLayout();
				}
			}
		});
	}
}
