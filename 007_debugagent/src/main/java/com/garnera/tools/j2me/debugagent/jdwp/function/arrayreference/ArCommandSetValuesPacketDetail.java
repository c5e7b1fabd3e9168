/*
 * Holds an array SetValues command: the array ID, the first index, a count and the untagged
 * element values. The byte constructor parses a full packet past the 11-byte header, and
 * getContents writes the body back as ID, first index, count, then each value's bytes in order.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.arrayreference;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.UnTaggedValue;

public class ArCommandSetValuesPacketDetail extends PacketDetail implements
		JDWPConstants {
	private long arrayObject;

	private int firstIndex;

	/**
	 * values is the count and value is the array; getContents loops to the count, so the array
	 * must hold at least that many elements.
	 */
	private int values;

	private UnTaggedValue[] value = null;

	public ArCommandSetValuesPacketDetail(long arrayObject, int firstIndex,
			int values, UnTaggedValue[] value) {
		setArrayObject(arrayObject);
		setFirstIndex(firstIndex);
		setValues(values);
		setValue(value);
	}

	public ArCommandSetValuesPacketDetail(byte[] bytes) {
		byte[] dummy = null;
		dummy = parseByteArray(bytes, 11, 18, 8);
		long arrayobject = bytesToLong(dummy);
		dummy = parseByteArray(bytes, 19, 22, 4);
		int firstindex = bytesToInt(dummy);
		dummy = parseByteArray(bytes, 23, 26, 4);
		int values = bytesToInt(dummy);
		// A negative count fails here, when the array is allocated.
		UnTaggedValue[] value = new UnTaggedValue[values];

		int current = 27;
		// the values are all of the array's component type: one size each
		int size = (values > 0) ? (bytes.length - current) / values : 0;

		// Each value's width is the bytes after offset 27 divided by the count: 3 values in a
		// 39-byte packet give 12 / 3 = 4 bytes each. Any remainder is dropped, and a count of 0
		// gives an empty array.
		for (int i = 0; i < values; i++) {

			dummy = parseByteArray(bytes, current, current + size - 1,
					size);
			value[i] = new UnTaggedValue(dummy);
			current += size;
		}

		setArrayObject(arrayobject);
		setFirstIndex(firstindex);
		setValues(values);
		setValue(value);
	}

	public long getArrayObject() {
		return arrayObject;
	}

	public byte[] getContents() {
		byte[] arrayObject = longToBytes(getArrayObject());
		byte[] firstIndex = intToBytes(getFirstIndex());
		byte[] values = intToBytes(getValues());
		byte[] value = null;

		byte[] bytes = addByteArrays(firstIndex, arrayObject);
		bytes = addByteArrays(values, bytes);

		for (int i = 0; i < this.getValues(); i++) {
			value = getValue()[i].getContents();
			bytes = addByteArrays(value, bytes);
		}

		return bytes;
	}

	public int getFirstIndex() {
		return firstIndex;
	}

	public UnTaggedValue[] getValue() {
		return value;
	}

	public int getValues() {
		return values;
	}

	public void setArrayObject(long arrayObject) {
		this.arrayObject = arrayObject;
	}

	public void setFirstIndex(int firstIndex) {
		this.firstIndex = firstIndex;
	}

	public void setValue(UnTaggedValue[] value) {
		this.value = value;
	}

	public void setValues(int values) {
		this.values = values;
	}
}
