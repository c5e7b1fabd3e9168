package textentry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * The text entry jobs in the Emulator: each maker's Hangul keys (setting lcdui.handset),
 * editing with mode switching, a TextField's OK, the symbol table. Texts are compared as the test
 * MIDlets print them (non-ASCII as \\uXXXX).
 */
class TextEntryJobsTest {

    static String typed(String handset, String keys) throws Exception {
        Phone p = Phone.start(handset, "TextBoxMIDlet");
        try {
            return p.keys(keys).done();
        } finally {
            p.emulator.waitFor(0);
        }
    }

    @Test
    void appealKeysGiveHangeul() throws Exception {
        assertEquals("\\ud55c\\uae00", typed("appeal", "0 # 3 2 1 9 9 5"));   // 한글
    }

    /** Holding # opens the symbol table; after Back, in ABC, a short # is still a space. */
    @Test
    void garmelinKeysGiveGwa() throws Exception {
        assertEquals("\\uacfcA D", typed("garmelin", "1 * 3 3 hold# SR 2 # 3"));   // 과
    }

    @Test
    void lgeKeysGiveJjok() throws Exception {
        assertEquals("\\ucabd", typed("lge", "7 * # 6 1"));                  // 쪽
    }

    @Test
    void samsungKeysGiveGwa() throws Exception {
        assertEquals("\\uacfc", typed("samsung", "4 2 3 1 2"));              // 과
    }

    /** Appeal's mode key (F3) cycles Hangul, ABC, abc, 123 and back, each with its own icon. */
    @Test
    void typingBackspaceCaretAndModeKeyEditTheText() throws Exception {
        Phone p = Phone.start("appeal", "TextBoxMIDlet");
        try {
            List<BufferedImage> icons = new ArrayList<>();
            icons.add(p.icon());
            p.keys("F3 2 3 LEFT 4 BS");
            icons.add(p.icon());
            p.keys("F3 6");
            icons.add(p.icon());
            p.keys("F3 7");
            icons.add(p.icon());
            p.keys("F3 0");
            icons.add(p.icon());
            assertEquals("Am7\\u110bD", p.done());                            // ᄋ
            for (int i = 0; i < 4; i++) {
                for (int j = i + 1; j < 4; j++) {
                    assertFalse(same(icons.get(i), icons.get(j)), "icons " + i + " and " + j);
                }
            }
            assertTrue(same(icons.get(0), icons.get(4)));
        } finally {
            p.emulator.waitFor(0);
        }
    }

    @Test
    void textFieldOkReturnsTheTextToTheForm() throws Exception {
        Phone p = Phone.start("samsung", "TextFieldMIDlet");
        try {
            assertEquals("\\uae30", p.keys("FIRE 4 1 SR").done());            // 기
        } finally {
            p.emulator.waitFor(0);
        }
    }

    /** Appeal's symbol key (F2) opens the table; the chosen symbol goes in, Hangul mode comes back. */
    @Test
    void symbolTableInsertsTheChosenSymbol() throws Exception {
        assertEquals("$\\u1102", typed("appeal", "F2 RIGHT RIGHT DOWN FIRE 2"));   // ᄂ
    }

    static boolean same(BufferedImage a, BufferedImage b) {
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                if (a.getRGB(x, y) != b.getRGB(x, y)) {
                    return false;
                }
            }
        }
        return true;
    }
}
