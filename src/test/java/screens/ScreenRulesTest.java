/*
 * The two @BeforeAll methods each run an Emulator program once, collecting LayoutRules heights
 * into a map and ItemRules output into a string. The tests then look up their cases in those
 * results. The date editor test drives DateMIDlet through ScreenDriver by itself and checks how
 * its output ends.
 */
package screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emulator.EmulatorProcess;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Rules the screens rest on: how SingleLayout and MultiLayout break and flow text and images
 * (heights as font lines + pixels, from LayoutRules run in the Emulator), the items' and images'
 * public API (from ItemRules run in the Emulator), and the date and time editors' arithmetic, OK
 * and Cancel.
 */
class ScreenRulesTest {
    /**
     * Maps a case name to its "lines+pixels" text. Output lines that do not split into exactly two
     * words are skipped.
     */
    static final Map<String, String> heights = new HashMap<>();
    static String items;

    @BeforeAll
    static void layOut() throws Exception {
        EmulatorProcess e = EmulatorProcess.start("screens.LayoutRules");
        assertEquals(0, e.waitFor(30), e.output());
        for (String line : e.output().split("\n")) {
            String[] kv = line.split(" ");
            if (kv.length == 2) {
                heights.put(kv[0], kv[1]);
            }
        }
    }

    @BeforeAll
    static void useItems() throws Exception {
        // The 64 MB heap limit is what imagesDropped relies on. The exit code is not checked here;
        // ItemRules prints anything a case throws as that case's value.
        EmulatorProcess e = EmulatorProcess.start("-Xmx64m", "screens.ItemRules");
        e.waitFor(60);
        items = e.output();
    }

    static void assertItems(String line) {
        // Adding "\n" makes the value end there, so "dateUnset null" matches only if nothing
        // follows null.
        assertTrue(items.contains(line + "\n"), items);
    }

    static void assertHeights(String... nameHeight) {
        for (int i = 0; i < nameHeight.length; i += 2) {
            // Arguments come in name/expected pairs. A name that LayoutRules never printed maps to
            // null and fails the test.
            assertEquals(nameHeight[i + 1], heights.get(nameHeight[i]), nameHeight[i]);
        }
    }

    @Test
    void singleLayoutBreaksAtNewlinesAndWrapsAfterTheLastSpace() {
        assertHeights("newline", "2+0", "trailingNewline", "1+0", "blankLine", "3+0", "empty", "0+0",
                "noWidthNoWrap", "1+0", "wrapAtSpace", "2+0", "longWordBroken", "2+0");
    }

    @Test
    void multiLayoutFlowsConsecutiveItemsAndWrapsAcrossThem() {
        assertHeights("flowOnOneLine", "1+0", "newlineEndsItem", "2+0", "wrapAcrossItems", "2+0");
    }

    @Test
    void multiLayoutPlacesImagesAltTextAndLabelsByLayout() {
        assertHeights("imageSetsLineHeight", "3+0", "imageTooWideGoesDown", "1+5", "altTextForNoImage", "1+0",
                "noImageNoAltText", "0+0", "labelOwnLine", "2+5", "imageInline", "1+0");
    }

    @Test
    void formBuiltFromAnItemArrayHoldsItsItemsAndAppendTellsTheNewIndex() {
        assertItems("formFromItems 3:2:abc");
    }

    @Test
    void deletingAChoiceBeforeTheSelectedOneKeepsTheSelection() {
        assertItems("choiceDeleteBeforeSelected c");
    }

    @Test
    void anAlertCanBeTheFirstScreen() {
        assertItems("alertFirst javax.microedition.lcdui.Alert");
    }

    @Test
    void droppedImagesAreFreedAndAKeptOneStillDraws() {
        // The two lines must be adjacent, with the pixel count printed right after imagesDropped
        // finishes.
        assertItems("imagesDropped done\nhas c82828 100");
    }

    @Test
    void anUnsetDateFieldHasNoDate() {
        assertItems("dateUnset null");
    }

    @Test
    void dateEditorsClampMonthsWrapTimeOkTellsTheListenerCancelKeeps() throws Exception {
        // The final select, right and soft1 open an editor and leave it with soft1. The form then
        // still shows 2024/2/20  05:59, and no second "changed" line appears.
        EmulatorProcess e = EmulatorProcess.start("screens.ScreenDriver", "screens.DateMIDlet", "select",
                "3", "9", "right", "left", "left", "up", "7", "show", "soft2", "show",
                "up", "2", "5", "right", "0", "down", "soft2", "show", "select", "right", "soft1", "show", "soft1");
        assertEquals(0, e.waitFor(30), e.output());
        // 2024/1/31 +1 month: 2/29 (leap), +1 year: 2025/2/28, +1 day: 3/1, -2 days, -7 days, -1 year
        assertTrue(e.output().endsWith("screen DateInput 2024/2\nscreen TimeInput When\n"
                + "changed 2024/2/20  05:59\nscreen Form Dates\n  date 2024/2/20  05:59\n"
                + "screen Form Dates\n  date 2024/2/20  05:59\n"), e.output());
    }
}
