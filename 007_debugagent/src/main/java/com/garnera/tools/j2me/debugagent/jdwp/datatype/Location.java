/*
 * Models a JDWP location as a tag byte, a class ID, a method ID and an index kept as raw bytes,
 * and converts between that and a flat byte array. The byte constructor reads the tag at offset 0,
 * the class ID from offsets 1–8, the method ID from 9–16 and the index from 17–24, and getContents
 * writes them back in that same order.
 */
package com.garnera.tools.j2me.debugagent.jdwp.datatype;

import com.garnera.tools.j2me.debugagent.jdwp.utility.PacketUtility;

public class Location extends JdwpDatatype {
	private byte tag;

	private long classID;

	private long methodID;

	private byte[] index = new byte[8];

	public Location(byte tag, long classID, long methodID, byte[] index) {
		this.tag = tag;
		this.classID = classID;
		this.methodID = methodID;
		this.index = index;
	}

	public Location(byte tag, ClassID classID, MethodID methodID, byte[] index) {
		this.tag = tag;
		this.classID = classID.getValue();
		this.methodID = methodID.getValue();
		this.index = index;
	}

	public Location(byte[] bytes) {
		setTag(bytes[0]);
		setClassID(bytesToLong(parseByteArray(bytes, 1, 8, 8)));
		setMethodID(bytesToLong(parseByteArray(bytes, 9, 16, 8)));
		setIndex(parseByteArray(bytes, 17, 24, 8));
	}

	public long getClassID() {
		return classID;
	}

	public byte[] getContents() {
		byte[] tag = new byte[1];
		tag[0] = getTag();
		byte[] classID = longToBytes(getClassID());
		byte[] methodID = longToBytes(getMethodID());

		// addByteArrays places its second argument first, so each call appends the new piece after
		// what is already built, giving tag, class ID, method ID, index.
		byte[] bytes = addByteArrays(classID, tag);
		bytes = addByteArrays(methodID, bytes);
		bytes = addByteArrays(getIndex(), bytes);

		return bytes;
	}

	public byte[] getIndex() {
		return index;
	}

	public long getMethodID() {
		return methodID;
	}

	public byte getTag() {
		return tag;
	}

	public byte[] intToBytes(int value) {
		return PacketUtility.intToBytes(value);
	}

	public void setClassID(long classID) {
		this.classID = classID;
	}

	public void setIndex(byte[] index) {
		this.index = index;
	}

	public void setMethodID(long methodID) {
		this.methodID = methodID;
	}

	public void setTag(byte tag) {
		this.tag = tag;
	}

	/**
	 * Joins the decimal value of each byte with no separator, so a tag of 1 followed by a 0 byte
	 * gives "10"; getContents is rebuilt for every loop test and every element read.
	 */
	public String toString() {
		String string = new String();
		for (int i = 0; i < this.getContents().length; i++) {
			string = string + new Byte(this.getContents()[i]);
		}

		return string;
	}
}
