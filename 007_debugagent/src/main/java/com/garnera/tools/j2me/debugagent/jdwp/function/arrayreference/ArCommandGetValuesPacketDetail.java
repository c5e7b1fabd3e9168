/*
 * Holds the body of an array GetValues command: the array object ID, the first index and the
 * element count. The byte constructor reads a whole packet, skipping the 11-byte JDWP header,
 * while getContents emits only the body with no header.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.arrayreference;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

public class ArCommandGetValuesPacketDetail extends PacketDetail implements
		JDWPConstants {
	private long arrayObject;

	private int firstIndex;

	private int length;

	public ArCommandGetValuesPacketDetail(long arrayObject, int firstIndex,
			int length) {
		setArrayObject(arrayObject);
		setFirstIndex(firstIndex);
		setLength(length);
	}

	public ArCommandGetValuesPacketDetail(byte[] bytes) {
		byte[] dummy = null;
		// The ranges are inclusive: the ID is at 11–18, the first index at 19–22 and the length at
		// 23–26.
		dummy = parseByteArray(bytes, 11, 18, 8);
		long arrayobject = bytesToLong(dummy);
		dummy = parseByteArray(bytes, 19, 22, 4);
		int firstindex = bytesToInt(dummy);
		dummy = parseByteArray(bytes, 23, 26, 4);
		int length = bytesToInt(dummy);

		setArrayObject(arrayobject);
		setFirstIndex(firstindex);
		setLength(length);

	}

	public long getArrayObject() {
		return arrayObject;
	}

	public byte[] getContents() {
		byte[] arrayObject = longToBytes(getArrayObject());
		byte[] firstIndex = intToBytes(getFirstIndex());
		byte[] length = intToBytes(getLength());

		// The second argument comes first, which yields the ID, then the first index, then the
		// length.
		byte[] bytes = addByteArrays(firstIndex, arrayObject);
		bytes = addByteArrays(length, bytes);

		return bytes;
	}

	public int getFirstIndex() {
		return firstIndex;
	}

	public int getLength() {
		return length;
	}

	public void setArrayObject(long arrayObject) {
		this.arrayObject = arrayObject;
	}

	public void setFirstIndex(int firstIndex) {
		this.firstIndex = firstIndex;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
