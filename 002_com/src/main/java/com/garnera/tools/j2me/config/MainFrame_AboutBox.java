/*
 * Builds a fixed About dialog: three text lines in a one-column grid above an OK button. The
 * button closes the dialog by disposing it, and as the root pane's default button it also answers
 * Enter. pack runs last, so the size fits the panels already added.
 */
package com.garnera.tools.j2me.config;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

//Help | About box of the Configuration Editor
public class MainFrame_AboutBox extends JDialog {

	/**
	 * A GridLayout with 0 rows and 1 column grows one row per label added.
	 */
	private JPanel textPanel = new JPanel(new GridLayout(0, 1));
	private JPanel buttonPanel = new JPanel();
	private JButton okButton = new JButton();

	public MainFrame_AboutBox(Frame parent) {
		super(parent);
		setTitle("About");
		setResizable(false);
		textPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
		textPanel.add(new JLabel("Configuration Editor"));
		textPanel.add(new JLabel("J2ME Developer Toolkit"));
		textPanel.add(new JLabel("Edits the device properties file of the Emulator"));
		okButton.setText("OK");
		okButton.setMnemonic('O');
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		buttonPanel.add(okButton);
		getContentPane().add(textPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);
		pack();
	}
}
