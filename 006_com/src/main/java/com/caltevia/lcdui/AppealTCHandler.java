/*
 * Turns phone keypad events into text for a TextComponent by multi-tap: pressing one digit key
 * again cycles through that key's row in the active character table. English modes overwrite the
 * last letter until a one-second timer or another key ends the composition. Hangul mode feeds each
 * jamo to an AppealAutomata and applies its print state to the text. Modes are bit flags (1
 * capitals, 2 lowercase, 4 digits, 8 symbols, 16 Hangul) limited by allowedModes, which setFocus
 * derives from the component's constraints. setTextComponent must run before keys arrive, since
 * most paths use tc without a null check.
 */
package com.caltevia.lcdui;

import com.braberex.lcdui.TextComponent;
import com.braberex.lcdui.TextComponentHandler;
import com.braberex.lcdui.SymbolTable;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.TextField;

public class AppealTCHandler extends TextComponentHandler {

    /**
     * The row index is the key index from processKey (0 to 9 for digit keys, 10 for star), and
     * each row is the cycle for that key.
     */
    private char[][] char_table = ENG_CAPITAL_TABLE;

    private TextComponent tc;

    // Key의 마지막 인덱스.
    private int lastKeyIndex = -1;

    /**
     * -1 before any key and after a # substitution on keys other than 9, which makes the next #
     * only end composition.
     */
    private int keyIndex = -1;

    // 글자 조합 std.
    private boolean incomposing;

    /**
     * Set by a key in Hangul mode and cleared by every # press, so # can only transform the jamo
     * just typed.
     */
    private boolean keyPoundFlag = false;

    // 1초간 키 입력을 체크.
    private Timer timer = new Timer();

    /**
     * A TimerTask can be scheduled only once, so setTimer and keyPressed create new instances
     * rather than rescheduling these.
     */
    private TimerTask timerClient = new TimerClient(this);

    private TimerTask keyTimerClient = new KeyTimerClient(this);

    private int inputMode;

    /**
     * Mode to switch to on the next mode change; 0 means cycle through modes.
     */
    private int nextInputMode;

    /**
     * Bit set of the modes setInputMode will accept.
     */
    private int allowedModes;

    // 가장 최근에 입력한 위치.
    private int lastPos;

    private int char_mode;

    /**
     * The character or jamo chosen by the last key, shared by the process methods.
     */
    char buf;

    private AppealAutomata automata = new AppealAutomata();

    private SymbolTable symbolTable = new SymbolTable(this);

    /**
     * Passed to the automata as equalPressedKey; it is true for a repeated key or a #
     * substitution.
     */
    boolean isSameKey;

    /**
     * Key from the last keyPressed; KeyTimerClient sets it to -1 after a long-press action so that
     * keyReleased ignores the release.
     */
    int oldPressedKeyCode = -1;

    private static final long DELAY = 1000;

    private static final int Key_Star = 10;

    private static final int Key_Pound = 11;

    private static final int CHAR_REPLACE = 0x01;

    private static final int CHAR_INSERT = 0x02;

    /**
     * Only arms the long-press timer; all character input happens in keyReleased. Any new press
     * cancels a pending long press, and the method always returns false.
     */
    public boolean keyPressed(int keyCode) {

        // 8: 기호 입력 모드
        if (inputMode != 8) {
            oldPressedKeyCode = keyCode;
            keyTimerClient.cancel();
            // 키를 일정시간동안 누르고 있으면
            // delete, 좌측, 우측 기능 동작
            if (keyCode == 8 || keyCode == 145 || keyCode == 142) {
                keyTimerClient = new KeyTimerClient(this);
                timer.schedule(keyTimerClient, DELAY);
            }
        }
        return false;
    }

    public synchronized boolean keyReleased(int keyCode) {
        if (inputMode == 8)
            return false;

        keyTimerClient.cancel();
        // -1 means a long press already acted on this key.
        if (oldPressedKeyCode == -1) {
            return false;
        }
        switch (keyCode) {
            // Composition ends before the delete so the automata does not keep a syllable that is
            // no longer in the text.
            case 8:
                endComposition();
                clear();
                tc.delete();
                tc.repaint();
                return true;

            case Canvas.KEY_STAR:
                processKey(Key_Star);
                return true;

            case Canvas.KEY_NUM0:
            case Canvas.KEY_NUM1:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM3:
            case Canvas.KEY_NUM4:
            case Canvas.KEY_NUM5:
            case Canvas.KEY_NUM6:
            case Canvas.KEY_NUM7:
            case Canvas.KEY_NUM8:
            case Canvas.KEY_NUM9:
                // MIDP key codes KEY_NUM0 to KEY_NUM9 equal the characters '0' to '9', so this
                // yields key index 0 to 9; star uses index 10.
                processKey(keyCode - '0');
                return true;

            case Canvas.KEY_POUND:
                processPound();
                return true;

            case 141:
            case 142:
            case 145:
            case 146:
            case 148:
                // Composition ends after the move so the next key starts a new character at the
                // new position.
                tc.moveCursor(keyCode);
                tc.repaint();
                endComposition();
                return false;

            case 194:
                // Symbol mode stores the current mode as nextInputMode, so the next mode switch
                // returns to it.
                setInputMode(8, inputMode);
                return true;

            case 195:
                setNextInputMode();
                return true;
        }
        return false;

    }

    public boolean keyRepeated(int keyCode) {
        return false;
    }

    /**
     * Example: key 7 in the capitals table has four letters, so presses one to four give lastPos 0
     * to 3 and the fifth wraps to 0. A different key resets the cycle to the first entry and
     * inserts it.
     */
    private void processKey(int keyIndex) {
        this.keyIndex = keyIndex;

        if (lastKeyIndex == this.keyIndex) {
            lastPos++;
            if (lastPos == char_table[this.keyIndex].length) {
                lastPos = 0;
            }
            buf = char_table[this.keyIndex][lastPos];
            char_mode = CHAR_REPLACE;
            isSameKey = true;

        } else if (lastKeyIndex != this.keyIndex) {
            buf = char_table[this.keyIndex][0];
            lastKeyIndex = this.keyIndex;
            lastPos = 0;
            char_mode = CHAR_INSERT;
            isSameKey = false;

        }

        // Digit mode ignores char_mode, so pressing the same key again inserts another digit; mode
        // 8 has no case here.
        switch (inputMode) {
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
        }
    }

    private void processEng() {
        // Keys whose entry is a space (0, 1 and star) insert nothing and end composition; this
        // lets the same letter key be used twice for two letters.
        if (buf != ' ') {
            switch (char_mode) {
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
        if (buf == ' ')
            endComposition();
        else {
            incomposing = true;
            tc.setCaretVisible(false);
            // Restarting the timer on every letter means composition ends one second after the
            // last press.
            setTimer(DELAY);
        }
    }

    private void processNumber() {
        if (buf != ' ') {
            tc.insert(buf);
            tc.repaint();
        }
    }

    private void processPound() {
        // With no Hangul key just typed, # only ends composition.
        if (keyIndex == -1 || !keyPoundFlag) {
            endComposition();
            tc.repaint();
        } else {
            // The typed jamo is swapped for its partner and sent as a same-key press, so the
            // automata replaces it in place.
            for (int i = 0; i < NEW_HANGUL_TABLE.length; i++) {
                if (NEW_HANGUL_TABLE[i][0] == buf) {
                    buf = NEW_HANGUL_TABLE[i][1];
                    isSameKey = true;
                    processHangul();
                    // For key 9, lastPos 2 makes the next press of key 9 wrap to the row's first
                    // vowel (2 + 1 = 3 equals the row length); for other keys the next press
                    // starts fresh.
                    if (keyIndex == 9) {
                        lastPos = 2;
                        lastKeyIndex = keyIndex;
                    } else {
                        lastPos = 0;
                        keyIndex = -1;
                        lastKeyIndex = -1;
                    }
                }
            }
        }
        keyPoundFlag = false;
    }

    /**
     * PS_BOTH rewrites the previous character with the shortened old syllable and inserts the new
     * one. PS_BACK removes the lone consonant and rewrites the previous character with the merged
     * syllable. Unlike processEng, no timer is started here.
     */
    private void processHangul() {
        if (automata.automata(buf, isSameKey)) {
            char buf_curr = 0, buf_old = 0;

            switch (automata.getPrintState()) {
                case AppealAutomata.PS_NEW:
                    buf_curr = (char) automata.getCurrUnionCode();
                    tc.insert(buf_curr);
                    break;
                case AppealAutomata.PS_REPLACE:
                    buf_curr = (char) automata.getCurrUnionCode();
                    tc.replace(buf_curr);
                    break;
                case AppealAutomata.PS_BOTH:
                    buf_curr = (char) automata.getCurrUnionCode();
                    buf_old = (char) automata.getOldUnionCode();
                    tc.replace(buf_old);
                    tc.insert(buf_curr);
                    break;
                case AppealAutomata.PS_BACK:
                    buf_curr = (char) automata.getCurrUnionCode();
                    tc.delete();
                    tc.replace(buf_curr);
                    break;
            }
            tc.setCaretVisible(false);

            incomposing = true;
            tc.repaint();

        } else {
            // A refused jamo is not shown, and clearing the automata means the next key starts a
            // new syllable.
            endComposition();
            tc.repaint();
        }

    }

    // 입력 중단.
    private void endComposition() {
        // Resetting lastKeyIndex makes the next key insert rather than replace, even when it is
        // the same key.
        timerClient.cancel();
        if (tc != null)
            tc.setCaretVisible(true);
        incomposing = false;
        // 마지막 Key 위치를 초기화.
        lastPos = 0;
        lastKeyIndex = -1;
        automata.clearAutomata();
    }

    public void clear() {
        endComposition();
    }

    // 입력 모드 설정.
    private void setInputMode(int nextMode, int nextNextMode) {
        // nextInputMode is stored before the allowed check, so it changes even when the requested
        // mode is refused.
        nextInputMode = nextNextMode;
        if ((allowedModes & nextMode) == 0)
            return;

        timerClient.cancel();
        // Leaving Hangul mode drops any partial syllable.
        if (inputMode == 16) {
            automata.clearAutomata();
        }
        inputMode = nextMode;
        switch (inputMode) {
            case 1:
                char_table = ENG_CAPITAL_TABLE;
                break;
            case 2:
                char_table = ENG_SMALL_TABLE;
                break;
            case 4:
                char_table = NUMBER_TABLE;
                break;
            case 8:
                // Symbol mode keeps the previous char_table and opens the symbol table instead.
                symbolTable.showTable();
                break;
            case 16:
                char_table = HANGUL_TABLE;
                break;
        }
        tc.repaint();
        tc.repaintIM();
        incomposing = false;
    }

    // 다음 모드로 변경.
    public void setNextInputMode() {
        // Passing 0 clears any remembered mode, so later switches cycle through modes.
        clear();
        this.setInputMode(nextInputMode(), 0);
    }

    // 현재 모드 반환.
    public int getInputMode() {
        return inputMode;
    }

    // 한글, 영문 대문자, 영문 소문자, 숫자 순서
    private final int modes[] = new int[] {

            16, 1, 2, 4,

    };

    // 다음 입력 모드 반환.
    private int nextInputMode() {
        // Example with all modes allowed and mode 4 active: idx stops at 3, wraps to 0 and returns
        // 16. A mode not in modes, such as 8, leaves idx at 4 and also restarts at 0. The loop
        // ends only if some entry of modes is allowed.
        if (nextInputMode != 0) {
            return nextInputMode;
        }
        int idx = 0;
        for (; idx < modes.length && modes[idx] != inputMode; idx++)
            ;

        do {
            idx++;
            if (idx >= modes.length)
                idx = 0;
        } while ((allowedModes & modes[idx]) == 0);

        return modes[idx];
    }

    private void setTimer(long delay) {
        // The old task is cancelled and a new one scheduled, so repeated calls push the deadline
        // forward.
        tc.setCaretVisible(false);
        timerClient.cancel();
        timerClient = new TimerClient(this);
        timer.schedule(timerClient, delay);
    }

    private void setFocus(boolean gain) {
        if (gain) {
            // 현재 셋팅된 제한사항에 따라 입력 모드를 변경.
            int mode1;

            // EMAILADDR and URL start in capitals with modes 1, 2, 4 and 8 allowed (15). NUMERIC
            // and PHONENUMBER allow digits only. Anything else starts in Hangul with all five
            // modes (31).
            switch (tc.getConstraints() & TextField.CONSTRAINT_MASK) {
                case TextField.EMAILADDR:
                case TextField.URL:
                    mode1 = 1;
                    allowedModes = 15;
                    break;
                case TextField.NUMERIC:
                case TextField.PHONENUMBER:
                    mode1 = 4;
                    allowedModes = 4;
                    break;
                default:
                    mode1 = 16;
                    allowedModes = 31;

                    break;
            }
            // setInputMode checks allowedModes, so allowedModes must be set first.
            setInputMode(mode1, 0);
            lastKeyIndex = -1;
            lastPos = 0;
            incomposing = false;
            tc.repaintIM();
        }
    }

    public void setTextComponent(TextComponent tc) {
        // setFocus uses tc, so tc is assigned first; on detach, composition is cleared while tc is
        // still set.
        if (tc != null) {
            this.tc = tc;
            setFocus(true);
        } else {
            clear();
            setFocus(false);
            this.tc = null;
        }
    }

    public TextComponent getTextComponent() {
        return tc;
    }

    /**
     * Inserts one character outside multi-tap and ends composition so the next key does not
     * overwrite it.
     */
    public void insert(char buf) {
        tc.insert(buf);
        tc.repaintIM();
        endComposition();
    }

    /**
     * Rows 0, 1 and 10 are spaces, which processEng treats as ending composition.
     */
    private static final char[][] ENG_CAPITAL_TABLE = {

    { ' ' },

    { ' ' },

    { 'A', 'B', 'C' },

    { 'D', 'E', 'F' },

    { 'G', 'H', 'I' },

    { 'J', 'K', 'L' },

    { 'M', 'N', 'O' },

    { 'P', 'Q', 'R', 'S' },

    { 'T', 'U', 'V' },

    { 'W', 'X', 'Y', 'Z' },

    { ' ' }

    };

    private static final char[][] ENG_SMALL_TABLE = {

    { ' ' },

    { ' ' },

    { 'a', 'b', 'c' },

    { 'd', 'e', 'f' },

    { 'g', 'h', 'i' },

    { 'j', 'k', 'l' },

    { 'm', 'n', 'o' },

    { 'p', 'q', 'r', 's' },

    { 't', 'u', 'v' },

    { 'w', 'x', 'y', 'z' },

    { ' ' }

    };

    /**
     * Each key has one entry, so a repeated key still yields the same digit.
     */
    private static final char[][] NUMBER_TABLE = {

    { '0' },

    { '1' },

    { '2' },

    { '3' },

    { '4' },

    { '5' },

    { '6' },

    { '7' },

    { '8' },

    { '9' },

    { ' ' }

    };

    // 기존 한글 입력용 테이블 (초중복합)
    private static final char[][] HANGUL_TABLE = {

    { 0x110b },

            { 0x1100 },

            { 0x1102 },

            { 0x1161, 0x1165 },

            { 0x1103 },

            { 0x1105 },

            { 0x1169, 0x116e },

            { 0x1107 },

            { 0x1109 },

            { 0x1175, 0x1173, 0x1174 },

            { 0x110c }

    };

    // 새로운 한글(자음) 입력용 테이블 (초중복종합) (# 입력시 사용)
    private static final char[][] NEW_HANGUL_TABLE = {

    { 0x110b, 0x1112 },

            { 0x1100, 0x110f },

            { 0x1102, 0x1106 },

            { 0x1103, 0x1110 },

            { 0x1107, 0x1111 },

            { 0x110c, 0x110e },

            { 0x1161, 0x1163 },

            { 0x1165, 0x1167 },

            { 0x1169, 0x116d },

            { 0x116e, 0x1172 },

            { 0x1175, 0x1174 },

            { 0x1173, 0x1174 }

    };

    /**
     * Runs on the Timer thread one second after the last English letter and ends composition, so
     * the next press of the same key starts a new letter.
     */
    static class TimerClient extends TimerTask {
        private final AppealTCHandler handler;

        TimerClient(AppealTCHandler handler) {
            this.handler = handler;
        }

        public final void run() {
            synchronized (handler) {
                if (handler.timerClient != this)
                    return;
                handler.endComposition();
            }
            handler.tc.repaint();
        }

    }

    /**
     * Fires only when key 8, 142 or 145 stays held for DELAY, since keyReleased and any new press
     * cancel it. It first ends any composition, then clears all text for 8 or moves the caret to
     * the start (142) or the end (145).
     */
    static class KeyTimerClient extends TimerTask {
        private final AppealTCHandler handler;

        KeyTimerClient(AppealTCHandler handler) {
            this.handler = handler;
        }

        public final void run() {
            if (handler.tc == null)
                return;
            handler.clear();
            if (handler.oldPressedKeyCode == -1)
                return;
            switch (handler.oldPressedKeyCode) {
                case 8:
                    // Setting the code to -1 makes keyReleased skip the normal short-press action
                    // for this key.
                    handler.oldPressedKeyCode = -1;
                    handler.tc.clear();
                    break;
                case 142:
                    handler.oldPressedKeyCode = -1;
                    handler.tc.setCaretPosition(0);
                    handler.tc.setCaretVisible(true);
                    handler.tc.repaint();
                    break;
                case 145:
                    handler.oldPressedKeyCode = -1;
                    handler.tc.setCaretPosition(handler.tc.size());
                    handler.tc.setCaretVisible(true);
                    handler.tc.repaint();
                    break;
            }

        }
    }
}
