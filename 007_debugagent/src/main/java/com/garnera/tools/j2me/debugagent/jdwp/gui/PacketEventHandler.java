package com.garnera.tools.j2me.debugagent.jdwp.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the Exit menu item and the Exit button of the packet viewer: both close it.
 */
public class PacketEventHandler implements ActionListener {
	private PacketViewer adaptee;

	public PacketEventHandler(PacketViewer adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.dispose();
	}
}
