/*
 * Runs the Configuration Editor's user jobs end to end on a live display, each test building its
 * own Editor and driving MainFrame's private handlers and widgets through it. Saved files are
 * checked two ways: as raw Properties read from disk, and by opening them in a second Editor and
 * comparing its widgets. Warnings raised while saving are answered through Answer, armed before
 * the call that raises the warning and then asked for the message it saw. Modal dialogs are opened
 * with invokeLater and polled for, and the class timeout turns a dialog left open into a failure.
 */
package config;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnera.tools.j2me.config.DisplaySelectorDialog;
import com.garnera.tools.j2me.config.MainFrame;
import com.garnera.tools.j2me.config.MainFrame_AboutBox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Properties;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The Configuration Editor's jobs, through MainFrame's own methods (needs DISPLAY). */
@Timeout(120) // a modal dialog left open must fail the test, not hang the build
class EditorJobTest {
    @TempDir
    Path dir;

    /**
     * Reads the file with plain Properties rather than DeviceProperties, so the check sees exactly
     * the keys and text on disk.
     */
    static Properties read(File f) throws Exception {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(f)) {
            p.load(in);
        }
        return p;
    }

    @Test
    void newFillSaveAsThenOpenKeepsEveryField() throws Exception {
        File f = dir.resolve("phone.props").toFile();
        Editor e = new Editor();
        e.fillEveryTab();
        assertTrue(e.saveAs(f));
        Properties saved = read(f);
        // All 31 emulator keys must be present, including keys the test never touched.
        for (String key : Editor.EMULATOR_KEYS) {
            assertTrue(saved.containsKey(key), key + " missing in " + saved);
        }
        // key0 was never mapped, so its saved rectangle is -1,-1,-1,-1, the value written for a
        // row with no area.
        assertEquals("-1,-1,-1,-1", saved.getProperty("key0"));

        // A second Editor reopens the file, so the values can only come from disk, not from the
        // first frame's widgets.
        Editor o = new Editor();
        o.open(f);
        assertEquals(Editor.SKIN.getPath(), o.text("imageTextFieldProp"));
        assertEquals("TestPhone", o.text("deviceNameTextFieldProp"));
        assertEquals(new Color(0x10, 0x20, 0x30), o.color("foregroundColorPreviewPanelProp"));
        assertEquals(new Color(0xe0, 0xd0, 0xc0), o.color("backgroundColorPreviewPanelProp"));
        assertEquals("4", o.text("colorDepthTextFieldProp"));
        assertEquals("65536", o.text("heapSizeTextFieldProp"));
        assertEquals("20000", o.text("executionSpeedTextFieldProp"));
        assertEquals("1400", o.text("maxUDPBufferSizeTextFieldProp"));
        assertEquals("1200", o.text("recommendedUDPPacketSizeTextFieldProp"));
        assertTrue(o.selected("mouseSupportCheckBoxProp"));
        assertFalse(o.selected("mouseMotionSupportCheckBoxProperty"));
        assertTrue(o.selected("keyRepeatSupportCheckBoxProperty"));
        // The display area and key rectangles have no widget of their own in the frame, so they
        // are read from the reopened store.
        assertEquals(new Rectangle(30, 60, 120, 100), o.properties().getRectangleProperty("screensize"));
        assertEquals(new Rectangle(30, 375, 44, 24), o.properties().getRectangleProperty("key5"));
    }

    @Test
    void udpSizesAreSavedUnderTheirOwnKeys() throws Exception {
        File f = dir.resolve("udp.props").toFile();
        Editor e = new Editor();
        e.fillEveryTab();
        assertTrue(e.saveAs(f));
        // The two values differ, 1400 and 1200, so swapped keys would fail: maxudpbuffersize must
        // hold the buffer field's text and recommendedudppacketsize the packet field's.
        assertEquals("1400", read(f).getProperty("maxudpbuffersize"));
        assertEquals("1200", read(f).getProperty("recommendedudppacketsize"));
    }

    @Test
    void greyDisplayOpensAsGreyAndIsSavedAsGrey() throws Exception {
        File grey = dir.resolve("grey.props").toFile();
        File again = dir.resolve("again.props").toFile();
        Editor e = new Editor();
        e.fillEveryTab();
        assertTrue(e.saveAs(grey));
        Editor o = new Editor();
        // A fresh editor starts with colour selected, so the grey selection after open must come
        // from the file.
        assertTrue(o.selected("colorRadioButtonProp"));
        o.open(grey);
        assertTrue(o.selected("greyScaleRadioButtonProp"));
        assertFalse(o.selected("colorRadioButtonProp"));
        assertTrue(o.saveAs(again));
        // Saving again from the reopened editor must write iscolordisplay=false, so the grey
        // choice survives a full open and save cycle.
        assertEquals("false", read(again).getProperty("iscolordisplay"));
    }

    @Test
    void changingARowsLogicalKeyKeepsOkWorking() throws Exception {
        Editor e = new Editor();
        e.fillEveryTab();
        // Row 0 first gets an area; then its logical key column is changed to KEY_1, after which
        // OK must still write the table.
        e.mapKey(0, new Rectangle(96, 465, 44, 24));
        assertDoesNotThrow(() -> e.mapKey(0, "KEY_1", 1));
        // The area follows the logical key: key1 now holds the rectangle and key0 is back to the
        // unmapped -1 values.
        assertEquals(new Rectangle(96, 465, 44, 24), e.properties().getRectangleProperty("key1"));
        assertEquals(new Rectangle(-1, -1, -1, -1), e.properties().getRectangleProperty("key0"));
    }

    @Test
    void saveReportsAnEmptyNameABadNumberAndAnInvalidImage() throws Exception {
        File f = dir.resolve("bad.props").toFile();
        Editor e = new Editor();
        e.fillEveryTab();
        e.type("deviceNameTextFieldProp", "");
        // Armed before saveAs, whose validation runs on the event thread and raises the modal
        // warning; the answer No makes validation return false.
        Answer no = Answer.later("No");
        assertFalse(e.saveAs(f));
        assertEquals("You did not enter a name for the device. Continue?", no.message());
        e.type("deviceNameTextFieldProp", "TestPhone");
        // 12x is not a number, so the heap size check fails with its own message once the name has
        // been restored.
        e.type("heapSizeTextFieldProp", "12x");
        no = Answer.later("No");
        assertFalse(e.saveAs(f));
        assertEquals("Invalid heap size. Continue?", no.message());
        e.type("heapSizeTextFieldProp", "65536");
        // A path in the temporary directory that was never created, so the image check fails.
        e.type("imageTextFieldProp", dir.resolve("none.png").toString());
        no = Answer.later("No");
        assertFalse(e.saveAs(f));
        assertEquals("The image file is invalid. Continue?", no.message());
        // None of the three refused saves may have created the file.
        assertFalse(f.exists());
    }

    @Test
    void anInvalidImageAnsweredYesIsSaved() throws Exception {
        File f = dir.resolve("yes.props").toFile();
        Editor e = new Editor();
        e.fillEveryTab();
        String none = dir.resolve("none.png").toString();
        e.type("imageTextFieldProp", none);
        Answer yes = Answer.later("Yes");
        // Answering Yes lets the save go on, and the invalid path is written unchanged as
        // imagename.
        assertTrue(e.saveAs(f));
        assertEquals("The image file is invalid. Continue?", yes.message());
        assertEquals(none, read(f).getProperty("imagename"));
    }

    @Test
    void saveAsStoppedAtAWarningKeepsTheFileName() throws Exception {
        File a = dir.resolve("a.props").toFile();
        File b = dir.resolve("b.props").toFile();
        Editor e = new Editor();
        e.fillEveryTab();
        assertTrue(e.saveAs(a));
        Field chooser = MainFrame.class.getDeclaredField("fileChooser");
        chooser.setAccessible(true);
        // The frame's private file chooser is replaced by one that approves at once and returns b,
        // so the real Save as handler runs without a visible file dialog; the chooser is built on
        // the event thread.
        chooser.set(e.frame, Editor.edt(() -> new JFileChooser() {
            public int showSaveDialog(Component parent) {
                return APPROVE_OPTION;
            }

            public File getSelectedFile() {
                return b;
            }
        }));
        e.type("deviceNameTextFieldProp", "");
        Answer no = Answer.later("No");
        // The actual menu handler rather than Editor.saveAs, so its own order of choosing the
        // file, validating and recording the filename is what gets tested.
        e.call("menuFileSaveAs_actionPerformed", (Object) null);
        assertEquals("You did not enter a name for the device. Continue?", no.message());
        assertFalse(b.exists());
        // After the refused save the store still names a, the last file saved, not b.
        assertEquals(a.getAbsolutePath(), e.properties().getFilename());
    }

    @Test
    void displayAreaMapTurnsOnOnceASkinIsSetAndOpensCentred() throws Exception {
        Editor e = new Editor();
        e.fileNew();
        DisplaySelectorDialog d = e.openDisplayArea();
        // With no skin image after File New, the dialog's Map... button, found by its text, is
        // disabled.
        assertFalse(Answer.find(d, JButton.class, "Map...").isEnabled());
        // Cancel closes the modal dialog and frees the event thread for the next step.
        Editor.edt(() -> { Answer.find(d, JButton.class, "Cancel").doClick(); return null; });
        e.type("imageTextFieldProp", Editor.SKIN.getPath());
        // The test keeps using d from the first open, so it relies on the frame holding one dialog
        // instance across both opens.
        e.openDisplayArea();
        assertTrue(Answer.find(d, JButton.class, "Map...").isEnabled());
        Field f = DisplaySelectorDialog.class.getDeclaredField("imageSelector");
        f.setAccessible(true);
        Window map = (Window) f.get(d);
        // The centres must agree within 1 pixel; dividing by 2.0 keeps half pixels, so a window
        // 301 wide centres at its x plus 150.5.
        assertEquals(d.getX() + d.getWidth() / 2.0, map.getX() + map.getWidth() / 2.0, 1);
        Editor.edt(() -> { Answer.find(d, JButton.class, "Cancel").doClick(); return null; });
    }

    @Test
    void displayAreaClosedByItsWindowKeepsTheStoredRectangle() throws Exception {
        Editor e = new Editor();
        e.fillEveryTab();
        DisplaySelectorDialog d = e.openDisplayArea();
        assertTrue(d.isShowing());
        // The first text field in the dialog gets text that is not a number just before the window
        // is closed.
        JTextField x = Answer.find(d, JTextField.class, null);
        Editor.edt(() -> {
            x.setText("abc");
            // WINDOW_CLOSING stands for the title bar's close button, so the dialog's close path
            // runs rather than OK or Cancel.
            d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        // An empty job waits behind every event queued ahead of it, including the closing event.
        Editor.edt(() -> null); // the button's action has finished
        assertFalse(d.isShowing());
        // The stored area is still the one fillEveryTab set, so neither the close nor the typed
        // abc changed it.
        assertEquals(new Rectangle(30, 60, 120, 100), e.properties().getRectangleProperty("screensize"));
    }

    @Test
    void helpAboutShowsTheAboutBox() throws Exception {
        Editor e = new Editor();
        // invokeLater because the About box is modal and would block an invokeAndWait until it
        // closed.
        SwingUtilities.invokeLater(() -> e.frame.helpAbout_actionPerformed(null));
        MainFrame_AboutBox box = null;
        // Scans all windows every 100 ms, for up to 10 seconds, for a showing About box.
        for (long end = System.currentTimeMillis() + 10000; box == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
            for (Window w : Window.getWindows()) {
                if (w instanceof MainFrame_AboutBox && w.isShowing()) {
                    box = (MainFrame_AboutBox) w;
                }
            }
        }
        assertTrue(box != null && box.isModal());
        // The root pane's default button is reached without knowing its label; invokeAndWait
        // returns after the click, so the box must already be hidden when checked.
        JButton ok = box.getRootPane().getDefaultButton();
        SwingUtilities.invokeAndWait(ok::doClick);
        assertFalse(box.isShowing());
    }
}
