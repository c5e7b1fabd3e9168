/*
 * Drives a MainFrame instance from test code by reaching its private fields and methods through
 * reflection and running each change on the Swing event thread. edt wraps a job in invokeAndWait
 * and rethrows its exception on the calling thread. call finds a declared method by name and
 * argument count and runs it through edt, and the widget helpers set the private text fields,
 * colour panels and buttons the same way. Reads of widget state happen on the calling thread after
 * those writes have finished. Higher-level helpers stand for menu and dialog actions, and
 * fillEveryTab chains them into one fully filled device.
 */
package config;

import com.garnera.tools.j2me.config.DeviceProperties;
import com.garnera.tools.j2me.config.DisplaySelectorDialog;
import com.garnera.tools.j2me.config.KeyMapDialog;
import com.garnera.tools.j2me.config.MainFrame;
import com.garnera.tools.j2me.config.TableRectangle;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The Configuration Editor driven through its own methods and widgets, as its menus and dialogs
 * use them (MainFrame keeps them private, so they are reached by name). Needs a display.
 */
final class Editor {
    /** The 31 keys the Emulator reads from a device file. */
    static final String[] EMULATOR_KEYS = {"imagename", "screensize", "foregroundcolor", "backgroundcolor",
            "iscolordisplay", "colordepth", "heapsize", "recommendedudppacketsize", "maxudpbuffersize",
            "mousesupport", "mousemotionsupport", "keyrepeatsupport", "key0", "key1", "key2", "key3", "key4",
            "key5", "key6", "key7", "key8", "key9", "keystar", "keypound", "keyleft", "keyright", "keyup",
            "keydown", "keyselect", "keysoftleft", "keysoftright"};
    /**
     * Resolved against the working directory when the class loads, so the path typed into the
     * editor and the one compared after reopening are the same absolute string.
     */
    static final File SKIN = new File("002_com/devices/default.png").getAbsoluteFile();

    final MainFrame frame;

    Editor() throws Exception {
        // The frame is built on the event thread, as Swing components should be, and the
        // constructor blocks until it exists.
        frame = edt(MainFrame::new);
    }

    /**
     * Runs job on the event thread and waits for it, then hands back its result. An exception
     * thrown by the job is caught there and rethrown here unchanged, so it fails the test instead
     * of going to the event thread's handler.
     */
    static <T> T edt(Callable<T> job) throws Exception {
        // The references carry the result and the failure across threads; invokeAndWait returns
        // only after the job ran, so both are set by the time they are read.
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(job.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /**
     * Reads a private MainFrame field by name on the calling thread; a wrong name throws
     * NoSuchFieldException.
     */
    Object field(String name) throws Exception {
        Field f = MainFrame.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(frame);
    }

    /**
     * Matches on method name and argument count only, and parameter types are not compared. The
     * invocation runs on the event thread, so an exception from the MainFrame method arrives
     * wrapped in InvocationTargetException. The boxed return value is why callers cast to Boolean.
     */
    Object call(String name, Object... args) throws Exception {
        for (Method m : MainFrame.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return edt(() -> m.invoke(frame, args));
            }
        }
        // Reached when no declared method has both the name and the number of arguments given.
        throw new NoSuchMethodException(name);
    }

    /** File > New (after its warning is answered Yes). */
    void fileNew() throws Exception {
        call("resetUIComponentsToDefault");
    }

    /** File > Save as... with the chosen file (checks and all). */
    boolean saveAs(File f) throws Exception {
        // The store's filename is set first, even when validation then fails. The && stops at the
        // first false, so a refused validation never calls saveProperties and nothing is written.
        properties().setFilename(f.getAbsolutePath());
        return (Boolean) call("validateProperties") && (Boolean) call("saveProperties", f);
    }

    /** File > Open with the chosen file. */
    void open(File f) throws Exception {
        // loadProperties receives the File itself; call selects it by its name and single
        // argument.
        call("loadProperties", f);
    }

    DeviceProperties properties() throws Exception {
        return (DeviceProperties) field("deviceProperties");
    }

    /**
     * The text is set on the event thread, and the helper returns only once it is in place.
     */
    void type(String field, String text) throws Exception {
        JTextField f = (JTextField) field(field);
        edt(() -> { f.setText(text); return null; });
    }

    /**
     * Read directly, after earlier writes have completed through edt.
     */
    String text(String field) throws Exception {
        return ((JTextField) field(field)).getText();
    }

    /**
     * A chosen colour is held as the background of its preview panel, so setting the background is
     * how the colour is entered.
     */
    void color(String panel, Color c) throws Exception {
        JPanel p = (JPanel) field(panel);
        edt(() -> { p.setBackground(c); return null; });
    }

    Color color(String panel) throws Exception {
        return ((JPanel) field(panel)).getBackground();
    }

    /**
     * setSelected goes through the button model, so a radio button in a ButtonGroup deselects its
     * partner as a click would.
     */
    void select(String button, boolean on) throws Exception {
        AbstractButton b = (AbstractButton) field(button);
        edt(() -> { b.setSelected(on); return null; });
    }

    boolean selected(String button) throws Exception {
        return ((AbstractButton) field(button)).isSelected();
    }

    /** Display Area...: the four fields typed, then OK. */
    void displayArea(Rectangle r) throws Exception {
        DisplaySelectorDialog d = (DisplaySelectorDialog) field("displaySelectorDialog");
        DeviceProperties props = properties();
        // The four values are set on the dialog, then setDisplayAreaProperty writes them into the
        // frame's own store, the one later saved; the dialog is never made visible here.
        edt(() -> {
            d.setX(r.x); d.setY(r.y); d.setWidth(r.width); d.setHeight(r.height);
            d.setDisplayAreaProperty(props);
            return null;
        });
    }

    /** Map Keys...: the given row's rectangle (or logical key) set in the table, then OK. */
    void mapKey(int row, Object value, int column) throws Exception {
        KeyMapDialog d = (KeyMapDialog) field("keyMapDialog");
        DeviceProperties props = properties();
        edt(() -> {
            // table(d) is the first JTable inside the dialog. setValueAt changes the model
            // directly; callers use column 3 for the area and 1 for the logical key.
            table(d).setValueAt(value, row, column);
            d.setKeyMapDeviceProperties(props);
            return null;
        });
    }

    /**
     * Builds the TableRectangle column 3 expects from a plain Rectangle, for example
     * (30,375,44,24) for key5's row in fillEveryTab.
     */
    void mapKey(int row, Rectangle r) throws Exception {
        mapKey(row, new TableRectangle(r.x, r.y, r.width, r.height), 3);
    }

    /** Display Area... as its button opens it (modal, so from the event queue); returns it once showing. */
    DisplaySelectorDialog openDisplayArea() throws Exception {
        Method open = MainFrame.class.getDeclaredMethod("selectDisplayAreaButton_actionPerformed", ActionEvent.class);
        open.setAccessible(true);
        // invokeLater rather than edt: the dialog is modal, so its opening blocks the event-thread
        // job until it closes, and waiting for that job would hang the test.
        SwingUtilities.invokeLater(() -> {
            try {
                open.invoke(frame, (Object) null);
            } catch (ReflectiveOperationException x) {
                // Runnable cannot throw checked exceptions, so a reflective failure is rethrown
                // unchecked; it surfaces on the event thread, not in the test.
                throw new IllegalStateException(x);
            }
        });
        DisplaySelectorDialog d = (DisplaySelectorDialog) field("displaySelectorDialog");
        // Polls every 50 ms for up to 10 seconds; on timeout the hidden dialog is still returned,
        // and the caller's assertions report the failure.
        for (long end = System.currentTimeMillis() + 10000; !d.isShowing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        return d;
    }

    /**
     * Depth-first search of the component tree that returns the first JTable met in child order,
     * or null if the container holds none.
     */
    static JTable table(Container c) {
        for (Component child : c.getComponents()) {
            JTable t = child instanceof JTable ? (JTable) child
                    : child instanceof Container ? table((Container) child) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** File > New, then every tab filled with distinct values; key5 on the skin's "1" button. */
    void fillEveryTab() throws Exception {
        // File New first, so every field starts from the reset state before being filled.
        fileNew();
        // A readable skin image is needed, because save validation checks the image and the
        // Display Area map depends on it.
        type("imageTextFieldProp", SKIN.getPath());
        type("deviceNameTextFieldProp", "TestPhone");
        color("foregroundColorPreviewPanelProp", new Color(0x10, 0x20, 0x30));
        color("backgroundColorPreviewPanelProp", new Color(0xe0, 0xd0, 0xc0));
        // Greyscale differs from the colour choice a new editor starts with, so a lost setting
        // would show after saving and reopening.
        select("greyScaleRadioButtonProp", true);
        type("colorDepthTextFieldProp", "4");
        type("heapSizeTextFieldProp", "65536");
        type("executionSpeedTextFieldProp", "20000");
        type("maxUDPBufferSizeTextFieldProp", "1400");
        type("recommendedUDPPacketSizeTextFieldProp", "1200");
        select("mouseSupportCheckBoxProp", true);
        // The two mouse boxes get opposite values, so swapped keys on saving or loading would fail
        // the checks.
        select("mouseMotionSupportCheckBoxProperty", false);
        select("keyRepeatSupportCheckBoxProperty", true);
        // A display area of 120x100 at (30,60); the emulator test expects screen 120x100 from it.
        displayArea(new Rectangle(30, 60, 120, 100));
        // Row 5 is key5, with x 30..74 and y 375..399; the emulator test clicks (52,387) relative
        // to the skin, inside that area.
        mapKey(5, new Rectangle(30, 375, 44, 24));
    }
}
