/*
 * A typed JDWP value: the tag character sets the width and the value is kept as a long. Its long
 * field hides UnTaggedValue's byte array, which stays null.
 */
package com.garnera.tools.j2me.debugagent.jdwp.datatype;

import com.garnera.tools.j2me.debugagent.jdwp.utility.PacketUtility;

public class Value extends UnTaggedValue {
	private byte tag;

	protected long value;

	public Value(byte tag, long value) {
		super();
		setTag(tag);
		setValue(value);
	}

	public Value(byte[] bytes) {
		setTag(bytes[0]);
		byte t = bytes[0];
		int size = (t == 'V') ? 0 : (t == 'B' || t == 'Z') ? 1 : (t == 'S' || t == 'C') ? 2 : (t == 'I' || t == 'F') ? 4 : 8;
		long v = 0;
		for (int i = 1; i <= size; i++) {
			v = (v << 8) | (bytes[i] & 0xFF);
		}
		// Sign-extends the signed widths: tag S with bytes FF FE reads 65534, and shifting left
		// then right by 48 yields -2; C and Z stay unsigned.
		if (size > 0 && size < 8 && t != 'C' && t != 'Z') {
			v = (v << (64 - 8 * size)) >> (64 - 8 * size);
		}
		setValue(v);
	}

	public byte[] getContents() {
		byte[] varByte = null;
		byte[] typeByte = new byte[1];
		String type = null;

		// Get the type descriptor
		type = "" + (char) getTag();
		typeByte[0] = getTag();

		// Get the size of the byte array needed and parse the the value to bytes
		if (type.equals("V")) {
			return typeByte;
		} else if (type.equals("I") || type.equals("F")) {
			varByte = PacketUtility.intToBytes((int) getValue());
		} else if (type.equals("B") || type.equals("Z")) {
			varByte = new byte[1];
			varByte[0] = (byte) getValue();
		} else if (type.equals("S") || type.equals("C")) {
			varByte = PacketUtility.charToBytes((char) getValue());
		} else {
			varByte = PacketUtility.longToBytes(getValue());
		}

		byte[] bytes = addByteArrays(varByte, typeByte);

		return bytes;
	}

	public byte getTag() {
		return tag;
	}

	public long getValue() {
		return value;
	}

	public void setTag(byte tag) {
		this.tag = tag;
	}

	public void setValue(long value) {
		this.value = value;
	}
}
