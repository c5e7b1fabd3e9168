/*
 * Builds a reply for array GetValues: a tag byte, then the count as caller-supplied bytes, then
 * each value's contents in array order. The count bytes are not checked against the array length.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.arrayreference;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.UnTaggedValue;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.Value;

public class ArReplyGetValuesPacketDetail extends PacketDetail implements
		JDWPConstants {
	private UnTaggedValue[] values = null;

	private byte[] numberOfValues = null;

	private byte tag;

	public ArReplyGetValuesPacketDetail(byte[] numberOfValues, byte tag,
			UnTaggedValue[] values) {
		setValues(values);
		setNumberOfValues(numberOfValues);
		setTag(tag);
	}

	/**
	 * This constructor and the Value[] one set only the values, so setNumberOfValues must be
	 * called before getContents; the tag stays 0 unless setTag is used.
	 */
	public ArReplyGetValuesPacketDetail(UnTaggedValue[] values) {
		setValues(values);
	}

	public ArReplyGetValuesPacketDetail(Value[] values) {
		setValues(values);
	}

	public byte[] getContents() {
		byte[] tag = new byte[1];
		tag[0] = getTag();
		byte[] numberOfValues = getNumberOfValues();

		byte[] bytes = addByteArrays(numberOfValues, tag);
		for (int i = 0; i < getValues().length; i++) {
			// Each value adds its own getContents: Value entries add their own tag byte, while
			// plain UnTaggedValue entries add raw bytes only.
			bytes = addByteArrays(getValues()[i].getContents(), bytes);
		}

		return bytes;
	}

	public byte[] getNumberOfValues() {
		return numberOfValues;
	}

	public byte getTag() {
		return tag;
	}

	public UnTaggedValue[] getValues() {

		return values;
	}

	public void setNumberOfValues(byte[] numberOfValues) {
		this.numberOfValues = numberOfValues;
	}

	public void setTag(byte tag) {
		this.tag = tag;
	}

	public void setValues(UnTaggedValue[] values) {
		this.values = values;
	}

	public void setValues(Value[] values) {
		this.values = values;
	}
}
