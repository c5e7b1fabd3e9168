/*
 * Drives the packet viewer and the variables window the way a caller creating them would. Each
 * window is built on the event thread with invokeAndWait and collected in a list, because the
 * lambda cannot assign locals, and is then found again by walking its component tree. all()
 * gathers every component, and table() and button() search that list, failing with an
 * AssertionError when the window lacks the piece. The packet and source table models are also
 * exercised on their own, with listeners recording which rows their events name. Tests that parse
 * packets first set PacketUtility.db, since parsing writes to it.
 */
package debugagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnera.tools.j2me.debugagent.jdwp.Packet;
import com.garnera.tools.j2me.debugagent.jdwp.gui.CommandPacketModel;
import com.garnera.tools.j2me.debugagent.jdwp.gui.PacketViewer;
import com.garnera.tools.j2me.debugagent.jdwp.gui.ReplyPacketModel;
import com.garnera.tools.j2me.debugagent.jdwp.utility.PacketUtility;
import com.garnera.tools.j2me.debugagent.table.DebugVarUI;
import com.garnera.tools.j2me.debugagent.table.LineNumberSource;
import com.garnera.tools.j2me.debugagent.table.SourceColumModel;
import com.garnera.tools.j2me.debugagent.table.SourceModel;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;
import org.junit.jupiter.api.Test;

/** The two debug windows as screens for a caller that creates them, and the source-listing table models. */
class DebugScreensTest {

    @Test
    void packetViewerShowsCommandsAndRepliesAndExits() throws Exception {
        PacketUtility.db = System.out; // the agent's log, which packet parsing writes to
        List<PacketViewer> viewers = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            PacketViewer v = new PacketViewer();
            // A header-only command: length 11, ID 5, flags 0, command set 1, command 1.
            v.insertCommandPacket(Packet.makePacket(new byte[] {0, 0, 0, 11, 0, 0, 0, 5, 0, 1, 1}));
            v.insertReplyPacket(Packet.makeReplyVersionPacket(5, new byte[2], "KVM Debug Agent", 1, 3, "1.0", "KVM"));
            viewers.add(v);
            viewers.add(new PacketViewer("second"));
        });
        PacketViewer v = viewers.get(0);
        TableModel commands = table(v, CommandPacketModel.class);
        assertEquals(11, commands.getValueAt(0, 0)); // length
        assertEquals(5, commands.getValueAt(0, 1)); // id
        assertEquals(1, commands.getValueAt(0, 3)); // command: Version
        assertEquals(1, commands.getValueAt(0, 4)); // command set: VirtualMachine
        TableModel replies = table(v, ReplyPacketModel.class);
        assertEquals(5, replies.getValueAt(0, 1));
        // The expected length comes from an identical packet built again, so the check follows
        // whatever the builder writes.
        assertEquals(Packet.makeReplyVersionPacket(5, new byte[2], "KVM Debug Agent", 1, 3, "1.0", "KVM")
                .getLength(), replies.getValueAt(0, 0));
        assertEquals("", replies.getValueAt(1, 0)); // no second reply
        // After the click the frame must be disposed, not only hidden, for isDisplayable to turn
        // false.
        SwingUtilities.invokeAndWait(() -> v.exitButton.doClick());
        assertFalse(v.isDisplayable(), "Exit closes the viewer");
        PacketViewer second = viewers.get(1);
        // The second viewer checks that the first item of the first menu closes it the same way.
        SwingUtilities.invokeAndWait(() -> second.getJMenuBar().getMenu(0).getItem(0).doClick());
        assertFalse(second.isDisplayable(), "File > Exit closes the viewer");
    }

    @Test
    void variablesWindowShowsNameValuePairsAndCloses() throws Exception {
        List<DebugVarUI> windows = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            DebugVarUI w = new DebugVarUI();
            // Checked right after construction: the constructor itself shows the window once its
            // content is laid out.
            assertTrue(w.isShowing() && w.isValid(), "shown after its content is laid out");
            w.addVarData("count", 3);
            w.addVarData("name", "abc");
            w.addVarData("count", 4); // the same name again: its value changes
            windows.add(w);
            windows.add(new DebugVarUI());
        });
        DebugVarUI w = windows.get(0);
        assertEquals("Variables Window", w.getTitle());
        // The table is found by the class of the window's own model rather than by a named type.
        TableModel shown = table(w, w.getTableModel().getClass());
        assertEquals("count", shown.getValueAt(0, 0));
        assertEquals(4, shown.getValueAt(0, 1));
        assertEquals("name", shown.getValueAt(1, 0));
        assertEquals("abc", shown.getValueAt(1, 1));
        // A row past the data reads as an empty string rather than failing.
        assertEquals("", shown.getValueAt(2, 0));
        SwingUtilities.invokeAndWait(() -> button(w, "Close Window").doClick());
        assertFalse(w.isDisplayable(), "Close Window closes it");
        DebugVarUI second = windows.get(1);
        SwingUtilities.invokeAndWait(() -> second.getJMenuBar().getMenu(0).getItem(0).doClick());
        assertFalse(second.isDisplayable(), "File > Exit closes it");
    }

    @Test
    void packetTablesShowEachNewPacketAtItsRow() {
        PacketUtility.db = System.out;
        CommandPacketModel commands = new CommandPacketModel();
        ReplyPacketModel replies = new ReplyPacketModel();
        List<Integer> commandRows = new ArrayList<>();
        List<Integer> replyRows = new ArrayList<>();
        // Each listener records -1 for an insert and the first row otherwise, so the expected
        // lists also show that no insert event came.
        commands.addTableModelListener(e -> commandRows.add(e.getType() == TableModelEvent.INSERT ? -1 : e.getFirstRow()));
        replies.addTableModelListener(e -> replyRows.add(e.getType() == TableModelEvent.INSERT ? -1 : e.getFirstRow()));
        // For IDs 1, 1 and 2, the first packet updates row 0, the repeat of ID 1 updates row 0
        // again, and ID 2 updates row 1, giving 0, 0, 1.
        for (int id : new int[] {1, 1, 2}) { // the same ID again: its row is updated
            // The ID goes in byte 7 of a header-only Version command.
            commands.updatePacket(Packet.makePacket(new byte[] {0, 0, 0, 11, 0, 0, 0, (byte) id, 0, 1, 1}));
            replies.updatePacket(Packet.makeReplyVersionPacket(id, new byte[2], "KVM", 1, 3, "1.0", "KVM"));
        }
        assertEquals(2, commands.getValueAt(1, 1));
        assertEquals(2, replies.getValueAt(1, 1));
        assertEquals(List.of(0, 0, 1), commandRows, "rows updated within the five shown, the new packet's at row 1");
        assertEquals(List.of(0, 0, 1), replyRows, "rows updated within the five shown, the new packet's at row 1");
    }

    @Test
    void stackFramePacketsShowEachSlotBeforeItsTagAndValue() {
        PacketUtility.db = System.out;
        CommandPacketModel commands = new CommandPacketModel();
        // Thread ID 1 and frame ID 2 as eight bytes each, a slot count of 1, slot 3 and tag 'I';
        // SetValues adds the int value 7.
        byte[] getValues = {0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 1, 0, 0, 0, 3, 'I'};
        byte[] setValues = {0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 1, 0, 0, 0, 3, 'I', 0, 0, 0, 7};
        byte[][] details = {getValues, setValues};
        for (int i = 0; i < 2; i++) { // StackFrame (16) GetValues (1) and SetValues (2)
            byte[] packet = new byte[11 + details[i].length];
            // Only the low length byte is set; the 36- and 40-byte packets fit in it.
            packet[3] = (byte) packet.length;
            // Distinct IDs 1 and 2 put the two packets on rows 0 and 1.
            packet[7] = (byte) (i + 1);
            packet[9] = 16;
            packet[10] = (byte) (i + 1);
            System.arraycopy(details[i], 0, packet, 11, details[i].length);
            commands.updatePacket(Packet.makePacket(packet));
            // Column 5 must show the data bytes displayed as they came, not decoded into slots.
            assertEquals(PacketUtility.display(details[i]), commands.getValueAt(i, 5), "the detail as it came");
        }
    }

    @Test
    void variablesWindowCloseBoxHidesItAndLaterRowsScrollIntoView() throws Exception {
        List<DebugVarUI> windows = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            DebugVarUI w = new DebugVarUI();
            for (int i = 0; i < 30; i++) {
                w.addVarData("v" + i, i);
            }
            windows.add(w);
        });
        DebugVarUI w = windows.get(0);
        JTable table = null;
        // The last JTable in the tree is kept.
        for (Component c : all(w.getContentPane(), new ArrayList<>())) {
            if (c instanceof JTable) {
                table = (JTable) c;
            }
        }
        JTable shown = table;
        // Scrolls the 30th row into view on the event thread, then checks its cell lies inside the
        // visible area.
        SwingUtilities.invokeAndWait(() -> shown.scrollRectToVisible(shown.getCellRect(29, 0, true)));
        assertTrue(shown.getVisibleRect().contains(shown.getCellRect(29, 0, false)), "the last row scrolled into view");
        // A WINDOW_CLOSING event, as the close box sends, hides the window without disposing it,
        // so a later addVarData still lands in the model as row 30.
        SwingUtilities.invokeAndWait(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
        assertFalse(w.isShowing(), "the close box hides the window");
        SwingUtilities.invokeAndWait(() -> w.addVarData("after", 1)); // and its caller goes on
        assertEquals("after", w.getTableModel().getValueAt(30, 0));
    }

    @Test
    void sourceModelHoldsLinesByLineNumber() {
        SourceModel source = new SourceModel();
        // An array so the listener lambda can count every event.
        int[] events = new int[1];
        List<Integer> inserted = new ArrayList<>();
        source.addTableModelListener(e -> events[0]++);
        source.addTableModelListener(e -> {
            if (e.getType() == TableModelEvent.INSERT) {
                inserted.add(e.getFirstRow());
            }
        });
        // Two new lines and one replacement fire three events, and the two renumberings fire two
        // more, giving the five checked before the calls without events.
        source.updateSource(new LineNumberSource("10", "int a = 1;"));
        source.updateSource(new LineNumberSource("11", "a++;"));
        source.updateSource(new LineNumberSource("10", "int a = 2;")); // same line: replaced
        assertEquals(2, source.getRowCount());
        assertEquals("10", source.getValueAt(0, 0));
        assertEquals("int a = 2;", source.getValueAt(0, 1));
        assertEquals("a++;", source.getValueAt(1, 1));
        source.updateLineNumber("11", "12"); // renumbered, source kept
        assertEquals("12", source.getValueAt(1, 0));
        assertEquals("a++;", source.getValueAt(1, 1));
        // An unknown line gets a new row with empty source, inserted at row 2.
        source.updateLineNumber("20", "21"); // unknown line: a new empty one
        assertEquals("21", source.getValueAt(2, 0));
        assertEquals("", source.getValueAt(2, 1));
        assertEquals(5, events[0]);
        source.updateSourceWithoutEventsFired(new LineNumberSource("30", "return;"));
        assertEquals(5, events[0]);
        assertEquals("return;", source.getValueAt(3, 1));
        source.updateSourceWithoutEventsFired(new LineNumberSource("30", "return 0;")); // same line: replaced
        source.updateSource(new LineNumberSource("40", "}"));
        assertEquals(List.of(0, 1, 2, 4), inserted, "a replaced line takes no row of its own");
        assertEquals(5, source.getRowCount());
        assertEquals("}", source.getValueAt(4, 1));
        // After clear one row remains, whose cells read as empty strings.
        source.clear();
        assertEquals("", source.getValueAt(0, 0));
        assertEquals(1, source.getRowCount());

        // Two columns: a fixed 35-pixel line-number column and a 2500-pixel source column mapped
        // to model column 1.
        SourceColumModel columns = new SourceColumModel();
        assertEquals(2, columns.getColumnCount());
        assertEquals(35, columns.getColumn(0).getPreferredWidth());
        assertFalse(columns.getColumn(0).getResizable());
        assertEquals(2500, columns.getColumn(1).getPreferredWidth());
        assertEquals(1, columns.getColumn(1).getModelIndex());
    }

    /** The model of the frame's table that shows the given kind of model. */
    private static TableModel table(JFrame frame, Class<?> model) {
        // Returns the first matching table and also asserts it is showing, so a table built but
        // never put on screen fails.
        for (Component c : all(frame.getContentPane(), new ArrayList<>())) {
            if (c instanceof JTable && model.isInstance(((JTable) c).getModel())) {
                assertTrue(c.isShowing(), "the table is on screen");
                return ((JTable) c).getModel();
            }
        }
        throw new AssertionError("no table of " + model);
    }

    private static AbstractButton button(JFrame frame, String text) {
        for (Component c : all(frame.getContentPane(), new ArrayList<>())) {
            // Matches the button's text exactly.
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Depth-first walk that adds each child before its descendants and returns the same list it
     * was given.
     */
    private static List<Component> all(Container c, List<Component> found) {
        for (Component child : c.getComponents()) {
            found.add(child);
            if (child instanceof Container) {
                all((Container) child, found);
            }
        }
        return found;
    }
}
