/*
 * Modal dialog that shows an ImageSelectablePanel above OK and Cancel buttons. Because the dialog
 * is modal, show blocks until a button calls hide, after which getAction reports which button
 * ended it. The two-argument constructor stores each new dialog in a static field that
 * getThisInstance returns. setImage loads the picture and sizes the dialog to fit it.
 */
package com.garnera.tools.j2me.config;

import java.awt.BorderLayout;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The dialog that wraps around ImageSelectablePanel.
 * The user can select a rectangle inside the image.
 * 
 */
public class ImageSelectableFrame extends JDialog {

	/**
	 * Action codes returned by getAction.
	 */
	public static final int ACTION_OK_BUTTON_PRESSED = 0;
	
	public static final int ACTION_CANCEL_BUTTON_PRESSED = 1;
	
	public static final int ACTION_INVALID = (-1);
	
	private static ImageSelectableFrame thisInstance = null;

	private ImageSelectablePanel imagePanel;
	
	private String imageFileName;
	
	private JPanel buttonPanel;
	
	/**
	 * Stays ACTION_INVALID until the first call to show.
	 */
	private int action = ACTION_INVALID;

	public ImageSelectableFrame() {
	}
	
	public ImageSelectableFrame(JDialog owner, RectangleChangeListener listener) {

		// Passing true makes the dialog modal, so show does not return until hide is called.
		super(owner, true);

		getContentPane().setLayout(new BorderLayout());
		
		setResizable(true);
		
		// Each dialog built here replaces the one that getThisInstance returns.
		setThisInstance(this);
		
		AbstractButton cancelButton = new JButton("Cancel");
		cancelButton.setMnemonic('C');
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				cancelButton_actionPerformed(event);
			}
		});

		AbstractButton okButton = new JButton("OK");
		okButton.setMnemonic('O');
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				OKButton_actionPerformed(event);
			}
		});

		buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		
		imagePanel = new ImageSelectablePanel(listener);

		getContentPane().add(imagePanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	public void OKButton_actionPerformed(ActionEvent e) {
		action = ACTION_OK_BUTTON_PRESSED;
		// Hiding ends the modal show call, so the caller can then read the action.
		hide();
	}

	public void cancelButton_actionPerformed(ActionEvent e) {
		action = ACTION_CANCEL_BUTTON_PRESSED;
		hide();
	}


	public int getAction() {
		return action;
	}

	public void show() {
		// A window closed without OK or Cancel counts as Cancel, not as the last button pressed
		action = ACTION_CANCEL_BUTTON_PRESSED;
		super.show();
	}
	
	public Rectangle getSelectedRectangle() {
		return imagePanel.getSelectedRectangle();
	}
	
	/**
	 * If no dialog has been built yet, one is made with the no-argument constructor, which creates
	 * no image panel and no buttons.
	 */
	public static ImageSelectableFrame getThisInstance() {
		
		if (thisInstance == null) {
			/**
			 * Should not happen.
			 */
			System.out.println("Error This Instance not initialized yet");
			thisInstance = new ImageSelectableFrame();
		}
		
		return thisInstance;
	}
	
	public void hideRectangle(Rectangle blockOutRect) {
		imagePanel.hideRectangle(blockOutRect);
	}
	
	/**
	 * Returns true only for a non-empty file name that ImageIcon loads fully. ImageIcon waits for
	 * loading to finish, so any other tracker status means the load failed.
	 */
	public boolean isValidImage() {
				
		if (imageFileName == null)
			return false;
		
		if (imageFileName.length() == 0)
			return false;
		
		ImageIcon iconLoader = new ImageIcon(imageFileName);
		
		if (iconLoader.getImageLoadStatus() != MediaTracker.COMPLETE)
			return false;
		
		return true;
	}
	
	public void setImage(String fileName) {
		
		this.imageFileName = fileName;
		
		imagePanel.setImage(fileName);
		
		// pack lays out the dialog first, so the insets and the button panel height are real when
		// the size is worked out.
		pack();

		// With a 200 by 150 image, a top inset of 30 and a button row 35 high, the dialog becomes
		// 200 by 215.
		int headerSize = getInsets().top;
		
		/**
		 * Resize the frame to fit the image
		 */
		setSize(
			imagePanel.getImage().getWidth(this), 
			imagePanel.getImage().getHeight(this) + headerSize + buttonPanel.getHeight());

		// Centres the resized dialog over its owner.
		setLocationRelativeTo(getOwner());
	}
	
	public static void setThisInstance(ImageSelectableFrame frame) {
		thisInstance = frame;
	}
	
	public void showRectangle(Rectangle highlightRect) {
		imagePanel.showRectangle(highlightRect);
	}
}
