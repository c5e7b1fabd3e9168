/*
 * Builds an all-classes reply body from a Vector of Hashtables with string values, one
 * VmAllClassesData per entry; getContents writes the class count, then each entry's bytes in
 * vector order.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.virtualmachine;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reply Packet Detail for All Classes
 */
public class VmAllClassesPacketDetail extends PacketDetail implements
	JDWPConstants,
	PacketConstants {

	private int classes;
	private Vector data;
	
	/**
	 * classCount is stored as given, not compared with the size of v.
	 */
	public VmAllClassesPacketDetail(int classCount, Vector v) {
		data = new Vector();
		
		setClasses(classCount);

		Hashtable h;

		for (Enumeration e = v.elements(); e.hasMoreElements(); ) {

			h = (Hashtable)e.nextElement();

			// Each value must be a decimal string; a missing key or a number outside the byte
			// range makes the wrapper constructor throw NumberFormatException.
			byte refTypeTag = new Byte((String)h.get("VM_ALL_CLASSES_DETAIL_CLASSES")).byteValue();
			long typeID = new Long((String)h.get("TYPE_ID")).longValue();
			String sig = (String)h.get("SIGNATURE");
			int status = new Integer((String)h.get("STATUS")).intValue();

			data.add(new VmAllClassesData(refTypeTag, longToBytes(typeID), sig, status));
		}

	}
	
	/**
	 * 	Returns the contents of the Packet Detail field
	 * @return 
	 */
	public byte[] getContents() {

		byte bytes[] = intToBytes(getClasses());

		for (Enumeration e = data.elements(); e.hasMoreElements(); ) {

			VmAllClassesData cd = ((VmAllClassesData)e.nextElement());
			bytes = addByteArrays(cd.getContents(), bytes);
		}

		return bytes;
	}

	public int getClasses() {
		return classes;
	}

	public void setClasses(int i) {
		classes = i;
	}

}
