package textentry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Rules the text entry jobs rest on, each typed in the Emulator as in TextEntryJobsTest. */
class TextEntryRulesTest {

    /**
     * Samsung re-arms its long-press task on every key (a cancelled TimerTask cannot be scheduled
     * again), and a held host key, which the host repeats, is one press: a long digit inserts the
     * digit, a long LEFT puts the caret at the start.
     */
    @Test
    void samsungLongPressesInsertDigitsAndMoveTheCaretHome() throws Exception {
        assertEquals("978", TextEntryJobsTest.typed("samsung", "hold7 hold8 holdLEFT hold9"));
    }

    /** 갂 is not in KS X 1001, so the second ㄱ starts a new letter instead of a double final. */
    @Test
    void appealSplitsSyllablesOutsideKsX1001() throws Exception {
        assertEquals("\\uac01\\u1100", TextEntryJobsTest.typed("appeal", "1 3 1 1"));   // 각ᄀ
    }

    /** ᄋ+ᄒ and ᄀ+ᄒ make no double final, so the key that would make one only turns the lone ᄋ into ᄒ. */
    @Test
    void aFinalThatMakesNoDoubleFinalIsKept() throws Exception {
        assertEquals("\\uc789\\u1112", TextEntryJobsTest.typed("appeal", "0 9 0 0 #"));   // 잉ᄒ
        assertEquals("\\uc775\\u1112", TextEntryJobsTest.typed("garmelin", "0 # 1 0 0"));   // 익ᄒ
    }

    /** A caret move ends the syllable, so the next letter is typed anew at the caret. */
    @Test
    void garmelinStartsANewLetterAfterACaretMove() throws Exception {
        assertEquals("\\u1112\\uac00", TextEntryJobsTest.typed("garmelin", "1 3 LEFT 0 0"));   // ᄒ가
    }

    /** Back leaves the symbol table without a symbol, in the mode it was opened from. */
    @Test
    void symbolTableBackInsertsNothingAndRestoresTheMode() throws Exception {
        assertEquals("A", TextEntryJobsTest.typed("appeal", "F3 F2 SR 2"));
    }

    /** 갂 has no EUC-KR code, so a doubled final ㄱ starts a new letter: 가ᄁ. */
    @Test
    void lgeSplitsADoubledFinalOutsideKsX1001() throws Exception {
        assertEquals("\\uac00\\u1101", TextEntryJobsTest.typed("lge", "1 3 1 1"));
    }

    /** ㄸ is never a final: 싣 then # gives 시ᄄ, not another syllable. */
    @Test
    void lgeNeverTakesDdAsAFinal() throws Exception {
        assertEquals("\\uc2dc\\u1104", TextEntryJobsTest.typed("lge", "7 9 2 * #"));
    }

    /** * after Back has no letter left to change and types nothing. */
    @Test
    void lgeStarAfterBackTypesNothing() throws Exception {
        assertEquals("", TextEntryJobsTest.typed("lge", "1 BS *"));
    }

    /** A cursor key ends the letter: the same key then types a new ㄱ instead of changing it to ㅋ. */
    @Test
    void samsungCursorKeyEndsTheLetter() throws Exception {
        assertEquals("\\u1100\\u1100", TextEntryJobsTest.typed("samsung", "4 RIGHT 4"));
    }
}
