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

    /** Back leaves the symbol table without a symbol, in the mode it was opened from. */
    @Test
    void symbolTableBackInsertsNothingAndRestoresTheMode() throws Exception {
        assertEquals("A", TextEntryJobsTest.typed("appeal", "F3 F2 SR 2"));
    }
}
