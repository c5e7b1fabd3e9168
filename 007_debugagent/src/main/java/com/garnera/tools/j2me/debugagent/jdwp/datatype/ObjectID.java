package com.garnera.tools.j2me.debugagent.jdwp.datatype;

/**
 * A JDWP object ID, sent as 8 bytes.
 */
public class ObjectID extends JdwpDatatype {
	private long value;

	public ObjectID(long value) {
		this.value = value;
	}

	public byte[] getContents() {
		return longToBytes(getValue());
	}

	public long getValue() {
		return value;
	}
}
