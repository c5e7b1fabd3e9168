package com.garnera.tools.j2me.debugagent.jdwp.datatype;

/**
 * A JDWP method ID, sent as 8 bytes.
 */
public class MethodID extends JdwpDatatype {
	private long value;

	public MethodID(long value) {
		this.value = value;
	}

	public byte[] getContents() {
		return longToBytes(getValue());
	}

	public long getValue() {
		return value;
	}
}
