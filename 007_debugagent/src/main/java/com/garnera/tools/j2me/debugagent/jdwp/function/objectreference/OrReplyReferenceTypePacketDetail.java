package com.garnera.tools.j2me.debugagent.jdwp.function.objectreference;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

/**
 * The PacketDetail object representing the commandsetdata+ of an OrReplyReferenceTypePacketDetail
 */
public class OrReplyReferenceTypePacketDetail extends PacketDetail 
	                                      implements JDWPConstants {

	private byte refTypeTag;
	private long typeID;
	
	public OrReplyReferenceTypePacketDetail(byte refTypeTag, long typeID) {
		setRefTypeTag(refTypeTag);
		setTypeID(typeID);
	}
	
	/**
	 * Return the payload of this Packet in byte[] format
	 */
	public byte[] getContents() {
        // Caution: Order of processing is bottom-up               
        byte[] payload = new byte[1];
        payload[0] = getRefTypeTag();
        payload = addByteArrays(longToBytes(getTypeID()), payload);        
        return payload;
	}
    public byte getRefTypeTag() {
		return refTypeTag;
	}
	public long getTypeID() {
		return typeID;
	}
	public void setRefTypeTag(byte refTypeTag) {
		this.refTypeTag = refTypeTag;
	}
	public void setTypeID(long typeID) {
		this.typeID = typeID;
	} 	
}
