/*
 * Pairs a one-byte tag with an ObjectID. The byte constructor takes the tag from offset 0 and the
 * ID from the long at offsets 1–8, and getContents emits the tag followed by the ObjectID's own
 * contents.
 */
package com.garnera.tools.j2me.debugagent.jdwp.datatype;

public class TaggedObjectID extends JdwpDatatype {
	private byte tag;

	private ObjectID objectID;

	public TaggedObjectID(byte tag, ObjectID objectID) {
		this.tag = tag;
		this.objectID = objectID;
	}

	public TaggedObjectID(byte[] bytes) {
		setTag(bytes[0]);
		setObjectID(new ObjectID(bytesToLong(parseByteArray(bytes, 1, 8, 8))));
	}

	public byte[] getContents() {
		byte[] tag = new byte[1];
		tag[0] = getTag();
		byte[] objectID = getObjectID().getContents();

		// The second argument comes first in the result, so the tag leads.
		byte[] bytes = addByteArrays(objectID, tag);
		return bytes;
	}

	public ObjectID getObjectID() {
		return objectID;
	}

	public byte getTag() {
		return tag;
	}

	public void setObjectID(ObjectID objectID) {
		this.objectID = objectID;
	}

	public void setTag(byte tag) {
		this.tag = tag;
	}

	public String toString() {
		String string = new String();
		for (int i = 0; i < this.getContents().length; i++) {
			string = string + new Byte(this.getContents()[i]);
		}

		return string;
	}
}
