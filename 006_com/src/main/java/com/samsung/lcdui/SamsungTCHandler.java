/*
 * Handles keypad input for a TextComponent, turning digit key releases into multi-tap English
 * letters, digits, or Hangul jamo fed through SamsungAutomata. keyPressed arms a one-second task
 * so that a long press acts differently, and keyReleased cancels it and dispatches the key.
 * processKey picks the character from the active table before processEng or processHangul edits
 * the text. While a character is being composed, a second timer ends the composition, which resets
 * multi-tap so the next tap inserts rather than replaces; the # key cycles through the modes the
 * component's constraints allow.
 */
package com.samsung.lcdui;

import com.skt.m.Device;
import com.braberex.lcdui.TextComponent;
import com.braberex.lcdui.TextComponentHandler;
import com.braberex.lcdui.SymbolTable;
import com.braberex.lcdui.XEventHandler;
import com.braberex.util.IStack;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.TextField;

public class SamsungTCHandler extends TextComponentHandler {

	public static final boolean DEBUG = false;
	/**
	 * Milliseconds, both for the long-press test and for the multi-tap window.
	 */
	private static final long DELAY = 1000;

	private char[][] char_table = ENG_CAPITAL_TABLE;
	private static final char[][] ENG_CAPITAL_TABLE = 
	{
		{' '},
		{'.', 'Q', 'Z'}, 
		{'A', 'B', 'C'}, 
		{'D', 'E', 'F'},
		{'G', 'H', 'I'}, 
		{'J', 'K', 'L'},
		{'M', 'N', 'O'}, 
		{'P', 'R', 'S'}, 
		{'T', 'U', 'V'},
		{'W', 'X', 'Y'}
	};
	private static final char[][] ENG_SMALL_TABLE = 
	{
		{' '},
		{'.', 'q', 'z'}, 
		{'a', 'b', 'c'}, 
		{'d', 'e', 'f'},
		{'g', 'h', 'i'}, 
		{'j', 'k', 'l'},
		{'m', 'n', 'o'}, 
		{'p', 'r', 's'}, 
		{'t', 'u', 'v'},
		{'w', 'x', 'y'}
	};
	private static final char[][] NUMBER_TABLE = 
	{
		{'0'}, {'1'}, {'2'}, {'3'}, {'4'}, {'5'}, {'6'}, {'7'}, {'8'}, {'9'}
	};
	/**
	 * Keys 1, 2 and 3 give vowel strokes that combine through the automaton; the other keys cycle
	 * through related consonants.
	 */
	private static final char[][] HANGUL_TABLE = 
	{
		{'\u110b', '\u1106'},             // 0
		{'\u1175'},             // 1
		{'\u119e'},             // 2
		{'\u1173'},             // 3
		{'\u1100', '\u110f', '\u1101'},             // 4
		{'\u1102', '\u1105'},             // 5
		{'\u1103', '\u1110', '\u1104'},             // 6
		{'\u1107', '\u1111', '\u1108'},             // 7
		{'\u1109', '\u1112', '\u110a'},             // 8
		{'\u110c', '\u110e', '\u110d'}              // 9
	};

	/**
	 * Mode bits: 1 ABC, 2 abc, 4 number, 8 symbol, 16 Hangul.
	 */
	private int inputMode; // current input mode bit
	private int nextInputMode; // forced next input mode, 0 for none
	/**
	 * Bit set of the modes the current component accepts, set by setFocus.
	 */
	private int allowedModes;
        /**
         * Order in which the # key cycles; number mode is not listed, so cycling returns it only
         * when it is the sole allowed mode.
         */
        private final int[] modes = {
	    16, 1, 2, 8}; // Hangul, ABC, abc, symbol
	
	
	private TextComponent tc;
	/**
	 * True while the last character may still be replaced by another tap or stroke.
	 */
	private boolean incomposing;

	private int inputPos;
	/**
	 * Key of the current multi-tap run, -1 when there is none; lastPos is the index into its row.
	 */
	private int lastKeyCode = -1;
	private int lastPos;

	private static final int CHAR_REPLACE = 1;
	private static final int CHAR_INSERT = 2;

	private int char_mode;
	private boolean inFocus;

	char buf;

	IStack inStack = new IStack();
	IStack outStack = new IStack();

	SamsungAutomata automata = new SamsungAutomata(inStack, outStack);

	// to handle multi-tap
	private Timer timer = new Timer();
    private TimerTask timerClient = new TimerClient(this);
	private TimerTask numTimerClient = new NumTimerClient(this);
    /**
     * True when this tap repeats the key of the current run, which makes the automaton undo the
     * previous stroke.
     */
    boolean isSameKey;

	private static TextComponentHandler imListener;

    static class TimerClient extends TimerTask{
		private final SamsungTCHandler handler;

		TimerClient(final SamsungTCHandler handler) {
			this.handler = handler;
		}
		/**
		 * Fires when the multi-tap window runs out: the composed character is kept and the caret
		 * is shown.
		 */
		public final void run(){
			synchronized (XEventHandler.eventHandler) {
				if (handler.timerClient != this || handler.tc == null)
					return;
				handler.endComposition();
				handler.tc.repaint();
			}
		}
	}
	/**
	 * Key held since keyPressed; -1 once the long-press task has handled it, so the release is
	 * then ignored.
	 */
	int oldPressedKeyCode = -1;
	char charCode;
    static class NumTimerClient extends TimerTask{
		private final SamsungTCHandler handler;

		NumTimerClient(final SamsungTCHandler handler) {
			this.handler = handler;
		}
		/**
		 * Long press: beep, drop any composition, then key 8 empties the text, 145 and 142 move
		 * the caret to the end or the start, and a digit key inserts that digit whatever the mode.
		 */
		public final void run(){
			synchronized (XEventHandler.eventHandler) {
			if (handler.numTimerClient != this || handler.tc == null)
				return;
			Device.beep(800, 500);
			handler.clear();
			if( handler.oldPressedKeyCode != -1 )
			{
				switch( handler.oldPressedKeyCode )
				{
				case 8: 
					handler.oldPressedKeyCode = -1;
					handler.tc.clear();
					break;
				case 145: 
					handler.oldPressedKeyCode = -1;
					handler.tc.setCaretPosition( handler.tc.size() );
					handler.tc.setCaretVisible( true );
					handler.tc.repaint();
					break;
				case 142: 
					handler.oldPressedKeyCode = -1;
					handler.tc.setCaretPosition(0);
					handler.tc.setCaretVisible( true );
					handler.tc.repaint();
					break;
				case '0':
				case '1':
				case '2':
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
					handler.tc.insert( SamsungTCHandler.NUMBER_TABLE[handler.oldPressedKeyCode - '0'][0] );
					handler.oldPressedKeyCode = -1;
					handler.tc.setCaretVisible( true );
					handler.tc.repaint();
					break;
				}
			}
			}



		}
	}

	
	/**
	 * Only records the key and starts the long-press task; the real work waits for the release.
	 */
	public boolean keyPressed(int keyCode) {
		boolean handled = true;
		oldPressedKeyCode = keyCode;
		numTimerClient.cancel();
		tc.setCaretVisible( false );
		// a cancelled TimerTask cannot be scheduled again
		numTimerClient = new NumTimerClient(this);
		timer.schedule(numTimerClient, DELAY);		
		return handled;
	}


	public boolean keyRepeated(int keyCode) {
		return false;
	}

	public boolean keyReleased(int keyCode) {
		boolean handled = true;

		numTimerClient.cancel();
		// The long-press task already acted on this key.
		if(oldPressedKeyCode == -1) 
			return false;
		
		switch (keyCode) {

		case 8: // DEL key
			this.clear();
			tc.delete();
			tc.repaint();
			break;
		case 141: // cursor keys
		case 142:
		case 145:
		case 146:
			this.clear();
            tc.moveCursor(keyCode);
            break;
		case '*': // '*' key
			handled = true;
			break;
		case '#': // '#' key
			setNextInputMode();
			break;
		case '0': // '0' key
		case '1': // '1' key
		case '2': // '2' key
		case '3': // '3' key
		case '4': // '4' key
		case '5': // '5' key
		case '6': // '6' key
		case '7': // '7' key
		case '8': // '8' key
		case '9': // '9' key
			processKey(keyCode);
			break;
		default: // other keys
			handled = false;
		}
		return handled;
	}

	private void processKey(int keyCode) {
		// Each tap on the same key steps through its row and wraps: pressing 2 three times in ABC
		// mode gives A, B, C, and a fourth tap gives A again.
		if (lastKeyCode == -1) { // first key input
			buf = char_table[keyCode - '0'][0];
			lastKeyCode = keyCode; 
			lastPos = 0;
                        char_mode = CHAR_INSERT;
                        isSameKey = false; 
		} else if (lastKeyCode == keyCode) { // same key
			lastPos++;
			if (lastPos == char_table[keyCode - '0'].length) 
			{
				lastPos = 0;

			}

			buf = char_table[keyCode - '0'][lastPos];
			char_mode = CHAR_REPLACE;
			isSameKey = true;
		} else if (lastKeyCode != keyCode) { // different key : not-same-last-key
			buf = char_table[keyCode - '0'][0];
			lastKeyCode = keyCode;
			lastPos = 0;
			char_mode = CHAR_INSERT;
			isSameKey = false;
			// A different key must not reuse the undo snapshot taken for the previous key.
			automata.backHanState = 0;
		}

        if(inputMode == 16) 
			processHangul();
        else 
			processEng();
	}

	private void processEng() 
	{
		switch( char_mode )
		{
		case CHAR_REPLACE: 
			inputPos = tc.getCaretPosition();
			tc.replace( buf );
			tc.repaint();
			break;
		case CHAR_INSERT:
			inputPos = tc.getCaretPosition();
			tc.insert( buf );

			tc.repaint(); 
			break;			
		}
		// Space and number mode commit at once; other characters stay replaceable until the timer
		// fires.
		if( buf != ' '  && inputMode != 4) 
		{
			incomposing = true;
			tc.setCaretVisible( false );
			setTimer( DELAY );
		} else {
			endComposition();
		}
    }

    boolean is3 = false;

    private void processHangul() 
	{	
		// A repeated tap while composing undoes the previous stroke before the new one is applied.
		if( automata.automata( buf, incomposing && isSameKey ) )
		{
			switch (automata.currHanState) {
					// The consonant could not be a trailing one: the finished syllable replaces
					// the shown character, and replaying with inStack kept starts the next
					// syllable from the consonant, which is inserted. is3 marks this split so that
					// a following same-key tap first deletes the extra character.
					case SamsungAutomata.HS_END3:
						charCode = (char)inStack.peek();
						tc.replace( charCode );
						automata.clearAutomata( false );
                        if(incomposing && isSameKey && is3)
                            tc.delete(); 
						charCode = (char)inStack.pop();
						tc.insert( charCode );
						is3 = true;
						break;
					
					// Dropping the top two composed codes leaves the syllable without its carried
					// consonant, which replaces the shown character; execution then falls into the
					// HS_END1 branch.
					case SamsungAutomata.HS_END2:
						inStack.pop();
						charCode = (char)inStack.pop();
						tc.replace(charCode);
				    case SamsungAutomata.HS_END1: 
						// Replay gives the carried consonant and then the vowel; a 0x119E stroke
						// is kept apart by the automaton, so it is inserted as its own character
						// after the consonant.
						if(automata.currHanState == SamsungAutomata.HS_END2) {
							automata.clearAutomata();
							if( automata.oldJamoCode == 0x119e )
							{ 
								charCode = (char)inStack.peek(); tc.insert(charCode);
								charCode = 0x119e; tc.insert(charCode);
							} else { 
								charCode = (char)inStack.peek(); tc.insert(charCode);
								is3 = false; 
							}; 
						} else { 
							// The leftover jamo is replayed as the start of a new syllable and
							// inserted as a new character.
							automata.clearAutomata(); 

							charCode = (char)inStack.peek(); 
							tc.insert(charCode); 
							is3 = false; 
						}
						break;
					}
			}
			 else { // return value of automata is FALSE ( continue ) 
				// Removes the extra character left by an earlier HS_END3 split that this tap
				// undoes.
				if( incomposing && isSameKey && is3  ) 
				{
					if( automata.backHanState != SamsungAutomata.HS_START )
						tc.delete(); 
				}
	
				switch( automata.currHanState )
				{
					case SamsungAutomata.HS_START: break;
					case SamsungAutomata.HS_CHOSUNG:
						if( incomposing && isSameKey )
						{
							charCode = (char)inStack.peek();
							tc.replace( charCode );
						}
						else
						{
							charCode = (char)inStack.peek();							
							tc.insert( charCode );
						}
						break;		
					case SamsungAutomata.HS_JOONGSUNG:
						// A pending stroke had been shown as its own character; once it joins the
						// syllable, that character is deleted and the syllable is updated.
						if( automata.oldHanState == SamsungAutomata.HS_DJOONGSUNG && (int)inStack.peek() >= 0xAC00 ) 
						{
							tc.delete();
							charCode = (char)inStack.peek();
							tc.replace( charCode );
						}
						else if( automata.oldHanState == SamsungAutomata.HS_START )
						{
							// A vowel with no consonant before it is a new character.
							charCode = (char)automata.oldJamoCode;
							tc.insert( charCode ); 
						}
						else
						{
							charCode = (char)inStack.peek();
							tc.replace( charCode ); 
						}
						break;
					case SamsungAutomata.HS_DJOONGSUNG:
						// The pending stroke is shown next to the syllable: inserted the first
						// time, replaced while it keeps changing.
						if( automata.oldHanState != SamsungAutomata.HS_DJOONGSUNG )  // before...
						{
							charCode = (char)automata.oldJamoCode;
							tc.insert( charCode ); 
						}else{
							charCode = (char)automata.oldJamoCode;
							tc.replace( charCode );
						}
						break;
					default:
						charCode = (char)inStack.peek();
						tc.replace(charCode);
						break;
				}

				is3 = false;
			}	


		// Vowel keys end composition at once, so repeating a vowel key combines strokes through
		// dJoongTable instead of cycling; consonant keys stay open for multi-tap.
		if( automata.isVowel(buf))
		{
			endComposition();
		} else {
			incomposing = true;
			tc.setCaretVisible( false );
			setTimer( DELAY );
		}
		
		tc.repaint();

    }	

	/**
	 * Also clears the undo snapshot and the multi-tap run so that the next key starts fresh.
	 */
	private void endComposition() {
		timerClient.cancel();
		if( tc != null ) tc.setCaretVisible(true);
		incomposing = false;

		automata.backHanState = SamsungAutomata.HS_START ;
		automata.backUnionCode = 0 ;

		lastPos = 0;
        lastKeyCode = -1;
	}

	/**
	 * Drops any composition, then replays and clears the automaton's stacks through clearAutomata.
	 */
	public void clear() {
		endComposition();
		automata.clearAutomata();
	}

	/**
	 * nextIM is stored even when the new mode is refused; a mode not in allowedModes leaves
	 * everything else unchanged. Leaving Hangul flushes the automaton first.
	 */
	private void setInputMode(int newInputMode, int nextIM) {
		nextInputMode = nextIM;
		if((allowedModes & newInputMode) == 0) 
				return;

		timerClient.cancel();
		if(inputMode == 16) 
			automata.clearAutomata();
		inputMode = newInputMode;
		switch( inputMode ) {
		case 1: char_table = ENG_CAPITAL_TABLE;  tc.repaintIM(); break; // ABC
		case 2: char_table = ENG_SMALL_TABLE;    tc.repaintIM(); break; // abc
		case 8: symbolTable.showTable(); break; // symbol
		case 16: char_table = HANGUL_TABLE;    tc.repaintIM(); break; // Hangul
		case 4:  char_table = NUMBER_TABLE;      tc.repaintIM(); break; // number
		}
	}

	public int getInputMode() {
        return inputMode;
	}

	public void setNextInputMode(){
        endComposition();

		setInputMode(nextInputMode(),0);
	}
	
	/**
	 * A forced mode wins, and a numeric-only field stays in 4; otherwise the search moves past the
	 * current mode to the next allowed entry of modes, wrapping. Example: with 1|2|4|8 allowed,
	 * from 8 it wraps past 16 to 1.
	 */
	private int nextInputMode() {
		if((nextInputMode != 0) ) 
        { 
			return nextInputMode;
		}
		else if((allowedModes == 4)) {
			return 4;
		}
		int i;
		for(i=0; i<modes.length; i++) {
			if(modes[i] == inputMode) 
					break;
		} 

		do {
			if(++i>=modes.length) 
					i = 0;
		} while((allowedModes & modes[i]) == 0);
		return modes[i];
	}

	/**
	 * Restarts the multi-tap window, cancelling the pending task first.
	 */
	private void setTimer(long milis) {
		tc.setCaretVisible(false);
		timerClient.cancel();
		timerClient = new TimerClient(this);
		timer.schedule(timerClient, milis);
	}

	/**
	 * Picks the default and allowed modes from the field constraints: e-mail and URL start in ABC
	 * without Hangul, numeric and phone fields allow only numbers, and anything else starts in
	 * Hangul.
	 */
	private void setFocus(boolean focused) {
		inFocus = focused;
		if(focused) {
			int defaultIM;
			switch(tc.getConstraints() & TextField.CONSTRAINT_MASK) {
			case TextField.EMAILADDR:
			case TextField.URL: defaultIM = 1; // ABC
				allowedModes= 1 | 2 | 4 | 8; break;
			case TextField.NUMERIC:
			case TextField.PHONENUMBER: 
				allowedModes= 4; 
				defaultIM = 4; break;
			default: defaultIM = 16; // Hangul
				allowedModes= 16 | 1 | 2 | 4 | 8;
			}
			setInputMode(defaultIM,0);
			
			lastKeyCode = -1;
			lastPos = 0;
			incomposing = false;
			tc.repaintIM();
		}
	}
	
	/**
	 * A null component ends composition and loses focus before the reference is dropped.
	 */
	public void setTextComponent(TextComponent textComponent) {

		if(textComponent!=null)	{
			tc = textComponent;
			setFocus(true);
		} else {
			clear();
			setFocus(false);
			tc = null;
		}
	}


	public TextComponent getTextComponent() {
        return tc;
	}

	/**
	 * Inserts a character outside multi-tap and ends any composition.
	 */
	public void insert(char ch) {
		tc.insert(ch);
		tc.repaintIM();
		endComposition();
	}


    private SymbolTable symbolTable = new SymbolTable(this);
}
