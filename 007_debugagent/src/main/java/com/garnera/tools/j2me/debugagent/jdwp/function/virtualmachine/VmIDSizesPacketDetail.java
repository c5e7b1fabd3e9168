package com.garnera.tools.j2me.debugagent.jdwp.function.virtualmachine;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

import java.util.Hashtable;

/**
 * Packet Detail for the idSizes Command
 */
public class VmIDSizesPacketDetail extends PacketDetail implements
	JDWPConstants,
	PacketConstants {

	private int fieldIDSizes;
	private int methodIDSizes;
	private int objectIDSizes;
	private int referenceTypeIDSizes;
	private int frameIDSizes;

	/**
	 *	Packet Detail for the idSizes Reply
	 * @param fIDSize Field ID Sizes
	 * @param mIDSize Method ID Sizes
	 * @param oIDSize Object ID Sizes
	 * @param rTypeID Reference Type ID
	 * @param fID Frame ID
	 */
	public VmIDSizesPacketDetail(int fIDSize,
						   		 int mIDSize,
						   		 int oIDSize,
						   		 int rTypeID,
						   		 int fID) {

		setFieldIDSizes(fIDSize);
		setMethodIDSizes(mIDSize);
		setObjectIDSizes(oIDSize);
		setReferenceTypeIDSizes(rTypeID);
		setFrameIDSizes(fID);
	}

	/**
	 * Constructs a Packet Detail for a idSizes Command Reply from a hashtable.
	 * @param h Hashtable storage
	 */
	public VmIDSizesPacketDetail(Hashtable h) {
		setFieldIDSizes(new Integer((String)h.get("FIELDIDSIZES")).intValue());
		setMethodIDSizes(new Integer((String)h.get("METHODIDSIZES")).intValue());
		setObjectIDSizes(new Integer((String)h.get("OBJECTIDSIZES")).intValue());
		setReferenceTypeIDSizes(new Integer((String)h.get("REFEREENCETYPEIDSIZES")).intValue());
		setFrameIDSizes(new Integer((String)h.get("FRAMEIDSIZES")).intValue());
	}

	/**
	 * Returns the data in the contents section of the packet detail.
	 * @return contents of packet detail
	 */
	public byte[] getContents() {

		byte[] bytes = intToBytes(getFieldIDSizes());
		bytes = addByteArrays(intToBytes(getMethodIDSizes()), bytes);
		bytes = addByteArrays(intToBytes(getObjectIDSizes()), bytes);
		bytes = addByteArrays(intToBytes(getReferenceTypeIDSizes()), bytes);
		bytes = addByteArrays(intToBytes(getFrameIDSizes()), bytes);

		return bytes;
	}

	/**
	 * Returns the fieldIDSizes.
	 * @return int
	 */
	public int getFieldIDSizes() {
		return fieldIDSizes;
	}

	/**
	 * Returns the frameIDSizes.
	 * @return int
	 */
	public int getFrameIDSizes() {
		return frameIDSizes;
	}

	/**
	 * Returns the methodIDSizes.
	 * @return int
	 */
	public int getMethodIDSizes() {
		return methodIDSizes;
	}

	/**
	 * Returns the objectIDSizes.
	 * @return int
	 */
	public int getObjectIDSizes() {
		return objectIDSizes;
	}

	/**
	 * Returns the referenceTypeIDSizes.
	 * @return int
	 */
	public int getReferenceTypeIDSizes() {
		return referenceTypeIDSizes;
	}

	/**
	 * Sets the fieldIDSizes.
	 * @param fieldIDSizes The fieldIDSizes to set
	 */
	public void setFieldIDSizes(int fieldIDSizes) {
		this.fieldIDSizes = fieldIDSizes;
	}

	/**
	 * Sets the frameIDSizes.
	 * @param frameIDSizes The frameIDSizes to set
	 */
	public void setFrameIDSizes(int frameIDSizes) {
		this.frameIDSizes = frameIDSizes;
	}

	/**
	 * Sets the methodIDSizes.
	 * @param methodIDSizes The methodIDSizes to set
	 */
	public void setMethodIDSizes(int methodIDSizes) {
		this.methodIDSizes = methodIDSizes;
	}

	/**
	 * Sets the objectIDSizes.
	 * @param objectIDSizes The objectIDSizes to set
	 */
	public void setObjectIDSizes(int objectIDSizes) {
		this.objectIDSizes = objectIDSizes;
	}

	/**
	 * Sets the referenceTypeIDSizes.
	 * @param referenceTypeIDSizes The referenceTypeIDSizes to set
	 */
	public void setReferenceTypeIDSizes(int referenceTypeIDSizes) {
		this.referenceTypeIDSizes = referenceTypeIDSizes;
	}
}
