package com.garmelin.lcdui;

import com.braberex.lcdui.TextComponent;
import com.braberex.lcdui.TextComponentHandler;
import com.braberex.lcdui.SymbolTable;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.TextField;

/**
 * <b>GarmelinTCHandler</b> is the text component handler for lcdui.
 * it has the automata for combining Korean character.
 * And it processes some keys only for lcdui.
 */
public class GarmelinTCHandler extends TextComponentHandler {

	/// Text Component
	private TextComponent tc;

	/// If Shift Key was pressed, this variable is true.
	private boolean shiftOn = false;

	/// processed last key
	private int lastKeyIndex = -1;

	/// recently processed key
	private int keyIndex = -1;

	// special keys
	private static final int Key_Pound = 10;
	private static final int Key_Star = 11;

	/// symbol table for entering symbols
	private SymbolTable symbolTable = new SymbolTable(this);

	private static final char[][] ENG_CAPITAL_TABLE  = {
				{'.','@','/'},
				{' '},
				{'A','B','C'},
				{'D','E','F'},
				{'G','H','I'},
				{'J','K','L'},
				{'M','N','O'},
				{'P','Q','R','S'},
				{'T','U','V'},
				{'W','X','Y','Z'},
				{' '}};

	private static final char[][] ENG_SMALL_TABLE  = {
				{'.','@','/'},
				{' '},
				{'a','b','c'},
				{'d','e','f'},
				{'g','h','i'},
				{'j','k','l'},
				{'m','n','o'},
				{'p','q','r','s'},
				{'t','u','v'},
				{'w','x','y','z'},
				{' '}};

	private static final char[][] NUMBER_TABLE = {
				{'0'},
				{'1'},
				{'2'},
				{'3'},
				{'4'},
				{'5'},
				{'6'},
				{'7'},
				{'8'},
				{'9'},
				{' '}};

	private static final char[][] HANGUL_TABLE = {
				{'\u110b','\u1112'},
				{'\u1100','\u110f'},
				{'\u1102','\u1105'},
				{'\u1161','\u1163'},
				{'\u1103','\u1110'},
				{'\u1106','\u1109'},
				{'\u1165','\u1167'},
				{'\u1107','\u1111'},
				{'\u110c','\u110e'},
				{'\u1173','\u116e'},
				{'\u1175','\u1172'}};

	private static final char[][] SHIFT_HANGUL_TABLE = {
			    {' '},
				{'\u1101'},
				{' '},
				{'\u1169'},
				{'\u1104'},
				{'\u110a'},
				{'\u116d'},
				{'\u1108'},
				{'\u110d'},
				{' '},
				{' '}};

	// table for the current entered key
	private char[][] char_table = ENG_CAPITAL_TABLE;

	/// current input mode (1: upper case, 2: lower case, 4: number, 8: symbol, 16: Korean)
	private int inputMode;

	/// next input mode
	private int nextInputMode;

	/// allowed input modes for TextField
	private int allowedModes;

	/// mode array
	private final int modes[] =  {16, 8, 1, 2, 4};

	///  recently adjusted caret position
	private int lastPos;

	/// character mode : replace mode
	private static final int CHAR_REPLACE = 1;
	/// character mode : insert mode
	private static final int CHAR_INSERT = 2;

	/// current character input mode
	private int char_mode;

	/// character buffer for processing current key
	char buf;

	/// Hangul Automata object
	GarmelinAutomata automata = new GarmelinAutomata();

	/// for chekcking the key pressed now is the same as the last pressed
	boolean isSameKey;

	/// timer for processing long pressed key
	private Timer timer = new Timer();

	/// timer task for processing long pressed key
	private TimerTask keyTimerClient  = new KeyTimerClient(this);

	/// This is for long pressed key processing.
	int oldPressedKeyCode = -1;

	/// If the mode button is long pressed and if it need to goto next mode, this flag should be true
	private boolean    nextModeFlag       = false;

	/// This is for setting the duration to generate a event as long pressed key.
	private static final long DELAY = 1000;

	/**
	 * Constructor
	 */
	public GarmelinTCHandler() {
	}

	/**
	 * Key Pressed
	 * @param keyCode int
	 * @return boolean
	 */
	public boolean keyPressed(int keyCode) {
		tc.setCaretVisible(false);

		if (inputMode == 8) {
			// do nothing
		}else {
			this.oldPressedKeyCode = keyCode;
			// a long press whose release went to another screen must not swallow this key
			nextModeFlag = false;

			keyTimerClient.cancel();
			if (keyCode == 35 || keyCode == 8 ||
				keyCode == 145 || keyCode == 142) {
				// a TimerTask can be scheduled only once
				keyTimerClient = new KeyTimerClient(this);
				timer.schedule(keyTimerClient, DELAY);
			}
		}
		return false;
	}

	/**
	 * Key Released
	 * @param keyCode int
	 * @return boolean
	 */
	public boolean keyReleased(int keyCode) {
		if (inputMode == 8) {
			// do nothing
			return false;
		}else {
			keyTimerClient.cancel();
			if(this.oldPressedKeyCode == -1)
				return false;

			switch(keyCode) {
				// processing for text navigation
				case 141:
				case 142:
				case 145:
				case 146:
				case 148:
					tc.moveCursor(keyCode);
					clear();
					tc.repaint();
					return false;

				// for backspace processing
				case 8:
					clear();
					tc.delete();
					tc.repaint();
					return true;

				// for '#' key processing
				case 35:
					if(this.nextModeFlag) {
						// Do nothing
						nextModeFlag = false;
					}
					else {
						processKey(10);
					}
					return true;

				// for shift key processing
				case 42:
					processShift();
					return true;

				// for character processing
				// 0 ~ 9
				case 48:
				case 49:
				case 50:
				case 51:
				case 52:
				case 53:
				case 54:
				case 55:
				case 56:
				case 57:
					// key index 0 ~ 9
					processKey(keyCode - 48);
					return true;
			}
		}
		return false;
	}

	/**
	 * Key Repeated
	 * @param keyCode int
	 * @return boolean
	 */
	public boolean keyRepeated(int keyCode) {
		return false;
	}

	/**
	 * processes Shift Key
	 */
	private void processShift() {
		buf = ' ';

		if(this.inputMode == 16 && (shiftOn == false)){
			shiftOn = true;
		}else {
			shiftOn = false;
			tc.insert(buf);
			tc.repaint();
			clear();
		}
	}

	/**
	 * processes for normal key
	 * @param keyIndex int
	 */
	private void processKey(int keyIndex) {
		this.keyIndex = keyIndex;

		// calculate the key input according the current mode
		if (shiftOn == true && this.inputMode == 16) {
			// When shift key was pressed and if the current mode is Korean
			buf = SHIFT_HANGUL_TABLE[this.keyIndex][0];
			char_mode = CHAR_INSERT;
			isSameKey=false;
		} else if (lastKeyIndex == this.keyIndex) {
			// When the current pressed key is the same as the last pressed key,
			// pick up the next character of the key.
			lastPos++;
			if (lastPos == char_table[this.keyIndex].length) {
				lastPos = 0;
			}
			buf = char_table[this.keyIndex][lastPos];
			char_mode = CHAR_REPLACE;
			isSameKey=true;
		} else if(lastKeyIndex != this.keyIndex) {
			// When the current pressed key is not the same as the last pressed key,
			// pick up the first character of the key.
			buf = char_table[this.keyIndex][0];
			lastKeyIndex = this.keyIndex;
			lastPos = 0;
			char_mode = CHAR_INSERT;
			isSameKey=false;
		}

		switch(this.inputMode) {
			// Case of English
			case 1:
			case 2:
				processEng();
				break;
			// Case of Number
			case 4:
				processNumber();
				break;
			// Case of Korean
			case 16:
				processHangul();
				break;
		}
	}

	/**
	 * processes English
	 */
	private void processEng() {
			switch (char_mode) {
				case CHAR_INSERT:
					tc.insert(buf);
					tc.repaint();
					break;

				case CHAR_REPLACE:
					tc.replace(buf);
					tc.repaint();
					break;
			}
			if(buf == ' ')
				lastKeyIndex = -1;
	}

	/**
	 * processes for Number
	 */
	private void processNumber() {
		endComposition();
		tc.insert(buf);
		tc.repaint();
	}

	/**
	 * processes for Hangul
	 */
	private void processHangul() {
		/* automata */
		tc.setCaretVisible(false);
		automata.automata(buf, isSameKey);
		switch(automata.getPrintState()) {
		case GarmelinAutomata.PS_NEW:
			char charAtNew = (char)(automata.getCurrUnionCode());
			tc.insert(charAtNew);
			break;

		case GarmelinAutomata.PS_REPLACE:
			char charAtReplace = (char)(automata.getCurrUnionCode());
			tc.replace(charAtReplace);
			break;

		case GarmelinAutomata.PS_BOTH:
			char charAtBoth = (char)(automata.getCurrUnionCode());
			char charOldAtBoth = (char)(automata.getOldUnionCode());
			tc.replace(charOldAtBoth);
			tc.insert(charAtBoth);
			break;

		case GarmelinAutomata.PS_BACK:
			char charAtBack = (char)(automata.getCurrUnionCode());
			tc.delete();
			tc.replace(charAtBack);
			break;
		}

		if(shiftOn==true) {
			shiftOn = false;
			lastKeyIndex = -1;
		}

		tc.repaint();
	}


	/**
	 * key processing is done.
	 */
	private void endComposition() {
		if (tc!=null)
			tc.setCaretVisible(true);
		lastPos = 0;
		lastKeyIndex = -1;
	}

	/**
	 * clear
	 */
	public void clear() {
		endComposition();
		automata.clearAutomata();
	}

	/**
	 * set input mode
	 * @param mode int : input mode
	 * @param next int : next input mode
	 */
	private void setInputMode(int mode, int next) {
		nextInputMode = next;
		if ((allowedModes & mode) == 0)
			return;										/*mode doesn't match with the allowed mode -> return*/

		if (inputMode == 16)
			automata.clearAutomata();

		inputMode = mode;
		switch(inputMode) {
		case 1:
			char_table = ENG_CAPITAL_TABLE;
			tc.repaintIM();
			break;
		case 2:
			char_table = ENG_SMALL_TABLE;
			tc.repaintIM();
			break;
		case 4:
			tc.repaintIM();
			char_table = NUMBER_TABLE;
			break;
		case 16:
			char_table = HANGUL_TABLE;
			tc.repaintIM();
			break;
		case 8:
			symbolTable.showTable();
			break;
		}

		tc.repaint();
		tc.repaintIM();
	}

	/**
	 * get input mode
	 * @return int
	 */
	public int getInputMode() {
		return inputMode;
	}

	/**
	 * next input mode
	 * @return int
	 */
	private int nextInputMode() {
		if (nextInputMode != 0)
			return nextInputMode;

		int next = 0;
		while(next < modes.length) {
			if (modes[next] == inputMode)
				break;
			next++;
		}

		// the first allowed mode after the current one, wrapping around
		do {
			next++;
			if (next >= modes.length)
				next = 0;
		} while ((allowedModes & modes[next]) == 0);

		return modes[next];
	}

	/**
	 * set next input mode
	 */
	public void setNextInputMode() {
		clear();
		setInputMode(nextInputMode(), 0);
	}

	/**
	 * set focus for text component
	 * @param focus boolean
	 */
	private void setFocus(boolean focus) {
		if (focus) {
			int mode;

			switch(tc.getConstraints() & TextField.CONSTRAINT_MASK) {
			case TextField.EMAILADDR:
			case TextField.URL:
				mode = 1;
				// upper case, lower case, number and symbol
				allowedModes = 15;
				break;
			case TextField.NUMERIC:
			case TextField.PHONENUMBER:
				allowedModes = 4;
				mode = 4;
				break;
			default:
				mode = 16;
				// all modes
				allowedModes = 31;
				break;
			}
			setInputMode(mode, 0);

			lastKeyIndex = -1;
			lastPos = 0;
			tc.repaintIM();
		}
	}

	/**
	 * set text component
	 * @param textComp TextComponent
	 */
	public void setTextComponent(TextComponent textComp) {
		if (textComp != null) {
			tc = textComp;
			setFocus(true);
		} else {
			this.clear();
			this.setFocus(false);
			tc = null;
		}
	}

	/**
	 * get text component
	 * @return TextComponent
	 */
	public TextComponent getTextComponent() {
		return tc;
	}

	/**
	 * insert
	 * @param buffer char
	 */
	public void insert(char buffer) {
		tc.insert(buffer);
		tc.repaintIM();
		endComposition();
	}

	/**
	 * <b>KeyTimerClient</b> for processing long pressed key
	 */
	static class KeyTimerClient extends TimerTask {

		/// owning handler
		private final GarmelinTCHandler tcHandler;

		/**
		 * Constructor
		 * @param tcHandler
		 */
		KeyTimerClient(GarmelinTCHandler tcHandler) {
			this.tcHandler = tcHandler;
		}

		/**
		 * run
		 */
		public final void run() {
			if (tcHandler.tc == null)
				return;
			tcHandler.clear();
			if(tcHandler.oldPressedKeyCode != -1) {
				switch(tcHandler.oldPressedKeyCode) {
				case 35 :
					tcHandler.nextModeFlag = true;
					tcHandler.setNextInputMode();
					break;
				case 8 :
					tcHandler.oldPressedKeyCode = -1;
					tcHandler.tc.clear();
					break;
				case 142 :
					tcHandler.oldPressedKeyCode = -1;
					tcHandler.tc.setCaretPosition(0);
					tcHandler.tc.setCaretVisible(true);
					tcHandler.tc.repaint();
					break;
				case 145 :
					tcHandler.oldPressedKeyCode = -1;
					tcHandler.tc.setCaretPosition(tcHandler.tc.size());
					tcHandler.tc.setCaretVisible(true);
					tcHandler.tc.repaint();
					break;
				}
			}
		}
	}
}
