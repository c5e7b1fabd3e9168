/*
 * Modal dialog owned by a KeyMapDialog that lets the user type a rectangle's x, y, width and
 * height, or pick one with the mouse through an ImageSelectableFrame it creates once. The owner
 * seeds the fields with setX, setY, setWidth and setHeight, which also keep a backup copy, then
 * calls show(). OK parses the four text fields into the public fields and keeps the dialog open
 * while any is negative or unparsable; Cancel restores the backup. The Map button hands the typed
 * rectangle to the image frame, shows it, and copies its selection into the text fields only when
 * the frame reports action 0.
 */
package com.garnera.tools.j2me.config;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Dialog for entering the coordinates of a rectangle, which can also be
 * mapped by drawing on the device image.
 * 
 * <p>
 * 
 * 
 */
public class RectangleDialog extends JDialog implements RectangleChangeListener {

    private static final int ACTION_OK_BUTTON_PRESSED = 0;

    private static final int ACTION_CANCEL_BUTTON_PRESSED = 1;

    private static final int ACTION_INVALID = 2;

    JPanel contentPane;

    private BorderLayout borderLayout1 = new BorderLayout();

    private JPanel jPanel1 = new JPanel();

    private JTextField xCoordinateTextField = new JTextField();

    private JButton OKButton = new JButton();

    private JButton cancelButton = new JButton();

    private JTextField heightTextField = new JTextField();

    private JTextField yCoordinateTextField = new JTextField();

    private JLabel jLabel1 = new JLabel();

    private JLabel jLabel2 = new JLabel();

    private JLabel jLabel3 = new JLabel();

    private JLabel jLabel4 = new JLabel();

    private JTextField widthTextField = new JTextField();

    /**
     * x coordinate
     */
    public int x;

    /**
     * y coordinate
     */
    public int y;

    /**
     * width of rectangle
     */
    public int width;

    /**
     * height of rectangle
     */
    public int height;

    /**
     * Backup of the values given to the setters; Cancel copies these back over x, y, width and
     * height.
     */
    private int oldX;

    private int oldY;

    private int oldWidth;

    private int oldHeight;

    private KeyMapDialog keyMapDialog;

    private ImageSelectableFrame imageSelector;

    private JButton mapButton = new JButton();

    /**
     * Construct the rectangle dialog
     * 
     */
    public RectangleDialog() {
    }

    /**
     * UI constructor
     * 
     * @param keyMbrap
     *            Parent
     */
    public RectangleDialog(KeyMapDialog keyMbrap) {
        super(keyMbrap, true);
        keyMapDialog = keyMbrap;
        // The same frame is used for the dialog's whole life, so setImage, show and the Map button
        // all act on it.
        imageSelector = new ImageSelectableFrame(this, this);
        // Needed so processWindowEvent is called for this dialog's window events.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            // Any exception while building the layout is printed and swallowed, so the dialog can
            // still open partly built.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void OKButton_actionPerformed(ActionEvent e) {
        boolean error = false;
        // Re-reads all four text fields; a blank or non-numeric field becomes -1, so it fails the
        // checks below.
        getCoordinates();

        // Each failing field shows its own error box, so two bad fields give two messages in turn;
        // zero passes here even for width and height.
        if (x < 0) {
            showErrorDialog("x");
            error = true;
        }

        if (y < 0) {
            showErrorDialog("y");
            error = true;
        }

        if (width < 0) {
            showErrorDialog("width");
            error = true;
        }

        if (height < 0) {
            showErrorDialog("height");
            error = true;
        }

        // On error the dialog stays open and the failing public fields keep -1 until the user
        // corrects them or cancels.
        if (!error) {
            hide();
        }
    }

    void cancelButton_actionPerformed(ActionEvent e) {
        // Discards whatever getCoordinates last parsed, for example in show() or a rejected OK,
        // and returns to the setter values.
        x = oldX;
        y = oldY;
        width = oldWidth;
        height = oldHeight;
        hide();
    }

    private void enableMapButtonIfValidRect() {
        // Same rule as the Map button uses: x and y at least 0, width and height above 0.
        if (isValidRectangle()) {
            mapButton.setEnabled(true);
        } else {
            mapButton.setEnabled(false);
        }
    }

    /**
     * Convert string to a whole number
     * 
     * @param num
     *            string to convert
     * @return the number, or -1 if it is not a whole number
     */
    public int getAsWholeNumber(String num) {
        // Example: "12" gives 12, "-5" gives -1 through the sign check, "abc" or "" gives -1
        // through the exception; -1 is the only failure value and setTextField shows it as blank.
        int intNumber = -1;

        try {
            intNumber = Integer.parseInt(num);

        } catch (java.lang.NumberFormatException nfe) {
            intNumber = -1;
        }
        if (intNumber < 0) {
            intNumber = -1;
        }
        return intNumber;
    }

    private void getCoordinates() {
        // Overwrites the public fields with whatever is typed, so every method calling this
        // changes x, y, width and height as a side effect.
        x = getAsWholeNumber(xCoordinateTextField.getText());
        y = getAsWholeNumber(yCoordinateTextField.getText());
        width = getAsWholeNumber(widthTextField.getText());
        height = getAsWholeNumber(heightTextField.getText());
    }

    private Rectangle getRectangle() {
        getCoordinates();
        return new Rectangle(x, y, width, height);
    }

    private boolean isValidRectangle() {
        getCoordinates();
        // Stricter than OK: a width or height of 0 fails here although OK accepts it.
        if ((x >= 0) && (y >= 0) && (width > 0) && (height > 0)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isValidRectangle(final Rectangle rect) {
        // The check below uses the given rectangle, but this call still refreshes the public
        // fields from the text.
        getCoordinates();
        if ((rect.x >= 0) && (rect.y >= 0) && (rect.width > 0) && (rect.height > 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses a null layout with fixed bounds in a 370 by 120 dialog; the next-focus links make Tab
     * run x, y, width, height, OK, and Cancel leads back to x.
     */
    private void jbInit() throws Exception {
        contentPane = (JPanel) getContentPane();
        contentPane.setLayout(borderLayout1);
        this.setSize(new Dimension(370, 120));
        this.setTitle("Image Button Mapping");
        jPanel1.setLayout(null);
        xCoordinateTextField.setNextFocusableComponent(yCoordinateTextField);
        xCoordinateTextField.setToolTipText("Enter x coordinate of rectangle");
        xCoordinateTextField.setBounds(new Rectangle(31, 18, 38, 21));
        OKButton.setMnemonic('O');
        OKButton.setText("OK");
        OKButton.setBounds(new Rectangle(42, 54, 81, 27));
        OKButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OKButton_actionPerformed(e);
            }
        });
        cancelButton.setNextFocusableComponent(xCoordinateTextField);
        cancelButton.setToolTipText("");
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setBounds(new Rectangle(139, 54, 81, 27));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        heightTextField.setNextFocusableComponent(OKButton);
        heightTextField.setToolTipText("Enter height of rectangle");
        heightTextField.setBounds(new Rectangle(305, 18, 38, 21));
        yCoordinateTextField.setNextFocusableComponent(widthTextField);
        yCoordinateTextField.setToolTipText("Enter y coordinate of rectangle");
        yCoordinateTextField.setBounds(new Rectangle(101, 18, 38, 21));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("x:");
        jLabel1.setBounds(new Rectangle(2, 20, 28, 17));
        jLabel2.setText("height:");
        jLabel2.setBounds(new Rectangle(260, 20, 48, 17));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("y:");
        jLabel3.setBounds(new Rectangle(74, 20, 25, 17));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("width:");
        jLabel4.setBounds(new Rectangle(148, 20, 46, 17));
        widthTextField.setNextFocusableComponent(heightTextField);
        widthTextField.setToolTipText("Enter width of rectangle");
        widthTextField.setBounds(new Rectangle(200, 18, 37, 21));
        mapButton.setToolTipText("Draw rectangle on device image");
        mapButton.setMnemonic('M');
        mapButton.setText("Map...");
        mapButton.setBounds(new Rectangle(235, 54, 81, 27));
        mapButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mapButton_actionPerformed(e);
            }
        });
        contentPane.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jLabel1, null);
        jPanel1.add(xCoordinateTextField, null);
        jPanel1.add(jLabel3, null);
        jPanel1.add(yCoordinateTextField, null);
        jPanel1.add(jLabel4, null);
        jPanel1.add(widthTextField, null);
        jPanel1.add(jLabel2, null);
        jPanel1.add(heightTextField, null);
        jPanel1.add(cancelButton, null);
        jPanel1.add(OKButton, null);
        jPanel1.add(mapButton, null);
        // Makes Enter trigger OK; runs after the button is added so getRootPane finds the dialog's
        // root pane.
        OKButton.getRootPane().setDefaultButton(OKButton);
    }

    void mapButton_actionPerformed(ActionEvent e) {
        // Only a valid typed rectangle is passed to the frame; otherwise the frame is opened
        // without one.
        if (isValidRectangle()) {
            // move rectanlge if possible to the current field values
            Rectangle rect = getRectangle();
            imageSelector.showRectangle(rect);
        }
        imageSelector.show();
        // only make changes if image selector has closed with the OK button (action 0)

        if (imageSelector.getAction() == 0) {
            Rectangle rect = imageSelector.getSelectedRectangle();

            // An empty selection (width or height of 0 or less) leaves the typed values in place.
            if (!rect.isEmpty()) {
                // Only the text changes; the public fields pick it up when OK is pressed.
                setCoordinateTextFields(rect);
            }
        }
    }

    /**
     * Overridden to receive window events
     * 
     * @param e
     *            window event
     */
    protected void processWindowEvent(WindowEvent e) {
        // Default window handling runs first; closing the window does not restore the backup
        // values as Cancel does.
        super.processWindowEvent(e);

        int eventType = e.getID();

        switch (eventType) {
        case WindowEvent.WINDOW_CLOSING:
            break;
        default:
        }
    }

    /**
     * Notify registeders that rectangle has changed
     * 
     * @param rect
     *            The changed rectangle
     */
    public void rectangleChanged(Rectangle rect) {
    }

    private void setCoordinateTextFields(Rectangle rect) {
        setTextField(xCoordinateTextField, rect.x);
        setTextField(yCoordinateTextField, rect.y);
        setTextField(widthTextField, rect.width);
        setTextField(heightTextField, rect.height);
    }

    /**
     * set the height
     * 
     * @param value
     *            value to set to
     */
    public void setHeight(final int value) {
        // Sets both the live and backup value, so a later Cancel returns here; the same pattern
        // holds for setWidth, setX and setY.
        height = value;
        oldHeight = value;
        setTextField(heightTextField, value);
    }

    /**
     * set the image
     * 
     * @param imageName
     *            name of image
     */
    public void setImage(String imageName) {
        // Forwards to the shared frame; show() asks that frame whether its image is valid before
        // enabling use of Map.
        imageSelector.setImage(imageName);
    }

    private void setTextField(JTextField textField, int num) {

        // Mirrors the -1 failure value of getAsWholeNumber, so a failed value round-trips as an
        // empty field.
        if (num == -1) {
            textField.setText("");
        } else {
            textField.setText(String.valueOf(num));
        }
    }

    /**
     * set the width
     * 
     * @param value
     *            value to set to
     */
    public void setWidth(final int value) {
        width = value;
        oldWidth = value;
        setTextField(widthTextField, value);
    }

    /**
     * set x value
     * 
     * @param value
     *            value to set to
     */
    public void setX(final int value) {
        x = value;
        oldX = value;
        setTextField(xCoordinateTextField, value);
    }

    /**
     * set y
     * 
     * @param value
     *            value to set to
     */
    public void setY(final int value) {
        y = value;
        oldY = value;
        setTextField(yCoordinateTextField, value);
    }

    /**
     * show the dialog box
     */
    public void show() {
        // Parses the fields before opening, so the public values match the text on screen.
        getCoordinates();
        if (!imageSelector.isValidImage()) {
            // The Map button is disabled when the frame has no valid image; nothing in this method
            // enables it again.
            mapButton.setEnabled(false);
        }
        super.show();
    }

    /**
     * show the error dialog box
     * 
     * @param name
     *            String to display
     */
    public void showErrorDialog(String name) {
        // Negative and unparsable input both produce this same whole-number message.
        JOptionPane.showMessageDialog(this, name + " must be a whole number", "Error",
                JOptionPane.ERROR_MESSAGE);
    }
}
