package com.garnera.tools.j2me.debugagent.jdwp.datatype;

import com.garnera.tools.j2me.debugagent.jdwp.utility.PacketUtility;

/**
 * This class must contain all the methods that every C struct has to have.
 * 
 */

public abstract class JdwpDatatype {

	/**
	 * This method will return the contents of the C struct to which this class
	 * is representing as a byte array.
	 * 
	 */
	public abstract byte[] getContents();

	/**
	 * This will take one array and add it to another then return the byte array
	 * of the two added together.
	 * 
	 */
	public byte[] addByteArrays(byte[] array1, byte[] array2) {

		if (array2 == null) {
			return array1;
		}

		byte[] array3 = new byte[array1.length + array2.length];

		for (int i = 0; i < array2.length; i++) {
			array3[i] = array2[i];
		}

		for (int i = 0; i < array1.length; i++) {
			array3[i + array2.length] = array1[i];
		}

		return array3;

	}

	/**
	 * To convert a long primitive to bytes
	 * 
	 */
	public byte[] longToBytes(long value) {
		return PacketUtility.longToBytes(value);
	}

	/**
	 * To convert from bytes to a long primitive
	 * 
	 */
	public long bytesToLong(byte[] values) {
		return PacketUtility.bytesToLong(values);
	}

	/**
	 * To convert from bytes to an int primitive
	 * 
	 */
	public int bytesToInt(byte[] values) {
		return PacketUtility.bytesToInt(values);
	}

	/**
	 * To parse an array of bytes from a byte array given the begin offset and
	 * end offset
	 * 
	 */

	public byte[] parseByteArray(byte[] array, int start, int end) {
		return PacketUtility.parseByteArray(array, start, end);
	}

	/**
	 * To parse an array of bytes from a byte array given the begin offset, end
	 * offsef and array size offset
	 * 
	 */

	public byte[] parseByteArray(byte[] bytes, int start, int end, int arraySize) {
		return PacketUtility.parseByteArray(bytes, start, end, arraySize);
	}

	/**
	 * To convert to string.
	 * 
	 */
	public String toString() {
		String string = new String();
		for (int i = 0; i < this.getContents().length; i++) {
			string = string + new Byte(this.getContents()[i]);
		}

		return string;
	}
}
