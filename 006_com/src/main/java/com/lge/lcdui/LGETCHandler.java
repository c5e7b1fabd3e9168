/*
 * Turns keypad presses into text for a TextComponent, with modes for Hangul, upper- and lower-case
 * English, digits and symbols. keyReleased sends digit keys to processKey, which picks a character
 * from the mode's table and cycles through it on repeated presses. That character goes to
 * processEng, processNumber, or to LGEAutomata via processHangul. Star and pound swap the last
 * Hangul jamo for a variant. One Timer ends English multi-tap composition after a pause and turns
 * long presses of backspace, left and right into clear-all, jump-to-start and jump-to-end.
 * setTextComponent must supply a component before key events, since most paths use tc.
 */
package com.lge.lcdui;

import com.braberex.lcdui.TextComponent;
import com.braberex.lcdui.TextComponentHandler;
import com.braberex.lcdui.SymbolTable;
import com.braberex.lcdui.XEventHandler;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.TextField;

public class LGETCHandler extends TextComponentHandler
{
	private TextComponent tc;

	/**
	 * -1 means no character is being composed; star and pound check this before altering buf.
	 */
	private int keyIndex = -1;
	private int lastKeyIndex = -1;
	private int lastPos;
	private boolean incomposing;
	private boolean keyPoundFlag = false;
	private Timer timer = new Timer();
	private TimerTask timerClient = new TimerClient(this);
	private TimerTask keyTimerClient = new KeyTimerClient(this);
	private int inputMode;
	private int nextInputMode;
	private int allowedModes;
	/**
	 * CHAR_REPLACE when the same key repeats (overwrite the shown character), CHAR_INSERT for a
	 * new key.
	 */
	private int char_mode;
	private char char_table[][] = ENG_CAPITAL_TABLE;
	char buf;
	private LGEAutomata automata = new LGEAutomata();
	private SymbolTable symbolTable = new SymbolTable(this);
	/**
	 * Passed to automata as isKeySame, so a repeated key or a star or pound swap edits the jamo
	 * instead of adding one.
	 */
	boolean isSameKey;
	/**
	 * Set to -1 after a long press is handled, so the release that follows is ignored by
	 * keyReleased.
	 */
	int oldPressedKeyCode = -1;

	private static final long DELAY = 1000;
	//  Key code definition	
	private static final int Key_Star = 10;
	private static final int Key_Pound = 11;

	private static final int CHAR_REPLACE = 1;
	private static final int CHAR_INSERT = 2;
	
	private int Caretpos = 0;

	// input modes: 16 hangul, 1 capital english, 2 small english, 4 number, 8 symbol
 	private final int[] modes = { 16, 1, 2, 4, 8 };


 
	/**
	 * Rows are indexed by the digit pressed; a row's length sets how many presses pass before
	 * cycling back to its first entry.
	 */
	private static final char[][] ENG_CAPITAL_TABLE = {
		{'.',  ',', '?', '!'},
		{'@',  ';', '/'},
		{'A', 'B', 'C'},
		{'D', 'E', 'F'},
		{'G', 'H', 'I'},
		{'J', 'K', 'L'},
		{'M', 'N', 'O'},
		{'P', 'Q', 'R', 'S'},
		{'T', 'U', 'V'},
		{'W', 'X', 'Y', 'Z'},
		{' '}
	};

	private static final char[][] ENG_SMALL_TABLE = {
		{'.',  ',', '?', '!'},
		{'@',  ';', '/'},
		{'a', 'b', 'c'},
		{'d', 'e', 'f'},
		{'g', 'h', 'i'},
		{'j', 'k', 'l'},
		{'m', 'n', 'o'},
		{'p', 'q', 'r', 's'},
		{'t', 'u', 'v'},
		{'w', 'x', 'y', 'z'},
		{' '}
	};
                         
	private static final char[][] NUMBER_TABLE = {
		{'0'}, {'1'}, {'2'}, {'3'}, {'4'}, 
		{'5'}, {'6'}, {'7'}, {'8'}, {'9'}, {' '}
	};         	

	/**
	 * Digit keys give basic jamo; the two-entry rows alternate on repeated presses, and star or
	 * pound then change the last jamo.
	 */
	private static final char[][] HANGUL_TABLE = {
	 	{(char) 0x1173}, 
	 	{(char) 0x1100}, {(char) 0x1102}, 
	 	{(char) 0x1161, (char) 0x1165}, 
	 	{(char) 0x1105}, {(char) 0x1106},
	 	{(char) 0x1169, (char) 0x116E}, 
		{(char) 0x1109}, 
		{(char) 0x110B}, {(char) 0x1175}
	};

	/**
	 * Pound maps the last consonant to the second entry; automata's dJaumTable and replaceTable
	 * hold the same pairs, so the change is accepted as a same-key edit.
	 */
	private static final char[][] POUND_HANGUL_TABLE = {
		{(char) 0x1100, (char) 0x1101}, {(char) 0x1103, (char) 0x1104},
	 	{(char) 0x1107, (char) 0x1108}, 	
		{(char) 0x1109, (char) 0x110A},
		{(char) 0x110C, (char) 0x110D}
	};
       
	/**
	 * Star maps the last jamo to the second entry; every pair here also appears in automata's
	 * replaceTable.
	 */
	private static final char[][] STAR_HANGUL_TABLE = {
		{(char) 0x1100, (char) 0x110F}, 
		{(char) 0x1102, (char) 0x1103},
	 	{(char) 0x1103, (char) 0x1110}, 	
		{(char) 0x1106, (char) 0x1107},
	 	{(char) 0x1107, (char) 0x1111}, 	
		{(char) 0x1109, (char) 0x110C},
	 	{(char) 0x110C, (char) 0x110E},
	 	{(char) 0x110B, (char) 0x1112},
	 	{(char) 0x1161, (char) 0x1163}, 
		{(char) 0x1165, (char) 0x1167},
	 	{(char) 0x1169, (char) 0x116D}, 
		{(char) 0x116E, (char) 0x1172}
	};



	///////////////////////////////////////////////////////////////////////////
	/// TextComponentHandler Implementation
	/**
	 * Handle event key pressed 
	 *
	 * @param keyCode the key code that is pressed
	 */ 
	public boolean keyPressed(int keyCode)
	{
		// In symbol mode the symbol table handles keys, not this handler.
		if (inputMode == 8) {
		  return false;
		}
		oldPressedKeyCode = keyCode;
		// A new press drops any pending long-press task.
		keyTimerClient.cancel();
		switch(keyCode) {
		case 8:		// backspace
		case 145:	// right
		case 142:	// left
			// a cancelled TimerTask cannot be scheduled again
			keyTimerClient = new KeyTimerClient(this);
			timer.schedule(keyTimerClient, 1000);
			break;
		}
		
		return false;
	}
	
	/**
	 * Handle event key released 
	 *
	 * @param keyCode the key code that is released
	 */ 
	public boolean keyReleased(int keyCode)
	{
		if (inputMode == 8) {
		  return false;
		}
		keyTimerClient.cancel();

		// Skips the release that follows a long press already handled by KeyTimerClient.
		if (oldPressedKeyCode == -1) return false;
		
		int keyIndex;
		// 48 is the code of '0', so digit keys give indexes 0 to 9.
		keyIndex = keyCode-48;		//Key_NUM0 == 0x30
		switch(keyCode) {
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
				processKey(keyIndex);
				break;
			case 42:	// star
				processStar();
				break;
			case 35:	// pound
				processPound();
				break;
			case 8:		// backspace
				// Composition ends before deleting, so the automata does not keep a syllable that
				// is no longer shown.
				endComposition();
				
				clear();
				tc.delete();
				tc.repaint();		
				break;
			case 141:
			case 142:
			case 145:
			case 146:
			case 148:
    		tc.moveCursor(keyCode);
		    tc.repaint();
		    endComposition();
			  return false;

			case 130:	// right soft key
			  setNextInputMode();
				break;
	default:
				return false;
		}
		return true;
	}	
	/**
	 * Handle event key repeated 
	 *
	 * @param keyCode the key code that is repeated
	 */ 
	public boolean keyRepeated(int keyCode)
	{
		return false;
	}
	///////////////////////////////////////////////////////////////////////////
	/* Handles a number key in the current input mode
	 */		
	private void processKey(int keyCode)
	{
		keyIndex = keyCode;
		// Example in capital mode: key 2 pressed three times gives A, B, then C; a fourth press
		// wraps lastPos to 0 and gives A again.
		if(lastKeyIndex == keyIndex) {
			lastPos++;
			if(lastPos == char_table[keyIndex].length)
				lastPos = 0;
			buf = char_table[keyIndex][lastPos];
			char_mode = CHAR_REPLACE;
			isSameKey = true;
		} else if(lastKeyIndex != keyIndex) {
			buf = char_table[keyIndex][0];
			lastKeyIndex = keyIndex;
			lastPos = 0;
			char_mode = CHAR_INSERT;
			isSameKey = false;
		}
		
		switch(inputMode) {
			case 1:
			case 2:
				processEng();
				break;
			case 4:
				processNumber();
				break;
			case 16:
				keyPoundFlag = true;
				processHangul();
				break;
			default:
				break;
		}			
	}
	/**
	 *	Implements the function processKey on a English input mode 
	 */
	private void processEng() 
	{
		// A space entry writes nothing and closes composition instead of starting the timer.
		if(buf != ' ') {
			switch(char_mode) {
				case CHAR_REPLACE:
					tc.replace(buf);
					tc.repaint();
					break;
				case CHAR_INSERT:
					tc.insert(buf);
					tc.repaint();
					break;						
			}
		}
		if (buf == ' '){
			endComposition();
		} else {
			incomposing = true;
			tc.setCaretVisible(false);
      // After one second without another press, TimerClient ends composition, so the next press of
      // the same key inserts a new letter.
      setTimer(1000);
    }
	}
	private void processNumber() 
	{
		if(buf != ' ') {
			tc.insert(buf);
			tc.repaint();
		}
	}	

	/**
	 *	Implements the function processKey on a Pound mode on a Hangul input mode 
	 */
	private void processPound()
	{	
		// With nothing being composed, pound only ends composition; otherwise buf still holds the
		// last jamo sent, and an unmatched jamo leaves the text unchanged.
		if (keyIndex != -1) { 
			for( int i=0;i<POUND_HANGUL_TABLE.length;i++ ) {
				if( POUND_HANGUL_TABLE[i][0] == buf ) {
					buf = POUND_HANGUL_TABLE[i][1];
					isSameKey = true;
					processHangul();
					break;
				}
			} // for	
		}
		else { 
			endComposition();
			tc.repaint();	
		}
		keyPoundFlag = false;
	}	

	private void processStar()
	{	
		// Same flow as processPound, using the star table.
		if (keyIndex != -1) { 
			for( int i=0;i<STAR_HANGUL_TABLE.length;i++ ) {
				if( STAR_HANGUL_TABLE[i][0] == buf ) {
					buf = STAR_HANGUL_TABLE[i][1];
					isSameKey = true;
					processHangul();
					break;
				}
			} // for	
		}
		else { 
			endComposition();
			tc.repaint();	
		}
		keyPoundFlag = false;
	}	

	/**
	 *	Implements the function processKey on a Hangul input mode 
	 */
	private void processHangul()
	{
		// A false result means the jamo cannot join the syllable, so composition is closed and the
		// automata cleared.
		if(automata.automata(buf, isSameKey)) {
			switch(automata.getPrintState()) {
				case LGEAutomata.PS_NEW:
					char cByte = (char)automata.getCurrUnionCode();
					tc.insert(cByte);
					break;
				case LGEAutomata.PS_REPLACE:
					cByte = (char)automata.getCurrUnionCode();
					tc.replace(cByte);
					break;
				case LGEAutomata.PS_BOTH:
					// The previous syllable changed shape, so it overwrites the last character and
					// the new syllable is inserted after it.
					char cByteNew = (char)automata.getCurrUnionCode();
					char cByteOld = (char)automata.getOldUnionCode();
					tc.replace(cByteOld);
						tc.insert(cByteNew);
					break;
				case LGEAutomata.PS_BACK:
					// The lone initial merged into the previous syllable as its final, so the
					// extra character is deleted and the rebuilt syllable overwrites the one
					// before.
					char backwardByte = (char)automata.getCurrUnionCode();
					tc.delete();
					tc.replace(backwardByte);
					break;
				default:
					break;
			}
  		tc.setCaretVisible(false);
			incomposing = true;
			tc.repaint();
		} else {/*if they input a invalid combination of korean characters*/
			endComposition();
			tc.repaint();								
		}
	}	
	/**
	 * end of composition
	 */
	private void endComposition()
	{
		// Resets multi-tap and automata state so the next key starts a fresh character.
		timerClient.cancel();
		if(tc != null)
			tc.setCaretVisible(true);				
		incomposing = false;
		lastPos = 0;
		lastKeyIndex = -1;
		keyIndex = -1;
		automata.clearAutomata();
	}					
	
	public void clear()
	{
    endComposition();
	}	
 		
 	private void setInputMode(int newMode, int newNextMode)
 	{
 		nextInputMode = newNextMode;
		// A mode not allowed here leaves the current mode unchanged; only nextInputMode is stored.
		if((allowedModes & newMode) == 0) return;
		
 		timerClient.cancel();				

 		// Leaving Hangul mode discards any partly built syllable.
 		if(inputMode == 16) {
				automata.clearAutomata();
		}	 				

		inputMode = newMode;

		switch(inputMode) {
			case 1:
				char_table = ENG_CAPITAL_TABLE;
				break;
			case 2:
				char_table = ENG_SMALL_TABLE;
				break;
			case 4:
				char_table = NUMBER_TABLE;
				break;
			case 16:
				char_table = HANGUL_TABLE;
				break;
			case 8:
			  symbolTable.showTable();
				break;
			default:
				break;
		}
		tc.repaint();
		tc.repaintIM();		
		incomposing = false;
	}
	
	public void setNextInputMode()
	{
		clear();
		setInputMode(nextInputMode(), 0);
	}

	public int getInputMode()
	{
		return inputMode;
	}

 	private int nextInputMode()
 	{
 		// Example: inputMode 16 with allowedModes 4 steps past 1 and 2 (not allowed) and returns
 		// 4; a mode missing from modes leaves i at the end, so the search restarts at 16.
 		if (nextInputMode != 0) return nextInputMode;
 		int i = 0;
 		while (i < modes.length && modes[i] != inputMode) i++;
 		do {
 			i++;
 			if (i >= modes.length) i = 0;
 		} while ((allowedModes & modes[i]) == 0);
 		return modes[i];
 	}
 	
 	private void setTimer(long milisecond)
 	{
 		tc.setCaretVisible(false);
		timerClient.cancel();
		// a cancelled TimerTask cannot be scheduled again
		timerClient = new TimerClient(this);
		timer.schedule(timerClient, milisecond);
 	}

 	private void setFocus(boolean focus)
 	{
  		if (focus == true) {
  			int mode;
  			switch(tc.getConstraints() & TextField.CONSTRAINT_MASK) {
  				case TextField.EMAILADDR:
  				case TextField.URL:
  					mode = 1;
  					// 15 allows capital, small, number and symbol modes but not Hangul (16); 31
  					// below allows all five.
  					allowedModes = 15;
 					break;  					
  				case TextField.NUMERIC:
  				case TextField.PHONENUMBER:
					  allowedModes = 4;
  					mode = 4;
  					break;
  				default:
  					mode = 16;
  					allowedModes = 31;
  					break;
  			}
  			setInputMode(mode, 0);
  			lastKeyIndex = -1;
  			lastPos = 0;
  			incomposing = false;
  			tc.repaintIM();
  		}
 	}

 	public void setTextComponent(TextComponent tc)
 	{
 		if(tc != null) { 			
  			this.tc = tc;
  			setFocus(true);
 		}
 		else {
 			clear();
		  setFocus(false);
 			this.tc = null;
 		}		
 	}

	public TextComponent getTextComponent()
	{
		return tc;
	}
	
	public void insert( char c  )
	{
		tc.insert(c);
		tc.repaintIM();
		endComposition();		
	}

	public void debug( char c )
	{
		tc.insert(c);
		tc.repaint();
	}
	
	static class TimerClient extends TimerTask {
		private final LGETCHandler outer;

		TimerClient(final LGETCHandler obj) {
			super();
			outer = obj;
		}

		public final void run() {
			synchronized (XEventHandler.eventHandler) {
				// Runs on the timer thread, so it locks the shared event-handler object; a task
				// replaced by a newer setTimer call returns without acting.
				if (outer.timerClient != this || outer.tc == null) return;
				outer.endComposition();
				outer.tc.repaint();
			}
		}
	}

	static class KeyTimerClient extends TimerTask {
		private final LGETCHandler outer;

		KeyTimerClient(final LGETCHandler obj) {
			super();
			outer = obj;
		}

		public final void run() {
			synchronized (XEventHandler.eventHandler) {
			if (outer.tc == null) return;
			// Any composition is closed first, then the held key decides the long-press action.
			outer.clear();
			if( outer.oldPressedKeyCode != -1) {
				switch(outer.oldPressedKeyCode) {
					case 8:		// backspace held: clear all
						outer.oldPressedKeyCode = -1;
						outer.tc.clear();
						break;
					case 142:	// left held: go to start
						outer.oldPressedKeyCode = -1;
						outer.tc.setCaretPosition(0);
						outer.tc.setCaretVisible(true);
						outer.tc.repaint();
						break;
					case 145:	// right held: go to end
						outer.oldPressedKeyCode = -1;
						outer.tc.setCaretPosition(outer.tc.size());
						outer.tc.setCaretVisible(true);
						outer.tc.repaint();
						break;
				}
			}
			}
		}
	}
}
