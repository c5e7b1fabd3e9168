/*
 * Builds the body of a top-level thread groups reply: the constructor reads each entry's "GROUPS"
 * string as a long and stores it already converted to bytes, and getContents writes the group
 * count followed by those byte arrays in vector order.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.virtualmachine;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reply Packet Detail for Top-Level Thread Groups
 */
public class VmTopLevelThreadGroupsPacketDetail extends PacketDetail implements
	JDWPConstants,
	PacketConstants {

	private int groups;
	private Vector group;
	
	public VmTopLevelThreadGroupsPacketDetail(int groupCount, Vector v) {
		group = new Vector();
		setGroups(groupCount);

		Hashtable h;
		for (Enumeration e = v.elements(); e.hasMoreElements(); ) {

			h = (Hashtable)e.nextElement();
			long groupID = new Long((String)h.get("GROUPS")).longValue();

			byte[] l = longToBytes(groupID);

			getGroup().add(l);
		}
	}
	
	/**
	 * 	Returns the contents of the Packet Detail field
	 * @return 
	 */
	public byte[] getContents() {

		byte bytes[] = intToBytes(getGroups());

		for (Enumeration e = getGroup().elements(); e.hasMoreElements(); ) {

			// Elements are cast to byte[], so anything added through the live Vector from getGroup
			// must be a byte array.
			bytes = addByteArrays((byte[])e.nextElement(), bytes);
		}

		return bytes;
	}

	public Vector getGroup() {
		return group;
	}

	public int getGroups() {
		return groups;
	}

	public void setGroups(int i) {
		groups = i;
	}

}
