/*
 * Modal dialog that edits the device's screen rectangle, kept under the "screensize" key, in four
 * text fields or by drawing it on the device image. populateBox loads the stored rectangle into
 * the fields and the old* snapshot, OK checks the typed numbers and Cancel copies the snapshot
 * back into x, y, width and height. The caller then reads getAction and calls
 * setDisplayAreaProperty, which rereads the text fields. The int fields only cache those text
 * fields, refreshed by getCoordinates, with -1 marking an entry that is not a whole number.
 */
package com.garnera.tools.j2me.config;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Show a dialog that lets the user set the screen rectangle of the device,
 * either by typing it or by drawing it on the device image
 */
public class DisplaySelectorDialog extends JDialog implements PropertyKeys, RectangleChangeListener {
    public static final int ACTION_OK_BUTTON_PRESSED = 0;
    public static final int ACTION_CANCEL_BUTTON_PRESSED = 1;

    /**
     * Set to ACTION_CANCEL_BUTTON_PRESSED by show until a button sets it.
     */
    private int action;

    JPanel contentPane;
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private JTextField xCoordinateTextField = new JTextField();
    private JButton mapButton = new JButton();
    private JTextField widthTextField = new JTextField();
    private JTextField heightTextField = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel1 = new JLabel();
    private JButton OKButton = new JButton();
    private JButton cancelButton = new JButton();
    private JTextField yCoordinateTextField = new JTextField();

    ImageSelectableFrame imageSelector;

    int x;
    int y;
    int width;
    int height;

    /**
     * Snapshot taken by the setters so Cancel can put the cached values back.
     */
    int oldX;
    int oldY;
    int oldWidth;
    int oldHeight;

    public DisplaySelectorDialog() {
    }

    public DisplaySelectorDialog(JFrame owner) {
	// Modal, so show() does not return until OK or Cancel hides the dialog.
	super(owner, true);
	imageSelector = new ImageSelectableFrame(this, this);

	try {
	    jbInit();
	} catch (Exception exception) {
	    exception.printStackTrace();
	}
	this.setLocationRelativeTo(owner);
    }

    void OKButton_actionPerformed(ActionEvent e) {
	boolean errorsFound = false;

	// Each bad field gets its own error box and the dialog stays open; zero width or height passes
	// here although isValidRectangle wants them positive.
	getCoordinates();

	if (x < 0) {
	    showErrorDialog("x");
	    errorsFound = true;
	}

	if (y < 0) {
	    showErrorDialog("y");
	    errorsFound = true;
	}

	if (width < 0) {
	    showErrorDialog("width");
	    errorsFound = true;
	}

	if (height < 0) {
	    showErrorDialog("height");
	    errorsFound = true;
	}

	if (!errorsFound) {
	    action = ACTION_OK_BUTTON_PRESSED;
	    hide();
	}
    }

    void cancelButton_actionPerformed(ActionEvent e) {
	// Puts back the values from the last setX, setY, setWidth and setHeight calls.
	x = oldX;
	y = oldY;
	width = oldWidth;
	height = oldHeight;

	action = ACTION_CANCEL_BUTTON_PRESSED;
	hide();
    }

    private void enableMapButtonIfValidRect() {
	if (isValidRectangle()) {
	    mapButton.setEnabled(true);
	} else {
	    mapButton.setEnabled(false);
	}
    }

    public int getAction() {
	return action;
    }

    public int getAsWholeNumber(String value) {
	int convertedNumber;

	// Both unparsable text and negative numbers become -1, so "12" gives 12 while "-5", "abc" and
	// "" all give -1.
	try {
	    convertedNumber = Integer.parseInt(value);
	} catch (NumberFormatException nfe) {
	    convertedNumber = -1;
	}

	if (convertedNumber < 0) {
	    convertedNumber = -1;
	}

	return convertedNumber;
    }

    /**
     * Populate the local variables with the user's input
     */
    private void getCoordinates() {
	x = getAsWholeNumber(xCoordinateTextField.getText());
	y = getAsWholeNumber(yCoordinateTextField.getText());
	width = getAsWholeNumber(widthTextField.getText());
	height = getAsWholeNumber(heightTextField.getText());
    }

    private Rectangle getRectangle() {
	// Builds the rectangle from freshly parsed fields, so entries that are not whole numbers
	// appear as -1.
	getCoordinates();
	return new Rectangle(x, y, width, height);
    }

    /**
     * Validate the rectangle selected by getting the user's input
     */
    private boolean isValidRectangle() {
	getCoordinates();

	// Rereads the fields first; the origin may be 0 but the size must be at least 1.
	if ((x >= 0) && (y >= 0) && (width > 0) && (height > 0)) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Validate a passed in rectangle
     */
    private boolean isValidRectangle(Rectangle rect) {
	// Tests only the argument; the getCoordinates call just refreshes the cached fields.
	getCoordinates();

	if ((rect.x >= 0) && (rect.y >= 0) && (rect.width > 0) && (rect.height > 0)) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Component initialization.
     *
     * @exception java.lang.Exception
     */
    private void jbInit() throws Exception {
	contentPane = (JPanel)this.getContentPane();
	contentPane.setLayout(borderLayout1);
	this.setSize(new Dimension(370, 120));
	this.setTitle("Display Area");
	// Null layout, so every component is placed by the absolute bounds below; focus runs x, y,
	// width, height, OK, and Cancel back to x.
	jPanel1.setLayout(null);
	yCoordinateTextField.setBounds(new Rectangle(110, 24, 38, 21));
	yCoordinateTextField.setToolTipText("Enter y coordinate of rectangle");
	yCoordinateTextField.setNextFocusableComponent(widthTextField);
	cancelButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		cancelButton_actionPerformed(e);
	    }
	});
	cancelButton.setBounds(new Rectangle(148, 60, 81, 27));
	cancelButton.setText("Cancel");
	cancelButton.setMnemonic('C');
	cancelButton.setToolTipText("");
	cancelButton.setNextFocusableComponent(xCoordinateTextField);
	OKButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		OKButton_actionPerformed(e);
	    }
	});
	OKButton.setBounds(new Rectangle(51, 60, 81, 27));
	OKButton.setText("OK");
	OKButton.setMnemonic('O');
	jLabel1.setBounds(new Rectangle(11, 26, 28, 17));
	jLabel1.setText("x:");
	jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
	jLabel2.setBounds(new Rectangle(269, 26, 48, 17));
	jLabel2.setText("height:");
	jLabel3.setBounds(new Rectangle(83, 26, 25, 17));
	jLabel3.setText("y:");
	jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
	jLabel4.setBounds(new Rectangle(157, 26, 46, 17));
	jLabel4.setText("width:");
	jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
	heightTextField.setBounds(new Rectangle(314, 24, 38, 21));
	heightTextField.setToolTipText("Enter height of rectangle");
	heightTextField.setNextFocusableComponent(OKButton);
	widthTextField.setBounds(new Rectangle(209, 24, 37, 21));
	widthTextField.setToolTipText("Enter width of rectangle");
	widthTextField.setNextFocusableComponent(heightTextField);
	mapButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		mapButton_actionPerformed(e);
	    }
	});
	mapButton.setBounds(new Rectangle(244, 60, 81, 27));
	mapButton.setText("Map...");
	mapButton.setMnemonic('M');
	mapButton.setToolTipText("Draw rectangle on device image");
	xCoordinateTextField.setBounds(new Rectangle(40, 24, 38, 21));
	xCoordinateTextField.setToolTipText("Enter x coordinate of rectangle");
	xCoordinateTextField.setNextFocusableComponent(yCoordinateTextField);
	contentPane.add(jPanel1, java.awt.BorderLayout.CENTER);
	jPanel1.setLayout(null);
	jPanel1.add(cancelButton, null);
	jPanel1.add(jLabel1, null);
	jPanel1.add(xCoordinateTextField, null);
	jPanel1.add(jLabel3, null);
	jPanel1.add(yCoordinateTextField, null);
	jPanel1.add(jLabel4, null);
	jPanel1.add(widthTextField, null);
	jPanel1.add(jLabel2, null);
	jPanel1.add(heightTextField, null);
	jPanel1.add(mapButton, null);
	jPanel1.add(OKButton, null);
    }

    void mapButton_actionPerformed(ActionEvent e) {
	// A valid typed rectangle is shown in the image selector first so the user starts from it.
	if (isValidRectangle()) {
	    Rectangle currentRect = getRectangle();
	    imageSelector.showRectangle(currentRect);
	}

	imageSelector.show();

	// Read right after show returns; an action of 0 with a non-empty selection replaces the text
	// fields, otherwise they stay as typed.
	if (imageSelector.getAction() == 0) {
	    Rectangle selectedRect = imageSelector.getSelectedRectangle();
	    if (!selectedRect.isEmpty()) {
		setCoordinateTextFields(selectedRect);
	    }
	}
    }

    public void populateBox(DeviceProperties deviceProperties) {
	try {
	    // A missing key leaves the fields as they were.
	    Rectangle rect = deviceProperties.getRectangleProperty("screensize");

	    setX(rect.x);
	    setY(rect.y);
	    setWidth(rect.width);
	    setHeight(rect.height);
	} catch (PropertyNotFoundException pnfe) {
	}
    }

    public void rectangleChanged(Rectangle newRect) {
    }

    private void setCoordinateTextFields(Rectangle currentRect) {
	// The inverse of getCoordinates, writing a rectangle back into the four fields.
	setTextField(xCoordinateTextField, currentRect.x);
	setTextField(yCoordinateTextField, currentRect.y);
	setTextField(widthTextField, currentRect.width);
	setTextField(heightTextField, currentRect.height);
    }

    public void setDisplayAreaProperty(DeviceProperties deviceProperties) {
	// Rereads the text fields, so a field that is not a whole number is stored as -1.
	Rectangle rect = getRectangle();
	deviceProperties.setProperty("screensize", rect);
    }

    public void setHeight(int h) {
	// Each setter updates the cache, the Cancel snapshot and the text field together.
	height = h;
	oldHeight = h;
	setTextField(heightTextField, h);
    }

    public void setImage(String filename) {
	imageSelector.setImage(filename);
    }

    private void setTextField(JTextField textField, int number) {
	// -1 shows an empty field, matching what getAsWholeNumber returns for blank text.
	if (number == -1) {
	    textField.setText("");
	} else {
	    textField.setText(String.valueOf(number));
	}
    }

    public void setWidth(int w) {
	width = w;
	oldWidth = width;
	setTextField(widthTextField, w);
    }

    public void setX(int xcoor) {
	oldX = xcoor;
	x = xcoor;
	setTextField(xCoordinateTextField, xcoor);
    }

    public void setY(int ycoor) {
	oldY = ycoor;
	y = ycoor;
	setTextField(yCoordinateTextField, ycoor);
    }

    public void show() {
	// Refreshes the cache and turns Map on or off by imageSelector.isValidImage(), before the
	// blocking modal show.
	getCoordinates();

	mapButton.setEnabled(imageSelector.isValidImage());

	action = ACTION_CANCEL_BUTTON_PRESSED;
	super.show();
    }

    public void showErrorDialog(String coordinate) {
	// Shown once per failing field, naming it.
	JOptionPane.showMessageDialog(this, coordinate + " must be a whole number", "Error", JOptionPane.ERROR_MESSAGE);
    }
}
