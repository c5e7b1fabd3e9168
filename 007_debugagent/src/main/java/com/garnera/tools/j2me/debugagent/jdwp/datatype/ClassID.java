package com.garnera.tools.j2me.debugagent.jdwp.datatype;

/**
 * A JDWP class ID, sent as 8 bytes.
 */
public class ClassID extends JdwpDatatype {
	private long value;

	public ClassID(long value) {
		this.value = value;
	}

	public byte[] getContents() {
		return longToBytes(getValue());
	}

	public long getValue() {
		return value;
	}
}
