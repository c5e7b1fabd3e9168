/*
 * Builds a modal Swing dialog for editing a table of key mappings and writes rectangles from it
 * back into a DeviceProperties. Each of the 19 rows holds a physical key code, a logical key, a
 * game action code and a rectangle. The inner MyTableModel is created in the constructor and fills
 * its row Vector through populateTable. That method reads one rectangle property per key name and
 * uses (-1,-1,-1,-1) when a key has none. Integer cells go through TableIntegerEditor and
 * TableIntegerRenderer, and the logical key column goes through a combo box of LogicalKey labels.
 * Rectangle cells go through a button that opens the shared RectangleDialog. After the dialog is
 * hidden, the caller reads getAction and may call setKeyMapDeviceProperties to copy each row's
 * rectangle to the property named for its logical key.
 */
package com.garnera.tools.j2me.config;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This is the key map dialog
 */
public class KeyMapDialog extends JDialog implements PropertyKeys {

    /**
     * Column indexes used by the constructor's column lookups and by MyTableModel.setValueAt; they
     * follow the order of columnNames and of the cases in getValueAt.
     */
    private static final int PHYSICAL_KEY_COLUMN = 0;
    private static final int LOGICAL_KEY_COLUMN = 1;
    private static final int GAME_ACTION_COLUMN = 2;
    private static final int RECTANGLE_COLUMN = 3;

    /**
     * Values stored in action by the two button handlers and handed back by getAction.
     */
    public static final int ACTION_OK_BUTTON_PRESSED = 0;
    public static final int ACTION_CANCEL_BUTTON_PRESSED = 1;

    /**
     * Holds -1 until OK or Cancel is pressed; closing the window through its frame only hides the
     * dialog and leaves this value as it was.
     */
    int action = -1;

    /**
     * The rectangle cell editor for every row shares this one dialog, created by
     * setUpRectangleDialog; TableRectangleEditor seeds it from the cell and reads it back.
     */
    RectangleDialog rectangleDialog;

    // The Model
    MyTableModel myModel;

    // The Table
    JTable table;

    // The device Properties
    DeviceProperties deviceProperties;

    /**
     * this is the Dialog constructor
     */
    public KeyMapDialog(MainFrame mf, DeviceProperties deviceProperties){
        super(mf, true/*modal*/);

        // This has to be set before the model is built, because the MyTableModel constructor calls
        // populateTable with this field; if it were set later, populateTable would be passed null.
        this.deviceProperties = deviceProperties;

        // Title
        setTitle("Edit key mappings");

        // Building the model fills all 19 rows at once, so getColumnClass, which reads row 0,
        // always finds a row.
        myModel = new MyTableModel(this);
        JTable table = new JTable(myModel);
        table.setPreferredScrollableViewportSize(new Dimension(450, 336));

        //Create the scroll pane and add the table to it.
        JScrollPane scrollPane = new JScrollPane(table);
        initColumnSizes(table, myModel);

        // Rectangle cells get an explicit renderer on their column, while their editor is
        // registered by class in setUpTableRectangleEditor.
        table.getColumnModel().getColumn(RECTANGLE_COLUMN).setCellRenderer(new TableRectangleRenderer(this, true));

        // Configure the cell renderers and editors
        setUpTableRectangleEditor(table);

        // The logical key column holds label Strings, so it gets its own combo box editor here
        // rather than a class-based default.
        setUpLogicalKeyColumn(table.getColumnModel().getColumn(LOGICAL_KEY_COLUMN));
        // Must run in the constructor, since the rectangle editor, its button listener and
        // setImage all reach rectangleDialog, which is null before this call.
        setUpRectangleDialog();

        // Create the Buttons
        JPanel buttonBox = new JPanel(new FlowLayout());
        JButton okButton = new JButton("OK");
        okButton.setMnemonic('O');

        JButton cancelButton = new JButton("Cancel");
        cancelButton.setMnemonic('C');

        // Add a Listener to these buttons, recording which one was pressed
        buttonBox.add(okButton);
        buttonBox.add(cancelButton);

        // Each button records its choice in action and hides the dialog; because the dialog is
        // modal, a caller blocked while showing it resumes and can then read getAction.
        okButton.addActionListener(
            new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    OKButton_actionPerformed(e);
                }
            }
        );
        cancelButton.addActionListener(
            new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cancelButton_actionPerformed(e);
                }
            }
        );

        // Add everything into place in the Dialog
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        getContentPane().add(buttonBox, BorderLayout.SOUTH);

        // Sizes the dialog to the table's 450 by 336 viewport plus the button row; this has to
        // come before setLocationRelativeTo, so placement uses the final size.
        pack();

        // Position according parent's
        this.setLocationRelativeTo(mf);

        // Only hide the dialog when it gets closed
        addWindowListener(new java.awt.event.WindowAdapter(){
            public void windowClosing(WindowEvent e){
                setVisible(false);
            }
        });
    }


    /**
     * if the OK button from Dialog is pressed
     */
    public void OKButton_actionPerformed(ActionEvent e){
        // The dialog is hidden, not disposed, so it can be shown again with its rows as edited.
        action = ACTION_OK_BUTTON_PRESSED;
        hide();
    }

    /**
     * Add a DeviceKeyInfo container for getting the Rectangle from a DeviceProperty in order
     * to populate the Rectangle Column.
     */
    private void addRow(Vector rows, String keyMap, LogicalKey logicalKey, DeviceProperties deviceProperties){
        // Every key gets a row even without a stored rectangle, so each populateTable call adds
        // exactly one row.
        DeviceKeyInfo deviceKeyInfo = null;

        Rectangle rect = getKeyMapProperty(keyMap, deviceProperties);
        // A null here means getKeyMapProperty caught PropertyNotFoundException. For example, a
        // missing "keystar" property yields a KEY_STAR row whose rectangle is -1,-1,-1,-1.
        if (rect != null){
            deviceKeyInfo = createDeviceKeyInfo(logicalKey, rect);
        } else {
            // If no rectangle was found for this logical key, use one with impossible values.
            rect = new Rectangle(-1, -1, -1, -1);
            deviceKeyInfo = createDeviceKeyInfo(logicalKey, rect);
        }
        rows.addElement(deviceKeyInfo);
    }

    /**
     * If the Cancel button from the Dialog is pressed
     */
    public void cancelButton_actionPerformed(ActionEvent e) {
        // Like OK, but records the cancel choice; edits already stored in the table rows stay in
        // them.
        action = ACTION_CANCEL_BUTTON_PRESSED;
        hide();
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * class lookups in setUpTableRectangleEditor can sit inside expressions.
     */
    static Class classForName(String classname){
        try{
            return Class.forName(classname);
        } catch (ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * This is the aggregation mechanism for a Rectangle and a LogicalKey
     * into a bigger object, a DeviceKeyInfo.
     */
    private DeviceKeyInfo createDeviceKeyInfo(LogicalKey key, Rectangle rect){
        // The first and third constructor arguments are -1 for every row. The Rectangle is passed
        // as four ints, so the caller's Rectangle object itself is not handed on.
        return new DeviceKeyInfo(-1, key, -1, rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * Compares with ==, which works because LogicalKey's constructor is private and only its
     * static instances exist. The scan starts at row 0, so when two rows hold the same key the
     * upper row wins; a key that no row holds gives null.
     */
    private DeviceKeyInfo findKeyInfoInTable(LogicalKey logicalKey){
        Vector rows = myModel.rows;
        int size = rows.size();
        DeviceKeyInfo deviceKeyInfo = null;

        for (int i=0; i<size; i++){
            deviceKeyInfo = (DeviceKeyInfo)rows.get(i);
            if (deviceKeyInfo.getLogicalKey() == logicalKey){
                return deviceKeyInfo;
            }
        }
        return null;
    }

    /**
     * Are we called out by pressing the OK or the Cancel button ?
     * @return the action.
     */
    public int getAction(){
        // Returns 0 after OK, 1 after Cancel, or -1 if neither button has been pressed yet.
        return action;
    }

    /**
     * Returns null instead of throwing when the property is missing; addRow turns that null into
     * the -1 placeholder rectangle.
     */
    private Rectangle getKeyMapProperty(String keyMap, DeviceProperties devProp){
        Rectangle r = null;
        try {
            r = devProp.getRectangleProperty(keyMap);
        } catch(PropertyNotFoundException pnfe){
            // This is ok, not all KeyMaps are personalized
        }
        return r;
    }


    private void initColumnSizes(JTable table, MyTableModel model) {

        // Size each column to fit its header.

         DefaultTableCellRenderer headerRenderer = null;

         // Calls sizeWidthToFit on each of the model's four columns in turn.
         for (int i = 0; i < model.getColumnCount(); i++) {
        table.getColumnModel().getColumn(i).sizeWidthToFit();
     }

    }

    /**
     * This is where we populate the Table with the congregated information coming from the
     * deviceProperties.
     */
    public void populateTable(Vector rows, DeviceProperties properties){
        // Rows are created in this call order, which is also the order of LogicalKey.keyTable.
        // Each property name here is the same one setKeyMapDeviceProperties writes back.
        addRow(rows, "key0", LogicalKey.KEY_0, properties);
        addRow(rows, "key1", LogicalKey.KEY_1, properties);
        addRow(rows, "key2", LogicalKey.KEY_2, properties);
        addRow(rows, "key3", LogicalKey.KEY_3, properties);
        addRow(rows, "key4", LogicalKey.KEY_4, properties);
        addRow(rows, "key5", LogicalKey.KEY_5, properties);
        addRow(rows, "key6", LogicalKey.KEY_6, properties);
        addRow(rows, "key7", LogicalKey.KEY_7, properties);
        addRow(rows, "key8", LogicalKey.KEY_8, properties);
        addRow(rows, "key9", LogicalKey.KEY_9, properties);
        addRow(rows, "keystar", LogicalKey.KEY_STAR, properties);
        addRow(rows, "keypound", LogicalKey.KEY_POUND, properties);
        addRow(rows, "keyleft", LogicalKey.KEY_LEFT, properties);
        addRow(rows, "keyright", LogicalKey.KEY_RIGHT, properties);
        addRow(rows, "keyup", LogicalKey.KEY_UP, properties);
        addRow(rows, "keydown", LogicalKey.KEY_DOWN, properties);
        addRow(rows, "keyselect", LogicalKey.KEY_SELECT, properties);
        addRow(rows, "keysoftleft", LogicalKey.KEY_SOFT_LEFT, properties);
        addRow(rows, "keysoftright", LogicalKey.KEY_SOFT_RIGHT, properties);
    }

    public void setImage(String image){
        // Forwards to the shared RectangleDialog, which exists once the constructor has returned.
        rectangleDialog.setImage(image);
    }

    /**
     * Finds the row by logical key, not by property name or row position, so a reassigned logical
     * key carries its row's rectangle to the property for that key.
     */
    private void setKeyDeviceProperty(DeviceProperties deviceProperties, String keyMap, LogicalKey logicalKey){
        DeviceKeyInfo deviceKeyInfo = findKeyInfoInTable(logicalKey);
        // A logical key that no row holds any more (its row was given another one) gets no hotspot
        deviceProperties.setProperty(keyMap, (deviceKeyInfo != null) ? deviceKeyInfo.getImageMapping() : new Rectangle(-1, -1, -1, -1));
    }

    /**
     * Here we set the keyMap properties to the deviceProperties passed as argument
     */
    public void setKeyMapDeviceProperties(DeviceProperties deviceProperties){
        // Every key name is written on each call, including keys whose rows were never edited. For
        // example, if row 0, loaded from key0, is switched to KEY_5, then key5 receives row 0's
        // rectangle, because findKeyInfoInTable meets row 0 before row 5. In that case key0
        // receives -1,-1,-1,-1, since no row holds KEY_0.
        setKeyDeviceProperty(deviceProperties, "key0", LogicalKey.KEY_0);
        setKeyDeviceProperty(deviceProperties, "key1", LogicalKey.KEY_1);
        setKeyDeviceProperty(deviceProperties, "key2", LogicalKey.KEY_2);
        setKeyDeviceProperty(deviceProperties, "key3", LogicalKey.KEY_3);
        setKeyDeviceProperty(deviceProperties, "key4", LogicalKey.KEY_4);
        setKeyDeviceProperty(deviceProperties, "key5", LogicalKey.KEY_5);
        setKeyDeviceProperty(deviceProperties, "key6", LogicalKey.KEY_6);
        setKeyDeviceProperty(deviceProperties, "key7", LogicalKey.KEY_7);
        setKeyDeviceProperty(deviceProperties, "key8", LogicalKey.KEY_8);
        setKeyDeviceProperty(deviceProperties, "key9", LogicalKey.KEY_9);
        setKeyDeviceProperty(deviceProperties, "keystar", LogicalKey.KEY_STAR);
        setKeyDeviceProperty(deviceProperties, "keypound", LogicalKey.KEY_POUND);
        setKeyDeviceProperty(deviceProperties, "keyleft", LogicalKey.KEY_LEFT);
        setKeyDeviceProperty(deviceProperties, "keyright", LogicalKey.KEY_RIGHT);
        setKeyDeviceProperty(deviceProperties, "keyup", LogicalKey.KEY_UP);
        setKeyDeviceProperty(deviceProperties, "keydown", LogicalKey.KEY_DOWN);
        setKeyDeviceProperty(deviceProperties, "keyselect", LogicalKey.KEY_SELECT);
        setKeyDeviceProperty(deviceProperties, "keysoftleft", LogicalKey.KEY_SOFT_LEFT);
        setKeyDeviceProperty(deviceProperties, "keysoftright", LogicalKey.KEY_SOFT_RIGHT);
    }

    /**
     * The combo box lists labels in keyTable order and commits a label String, which
     * MyTableModel.setValueAt maps back to a LogicalKey through LogicalKey.getKey.
     */
    public void setUpLogicalKeyColumn(TableColumn logicalKeyColumn){
        JComboBox comboBox = new JComboBox();
        for (int i=0; i<LogicalKey.keyTable.length; i++){
            comboBox.addItem(LogicalKey.keyTable[i].getLabel());
        }
        logicalKeyColumn.setCellEditor(new DefaultCellEditor(comboBox));

        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setToolTipText("Click for combo box");
        logicalKeyColumn.setCellRenderer(renderer);

        // getHeaderRenderer is null unless one was set on this column, and instanceof is false for
        // null, so the tooltip goes only on an explicitly set DefaultTableCellRenderer header.
        TableCellRenderer headerRenderer = logicalKeyColumn.getHeaderRenderer();
        if (headerRenderer instanceof DefaultTableCellRenderer){
            ((DefaultTableCellRenderer)headerRenderer).setToolTipText("Click the logical key to see a list of choices");
        }
    }

    public void setUpRectangleDialog(){
        rectangleDialog = new RectangleDialog(this);
        rectangleDialog.setLocationRelativeTo(this);
    }

    /**
     * This is where we set the cell editor.
     */
    private void setUpTableRectangleEditor(JTable table){
    // This is where we configure the Rectangle pop up.
    final JButton button = new JButton(""){
        public void setText(String s){
            // Empty as we don't want anything on it.
        }
    };

    button.setBackground(Color.white);
    button.setBorderPainted(false);
    button.setMargin(new Insets(0, 0, 0, 0));

    // Constructing the editor adds its own listener to this button, and that listener stops
    // editing when the button is pressed.
    TableRectangleEditor tableRectangleEditor = new TableRectangleEditor(this, button);

    // Editors and renderers are chosen by column class, which MyTableModel.getColumnClass takes
    // from row 0's values. The Class objects are looked up on first use and cached in the static
    // fields below.
    table.setDefaultEditor((tableRectangleClass != null)?(tableRectangleClass):(tableRectangleClass=classForName("com.garnera.tools.j2me.config.TableRectangle")) , tableRectangleEditor);
    table.setDefaultRenderer((integerClass != null)?(integerClass):(integerClass=classForName("java.lang.Integer")) , new TableIntegerRenderer(this));
    table.setDefaultEditor((integerClass != null)?(integerClass):(integerClass=classForName("java.lang.Integer")) , new TableIntegerEditor(this));

        // Pressing the button opens the shared RectangleDialog, which
        // TableRectangleEditor.getTableCellEditorComponent has already seeded with the cell's
        // rectangle.
        button.addActionListener(
            new java.awt.event.ActionListener(){
                public void actionPerformed(ActionEvent ae){
                    rectangleDialog.show();
                }
            }
        );
    }

    /**
     * Being static, these caches are filled once by setUpTableRectangleEditor and shared by every
     * KeyMapDialog.
     */
    static Class tableRectangleClass;
    static Class integerClass;
    /**
     * Edits Integer cells as plain text and commits a String, which MyTableModel.setValueAt parses
     * again.
     */
    static class TableIntegerEditor extends DefaultCellEditor{
        private final KeyMapDialog dialog;

        public TableIntegerEditor(KeyMapDialog dialog){
            super(new JTextField());
        this.dialog = dialog;
        }

        /**
         * Anything that is not a non-negative integer becomes -1. For example, "42" gives "42",
         * "-7" gives "-1", and "" or "abc" gives "-1" through the caught exception. The result is
         * a String because setValueAt casts its value to String.
         */
        public Object getCellEditorValue(){
            String s = ((JTextField)editorComponent).getText();
            int j = -1;
            try{
                        j = Integer.parseInt(s);
                        if (j < 0){
                            j = -1;
                        }
            } catch(NumberFormatException nfe){
                // Not a number: treat as unassigned
            }
            return new Integer(j).toString();
        }

        /**
         * Negative values, the unassigned marker, open as an empty field, so committing the field
         * unchanged keeps the cell at -1.
         */
        public Component getTableCellEditorComponent(JTable jtable, Object obj, boolean flag, int i, int j){
            Integer integer = (Integer)obj;
            int k = integer;
            JTextField jtextfield = (JTextField)editorComponent;
            if(k < 0){
                jtextfield.setText("");
            } else{
                jtextfield.setText(integer.toString());
            }
                        return editorComponent;
        }
    }

    /**
     * Uses the given button as its editor component in place of the check box handed to the
     * superclass; editing starts on a double click and ends when the button is pressed.
     */
    static class TableRectangleEditor extends DefaultCellEditor{

        private final KeyMapDialog dialog;
        TableRectangle currentRect;

        public TableRectangleEditor(final KeyMapDialog dialog, JButton button){
            super(new JCheckBox());
            this.dialog = dialog;
            currentRect = null;
            editorComponent = button;
            setClickCountToStart(2);
            button.addActionListener(new java.awt.event.ActionListener(){
                public void actionPerformed(ActionEvent ae){
                    fireEditingStopped();
                }
            }
            );
        }

        protected void fireEditingStopped(){
            super.fireEditingStopped();
        }

        /**
         * Builds the committed value from rectangleDialog's fields at the moment editing stops, so
         * whatever was left in that dialog becomes the cell's rectangle.
         */
        public Object getCellEditorValue(){
            return new TableRectangle(dialog.rectangleDialog.x, dialog.rectangleDialog.y, dialog.rectangleDialog.width, dialog.rectangleDialog.height);
        }

        /**
         * Copies the cell's rectangle into rectangleDialog before its button can open it, so a key
         * with no rectangle shows -1 in all four fields.
         */
        public Component getTableCellEditorComponent(JTable jtable, Object obj, boolean flag, int i, int j){
            TableRectangle tableRectangle = (TableRectangle)obj;
            ((JButton)editorComponent).setText(tableRectangle.toString());
            dialog.rectangleDialog.setX(tableRectangle.x);
            dialog.rectangleDialog.setWidth(tableRectangle.width);
            dialog.rectangleDialog.setY(tableRectangle.y);
            dialog.rectangleDialog.setHeight(tableRectangle.height);
            return editorComponent;
        }
    }


    /**
     * Shows negative values as "unassigned" and others as digits, so -1 reads "unassigned" and 5
     * reads "5". Because isBordered is set true here, the background always follows selection.
     */
    static class TableIntegerRenderer extends DefaultTableCellRenderer{
        private final KeyMapDialog dialog;
        Border unselectedBorder;
        Border selectedBorder;
        boolean isBordered;

        public TableIntegerRenderer(KeyMapDialog dialog){
            this.dialog = dialog;
            unselectedBorder = null;
            selectedBorder = null;
            isBordered = true;
            setBackground(new Color(255, 255, 255));
            setOpaque(true);
            setToolTipText("Double click to enter a new code");
        }

        public Component getTableCellRendererComponent(JTable jtable, Object obj, boolean flag, boolean flag1, int i, int j){
            Integer integer = (Integer)obj;
            int k = ((Integer)integer).intValue();
            if(k < 0){
                setText("unassigned");
            } else{
                setText(integer.toString());
            }
            if(isBordered){
                // flag is the renderer interface's isSelected argument.
                if(flag)
                    setBackground(jtable.getSelectionBackground());
                else
                    setBackground(jtable.getBackground());
            }
                        return this;
        }
    }


    /**
     * Draws a rectangle cell as the text of its toString on an opaque label; the constructor
     * passes true for isBordered, so the background follows selection.
     */
    static class TableRectangleRenderer extends JLabel implements TableCellRenderer{
        private final KeyMapDialog dialog;
        Border unselectedBorder;
        Border selectedBorder;
        boolean isBordered;

        public TableRectangleRenderer(KeyMapDialog dialog, boolean isBordered){
            this.dialog = dialog;
            unselectedBorder = null;
            selectedBorder = null;
            this.isBordered = true;
            setBackground(new Color(255, 255, 255));
            setForeground(new Color(0, 0, 0));
            this.isBordered = isBordered;
            setOpaque(true);
            setToolTipText("Double click to enter new coordinates");
        }

        public Component getTableCellRendererComponent(JTable jtable, Object obj, boolean flag, boolean flag1, int i, int j){
            TableRectangle tableRectangle = (TableRectangle)obj;
            setText(tableRectangle.toString());
            if(isBordered){
                if(flag) {
                    setBackground(jtable.getSelectionBackground());
                } else {
                    setBackground(jtable.getBackground());
                }
            }
            return this;
        }
    }


    /**
     * Keeps one DeviceKeyInfo per row in rows and maps the four columns to its fields; the
     * dialog's own methods scan rows directly.
     */
    static class MyTableModel extends AbstractTableModel{
        private final KeyMapDialog dialog;

                final String[] columnNames = {
                    "Physical Keycode",
                    "Logical Keycode",
                    "Game Action",
                    "Image Rectangle"
                };
                Vector rows;

                MyTableModel(KeyMapDialog dialog){
                    this.dialog = dialog;
                    rows = new Vector();
                    dialog.populateTable(rows, dialog.deviceProperties);
                }

                /**
                 * Takes the class from row 0's value, so it depends on populateTable having added
                 * rows. Column 1 reports String, while the other columns' classes pick the editors
                 * and renderers registered by class.
                 */
                public Class getColumnClass(int i){
                    Object obj = getValueAt(0, i);
                    Class class1 = obj.getClass();
                    return class1;
                }

                public int getColumnCount(){
                    return columnNames.length;
                }

                public String getColumnName(int i){
                    return columnNames[i];
                }

                public int getRowCount(){
                    return rows.size();
                }

                /**
                 * Column 1 shows the label, which matches what the combo box edits; an index
                 * outside 0 to 3 falls back to the physical key.
                 */
                public Object getValueAt(int i, int j){
                    DeviceKeyInfo deviceKeyInfo = (DeviceKeyInfo) rows.get(i);
                    switch(j){
                        case 0: return deviceKeyInfo.physicalKey;
                        case 1: return deviceKeyInfo.logicalKey.getLabel();
                        case 2: return deviceKeyInfo.gameAction;
                        case 3: return deviceKeyInfo.imageButtonRect;
                        default: return deviceKeyInfo.physicalKey;
                    }
                }

                public boolean isCellEditable(int i, int j){
                    return true;
                }

                /**
                 * Integer columns arrive as Strings from TableIntegerEditor and are parsed again
                 * here. A label that LogicalKey.getKey does not know leaves the row's key as it
                 * was. A parse failure skips the update event and shows a message naming the
                 * column.
                 */
                public void setValueAt(Object obj, int i, int j){
                    DeviceKeyInfo deviceKeyInfo = (DeviceKeyInfo) rows.get(i);
                    try{
                        switch(j){
                            case PHYSICAL_KEY_COLUMN: deviceKeyInfo.physicalKey = new Integer((String)obj); break;
                            case LOGICAL_KEY_COLUMN: if (LogicalKey.getKey((String)obj) != null) deviceKeyInfo.logicalKey = LogicalKey.getKey((String)obj); break;
                            case GAME_ACTION_COLUMN: deviceKeyInfo.gameAction = new Integer((String)obj); break;
                            case RECTANGLE_COLUMN: deviceKeyInfo.imageButtonRect = (TableRectangle)obj; break;
                        }
                        fireTableCellUpdated(i, j);
                    } catch(NumberFormatException nfe){
                            JOptionPane.showMessageDialog(dialog, "The \"" + getColumnName(j) + "\" column only accepts integer values.");
                    }
                }
            }
}
