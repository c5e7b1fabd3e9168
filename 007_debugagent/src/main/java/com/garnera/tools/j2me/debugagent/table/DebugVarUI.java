/*
 * Shows a Swing window that lists variable names and their values in a two-column table backed by
 * DebugVarModel. The constructor sets the system look and feel, builds the component tree through
 * lazily creating getters, centres the frame on screen and shows it. Callers push data through
 * addVarData, which hands each pair to the model to replace a same-named row or append a new one.
 * The exit menu item and the Close Window button share one action listener that disposes of the
 * frame, while closing the window only hides it.
 */
package com.garnera.tools.j2me.debugagent.table;

import com.garnera.tools.j2me.debugagent.jdwp.utility.PacketUtility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;

public class DebugVarUI extends JFrame implements Runnable {
	/**
	 * Created inside getvarvalueTable, so it stays null until initialize has built the table;
	 * addVarData and getTableModel both depend on it.
	 */
	private DebugVarModel tableModel = null;
	private JButton ivjexitButton = null;
	private JScrollPane ivjvarvaluepairscrollpane = null;
	private JTable ivjvarvalueTable = null;
	private BorderLayout ivjDebugVarUIPaneBorderLayout = null;
	public DebugVarUI() {
		super();
		try {
		    // If this throws, the close listener below is never added, but initialize still runs
		    // after the catch.
		    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					// Hides rather than disposes, matching HIDE_ON_CLOSE in initialize, so the
					// model and its rows survive and setVisible(true) can show them again.
					setVisible(false);
				}
			});
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of DebugVarUI");
			exception.printStackTrace(System.out);
		}
		initialize();
		// centred with the size that initialize sets
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// getSize reflects the 231 by 182 set in initialize; the clamped values feed only the
		// location, e.g. on a 1024 by 768 screen the frame lands at (396, 293).
		Dimension dialogSize = getSize();
		if (dialogSize.height > d.height) {
			dialogSize.height = d.height;
		}
		if (dialogSize.width > d.width) {
			dialogSize.width = d.width;
		}
		setLocation((d.width - dialogSize.width) / 2,
				(d.height - dialogSize.height) / 2);
		// The constructor makes the frame visible itself, so creating a DebugVarUI is enough to
		// show it.
		this.setVisible(true);
	}

	/*
	 * Called when new variable data arrives.
	 * The data is added to the table via the TableModel.
	 */
    public void addVarData(String varName, Object value)
    {
        // The model matches the name case-insensitively against filled rows and replaces that row,
        // otherwise appends one; tableModel must already exist, which holds only if initialize
        // built the table.
        VarValuePair pair = new VarValuePair(varName, value);
        tableModel.updateValue(pair);
    }
	
	/**
	 * connEtoM1: (exitMenuItem.action.actionPerformed(java.awt.event.ActionEvent)
	 * --> DebugVarUI.dispose()V)
	 */
	private void connEtoM1(ActionEvent arg1) {
		try {
			// Closes the frame for good, unlike the window close box, which only hides it.
			this.dispose();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoM2: (exitButton.action.actionPerformed(java.awt.event.ActionEvent)
	 * --> DebugVarUI.dispose()V)
	 */
	private void connEtoM2(ActionEvent arg1) {
		try {
			// Same action as connEtoM1, reached from the Close Window button instead of the menu.
			this.dispose();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private JPanel ivjbuttonPanel = null;
	private JMenuBar ivjDebugVarUIJMenuBar = null;
	private JPanel ivjDebugVarUIPane = null;
	/**
	 * Field initialisers run before the constructor body, so this handler exists by the time
	 * initialize calls initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler(this);
	private JMenuItem ivjExitMenuItem = null;
	private JMenu ivjFileMenu = null;
	private JPanel ivjJFrameContentPane = null;

	class IvjEventHandler implements java.awt.event.ActionListener {
		private DebugVarUI adaptee;
		IvjEventHandler(DebugVarUI adaptee) {
			this.adaptee = adaptee;
		}
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Identity comparison works because each getter caches its component and returns the
			// same instance that initConnections registered on.
			if (e.getSource() == adaptee.getExitMenuItem())
				connEtoM1(e);
			if (e.getSource() == adaptee.getexitButton())
				connEtoM2(e);
		};
	};
	/**
	 * Return the BorderLayout property value.
	 */
	private BorderLayout getDebugVarUIPaneBorderLayout() {
		// Builds a new layout on every call instead of caching; the 2-pixel vertical gap separates
		// the centre scroll pane from the south button panel.
		BorderLayout ivjDebugVarUIPaneBorderLayout = null;
		try {
			/* Create part */
			ivjDebugVarUIPaneBorderLayout = new BorderLayout();
			ivjDebugVarUIPaneBorderLayout.setVgap(2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjDebugVarUIPaneBorderLayout;
	}
	/**
	 * Return the ExitMenuItem property value.
	 */
	private JMenuItem getExitMenuItem() {
		if (ivjExitMenuItem == null) {
			try {
				ivjExitMenuItem = new JMenuItem();
				ivjExitMenuItem.setName("ExitMenuItem");
				ivjExitMenuItem.setText("Exit");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjExitMenuItem;
	}
	/**
	 * Return the FileMenu property value.
	 */
	private JMenu getFileMenu() {
		if (ivjFileMenu == null) {
			try {
				ivjFileMenu = new JMenu();
				ivjFileMenu.setName("FileMenu");
				ivjFileMenu.setText("File");
				ivjFileMenu.add(getExitMenuItem());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFileMenu;
	}
	/**
	 * Return the JFrameContentPane property value.
	 */
	private JPanel getJFrameContentPane() {
		if (ivjJFrameContentPane == null) {
			try {
				ivjJFrameContentPane = new JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setLayout(new java.awt.BorderLayout());
				// The field is assigned above, so this self-call returns the panel being built
				// instead of recursing.
				getJFrameContentPane().add(getDebugVarUIPane(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}
	/**
	 * Returns the model backing the variable table.
	 * @return DebugVarModel
	 */
	public DebugVarModel getTableModel()
    {
        return this.tableModel;
    }
	/**
	 * Return the buttonPanel property value.
	 */
	private JPanel getbuttonPanel() {
		if (ivjbuttonPanel == null) {
			try {
				ivjbuttonPanel = new JPanel();
				ivjbuttonPanel.setName("buttonPanel");
				ivjbuttonPanel.setLayout(new java.awt.FlowLayout());
				getbuttonPanel().add(getexitButton(),
						getexitButton().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbuttonPanel;
	}

	/**
	 * Return the DebugVarUIJMenuBar property value.
	 */
	private JMenuBar getDebugVarUIJMenuBar() {
		if (ivjDebugVarUIJMenuBar == null) {
			try {
				ivjDebugVarUIJMenuBar = new JMenuBar();
				ivjDebugVarUIJMenuBar.setName("DebugVarUIJMenuBar");
				ivjDebugVarUIJMenuBar.add(getFileMenu());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDebugVarUIJMenuBar;
	}
	/**
	 * Return the DebugVarUIPane property value.
	 */
	private JPanel getDebugVarUIPane() {
		if (ivjDebugVarUIPane == null) {
			try {
				ivjDebugVarUIPane = new JPanel();
				ivjDebugVarUIPane.setName("DebugVarUIPane");
				ivjDebugVarUIPane
						.setToolTipText("Shows the Variable and its associated value");
				ivjDebugVarUIPane.setPreferredSize(new java.awt.Dimension(200,
						150));
				ivjDebugVarUIPane.setLayout(getDebugVarUIPaneBorderLayout());
				// Building the scroll pane here also creates the table and its model, so this is
				// the step where tableModel first gets a value.
				getDebugVarUIPane().add(getvarvaluepairscrollpane(), "Center");
				getDebugVarUIPane().add(getbuttonPanel(), "South");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDebugVarUIPane;
	}
	/**
	 * Return the exitButton property value.
	 */
	private JButton getexitButton() {
		if (ivjexitButton == null) {
			try {
				ivjexitButton = new JButton();
				ivjexitButton.setName("exitButton");
				ivjexitButton.setText("Close Window");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjexitButton;
	}
	/**
	 * Return the varvalueTable property value.
	 * @return javax.swing.JTable
	 */
	private JTable getvarvalueTable()
	{
		if( ivjvarvalueTable == null )
		{
			// initializes the model for the table and
			// set JTable to render from this model
			try
			{
				// The model is created before the JTable so setModel below can bind to it;
				// getTableModel returns this same instance.
				tableModel = new DebugVarModel();
				// Create part
				ivjvarvalueTable = new javax.swing.JTable();
				ivjvarvalueTable.setName( "varvalueTable" );
				// Add the column names
				getvarvaluepairscrollpane().setColumnHeaderView(ivjvarvalueTable.getTableHeader() );
				getvarvaluepairscrollpane().getViewport().setBackingStoreEnabled(true);
				// Hook up the table to the model
				ivjvarvalueTable.setModel( tableModel );
				ivjvarvalueTable.setToolTipText( "Variable Values" );
				ivjvarvalueTable.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
				ivjvarvalueTable.setDoubleBuffered( true );
				ivjvarvalueTable.setBackground( java.awt.Color.lightGray );
				ivjvarvalueTable.setShowVerticalLines( false );
				ivjvarvalueTable.setShowHorizontalLines( true );
				// The 290 by 201 preferred viewport is larger than the 231 by 182 frame, so the
				// enclosing pane's as-needed scroll bars can appear.
				ivjvarvalueTable.setPreferredScrollableViewportSize( new java.awt.Dimension( 290, 201 ) );
				ivjvarvalueTable.setBounds( 0, -1, 290, 201 );
			}
			catch( java.lang.Throwable ivjExc )
			{
				handleException( ivjExc );
			}
			;
		}
		return ivjvarvalueTable;
	}
	/**
	 * Return the varvaluepairscrollpane property value.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getvarvaluepairscrollpane()
	{
		if (ivjvarvaluepairscrollpane == null) {
			try {
				ivjvarvaluepairscrollpane = new JScrollPane();
				ivjvarvaluepairscrollpane.setName("varvaluepairscrollpane");
				ivjvarvaluepairscrollpane
						.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				ivjvarvaluepairscrollpane
						.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

				ivjvarvaluepairscrollpane.setFont(new java.awt.Font("dialog",
						0, 10));
				ivjvarvaluepairscrollpane
						.setBorder(new javax.swing.border.EtchedBorder());
				// The field is set at the top of this block, so when getvarvalueTable calls back
				// into this getter it receives this pane instead of recursing endlessly.
				getvarvaluepairscrollpane().setViewportView(getvarvalueTable());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjvarvaluepairscrollpane;
	}
	/**
	 * Called whenever the part throws an exception.
	 * 
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
		// PacketUtility.db starts as null and has to be assigned before any exception reaches
		// here; the stack trace itself goes to System.out.
		PacketUtility.db.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}
	/**
	 * Called Once at the beginning to initialize connections
	 */
	private void initConnections() throws java.lang.Exception {
		getExitMenuItem().addActionListener(ivjEventHandler);
		getexitButton().addActionListener(ivjEventHandler);
	}
	/**
	 * initialize the applications default layout and menu.
	 */
	private void initialize() {
		try {
			// Name the Frame
			setName("DebugVarUI");
			// Works with the constructor's window listener: closing only hides the frame, and only
			// the two exit actions dispose of it.
			setDefaultCloseOperation(javax.swing.JFrame.HIDE_ON_CLOSE);
			setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
			// These getters build the whole component tree, including the table model;
			// initConnections must come after so it registers on the instances already placed in
			// the frame.
			setJMenuBar(getDebugVarUIJMenuBar());
			setFont(new java.awt.Font("dialog", 0, 10));
			// The constructor reads this size afterwards to centre the frame.
			setSize(231, 182);
			setTitle("Variables Window");
			setContentPane(getJFrameContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Repaints the window.
	 */
	public void run()
	{
		// Lets a repaint be passed wherever a Runnable is accepted; it only repaints and leaves
		// the model untouched.
		this.repaint();
	}
}
