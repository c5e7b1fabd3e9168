/*
 * Shows JDWP packets in a Swing window with two scrolling tables, each backed by its own table
 * model, plus an Exit button and a File menu item. Both constructors size and center the frame,
 * then call initialize. That method builds the component tree through lazy getters, wires
 * listeners and table models in initConnections, and shows the window. Callers feed packets
 * through insertCommandPacket and insertReplyPacket; each call adds or replaces a row keyed by
 * packet id in the matching model and repaints. Every getter and setup step catches Throwable and
 * logs it, so a failed step leaves its component null or half built instead of aborting
 * construction.
 */
package com.garnera.tools.j2me.debugagent.jdwp.gui;

import com.garnera.tools.j2me.debugagent.jdwp.Packet;
import com.garnera.tools.j2me.debugagent.jdwp.utility.PacketUtility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;

public  class PacketViewer extends javax.swing.JFrame implements Runnable {
	public JButton exitButton = null;
	private JMenuBar jdwpViewerJMenuBar = null;
	private JMenu fileMenu = null;
	/**
	 * Receives action events from both the Exit menu item and the Exit button once initConnections
	 * registers it; its class is constructed with this frame.
	 */
	private PacketEventHandler eventHandler = new PacketEventHandler(this);
	private JMenuItem exitMenuItem = null;
	/**
	 * Holds command packets and is built lazily by getCommandPacketModel1; after initConnections
	 * it is the model of exitTable, the upper table.
	 */
	private CommandPacketModel fromVmModel = null;
	private JPanel jdwpViewerPane = null;
	private JPanel jFrameContentPane = null;
	private JScrollPane jScrollPane1 = null;
	private JScrollPane jScrollPane11 = null;
	/**
	 * Holds reply packets; after initConnections it backs vmTable, the lower table, although
	 * exitTable is first created with it.
	 */
	private ReplyPacketModel fromClientModel = null;
	private JTable exitTable = null;
	private JTable vmTable = null;
	private JPanel jdwpViewerPane1 = null;

	/**
	 * This method initializes
	 * 
	 */
	public PacketViewer() {
	    super();
	    // The location centers a 500 by 400 box clamped to the screen; on an 800 by 600 screen the
	    // corner lands at (150, 100). The later pack in initialize sets the real size from
	    // preferred sizes, so the frame may not stay exactly centered.
	    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            pack();
            Dimension size = new Dimension(500, 400);
            if (size.height > screen.height)
	        size.height = screen.height;
            if (size.width > screen.width)
                size.width = screen.width;
            this.setLocation((screen.width - size.width) / 2,
                        (screen.height - size.height) /2);

	    // Allow the user to close the viewer.
	    this.addWindowListener(new WindowAdapter() {
	        // Disposes the frame on close; any error from dispose is ignored here, not logged.
	        public void windowClosing(WindowEvent e) {
            	    try {dispose();} catch (Throwable ex) {}
        	}
            });

	    initialize();
	}
	
	/**
	 * This method initializes
	 * 
	 */
	public PacketViewer(String title) {
	    super(title);
	    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	    pack();
	    Dimension size = new Dimension(500, 400);
	    if (size.height > screen.height)
	        size.height = screen.height;
	    if (size.width > screen.width)
	        size.width = screen.width;
	    this.setLocation((screen.width - size.width) / 2, 
	 		(screen.height - size.height) /2);
	 		
	    this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            try {dispose();} catch (Throwable ex) {}
            }
            });
	    		
	    // initialize sets the title to "Jdwp Packet Viewer", replacing the title passed to this
	    // constructor.
	    initialize();
	}
	
	/**
	 * Disposes the frame and logs any failure through handleException.
	 */
	private void connEtoM1(java.awt.event.ActionEvent arg1) {
		try {dispose();}
		catch(Throwable e) {
			handleException(e);
		}
	}
	
	private void connEtoM2(java.awt.event.ActionEvent arg1) {
		try {dispose();}
		catch(Throwable e) {
			handleException(e);
		}
	}
	
	private void connPtoP1SetTarget() {
		try {
			// Replaces the model vmTable was created with (CommandPacketModel) with
			// ReplyPacketModel; rebuilding the default columns makes the header match the new
			// model's five columns instead of six.
			getVmTable().setModel(getReplyPacketModel1());
			getVmTable().createDefaultColumnsFromModel();
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	
	private void connPtoP2SetTarget() {
		try {
			// Mirrors connPtoP1SetTarget: exitTable starts on ReplyPacketModel and is switched
			// here to CommandPacketModel, with its six columns rebuilt.
			getExitTable().setModel(getCommandPacketModel1());
			getExitTable().createDefaultColumnsFromModel();
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	
	/**
	 * This method initializes 
	 * 	
	 * @return com.garnera.tools.j2me.debugagent.jdwp.gui.CommandPacketModel	
	 */
	private CommandPacketModel getCommandPacketModel1() {
		if(fromVmModel == null) {
			try {
				fromVmModel = new CommandPacketModel();
			}
			catch(Throwable e) {
				handleException(e);
			}
		}
		return fromVmModel;
	}
	
	/**
	 * This method initializes 
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getExitButton() {
		if(exitButton == null) {
			try {
				exitButton = new JButton();
				exitButton.setName("JButton1");
				exitButton.setText("Exit");
			}
			catch(Throwable e) {
				handleException(e);
			}
		}
		return exitButton;
	}

	/**
	 * This method initializes 
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getExitMenuItem() {
		if(exitMenuItem == null) {
			try {
				exitMenuItem = new JMenuItem();
				exitMenuItem.setName("ExitMenuItem");
				exitMenuItem.setText("Exit");
			}
			catch(Throwable e) {
				handleException(e);
			}
		}
		return exitMenuItem;
	}

	/**
	 * This method initializes 
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getFileMenu() {
		if(fileMenu == null) {
			try {
				fileMenu = new JMenu();
				fileMenu.setName("FileMenu");
				fileMenu.setText("File");
				fileMenu.add(getExitMenuItem());
			}
			catch(Throwable e) {
				handleException(e);
			}
		}
		return fileMenu;
	}
	
	/**
	 * This method initializes 
	 * 
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJFrameContentPane() {
		if(jFrameContentPane == null) {
			try {
				jFrameContentPane = new JPanel();
				jFrameContentPane.setName("JFrameContentPane");
				jFrameContentPane.setLayout(new BorderLayout());
				// The self-call is harmless because the field was assigned just above, so the
				// getter returns the same panel.
				getJFrameContentPane().add(getJdwpViewerPane(), BorderLayout.NORTH);
				jFrameContentPane.setSize(new Dimension(450, 550));
			}
			catch(Throwable e) {
				handleException(e);
			}
		}
		return jFrameContentPane;
	}

	/**
	 * This method initializes 
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane1() {
		if(jScrollPane1 == null) {
			try {
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setName("JScrollPane1");
				jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
                jScrollPane1.setViewportBorder(BorderFactory.createRaisedBevelBorder());
                // Calls getExitTable, which calls back into getJScrollPane1. That works only
                // because jScrollPane1 is assigned before this line, so the inner call returns
                // this same partly configured pane instead of recursing.
                jScrollPane1.setViewportView(getExitTable());
                jScrollPane1.setPreferredSize(new Dimension(475,200));
			}
			catch(Throwable e) {
				handleException(e);
			}
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes 
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane11() {
		if(jScrollPane11 == null) {
			try {
				jScrollPane11 = new JScrollPane();
				jScrollPane11.setName("JScrollPane11");
				jScrollPane11.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				jScrollPane11.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
                                jScrollPane11.setViewportBorder(BorderFactory.createRaisedBevelBorder());
                                // Same reentrant pattern as getJScrollPane1, here through
                                // getVmTable.
                                jScrollPane11.setViewportView(getVmTable());
                                jScrollPane11.setPreferredSize(new Dimension(475,200));
		  	}
		  	catch(Throwable e) {
		  		handleException(e);
		  	}
		  }
		  return jScrollPane11;
	}

	/**
	 * This method initializes 
	 * 	
	 * @return javax.swing.JMenuBar	
	 */
	private JMenuBar getJdwpViewerJMenuBar() {
		if(jdwpViewerJMenuBar == null) {
			try {
				jdwpViewerJMenuBar = new JMenuBar();
				jdwpViewerJMenuBar.setName("JdwpViewerJMenuBar");
				jdwpViewerJMenuBar.add(getFileMenu());
			}
			catch(Throwable e) {
				handleException(e);
			}
		}
		return jdwpViewerJMenuBar;
	}

	/**
	 * This method initializes 
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJdwpViewerPane() {
		if(jdwpViewerPane == null) {
			try {
				jdwpViewerPane = new JPanel();
				// Created alongside the outer panel, not through a getter, so it exists only once
				// jdwpViewerPane does; it holds the Exit button in a flow layout at the bottom.
				jdwpViewerPane1 = new JPanel();
				Box boxPane = Box.createVerticalBox();
				jdwpViewerPane1.setName("jdwpViewerPane1");
				jdwpViewerPane.setName("JdwpViewerPane");
				jdwpViewerPane1.setLayout(new FlowLayout());
				// The vertical box stacks the exitTable pane above the vmTable pane; each pane
				// asks for 475 by 200.
				boxPane.add(getJScrollPane1());
				boxPane.add(getJScrollPane11());
				boxPane.setSize(new Dimension(450, 550));
				jdwpViewerPane1.add(getExitButton());
				jdwpViewerPane.setLayout(new BorderLayout());
				jdwpViewerPane.add(boxPane, BorderLayout.NORTH);
				jdwpViewerPane.add(jdwpViewerPane1, BorderLayout.SOUTH);
				
			}
			catch(Throwable e) {
				handleException(e);
			}
		}
		return jdwpViewerPane;
           }

	/**
	 * This method initializes 
	 * 	
	 * @return com.garnera.tools.j2me.debugagent.jdwp.gui.ReplyPacketModel	
	 */
	private ReplyPacketModel getReplyPacketModel1() {
		if(fromClientModel == null) {
			try {
				fromClientModel = new ReplyPacketModel();
			}
			catch(Throwable e) {
				handleException(e);
			}
		}
		return fromClientModel;
	}
	
	/**
	 * This method initializes 
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getExitTable() {
		if(exitTable == null) {
			try {
				exitTable = new JTable(getReplyPacketModel1());
				exitTable.setName("ScrollPaneTable");
				getJScrollPane1().setColumnHeaderView(exitTable.getTableHeader());
				getJScrollPane1().getViewport().setBackingStoreEnabled(true);
				exitTable.setToolTipText("Incoming Packet ");
			}
			catch(Throwable e) {
				handleException(e);
			}
		}
		return exitTable;
	}
	
	/**
	 * This method initializes 
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getVmTable() {
		if(vmTable == null) {
			try {
				vmTable = new JTable(getCommandPacketModel1());
				vmTable.setName("ScrollPaneTable1");
				getJScrollPane11().setColumnHeaderView(vmTable.getTableHeader());
				getJScrollPane11().getViewport().setBackingStoreEnabled(true);
				vmTable.setToolTipText("Out going packet");
			}
			catch(Throwable e) {
				handleException(e);
			}
		}
		return vmTable;
	}
	
	/**
	 * print out the exception, for debugging
	 * 	
	 * @return void
	 */
	private void handleException(Throwable exception) {
		// Writes a banner through PacketUtility.db, then the stack trace to standard output;
		// nothing is rethrown, so callers carry on with whatever state was reached.
		PacketUtility.db.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}
	
	/**
	 * Initializes connections
	 * 	
	 * @exception java.lang.Exception
	 */
	private void initConnections() throws java.lang.Exception {
		// Both controls share eventHandler, so they trigger the same action handling.
		getExitMenuItem().addActionListener(eventHandler);
		getExitButton().addActionListener(eventHandler);
		// The model swaps run after the tables exist; each getter they call returns the instance
		// already built during the content pane setup in initialize.
		connPtoP1SetTarget();
		connPtoP2SetTarget();
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		try {
			this.setName("JdwpPacketViewer");
			// Together with the window listener added in the constructors, closing the window
			// disposes the frame.
			this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			this.setJMenuBar(getJdwpViewerJMenuBar());
			this.setSize(500, 400);
			this.setTitle("Jdwp Packet Viewer");
			this.setContentPane(getJFrameContentPane());
			initConnections();
		}
		catch(Throwable e) {
			handleException(e);
		}
		// Runs even if setup above failed, so a partly built window may still be shown; pack
		// replaces the 500 by 400 size set above with the layout's preferred size.
		pack();
		setVisible(true);
		repaint();
	}

	public void insertCommandPacket(Packet pf) {
		// updatePacket replaces the row whose packet has the same id or appends a new row, then
		// fires the matching table event; the repaint redraws the frame.
		getCommandPacketModel1().updatePacket(pf);
		repaint();
	}
	
	public void insertReplyPacket(Packet pf) {
		// Same as insertCommandPacket but for the reply model, which is shown in the lower table.
		getReplyPacketModel1().updatePacket(pf);
		repaint();
	}
	/** to indicate when the data has changed */
        public void run() {
		// Only repaints, so this frame can be handed to code that runs a Runnable to refresh the
		// display.
		repaint();
	}
    
    public void setExitButton(JButton newExitButton) {
       // Only replaces the field; the button already added to the panel and registered with
       // eventHandler stays in place, and the new button is not added to the layout.
       exitButton = newExitButton;
    }

}
