/*
 * Holds a raw value's bytes and hands back that same array as its contents.
 */
package com.garnera.tools.j2me.debugagent.jdwp.datatype;

public class UnTaggedValue extends JdwpDatatype {
	protected byte[] value;

	public UnTaggedValue() {
	}

	public UnTaggedValue(byte[] bytes) {
		value = bytes;
	}

	public byte[] getContents() {
		return value;
	}
}
