/*
 * Holds the array object ID for an array Length command. The byte constructor takes the ID from
 * offsets 11–18 of a full packet, past the 11-byte header, and getContents returns just the ID
 * bytes with no header.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.arrayreference;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

public class ArCommandLengthPacketDetail extends PacketDetail implements
		JDWPConstants {
	private long arrayObject;

	public ArCommandLengthPacketDetail(long arrayObject) {
		setArrayObject(arrayObject);
	}

	public ArCommandLengthPacketDetail(byte[] bytes) {
		byte[] dummy = null;
		dummy = parseByteArray(bytes, 11, 18, 8);
		long arrayobject = bytesToLong(dummy);

		setArrayObject(arrayobject);

	}

	public long getArrayObject() {
		return arrayObject;
	}

	public byte[] getContents() {
		byte[] bytes = longToBytes(getArrayObject());

		return bytes;
	}

	public void setArrayObject(long arrayObject) {
		this.arrayObject = arrayObject;
	}
}
