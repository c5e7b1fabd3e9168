/*
 * Each test starts the Emulator through drive, with ScreenDriver running the MIDlet and playing a
 * script of key presses and probes. The test then checks the printed screens, pixel counts and row
 * hashes. lines pulls out the output lines with a given prefix, in order. ymd formats dates the
 * way the date fields print them, and local turns the printed epoch milliseconds back into local
 * date-times.
 */
package screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emulator.EmulatorProcess;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/**
 * The high-level screen jobs: each MIDlet runs in the Emulator under ScreenDriver, which
 * presses keys as the window would and prints the screens; the soft key under Exit must end it.
 */
class ScreenJobsTest {

    /** Runs the MIDlet with the script to its end; returns what it printed. */
    static String drive(String midlet, String... script) throws Exception {
        // ScreenDriver is the Emulator's main class. It reads its own args[0] as the MIDlet to
        // start and the rest as the script.
        String[] a = new String[script.length + 2];
        a[0] = "screens.ScreenDriver";
        a[1] = midlet;
        System.arraycopy(script, 0, a, 2, script.length);
        EmulatorProcess e = EmulatorProcess.start(a);
        // A zero exit code requires the script's last key to end the MIDlet. The output is passed
        // as the failure message.
        assertEquals(0, e.waitFor(60), e.output());
        return e.output();
    }

    /** The lines of out that start with prefix. */
    static List<String> lines(String out, String prefix) {
        List<String> l = new ArrayList<>();
        // Keeps the matching lines in output order, which the tests compare against ordered lists.
        for (String s : out.split("\n")) {
            if (s.startsWith(prefix)) {
                l.add(s);
            }
        }
        return l;
    }

    static String ymd(LocalDate d) {
        // Numbers are not zero-padded, for example 2024/1/5, to match the date text the fields
        // print.
        return d.getYear() + "/" + d.getMonthValue() + "/" + d.getDayOfMonth();
    }

    @Test
    void alertTestTimedAlertsReturnModalOnesWaitForOk() throws Exception {
        String out = drive("AlertTest", "show", "select", "show", "w3300", "show", "down", "down", "down", "select",
                "w3300", "show", "soft2", "show", "5", "show", "w3300", "soft1");
        // The third show comes after a 3300 ms wait and sees the List again because the timed Info
        // alert has gone. The fourth show, after the same wait, still sees the modal Warning,
        // which only soft2 dismisses. The "5" key then brings up the Error alert.
        assertEquals(List.of("screen List Alert Demo:", "screen Alert Alert: [Info 3]", "screen List Alert Demo:",
                "screen Alert Alert: [Warning Modal]", "screen List Alert Demo:", "screen Alert Alert: [Error 3]"),
                lines(out, "screen"), out);
        assertTrue(out.contains("  [x] Warning Modal\n"), out);
        assertEquals(List.of("Alert sound: INFO", "Alert sound: WARNING", "Alert sound: ERROR"),
                lines(out, "Alert sound"), out);
    }

    @Test
    void choiceGroupTestSelectionGoesToTitleAndOkShowsTheAnswers() throws Exception {
        String out = drive("ChoiceGroupTest", "row:5", "down", "select", "show", "row:5",
                "down", "down", "down", "down", "select", "down", "down", "select", "show",
                "soft1", "show", "soft1", "show", "soft2");
        List<String> rows = lines(out, "row");
        // row:5 hashes one LCD row before and after the selection, so the title bar must have been
        // redrawn.
        assertNotEquals(rows.get(0), rows.get(1), "the title bar shows the new title");
        assertTrue(out.contains("screen Form 야구\n  choice [ ]축구 [x]야구"), out);
        assertTrue(out.contains("screen Form J2ME, J2EE, \n"), out);
        assertTrue(out.contains("screen Form 설문조사 결과\n  string 스포츠: 야구\\n\n  string Java 2: \n"
                + "  string J2ME, \n  string J2EE, \n  string \\n\nscreen Form J2ME, J2EE, \n"), out);
    }

    @Test
    void dateFieldTestEditorsSetDateTimeAndDateTime() throws Exception {
        String out = drive("DateFieldTest", "select", "right", "soft2",
                "down", "select", "0", "7", "right", "4", "5", "soft2",
                "down", "select", "soft2", "1", "2", "right", "0", "5", "soft2", "show",
                "soft1", "show", "soft1", "show", "soft2");
        LocalDate today = LocalDate.now();
        // Expected: tomorrow in the date field, 07:45 from the digits typed in the time field, and
        // today at 12:05 in the date-time field. The date-time text has two spaces between date
        // and time.
        assertTrue(out.contains("screen Form DateField Test\n  date " + ymd(today.plusDays(1)) + "\n  date 07:45\n"
                + "  date " + ymd(today) + "  12:05\n"), out);
        // The results form prints each field's value as epoch milliseconds followed by an escaped
        // newline. The three groups are converted with local below.
        Matcher m = Pattern.compile("string Date: (\\d+)\\\\n\n  string Time: (\\d+)\\\\n\n"
                + "  string Date & Time: (\\d+)\\\\n\nscreen Form DateField Test\n").matcher(out);
        assertTrue(m.find(), out);
        assertEquals(today.plusDays(1), local(m.group(1)).toLocalDate());
        assertEquals("07:45", local(m.group(2)).toLocalTime().toString());
        assertEquals(today.atTime(12, 5), local(m.group(3)));
    }

    @Test
    void dateFieldTestOkWithNothingSetShowsTheResultsForm() throws Exception {
        String out = drive("DateFieldTest", "soft1", "show", "soft1", "show", "soft2");
        assertTrue(out.contains("screen Form DateField Settings:\n  string Date: \\n\n  string Time: \\n\n"
                + "  string Date & Time: \\n\nscreen Form DateField Test\n"), out);
    }

    static LocalDateTime local(String millis) {
        // Converts with the system default zone, the same zone the date expected by ymd is taken
        // in.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.parseLong(millis)), ZoneId.systemDefault());
    }

    @Test
    void formTestShowsItemsAndFocusMovesWithUpDown() throws Exception {
        String out = drive("FormTest", "show", "has:c82828", "down", "select", "show", "soft2",
                "down", "down", "right", "right", "show", "up", "select", "show", "soft1", "soft1");
        // The pixel count follows the first show, so it measures the Form before any key has been
        // pressed.
        assertTrue(out.contains("screen Form Form Demo:\n  string This is a simple label\n"
                + "  string This is the StringItems text\n  date yyyy/mm/dd\n  date yyyy/mm/dd hh:mm\n"
                + "  image 32x32\n  gauge 0\nhas c82828 900\n"), out);
        // After the select, the first date field holds today, and two rights have raised the gauge
        // from 0 to 2.
        assertTrue(out.contains("\n  date " + ymd(LocalDate.now()) + "\n  date yyyy/mm/dd hh:mm\n  image 32x32\n"
                + "  gauge 2\n"), out);
        // Each select on a date field opens a DateInput screen titled with the current year and
        // unpadded month.
        assertEquals(List.of("screen Form Form Demo:", "screen DateInput " + LocalDate.now().getYear() + "/"
                + LocalDate.now().getMonthValue(), "screen Form Form Demo:", "screen DateInput "
                + LocalDate.now().getYear() + "/" + LocalDate.now().getMonthValue()), lines(out, "screen"), out);
    }

    @Test
    void itemTestShowsLabelStringItemAndImage() throws Exception {
        String out = drive("ItemTest", "show", "has:2850c8", "down", "up", "soft1");
        assertTrue(out.contains("screen Form Form Demo:\n  string This is a simple label\n"
                + "  string This is the StringItems text\n  image 48x24\nhas 2850c8 1012\n"), out);
    }

    @Test
    void gaugeTestRunningGaugeMovesInteractiveOneByLeftRight() throws Exception {
        String out = drive("GaugeTest", "show", "right", "down", "right", "right", "right", "left", "show", "soft1");
        List<String> gauges = lines(out, "  gauge");
        // Each show prints three gauges. The first right, pressed before down, leaves 70
        // unchanged, and the three rights and one left on the second gauge take it from 50 to 52.
        assertEquals(List.of("  gauge 70", "  gauge 50"), gauges.subList(0, 2), out);
        assertEquals(List.of("  gauge 70", "  gauge 52"), gauges.subList(3, 5), out);
        // The third gauge runs by itself, so its value must differ between the two shows.
        assertNotEquals(gauges.get(2), gauges.get(5), out);
    }

    @Test
    void listTestThreeTypesSwitchedByCommandsWithSelectionMarks() throws Exception {
        String out = drive("ListTest", "show", "down", "select", "show", "soft1", "down", "select", "show",
                "soft1", "down", "down", "select", "row:27", "select", "row:27", "down", "select", "show", "soft2");
        assertTrue(out.contains("screen List Test: 1\n  [x] 첫번째 항목\n  [ ] 두번째 항목\n  [ ] 세번째 항목\n"
                + "screen List Test: 1\n  [ ] 첫번째 항목\n  [x] 두번째 항목\n  [ ] 세번째 항목\n"
                + "screen List Test: 3\n  [x] 첫번째 항목\n  [ ] 두번째 항목\n  [ ] 세번째 항목\n"), out);
        assertTrue(out.contains("screen List Test: 2\n  [x] 첫번째 항목\n  [x] 두번째 항목\n  [ ] 세번째 항목\n"), out);
        List<String> rows = lines(out, "row");
        // row:27 is hashed before and after the select, so the check mark must change that row's
        // pixels.
        assertNotEquals(rows.get(0), rows.get(1), "the check mark shows");
    }

    @Test
    void tickerScrollsAndGoesOnAfterAnAlert() throws Exception {
        String out = drive("screens.TickerMIDlet", "row:8", "w1100", "row:8", "soft2", "show", "w2500", "show",
                "row:8", "w1100", "row:8", "soft1");
        List<String> rows = lines(out, "row");
        // Each pair of row:8 hashes is 1100 ms apart: the first pair is taken before the alert and
        // the second after the form is back. Both pairs must differ, so the ticker is scrolling
        // before the alert and again afterwards.
        assertNotEquals(rows.get(0), rows.get(1), out);
        assertNotEquals(rows.get(2), rows.get(3), out);
        assertEquals(List.of("screen Alert Alert", "screen Form Ticker Demo"), lines(out, "screen"), out);
        // Restarting the ticker after the alert must not print an IllegalStateException.
        assertFalse(out.contains("IllegalStateException"), "the ticker task starts again: " + out);
    }
}
