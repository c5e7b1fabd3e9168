package kh;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emulator.EmulatorProcess;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Rules the KH jobs rest on, in the Emulator. */
class KHRulesTest {

    static List<String> lines(String out, String prefix) {
        List<String> found = new ArrayList<>();
        for (String line : out.split("\r?\n")) {
            if (line.startsWith(prefix)) {
                found.add(line.substring(prefix.length()));
            }
        }
        return found;
    }

    /** Wrapping never loops, an append lays out as the whole, timers keep time order, only a current screen's Graphics draws, within its clip. */
    @Test
    void sequenceTimersAndGraphics() throws Exception {
        EmulatorProcess e = EmulatorProcess.start(KHJobTest.UTF8, "com.sun.kh.KH", "kh.RulesApp");
        assertEquals(0, e.waitFor(60), e.output());
        String out = e.output();
        assertTrue(out.contains("wrapping checked") && !out.contains("wrap at"), out);
        assertTrue(out.contains("appending checked") && !out.contains("append at"), out);
        assertEquals(List.of("C", "A", "B"), lines(out, "timer "), out);
        assertEquals(List.of("10,10 ffffff", "95,5 ffffff", "105,5 000000"), lines(out, "px "), out);
    }

    /**
     * Hangul syllables by Cheonjiin strokes (a final consonant moving on to the next syllable, a
     * consonant key cycling), clear, space, and the soft key switching to letters and to numbers.
     */
    @Test
    void textLineInputModes() throws Exception {
        EmulatorProcess e = EmulatorProcess.start(KHJobTest.UTF8, "kh.KHDriver", "KHSample",
                "down", "down", "down", "select", "w200",
                "4", "1", "2", "text", "5", "text", "1", "2", "text",
                "right", "4", "4", "text", "4", "text", "clear", "2", "text", "1", "text", "pound",
                "soft1", "2", "2", "2", "3", "text", "soft1", "1", "2", "star", "text",
                "down", "soft1", "7", "text", "end");
        assertEquals(0, e.waitFor(60), e.output());
        assertEquals(List.of("가|", "간|", "가나|", "가나ㅋ|", "가나ㄲ|", "가나ㆍ|", "가나ㅓ|", "가나ㅓ cd|",
                             "가나ㅓ cd12*|", "가나ㅓ cd12*|7"), lines(e.output(), "text "), e.output());
    }

    /** With microedition.new.events set, the display's thread reads the events: stream instead. */
    @Test
    void newEventsMode() throws Exception {
        EmulatorProcess e = EmulatorProcess.start("-Dmicroedition.new.events=true", "kh.KHDriver", "KHSample",
                "down", "down", "select", "left", "soft2", "w300", "screen", "f2", "w100", "f2", "w200", "end");
        assertEquals(0, e.waitFor(60), e.output());
        String out = e.output();
        assertEquals(List.of("40"), lines(out, "volume "), out);
        assertEquals(List.of("List"), lines(out, "screen "), out);
        assertTrue(out.contains("resumed") && out.contains("cleanup"), out);
    }

    /** The end key runs cleanup and ends the program; keys are not delivered while interrupted. */
    @Test
    void interruptionAndEnd() throws Exception {
        EmulatorProcess e = EmulatorProcess.start("kh.KHDriver", "KHSample",
                "f2", "down", "w100", "f2", "w300", "select", "w300", "screen", "end");
        assertEquals(0, e.waitFor(60), e.output());
        String out = e.output();
        assertTrue(out.indexOf("resumed") > 0 && out.indexOf("cleanup") > out.indexOf("resumed"), out);
        assertEquals(List.of("DataPresenter"), lines(out, "screen "), out);
    }
}
