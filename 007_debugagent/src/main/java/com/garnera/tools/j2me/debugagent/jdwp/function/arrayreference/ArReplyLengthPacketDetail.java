/*
 * Holds the element count for an array Length reply and uses intToBytes to produce it as the whole
 * reply body; no constructor parses bytes.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.arrayreference;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

public class ArReplyLengthPacketDetail extends PacketDetail implements
		JDWPConstants {
	private int arrayLength;

	public ArReplyLengthPacketDetail(int arrayLength) {
		setArrayLength(arrayLength);
	}

	public int getArrayLength() {
		return arrayLength;
	}

	public byte[] getContents() {
		byte[] bytes = intToBytes(getArrayLength());

		return bytes;
	}

	public void setArrayLength(int arrayLength) {
		this.arrayLength = arrayLength;
	}
}
