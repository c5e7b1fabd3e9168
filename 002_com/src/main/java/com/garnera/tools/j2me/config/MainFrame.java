/*
 * Swing editor for a device configuration, with five tabs of form controls (Image, Display, KVM,
 * Network, Events) that mirror the keys of one DeviceProperties model. A file can be opened from
 * the menu or dropped on the window. Either way it is loaded into that model and each key is
 * copied into its control. Save and Save As first run validateProperties, which only warns about
 * bad fields, then copy every control back into the model and write it. The display-area and
 * key-map dialogs read and write the same model directly, using the image path typed on the Image
 * tab. The constructor must run jbInit before customInit, because customInit needs components
 * already placed in the frame.
 */
package com.garnera.tools.j2me.config;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The frame is its own DropTargetListener: customInit registers this instance on three components,
 * so every drop on them reaches drop().
 */
public class MainFrame extends JFrame 
	implements ErrorMessages, PropertyKeys, DropTargetListener {
	
	JPanel contentPane;
	JMenuBar menuBar1 = new JMenuBar();
	JMenu menuFile = new JMenu();
	JMenu menuHelp = new JMenu();
	JMenuItem menuHelpAbout = new JMenuItem();
	private javax.swing.JTabbedPane jTabbedPane1 = new JTabbedPane();
	private javax.swing.JPanel imagePanel = new JPanel();
	private javax.swing.border.TitledBorder titledBorder1;
	private javax.swing.JPanel previewImagePanel = new JPanel();
	private javax.swing.border.Border border1;
	private javax.swing.border.TitledBorder titledBorder2;
	private javax.swing.JLabel imageLabel = new JLabel();
	private java.awt.BorderLayout borderLayout2 = new BorderLayout();
	private javax.swing.JPanel jPanel2 = new JPanel();
	private javax.swing.border.TitledBorder titledBorder3;
	private JFileChooser imageFileChooser;
	private JFileChooser fileChooser;
	/**
	 * Holds the most recent scaled preview icon made by setPreviewPanelImage.
	 */
	private ImageIcon previewImage;
	private javax.swing.ButtonGroup colorDisplayTypeButtonGroup;
	private javax.swing.JColorChooser colorChooser;
	/**
	 * Created once in customInit and reused for every Display Area click.
	 */
	private DisplaySelectorDialog displaySelectorDialog;
	/**
	 * Rebuilt on each Map Keys click and again by New.
	 */
	private KeyMapDialog keyMapDialog;
	private java.awt.dnd.DropTarget dropTarget;
	private Method dropMethod;
	private Component dragComponent;
	private javax.swing.JPanel selectImagePanel = new JPanel();
	private javax.swing.border.TitledBorder titledBorder4;
	private javax.swing.JButton browseButton = new JButton();
	private javax.swing.JTextField imageTextFieldProp = new JTextField();
	private javax.swing.JLabel jLabel1 = new JLabel();
	private javax.swing.JButton previewButton = new JButton();
	private javax.swing.border.TitledBorder titledBorder5;
	private javax.swing.JPanel displayPanel = new JPanel();
	private javax.swing.border.Border border2;
	private javax.swing.border.TitledBorder titledBorder6;
	private javax.swing.JPanel colorPanel = new JPanel();
	private javax.swing.border.Border border3;
	private javax.swing.border.TitledBorder titledBorder7;
	private javax.swing.JRadioButton colorRadioButtonProp = new JRadioButton();
	private javax.swing.JRadioButton greyScaleRadioButtonProp = new JRadioButton();
	private javax.swing.JMenuItem jMenuItem1 = new JMenuItem();
	private javax.swing.JMenuItem jMenuItem2 = new JMenuItem();
	private javax.swing.JMenuItem menuFileOpen = new JMenuItem();
	private javax.swing.JMenuItem menuFileSave = new JMenuItem();
	private javax.swing.JMenuItem menuFileSaveAs = new JMenuItem();
	private javax.swing.JMenuItem menuFileExit = new JMenuItem();
	/**
	 * Model behind every form control. loadProperties fills it from disk, saveProperties fills it
	 * from the controls, and the display and key-map dialogs write into it.
	 * resetUIComponentsToDefault replaces it with a fresh instance, so no other object should keep
	 * its own reference to it.
	 */
	private DeviceProperties deviceProperties;
		private javax.swing.JTextField deviceNameTextFieldProp = new JTextField();
	private javax.swing.JLabel jLabel2 = new JLabel();
	private javax.swing.JPanel foregroundColorPreviewPanelProp = new JPanel();
	private javax.swing.JPanel backgroundColorPreviewPanelProp = new JPanel();
	private javax.swing.JLabel jLabel3 = new JLabel();
	private javax.swing.JLabel jLabel6 = new JLabel();
	private javax.swing.JPanel jPanel1 = new JPanel();
	private javax.swing.JButton selectForegroundColorButton = new JButton();
	private javax.swing.JButton selectBackgroundColorButton = new JButton();
	private javax.swing.JTextField colorDepthTextFieldProp = new JTextField();
	private javax.swing.JLabel jLabel7 = new JLabel();
	private javax.swing.JLabel jLabel8 = new JLabel();
	private java.awt.GridBagLayout gridBagLayout2 = new GridBagLayout();
	private java.awt.BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Button labels for showWarningDialog. showOptionDialog returns the index of the clicked
	 * label, so "Yes" must stay at index 0 to equal JOptionPane.YES_OPTION.
	 */
	Object[] options = {"Yes", "No"};
	private javax.swing.JPanel KVMPanel = new JPanel();
	private javax.swing.JTextField heapSizeTextFieldProp = new JTextField();
	private javax.swing.JLabel jLabel9 = new JLabel();
	private javax.swing.JLabel jLabel10 = new JLabel();
	private javax.swing.JLabel jLabel11 = new JLabel();
	private javax.swing.JTextField executionSpeedTextFieldProp = new JTextField();
	private javax.swing.JLabel jLabel12 = new JLabel();
	private javax.swing.JPanel networkingPanel = new JPanel();
	private javax.swing.JTextField maxUDPBufferSizeTextFieldProp = new JTextField();
	private javax.swing.JLabel jLabel13 = new JLabel();
	private javax.swing.JPanel UDPPanel = new JPanel();
	private javax.swing.border.Border border4;
	private javax.swing.JTextField  recommendedUDPPacketSizeTextFieldProp= new JTextField();
	private javax.swing.border.TitledBorder titledBorder8;
	private javax.swing.JLabel jLabel14 = new JLabel();
	private javax.swing.JLabel jLabel15 = new JLabel();
	private javax.swing.JLabel jLabel16 = new JLabel();
	private javax.swing.JMenuItem menuFileNew = new JMenuItem();
	private javax.swing.JPanel eventPanel = new JPanel();
	private javax.swing.JCheckBox mouseSupportCheckBoxProp = new JCheckBox();
	private javax.swing.JCheckBox mouseMotionSupportCheckBoxProperty = new JCheckBox();
	private javax.swing.JCheckBox keyRepeatSupportCheckBoxProperty = new JCheckBox();
	private javax.swing.JButton mapKeysButton = new JButton();
	private java.awt.GridBagLayout gridBagLayout1 = new GridBagLayout();
	private javax.swing.JButton selectDisplayAreaButton = new JButton();

	//Construct the frame
	public MainFrame() {
		// Lets processWindowEvent receive window events even without a registered WindowListener;
		// that override turns a close into an exit.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// jbInit must run first, because customInit looks up previewButton's root pane and
		// registers a drop target on contentPane, and both exist only after jbInit. Any exception
		// is only printed, so the frame can come back partly built.
		try {
			jbInit();
			customInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	//Start the Configuration Editor
	public static void main(String[] args) {
		MainFrame frame = new MainFrame();
		// A null argument centers the frame on the screen.
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	/**
	 * Only fills the filename field with the chosen absolute path; the preview is loaded later by
	 * Preview or Enter. A cancelled or failed dialog leaves the field untouched.
	 */
	void browseButton_actionPerformed(ActionEvent e) {
		int retval = imageFileChooser.showOpenDialog(this);
		// Repaints straight after the modal chooser closes so the area it covered is redrawn.
		repaint();
		if (retval != JFileChooser.APPROVE_OPTION)
			return;
		File file = imageFileChooser.getSelectedFile();
		imageTextFieldProp.setText(file.getAbsolutePath());
	}

	//Custom initialization (i.e. not JBuilder auto-generated code)
	public void customInit() {
		// Starts with an empty model until a file is opened, dropped or saved.
		deviceProperties = new DeviceProperties();
		imageFileChooser = new JFileChooser();
		imageFileChooser.addChoosableFileFilter(new ImageFilter());
		imageFileChooser.setFileView(new ImageFileView());
		// The image chooser gets a filter, an icon view and a preview accessory; fileChooser, used
		// for property files, stays plain.
		imageFileChooser.setAccessory(new ImagePreview(imageFileChooser));
		fileChooser = new JFileChooser();
		colorDisplayTypeButtonGroup = new ButtonGroup();
		colorDisplayTypeButtonGroup.add(colorRadioButtonProp);
		colorDisplayTypeButtonGroup.add(greyScaleRadioButtonProp);
		// Grouping makes the two radio buttons exclusive. Color is the initial choice here, while
		// New switches to Grey Scale.
		colorRadioButtonProp.setSelected(true);
		// Makes Enter anywhere in the frame press Preview. getRootPane works only because jbInit
		// has already put the button inside the frame.
		previewButton.getRootPane().setDefaultButton(previewButton);
		javax.swing.JColorChooser chooser = new javax.swing.JColorChooser();
		chooser.setPreviewPanel(new JPanel());
		displaySelectorDialog = new DisplaySelectorDialog(this);
		// Set up the drop components
		new DropTarget(imageTextFieldProp, DnDConstants.ACTION_COPY_OR_MOVE, this);
		// A file dropped on the tabs or on the whole content area, as well as on the filename
		// field, is opened through drop(). The DropTarget constructor attaches itself to its
		// component, so the instances need not be kept.
		new DropTarget(jTabbedPane1, DnDConstants.ACTION_COPY_OR_MOVE, this);
		new DropTarget(contentPane, DnDConstants.ACTION_COPY_OR_MOVE, this);
	}

	//Drag event handlers
	public void dragEnter (DropTargetDragEvent e) {
		// Accepts every drag without checking its data flavor; a drop that carries no file list is
		// rejected later in drop().
		e.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);	
	}
	public void dragExit(DropTargetEvent e) {
	}
	public void dragOver(DropTargetDragEvent e) {
	}
	/**
	 * Handles a drop on any of the three registered components by opening the first dropped file
	 * as a properties file. This happens even when the drop lands on the image filename field.
	 */
	public void drop(DropTargetDropEvent e) {
		try {
			System.out.println("DTDR= " + e);
			Transferable tr = e.getTransferable();
			tr.getTransferDataFlavors();
			// Check for file lists specifically
			e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
			// Throws UnsupportedFlavorException when the data is not a file list, which ends the
			// drop as failed.
			List list = (List)tr.getTransferData(DataFlavor.javaFileListFlavor);
			Iterator iterator = list.iterator();
			File f = (File)iterator.next();
			// Only deal with the first file in the list
			loadProperties(f);
			// Reported as successful even if loadProperties showed an error, since that method
			// handles its own IOException.
			e.getDropTargetContext().dropComplete(true);
		} catch (IOException io) {
			io.printStackTrace();
			e.getDropTargetContext().dropComplete(false);
		} catch (UnsupportedFlavorException ufe) {
			ufe.printStackTrace();
			e.getDropTargetContext().dropComplete(false);
		}
	}
	public void dropActionChanged(DropTargetDragEvent e) {
	}

	/**
	 * Ends the JVM with status 0; processWindowEvent calls this with a null event when the window
	 * closes.
	 */
	public void fileExit_actionPerformed(ActionEvent e) {
		System.exit(0);
	}

	/**
	 * Rebuilds a color from a stored int. new Color(int) reads only the low 24 RGB bits and forces
	 * full opacity, so the alpha byte written by getColorInEmulatorFormat is ignored.
	 */
	private Color getColorFromColorInEmulatorFormat(int value) {
		Color color = new Color(value);
		return color;
	}
	/**
	 * Stores the panel's background as packed ARGB from getRGB. An opaque gray 0xC0C0C0 becomes
	 * 0xFFC0C0C0, which as an int is -4144960, so saved colors are usually negative.
	 */
	int getColorInEmulatorFormat(JPanel panel) {
		Color color = panel.getBackground();
		return color.getRGB();
	}
	
	/**
	 * The ImageIcon constructor loads the file synchronously through a MediaTracker. Any status
	 * other than COMPLETE, such as a missing file or an unreadable format, yields null, and
	 * callers use that as the validity test.
	 */
	private ImageIcon getImageIcon(String s) {
		ImageIcon imageIcon = new ImageIcon(s);
		if (imageIcon.getImageLoadStatus() != MediaTracker.COMPLETE)
			return null;
		return imageIcon;
	}

	/**
	 * Parses two fields into a Point that starts at (-1, -1). Parsing stops at the first failure,
	 * so x "5" with y "abc" gives (5, -1), and x "abc" gives (-1, -1).
	 */
	private Point getIntegerFromTextfields(JTextField x, JTextField y){
		Point point = new Point (-1, -1);
		try {
			point.x = Integer.parseInt(x.getText());
			point.y = Integer.parseInt(y.getText());
		}
		catch (NumberFormatException e){}
		return point;
	}

	/**
	 * Same parsing as getIntegerFromTextfields; this is the variant setPointPropertyFromTextfield
	 * uses.
	 */
	private Point getPointFromTextfields(JTextField x, JTextField y){
		Point point = new Point (-1, -1);
		try {
			point.x = Integer.parseInt(x.getText());
			point.y = Integer.parseInt(y.getText());
		}
		catch (NumberFormatException e){}
		return point;
	}

	//Help | About action performed
	public void helpAbout_actionPerformed(ActionEvent e) {
		MainFrame_AboutBox dlg = new MainFrame_AboutBox(this);
		Dimension dlgSize = dlg.getPreferredSize();
		Dimension frmSize = getSize();
		Point loc = getLocation();
		// Centers the dialog over the frame. With the frame at 409x368 at (100, 50) and a 300x200
		// dialog, integer division gives (54 + 100, 84 + 50) = (154, 134).
		dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
		// The dialog is modal, so show() blocks until the About box is closed.
		dlg.setModal(true);
		dlg.show();
	}

	/**
	 * Moves focus to the filename field whenever the Image tab becomes visible.
	 */
	void imagePanel_componentShown(ComponentEvent e) {
		imageTextFieldProp.requestFocus();
	}

	/**
	 * Enter in the filename field loads the preview. The key char is compared to VK_ENTER, whose
	 * value equals the newline character.
	 */
	void imageTextFieldbackgroundColorPreviewPanelProp_keyTyped(KeyEvent e) {
		if (e.getKeyChar() == KeyEvent.VK_ENTER)
			loadImage();
	}

	/**
	 * Both tests must pass: Integer.parseInt must succeed and every character must be a digit. So
	 * "42" passes; "" and "99999999999" fail the parse (empty, beyond int range); "-5" parses but
	 * fails the digit check.
	 */
	private boolean isWholeNumber (String string) {
		boolean returnValue = true;
		try {
			int temp = Integer.parseInt(string);
		}
		catch (NumberFormatException e) {
			returnValue = false;
		}

		char[] charArray = string.toCharArray();
		for (int i = 0; i < charArray.length; i++){
			if (!Character.isDigit(charArray[i])) {
				returnValue = false;
				break;
			}
		}
		return returnValue;
	}
	/**
	 * Builds and lays out every component. Most panels use a null layout with hard-coded bounds,
	 * which is why the frame gets a fixed 409x368 size and is not resizable.
	 */
	private void jbInit() throws Exception {
		contentPane = (JPanel)getContentPane();
		// The titled borders are created up front; titledBorder5 is the one retitled later by
		// setPreviewPanelImage and resetUIComponentsToDefault.
		titledBorder1 = new javax.swing.border.TitledBorder(new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.RAISED,Color.white,new Color(142, 142, 142)),"Image");
		border1 = new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.RAISED,Color.white,new Color(142, 142, 142));
		titledBorder2 = new javax.swing.border.TitledBorder(new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.RAISED,Color.white,new Color(142, 142, 142)),"Image Info");
		titledBorder3 = new javax.swing.border.TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153),2),"Image");
		titledBorder4 = new javax.swing.border.TitledBorder(new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.RAISED,Color.white,new Color(142, 142, 142)),"Select Image");
		titledBorder5 = new javax.swing.border.TitledBorder(new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.RAISED,Color.white,new Color(142, 142, 142)),"Preview");
		border2 = new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.RAISED,Color.white,new Color(142, 142, 142));
		titledBorder6 = new javax.swing.border.TitledBorder(border2,"Screen");
		border3 = BorderFactory.createEmptyBorder();
		titledBorder7 = new javax.swing.border.TitledBorder(new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.RAISED,Color.white,new Color(142, 142, 142)),"Color");
		border4 = new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.RAISED,Color.white,new Color(142, 142, 142));
		titledBorder8 = new javax.swing.border.TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153),2),"UDP");
		contentPane.setLayout(borderLayout1);
		setResizable(false);
		setSize(new Dimension(409, 368));
		setTitle("Configuration Editor");
		addWindowListener(new MainFrame_this_windowAdapter(this));
		menuFile.setText("File");
		menuHelp.setText("Help");
		menuHelpAbout.setText("About");
		menuHelpAbout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				helpAbout_actionPerformed(e);
			}
		});
		imagePanel.setLayout(gridBagLayout1);
		previewImagePanel.setBorder(titledBorder5);
		previewImagePanel.setLayout(borderLayout2);
		imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		imageLabel.setText("Image Not Loaded");
		// jPanel2 uses absolute positioning, so its children (the select-image panel, the device
		// name and the Map Keys button) depend on their setBounds calls.
		jPanel2.setLayout(null);
		selectImagePanel.setBorder(titledBorder4);
		selectImagePanel.setToolTipText("");
		selectImagePanel.setBounds(new Rectangle( -1, 0, 216, 121));
		selectImagePanel.setLayout(gridBagLayout2);
		browseButton.setToolTipText("Browse for an image on disk");
		browseButton.setMnemonic('B');
		browseButton.setText("Browse...");
		browseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				browseButton_actionPerformed(e);
			}
		});
		imageTextFieldProp.setToolTipText("Enter the filename of the image");
		imageTextFieldProp.addKeyListener(new MainFrame_imageTextFieldProp_keyAdapter(this));
		jLabel1.setText("Filename:");
		previewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				previewButton_actionPerformed(e);
			}
		});
		previewButton.setToolTipText("Preview the specified image");
		previewButton.setMnemonic('P');
		previewButton.setText("Preview");
		// Tabbing out of the tab strip goes to the filename field.
		jTabbedPane1.setNextFocusableComponent(imageTextFieldProp);
		imagePanel.addComponentListener(new MainFrame_imagePanel_componentAdapter(this));
		displayPanel.setLayout(null);
		colorPanel.setBorder(titledBorder7);
		colorPanel.setBounds(new Rectangle(12, 19, 304, 208));
		colorPanel.setLayout(null);
		colorRadioButtonProp.setToolTipText("Click if the device supports color");
		colorRadioButtonProp.setMnemonic('C');
		// The Display tab's focus order forms a loop: Color, Depth, Display Area, foreground
		// Select, background Select, Grey Scale, then back to Color.
		colorRadioButtonProp.setNextFocusableComponent(colorDepthTextFieldProp);
		colorRadioButtonProp.setText("Color");
		colorRadioButtonProp.setBounds(new Rectangle(9, 159, 87, 25));
		greyScaleRadioButtonProp.setToolTipText("Click if your device supports shades of grey");
		greyScaleRadioButtonProp.setMnemonic('G');
		greyScaleRadioButtonProp.setNextFocusableComponent(colorRadioButtonProp);
		greyScaleRadioButtonProp.setText("Grey Scale");
		greyScaleRadioButtonProp.setBounds(new Rectangle(9, 127, 87, 25));
		jMenuItem1.setText("Save");
		jMenuItem2.setText("Save as...");
		menuFileOpen.setMnemonic('O');
		menuFileOpen.setText("Open");
		menuFileOpen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menuFileOpen_actionPerformed(e);
			}
		});
		menuFileSave.setMnemonic('S');
		menuFileSave.setText("Save");
		menuFileSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menuFileSave_actionPerformed(e);
			}
		});
		menuFileSaveAs.setMnemonic('A');
		menuFileSaveAs.setText("Save as...");
		menuFileSaveAs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menuFileSaveAs_actionPerformed(e);
			}
		});
		menuFileExit.setMnemonic('E');
		menuFileExit.setText("Exit");
		menuFileExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menuFileExit_actionPerformed(e);
			}
		});
		deviceNameTextFieldProp.setToolTipText("Enter the name of your device");
		deviceNameTextFieldProp.setBounds(new Rectangle(1, 148, 199, 21));
		jLabel2.setText("Device Name:");
		jLabel2.setBounds(new Rectangle(1, 128, 160, 17));
		foregroundColorPreviewPanelProp.setBorder(BorderFactory.createLineBorder(Color.black));
		foregroundColorPreviewPanelProp.setBounds(new Rectangle(128, 23, 57, 19));
		foregroundColorPreviewPanelProp.setLayout(null);
		backgroundColorPreviewPanelProp.setBorder(BorderFactory.createLineBorder(Color.black));
		backgroundColorPreviewPanelProp.setBounds(new Rectangle(128, 72, 58, 20));
		backgroundColorPreviewPanelProp.setLayout(null);
		jLabel3.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel3.setText("Foreground Color:");
		jLabel3.setBounds(new Rectangle(9, 24, 119, 17));
		jLabel6.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel6.setText("Background Color:");
		jLabel6.setBounds(new Rectangle(9, 72, 120, 17));
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.setBounds(new Rectangle(10, 110, 273, 10));
		jPanel1.setLayout(null);
		selectForegroundColorButton.setNextFocusableComponent(selectBackgroundColorButton);
		selectForegroundColorButton.setToolTipText("Select the foreground color on the device");
		selectForegroundColorButton.setMnemonic('E');
		selectForegroundColorButton.setText("Select...");
		selectForegroundColorButton.setBounds(new Rectangle(196, 20, 81, 27));
		selectForegroundColorButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectForegroundColorButton_actionPerformed(e);
			}
		});
		selectBackgroundColorButton.setNextFocusableComponent(greyScaleRadioButtonProp);
		selectBackgroundColorButton.setToolTipText("Select the background color of the device");
		selectBackgroundColorButton.setMnemonic('L');
		selectBackgroundColorButton.setText("Select...");
		selectBackgroundColorButton.setBounds(new Rectangle(196, 69, 81, 27));
		selectBackgroundColorButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectBackgroundColorButton_actionPerformed(e);
			}
		});
		colorDepthTextFieldProp.setNextFocusableComponent(selectDisplayAreaButton);
		colorDepthTextFieldProp.setToolTipText("Enter number the number of bits per pixel");
		colorDepthTextFieldProp.setBounds(new Rectangle(145, 142, 63, 21));
		jLabel7.setText("Depth:");
		jLabel7.setBounds(new Rectangle(102, 144, 41, 17));
		jLabel8.setText("bits per pixel");
		jLabel8.setBounds(new Rectangle(214, 144, 83, 17));
		imagePanel.setToolTipText("");
		// Heap size and execution speed tab back and forth between each other, as do the two UDP
		// fields further down.
		heapSizeTextFieldProp.setNextFocusableComponent(executionSpeedTextFieldProp);
		heapSizeTextFieldProp.setToolTipText("Enter the heap size in bytes");
		heapSizeTextFieldProp.setBounds(new Rectangle(130, 15, 101, 21));
		KVMPanel.setLayout(null);
		jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel9.setText("Heap Size:");
		jLabel9.setBounds(new Rectangle(5, 17, 114, 17));
		jLabel10.setText("bytes");
		jLabel10.setBounds(new Rectangle(238, 17, 63, 17));
		jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel11.setText("Execution Speed:");
		jLabel11.setBounds(new Rectangle(6, 50, 113, 17));
		executionSpeedTextFieldProp.setNextFocusableComponent(heapSizeTextFieldProp);
		executionSpeedTextFieldProp.setToolTipText("Enter the execution speed in bytes per second");
		executionSpeedTextFieldProp.setBounds(new Rectangle(130, 48, 63, 21));
		jLabel12.setText("bytes per second");
		jLabel12.setBounds(new Rectangle(203, 50, 108, 17));
		networkingPanel.setLayout(null);
		jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel13.setText("Maximum Buffer Size:");
		jLabel13.setBounds(new Rectangle(49, 27, 145, 17));
		UDPPanel.setBorder(titledBorder8);
		UDPPanel.setBounds(new Rectangle(5, 6, 328, 91));
		UDPPanel.setLayout(null);
		maxUDPBufferSizeTextFieldProp.setNextFocusableComponent(recommendedUDPPacketSizeTextFieldProp);
		maxUDPBufferSizeTextFieldProp.setToolTipText("Enter the maximum buffer size");
		maxUDPBufferSizeTextFieldProp.setBounds(new Rectangle(199, 25, 52, 21));
		recommendedUDPPacketSizeTextFieldProp.setNextFocusableComponent(maxUDPBufferSizeTextFieldProp);
		recommendedUDPPacketSizeTextFieldProp.setToolTipText("Enter the recommended packet size");
		recommendedUDPPacketSizeTextFieldProp.setBounds(new Rectangle(199, 55, 52, 21));
		jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel14.setText("Recommended Packet Size:");
		jLabel14.setBounds(new Rectangle(20, 57, 174, 17));
		jLabel15.setText("bytes");
		jLabel15.setBounds(new Rectangle(258, 27, 69, 17));
		jLabel16.setText("bytes");
		jLabel16.setBounds(new Rectangle(258, 57, 74, 17));
		menuFileNew.setMnemonic('N');
		menuFileNew.setText("New");
		menuFileNew.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menuFileNew_actionPerformed(e);
			}
		});
		mouseSupportCheckBoxProp.setToolTipText("Select if your device can generate mouse events");
		mouseSupportCheckBoxProp.setMnemonic('M');
		// The three event check boxes tab in a loop: Mouse, Mouse Motion, Key Repeat, then Mouse
		// again.
		mouseSupportCheckBoxProp.setNextFocusableComponent(mouseMotionSupportCheckBoxProperty);
		mouseSupportCheckBoxProp.setText("Mouse");
		mouseSupportCheckBoxProp.setBounds(new Rectangle(7, 12, 93, 25));
		eventPanel.setLayout(null);
		mouseMotionSupportCheckBoxProperty.setToolTipText("Select if your device can generate mouse motion events");
		mouseMotionSupportCheckBoxProperty.setMnemonic('O');
		mouseMotionSupportCheckBoxProperty.setNextFocusableComponent(keyRepeatSupportCheckBoxProperty);
		mouseMotionSupportCheckBoxProperty.setText("Mouse Motion");
		mouseMotionSupportCheckBoxProperty.setBounds(new Rectangle(7, 49, 173, 25));
		keyRepeatSupportCheckBoxProperty.setToolTipText("Select if your device can generate key repeat events");
		keyRepeatSupportCheckBoxProperty.setMnemonic('K');
		keyRepeatSupportCheckBoxProperty.setNextFocusableComponent(mouseSupportCheckBoxProp);
		keyRepeatSupportCheckBoxProperty.setText("Key Repeat");
		keyRepeatSupportCheckBoxProperty.setBounds(new Rectangle(7, 86, 130, 25));
		jPanel2.setToolTipText("Map image buttons to key codes");
		mapKeysButton.setToolTipText("Click to map keys on your device image");
		mapKeysButton.setText("Map Keys...");
		mapKeysButton.setBounds(new Rectangle(1, 183, 106, 27));
		mapKeysButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mapKeysButton_actionPerformed(e);
			}
		});
		selectDisplayAreaButton.setNextFocusableComponent(selectForegroundColorButton);
		selectDisplayAreaButton.setToolTipText("Click to select the display area on your device");
		selectDisplayAreaButton.setMnemonic('D');
		selectDisplayAreaButton.setText("Display Area...");
		selectDisplayAreaButton.setBounds(new Rectangle(14, 245, 116, 27));
		selectDisplayAreaButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectDisplayAreaButton_actionPerformed(e);
			}
		});
		// Assembles the menus and the five tabs; the add order sets the order of the File menu
		// items and of the tabs.
		menuHelp.add(menuHelpAbout);
		menuBar1.add(menuFile);
		menuBar1.add(menuHelp);
		setJMenuBar(menuBar1);
		menuFile.add(menuFileNew);
		menuFile.add(menuFileOpen);
		menuFile.add(menuFileSave);
		menuFile.add(menuFileSaveAs);
		menuFile.add(menuFileExit);
		contentPane.add(jTabbedPane1, BorderLayout.CENTER);
		jTabbedPane1.add(imagePanel, "Image");
		// The large internal padding (217 by 328 here, 53 by 284 for the preview) sets the minimum
		// sizes that split the Image tab between the form and the preview.
		imagePanel.add(jPanel2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 0, 0), 217, 328));
		jPanel2.add(selectImagePanel, null);
		selectImagePanel.add(previewButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 1, 14, 0), 9, 0));
		selectImagePanel.add(jLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 1, 0, 40), 109, 0));
		selectImagePanel.add(imageTextFieldProp, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 1, 0, 5), 194, 0));
		selectImagePanel.add(browseButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 18, 14, 5), 2, 0));
		jPanel2.add(deviceNameTextFieldProp, null);
		jPanel2.add(jLabel2, null);
		jPanel2.add(mapKeysButton, null);
		imagePanel.add(previewImagePanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 9, 10, 0), 53, 284));
		previewImagePanel.add(imageLabel, BorderLayout.CENTER);
		jTabbedPane1.add(displayPanel, "Display");
		displayPanel.add(colorPanel, null);
		colorPanel.add(jLabel3, null);
		colorPanel.add(foregroundColorPreviewPanelProp, null);
		colorPanel.add(selectForegroundColorButton, null);
		colorPanel.add(jLabel7, null);
		colorPanel.add(greyScaleRadioButtonProp, null);
		colorPanel.add(colorRadioButtonProp, null);
		colorPanel.add(jPanel1, null);
		colorPanel.add(selectBackgroundColorButton, null);
		colorPanel.add(jLabel6, null);
		colorPanel.add(backgroundColorPreviewPanelProp, null);
		colorPanel.add(colorDepthTextFieldProp, null);
		colorPanel.add(jLabel8, null);
		displayPanel.add(selectDisplayAreaButton, null);
		jTabbedPane1.add(KVMPanel, "KVM");
		KVMPanel.add(jLabel9, null);
		KVMPanel.add(jLabel11, null);
		KVMPanel.add(heapSizeTextFieldProp, null);
		KVMPanel.add(jLabel10, null);
		KVMPanel.add(executionSpeedTextFieldProp, null);
		KVMPanel.add(jLabel12, null);
		jTabbedPane1.add(networkingPanel, "Network");
		networkingPanel.add(UDPPanel, null);
		UDPPanel.add(recommendedUDPPacketSizeTextFieldProp, null);
		UDPPanel.add(jLabel14, null);
		UDPPanel.add(jLabel16, null);
		UDPPanel.add(jLabel15, null);
		UDPPanel.add(maxUDPBufferSizeTextFieldProp, null);
		UDPPanel.add(jLabel13, null);
		jTabbedPane1.add(eventPanel, "Events");
		eventPanel.add(mouseSupportCheckBoxProp, null);
		eventPanel.add(mouseMotionSupportCheckBoxProperty, null);
		eventPanel.add(keyRepeatSupportCheckBoxProperty, null);
	}

	//Load image into frame
	private void loadImage() {
		// An empty field shows an error instead of loading. Any other text goes to
		// setPreviewPanelImage, which reports unreadable files itself.
		String imageFilename = imageTextFieldProp.getText();
		if (imageFilename.length() == 0) {
			showErrorDialog("Please enter a filename.");
			return;
		}
		File imageFile = new File(imageFilename);
		setPreviewPanelImage(imageFile);
	}

	/**
	 * Points the model at the file, loads it, then copies every key into the controls and shows
	 * the file name in the title. On an IOException it shows an error and leaves the controls as
	 * they were.
	 */
	private void loadProperties(File f) {
		deviceProperties.setFilename(f.getAbsolutePath());
		try {
			deviceProperties.load();
		}
		catch (IOException e) {
			showErrorDialog("Could not open properties file.");
			return;
		}
		loadPropertiesIntoUIComponents();
		setWindowTitleToPropFilename();
		repaint();
	}

	/**
	 * Copies each key from the model into its control in a fixed order. A key missing from the
	 * model is logged and leaves that control's content in place. The display area and key map are
	 * not shown here; their dialogs are handed the model directly.
	 */
	private void loadPropertiesIntoUIComponents() {
			setTextfieldFromStringProperty ("imagename", imageTextFieldProp);
		setTextfieldFromStringProperty ("devicename", deviceNameTextFieldProp);
		setPanelColorFromIntProperty ("foregroundcolor", foregroundColorPreviewPanelProp);
		setPanelColorFromIntProperty ("backgroundcolor",	backgroundColorPreviewPanelProp);
		// Only the Color button is passed; a false value selects Grey Scale through the group.
		setRadioButtonFromBooleanProperty ("iscolordisplay", colorRadioButtonProp);
		setTextfieldFromIntegerProperty ("colordepth", colorDepthTextFieldProp);
		setTextfieldFromIntegerProperty ("bytecodespersecond", executionSpeedTextFieldProp);
		setTextfieldFromIntegerProperty ("heapsize", heapSizeTextFieldProp);
		setTextfieldFromIntegerProperty ("recommendedudppacketsize", recommendedUDPPacketSizeTextFieldProp);
		setTextfieldFromIntegerProperty ("maxudpbuffersize", maxUDPBufferSizeTextFieldProp);
		setCheckboxFromBooleanProperty ("mousesupport", mouseSupportCheckBoxProp);
		setCheckboxFromBooleanProperty ("mousemotionsupport", mouseMotionSupportCheckBoxProperty);
		setCheckboxFromBooleanProperty ("keyrepeatsupport", keyRepeatSupportCheckBoxProperty);
	}

	/**
	 * Builds a fresh dialog each time over the current model and image path. Only when getAction
	 * returns 0 after the dialog is shown are its mappings written back into deviceProperties; any
	 * other result leaves the model unchanged.
	 */
	void mapKeysButton_actionPerformed(ActionEvent e) {
		keyMapDialog = new KeyMapDialog(this, deviceProperties);
		keyMapDialog.setImage(imageTextFieldProp.getText());
		keyMapDialog.setVisible(true);
		keyMapDialog.repaint();
		if (keyMapDialog.getAction() == 0)
			keyMapDialog.setKeyMapDeviceProperties(deviceProperties);
	}

	void menuFileExit_actionPerformed(ActionEvent e) {
		System.exit(0);
	}

	/**
	 * Clears everything only after the user answers Yes; No or closing the dialog keeps the
	 * current state.
	 */
	void menuFileNew_actionPerformed(ActionEvent e) {
		if (showWarningDialog("You are about to clear the current\ncurrent configuration. Any changes\nyou have made since your last save will\nbe lost. Continue?")) {
			resetUIComponentsToDefault();
		}
	}

	/**
	 * Cancelling the chooser leaves the current configuration loaded.
	 */
	void menuFileOpen_actionPerformed(ActionEvent e) {
		int retval = fileChooser.showOpenDialog(this);
		repaint();
		if (retval != JFileChooser.APPROVE_OPTION)
			return;
		File f = fileChooser.getSelectedFile();
		loadProperties(f);
	}

	/**
	 * Always asks for a path, then validates before touching the model's filename, so a refused
	 * validation keeps the old filename and title.
	 */
	void menuFileSaveAs_actionPerformed(ActionEvent e) {
		int retval = fileChooser.showSaveDialog(this);
		repaint();
		if (retval != JFileChooser.APPROVE_OPTION)
			return;
		File f = fileChooser.getSelectedFile();
		if (validateProperties()) {
			deviceProperties.setFilename(f.getAbsolutePath());
			saveProperties(f);
			setWindowTitleToPropFilename();
			repaint();
		}
	}

	/**
	 * Reuses the model's filename when it has one and asks only otherwise. After a first save that
	 * file usually exists, so saveProperties will normally ask whether to overwrite it.
	 */
	void menuFileSave_actionPerformed(ActionEvent e) {
				File f = null;
		if (deviceProperties.getFilename() == null) {
			int retval = fileChooser.showSaveDialog(this);
						repaint();
			if (retval != JFileChooser.APPROVE_OPTION)
				return;
			f = fileChooser.getSelectedFile();
		}
		else
			f = new File(deviceProperties.getFilename());

		// Validation comes after the path is chosen; declining a warning abandons the save with
		// nothing written.
		if (validateProperties()) {
			deviceProperties.setFilename(f.getAbsolutePath());
			saveProperties(f);
			setWindowTitleToPropFilename();
		}
	}

	void previewButton_actionPerformed(ActionEvent e) {
		loadImage();
	}

	//Overridden so we can exit when window is closed
	protected void processWindowEvent(WindowEvent e) {
		// super runs first so that listeners still see the closing event before the JVM exits.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			fileExit_actionPerformed(null);
		}
	}

	/**
	 * Replaces the model with an empty one and writes fixed defaults into the controls: gray
	 * 0xC0C0C0 colors, Grey Scale, 8 bits, speed 10000, heap 1048576 (1024 x 1024), and UDP sizes
	 * 1500 and 1300. The display area is stored as a rectangle of -1 values. The key map dialog is
	 * rebuilt, and setKeyMapDeviceProperties is pointed at the new model.
	 */
	void resetUIComponentsToDefault() {
		deviceProperties = new DeviceProperties();
		imageLabel.setIcon(null);
		imageLabel.setText("Image not loaded");
		titledBorder5.setTitle("Preview");
		imageTextFieldProp.setText("");
		deviceNameTextFieldProp.setText("");
		Color standardColor = new Color(0xc0, 0xc0, 0xc0);
		foregroundColorPreviewPanelProp.setBackground(standardColor);
		backgroundColorPreviewPanelProp.setBackground(standardColor);
		greyScaleRadioButtonProp.setSelected(true);
		colorDepthTextFieldProp.setText("8");
		executionSpeedTextFieldProp.setText("10000");
		heapSizeTextFieldProp.setText("1048576");
		maxUDPBufferSizeTextFieldProp.setText("1500");
		recommendedUDPPacketSizeTextFieldProp.setText("1300");
		keyMapDialog = new KeyMapDialog(this, deviceProperties);
		keyMapDialog.setKeyMapDeviceProperties    (deviceProperties);
		setTitle("Configuration Editor");
		deviceProperties.setProperty("screensize", new Rectangle( -1, -1, -1, -1));
	}

	/**
	 * Copies every control into the model first, then asks before replacing an existing file.
	 * Declining returns false and skips the write, but the model already holds the control values.
	 * A failed save shows the exception message and also returns false.
	 */
	private boolean saveProperties(File f) {
		setStringPropertyFromTextfield 		  ("imagename", imageTextFieldProp);
		setStringPropertyFromTextfield 		  ("devicename", deviceNameTextFieldProp);
		setIntegerPropertyFromPanelColor 	  ("foregroundcolor", foregroundColorPreviewPanelProp);
		setIntegerPropertyFromPanelColor 	  ("backgroundcolor", backgroundColorPreviewPanelProp);
		setBooleanPropertyFromRadioButton ("iscolordisplay", colorRadioButtonProp);
		setIntegerPropertyFromTextfield  ("colordepth", colorDepthTextFieldProp);
		setIntegerPropertyFromTextfield  ("heapsize", heapSizeTextFieldProp);
		setIntegerPropertyFromTextfield  ("bytecodespersecond", executionSpeedTextFieldProp);
		setIntegerPropertyFromTextfield  ("recommendedudppacketsize", recommendedUDPPacketSizeTextFieldProp);
		setIntegerPropertyFromTextfield  ("maxudpbuffersize", maxUDPBufferSizeTextFieldProp);
		setBooleanPropertyFromCheckBox ("mousemotionsupport", mouseMotionSupportCheckBoxProperty);
		setBooleanPropertyFromCheckBox ("mousesupport", mouseSupportCheckBoxProp);
		setBooleanPropertyFromCheckBox ("keyrepeatsupport", keyRepeatSupportCheckBoxProperty);

		boolean doOverwrite = true;
		if (f.exists()) {
			if (!showWarningDialog("File exists. Overwrite?")) {
				doOverwrite = false;
			}
		}
		if (doOverwrite) {
			try {
				deviceProperties.save();
			}
			catch (IOException e) {
				showErrorDialog("Could not save file\n" + e.getMessage());
				return false;
			}
		}
		return doOverwrite;
	}

	void selectBackgroundColorButton_actionPerformed(ActionEvent e) {
		setColorPreviewPanelColor(backgroundColorPreviewPanelProp);
		repaint();
	}

	/**
	 * Shows the reused selector over the current image path, filled from the model. Only a
	 * getAction result of 0 writes the chosen area back into deviceProperties.
	 */
	void selectDisplayAreaButton_actionPerformed(ActionEvent e) {
		displaySelectorDialog.setImage(imageTextFieldProp.getText());
		displaySelectorDialog.populateBox(deviceProperties);
		displaySelectorDialog.show();
		if (displaySelectorDialog.getAction() == 0)
			displaySelectorDialog.setDisplayAreaProperty(deviceProperties);
	}

	void selectForegroundColorButton_actionPerformed(ActionEvent e) {
		setColorPreviewPanelColor(foregroundColorPreviewPanelProp);
		repaint();
	}

	/**
	 * Check boxes and radio buttons store their selected state as a boolean property.
	 */
	private void setBooleanPropertyFromCheckBox(String propName, JCheckBox box) {
		boolean value = box.isSelected();
		deviceProperties.setProperty(propName, value);
	}

	private void setBooleanPropertyFromRadioButton(String propName, JRadioButton box) {
		boolean value = box.isSelected();
		deviceProperties.setProperty(propName, value);
	}

	/**
	 * Same body as setCheckboxFromBooleanProperty; loadPropertiesIntoUIComponents calls the
	 * lower-case variant.
	 */
	private void setCheckBoxFromBooleanProperty (String propName, JCheckBox box) {
		try {
			boolean value = deviceProperties.getBooleanProperty(propName);
			box.setSelected(value);
		}
		catch (PropertyNotFoundException e) {
			System.out.println("!!!Program Error: property not found!!!");
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Sets the box from a boolean key. A missing key is logged to standard output and the box
	 * keeps its state.
	 */
	private void setCheckboxFromBooleanProperty (String propName, JCheckBox box) {
		try {
			boolean value = deviceProperties.getBooleanProperty(propName);
			box.setSelected(value);
		}
		catch (PropertyNotFoundException e) {
			System.out.println("!!!Program Error: property not found!!!");
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * The chooser starts from the panel's current color. The panel background is itself the stored
	 * value, read back through getColorInEmulatorFormat on save.
	 */
	private void setColorPreviewPanelColor(JPanel previewPanel) {
		Color c = JColorChooser.showDialog(this, "Select a color", previewPanel.getBackground());
		// A cancelled dialog returns null; keep the current color then
		if (c != null)
			previewPanel.setBackground(c);
	}

	/**
	 * Saves a panel color as its packed ARGB int; see getColorInEmulatorFormat for the conversion.
	 */
	private void setIntegerPropertyFromPanelColor (String propName, JPanel panel) {
		int color = getColorInEmulatorFormat(panel);
		deviceProperties.setProperty(propName, color);
	}

	/**
	 * Stores the parsed integer, or -1 when the text does not parse: "1500" stores 1500, while ""
	 * or "abc" stores -1. On both save paths validateProperties has already warned about such
	 * fields before this runs.
	 */
	private void setIntegerPropertyFromTextfield (String propName, JTextField f) {
		int value;
		try {
			value = Integer.parseInt(f.getText());
			deviceProperties.setProperty(propName, value);
		}
		catch (NumberFormatException e) {
			value = -1;
		}
		deviceProperties.setProperty(propName, value);
	}

		/**
		 * Reads a color int and paints the panel with it; the alpha byte of the stored value is
		 * dropped by getColorFromColorInEmulatorFormat.
		 */
		private void setPanelColorFromIntProperty(String propName, JPanel panel){
			try{
				int value = deviceProperties.getIntegerProperty(propName);
				panel.setBackground(getColorFromColorInEmulatorFormat(value));
			}
			catch (PropertyNotFoundException e) {
				System.out.println("!!!Program Error: property not found!!!");
				System.out.println(e.getMessage());
				e.printStackTrace();
			}
		}

	/**
	 * Stores two fields as one Point; a field that does not parse leaves -1 in that coordinate.
	 */
	private void setPointPropertyFromTextfield(String propName, JTextField x, JTextField y) {
		Point point = getPointFromTextfields(x, y);
		deviceProperties.setProperty(propName, point);
	}

	/**
	 * Loads the icon, then scales it to the preview panel's current size minus 50 pixels each way,
	 * ignoring aspect ratio: a 250x300 panel gives a 200x250 image. The label's placeholder text
	 * is cleared and the border is titled with the file's base name. If the file cannot be loaded,
	 * it shows an error and returns false.
	 */
	private boolean setPreviewPanelImage(File imageFile) {
		ImageIcon image = getImageIcon(imageFile.getAbsolutePath());
		if (image == null) {
			showErrorDialog("Cannot load image. \nPlease ensure that the file exists and is a valid jpg, gif, or tiff file.");
			return false;
		}
		int width = previewImagePanel.getWidth();
		int height = previewImagePanel.getHeight();
		width -= 50;
		height -= 50;
				image = previewImage = new ImageIcon(image.getImage().
					getScaledInstance(width, height, Image.SCALE_DEFAULT));
		imageLabel.setIcon(image);
		imageLabel.setText(null);
		previewImagePanel.add(imageLabel, BorderLayout.CENTER);
		titledBorder5.setTitle("Preview: " + imageFile.getName());
		repaint();
		return true;
	}

	/**
	 * Selects Color or Grey Scale from a boolean key; a missing key is logged and the current
	 * choice stays.
	 */
	private void setRadioButtonFromBooleanProperty(String propName, JRadioButton radio) {
		try {
			boolean value = deviceProperties.getBooleanProperty(propName);
			// In the button group only selecting counts: false selects the other choice
			(value ? radio : greyScaleRadioButtonProp).setSelected(true);
		}
		catch (PropertyNotFoundException e) {
			System.out.println("!!!Program Error: property not found!!!");
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * The text is stored verbatim, including an empty string.
	 */
	private void setStringPropertyFromTextfield(String propName, JTextField f) {
		String value = f.getText();
		deviceProperties.setProperty(propName, value);
	}

	/**
	 * Writes an integer key as decimal text; a missing key is logged and the field keeps its text.
	 */
	private void setTextfieldFromIntegerProperty(String propName, JTextField f) {
		try {
			int value = deviceProperties.getIntegerProperty(propName);
			f.setText(String.valueOf(value));
		}
		catch (PropertyNotFoundException e) {
			System.out.println("!!!Program Error: property not found!!!");
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Splits a Point key into two fields, x then y; a missing key is logged and both fields keep
	 * their text.
	 */
	private void setTextfieldFromPointProperty(String propName, JTextField xField, JTextField yField) {
		try {
			Point p = deviceProperties.getPointProperty(propName);
			xField.setText(Integer.toString(p.x));
			yField.setText(Integer.toString(p.y));
		}
		catch (PropertyNotFoundException e) {
			System.out.println("!!!Program Error: property not found!!!");
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * A missing string key is logged and the field keeps its text.
	 */
	private void setTextfieldFromStringProperty(String propName, JTextField f) {
		try {
			String value = deviceProperties.getStringProperty(propName);
			f.setText(value);
		}
		catch (PropertyNotFoundException e) {
			System.out.println("!!!Program Error: property not found!!!");
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Shows only the base name: a filename of /tmp/phone.cfg gives "Configuration Editor --
	 * phone.cfg". With no filename the title is the plain one.
	 */
	private void setWindowTitleToPropFilename() {
		String filename = deviceProperties.getFilename();
		if (filename != null) {
			File f = new File(filename);
			String simpleName = f.getName();
			setTitle("Configuration Editor -- " + simpleName);
		}
		else
			setTitle("Configuration Editor");
	}

	/**
	 * Blocks until the user closes the message, then repaints the area the dialog covered.
	 */
	private void showErrorDialog(String msg) {
		JOptionPane.showMessageDialog(this, msg, "Error", JOptionPane.ERROR_MESSAGE);
		repaint();
	}

	//Shows warning dialog and returns whether continue
	private boolean showWarningDialog(String message) {
		// Yes and No come from options. Only Yes (index 0, equal to YES_OPTION) returns true; No
		// (1) and closing the dialog (CLOSED_OPTION, -1) return false.
		int answer = JOptionPane.showOptionDialog(this, message, "Warning", javax.swing.JOptionPane.YES_NO_OPTION,
			javax.swing.JOptionPane.WARNING_MESSAGE, null, options, options[0]);
		repaint();
		if (answer == JOptionPane.YES_OPTION)
			return true;
		return false;
	}

	/**
	 * Focus goes to the filename field each time the frame is activated.
	 */
	void this_windowActivated(WindowEvent e) {
		imageTextFieldProp.requestFocus();
	}

	/**
	 * An empty name is allowed only if the user confirms; any non-empty text passes, including
	 * spaces.
	 */
	private boolean validateDeviceName(String deviceName) {
		if (deviceName.length() == 0) {
			if (!showWarningDialog("You did not enter a name for the device. Continue?"))
				return false;
		}
		return true;
	}

	//Return false iff continuing is not possible/impractical for emulator execution
	boolean validateImageFile(String filename, boolean preview) {
		// With preview false, an empty or unloadable filename asks the user and returns the
		// answer. With preview true there is no dialog: an empty name passes and an unloadable
		// file fails. validateProperties passes false.
		if (filename.length() == 0) {
			if (!preview) {
				if (showWarningDialog("Image filename not specified. Continue?"))
					return true;
				else return false;
			}
			return true;
		}
		if (getImageIcon(filename) == null) {
			if (!preview) {
				if (showWarningDialog("The image file is invalid. Continue?"))
					return true;
				else return false;
			}
			return false;
		}
		return true;
	}

	/**
	 * Runs the checks in a fixed order and stops at the first warning the user declines. Every
	 * check only warns, so answering Yes to all of them lets a save go ahead whatever the fields
	 * contain.
	 */
	private boolean validateProperties() {
		if (!validateImageFile              (imageTextFieldProp.getText(), false))
			return false;
		if (!validateDeviceName             (deviceNameTextFieldProp.getText()))
			return false;
		if (!validateTextfieldIsInteger      (colorDepthTextFieldProp, "Invalid color depth. Continue?"))
			return false;
		if (!validateTextfieldIsInteger      (heapSizeTextFieldProp, "Invalid heap size. Continue?"))
			return false;
		if (!validateTextfieldIsInteger      (executionSpeedTextFieldProp, "Invalid execution speed. Continue?"))
			return false;
		if (!validateTextfieldIsInteger      (maxUDPBufferSizeTextFieldProp, "Invalid UDP minimum packet size. Continue?"))
			return false;
		if (!validateTextfieldIsInteger      (recommendedUDPPacketSizeTextFieldProp, "Invalid UDP maximum packet size. Continue?"))
			return false;
		return true;
	}

	/**
	 * Asks the user only when isWholeNumber rejects the text; the result says whether to continue.
	 */
	private boolean validateTextfieldIsInteger(JTextField field, String message) {
		if (!isWholeNumber(field.getText())) {
			if (!(showWarningDialog(message)))
				return false;
		}
		return true;
	}

	/**
	 * Each flag is set when its field fails isWholeNumber; one warning covers both fields, and
	 * only a No answer returns false.
	 */
	private boolean validateTextfieldPairIsPoint(JTextField x, JTextField y, String message){
		boolean xIsInteger = false;
		boolean yIsInteger = false;
		if ( ! (isWholeNumber(x.getText())) )
			xIsInteger = true;
		if ( ! (isWholeNumber(y.getText())) )
			yIsInteger = true;
		if (xIsInteger || yIsInteger ) {
			if ( ! (showWarningDialog(message)) )
				return false;
		}
		return true;
	}
}
