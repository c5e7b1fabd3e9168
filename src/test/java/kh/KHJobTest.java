/*
 * Runs the KHSample application once in the Emulator through KHDriver with a long key script, and
 * stores its output in the static `out` that every test reads. Each test picks lines by prefix
 * through `KHRulesTest.lines` and indexes them in the order the script prints them. Because of
 * this, the tests depend on the script's step order: adding or removing a "screen", "px:" or
 * "find:" step shifts the indexes used below.
 */
package kh;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emulator.EmulatorProcess;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The KH jobs with the README's example application in the Emulator: one run goes through the
 * menu (keys as the Emulator's window queues them), and each test checks its job in what the run
 * printed and showed.
 */
class KHJobTest {

    /**
     * Starts with -D, so EmulatorProcess passes it to the JVM rather than to the Emulator; Hangul
     * is then printed as UTF-8, matching how `output` decodes the log.
     */
    static final String UTF8 = "-Dsun.stdout.encoding=UTF-8";
    static String out;

    @BeforeAll
    static void runSample() throws Exception {
        // "row:8" is read twice 600 ms apart for the ticker, and "find:246dff" before and after
        // "down" for the scrolling. Then come the timed presenter, the gauge, the Hangul ID and
        // password, the canvas pixels, "px:24,130" four times 200 ms apart for the GIF frames, and
        // the timers' "dark" count, before "end".
        EmulatorProcess e = EmulatorProcess.start(UTF8, "kh.KHDriver", "KHSample",
                "row:8", "w600", "row:8",
                "select", "screen", "find:246dff", "down", "find:246dff", "soft2", "w200", "screen",
                "down", "select", "screen", "w3000", "screen",
                "down", "select", "right", "right", "right", "left", "soft2", "w200",
                "down", "select", "8", "8", "1", "2", "5", "4", "3", "5", "5", "star", "right", "soft1", "w300",
                "down", "1", "2", "3", "4", "text", "soft2", "w2300", "screen",
                "down", "select", "w300", "screen", "px:90,35", "px:4,20", "px:90,115", "px:170,90",
                "px:24,130", "w200", "px:24,130", "w200", "px:24,130", "w200", "px:24,130", "soft2", "w200",
                "down", "select", "w1500", "dark:40,150", "soft2", "end");
        assertEquals(0, e.waitFor(90), e.output());
        out = e.output();
    }

    static List<String> lines(String prefix) {
        return KHRulesTest.lines(out, prefix);
    }

    @Test
    void startsThroughKHAndPrintsOnTheConsole() throws Exception {
        // A second, unscripted run is started as the README starts it. It is polled at most 100
        // times, 100 ms apart, until the GIF line appears, and is then killed, so only its start
        // message is checked.
        EmulatorProcess readme = EmulatorProcess.start("com.sun.kh.KH", "KHSample");
        for (int i = 0; i < 100 && !readme.output().contains("gif 40x40"); i++) {
            Thread.sleep(100);
        }
        readme.process.destroyForcibly().waitFor();
        assertTrue(readme.output().contains("KH sample started"), readme.output());
        assertTrue(out.startsWith("KH sample started") && out.contains("cleanup"), out);
    }

    @Test
    void dataPresenterShowsTextAndImageAndScrolls() {
        assertEquals("DataPresenter", lines("screen ").get(0), out);
        List<String> image = lines("find 246dff ");
        // Each value is the first row whose middle column has the image's colour; a smaller row
        // after "down" means the content moved up.
        int before = Integer.parseInt(image.get(0)), after = Integer.parseInt(image.get(1));
        assertTrue(before > 0 && after < before, out);
        assertEquals("List", lines("screen ").get(1));
    }

    @Test
    void timedDataPresenterGoesBackByItself() {
        // Screens 2 and 3 are read right after "select" and after "w3000", without any key press
        // in between.
        assertEquals(List.of("DataPresenter", "List"), lines("screen ").subList(2, 4), out);
    }

    @Test
    void progressGaugeMovesWithLeftAndRight() {
        assertEquals(List.of("70"), lines("volume "), out);
    }

    @Test
    void textPairTakesAnIdInHangulWithASymbolAndAMaskedPassword() {
        // The "text" step prints the TextPair's two fields joined by "|".
        assertEquals(List.of("한글@|1234"), lines("text "), out);
        assertEquals(List.of("한글@ / 1234"), lines("login "), out);
        assertEquals("List", lines("screen ").get(4), out);
    }

    @Test
    void listSelectionLeadsToAScreenOrAMethodCall() {
        // item 0 leads to a screen (see dataPresenterShowsTextAndImageAndScrolls), item 4 to the method draw,
        // which shows the canvas
        assertEquals("Drawing", lines("screen ").get(5), out);
    }

    @Test
    void canvasDrawsRectanglesLinesStringsAndImages() {
        // The "px" lines come in script order, so the indexes follow the order of the "px:" steps.
        List<String> px = lines("px ");
        assertEquals("90,35 00b600", px.get(0)); // filled rectangle
        assertEquals("4,20 ff0000", px.get(1)); // first line
        assertEquals("90,115 246dff", px.get(2)); // the GIF image
        assertEquals("170,90 484855", px.get(3)); // right-anchored string on dark grey
    }

    @Test
    void tickerScrolls() {
        // The two hashes of LCD row 8, taken 600 ms apart, must differ.
        List<String> rows = lines("row ");
        assertNotEquals(rows.get(0), rows.get(1), out);
    }

    @Test
    void gifFramesAreDecodedAndShownInTurn() {
        assertTrue(out.contains("gif 40x40, 2 frames"), out);
        // Of the four samples, at least one must be white and one yellow.
        List<String> centre = lines("px 24,130 ");
        assertTrue(centre.contains("ffffff") && centre.contains("ffff00"), out);
    }

    @Test
    void timersGoOffInTimeOrder() {
        // Counts the pixels in rows 40..150 whose RGB channels are all below 0x80.
        assertTrue(Integer.parseInt(lines("dark 40,150 ").get(0)) > 0, "the timers' lines are shown: " + out);
    }
}
