/*
 * Builds one class entry of an all-classes reply: the constructor keeps the tag, type ID bytes and
 * status and turns the signature into bytes at once, and getContents joins them into a single
 * array.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.virtualmachine;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

/**
 * VM All Classes Data
 */
public class VmAllClassesData extends PacketDetail implements
	JDWPConstants,
	PacketConstants {

	private byte refTypeTag;
	private byte[] typeID;
	private byte[] signature;
	private int status;
	
	public VmAllClassesData(
		byte rTypeTag, 
		byte[] tID, 
		String sig, 
		int sta) {

		refTypeTag = rTypeTag;
		typeID = tID;
		signature = stringToBytes(sig);
		status = sta;
	}
	
	public VmAllClassesData(byte[] pd) {

	}
	
	
	/**
	 * 	Returns the contents of the Packet Detail field
	 * @return 
	 */
	public byte[] getContents() {

		byte bytes[] = getSignature();

		// The tag is wrapped in a one-element array because addByteArrays joins arrays; this local
		// shadows the refTypeTag field.
		byte refTypeTag[] = new byte[1];
		refTypeTag[0] = getReferenceTypeTag();
		bytes = addByteArrays(bytes, addByteArrays(getTypeID(), refTypeTag));
		// Status is added last, after the signature, tag and type ID are combined.
		bytes = addByteArrays(intToBytes(getStatus()), bytes);

		return bytes;
	}

	public byte getReferenceTypeTag() {
		return refTypeTag;
	}

	public byte[] getSignature() {
		return signature;
	}

	public int getStatus() {
		return status;
	}

	public byte[] getTypeID() {
		return typeID;
	}

}
