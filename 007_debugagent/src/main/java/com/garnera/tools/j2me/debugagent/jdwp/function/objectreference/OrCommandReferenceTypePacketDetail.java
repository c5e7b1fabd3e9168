package com.garnera.tools.j2me.debugagent.jdwp.function.objectreference;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

/**
 * The PacketDetail object representing the commandsetdata+ of an OrCommandReferenceTypePacket
 */
public class OrCommandReferenceTypePacketDetail extends PacketDetail 
	                                        implements JDWPConstants {

	private long object;
    
	public OrCommandReferenceTypePacketDetail(long object) {
		setObject(object);
	}
	
	public OrCommandReferenceTypePacketDetail(byte[] packet) {
		// Parse out incoming ByteArray into individual elements
		// object ID immediately follows the 11-byte header
		byte [] objectbyte = parseByteArray(packet, 11, 18, 8);
		
		// Set into object
		setObject(bytesToLong(objectbyte));
		}
	
	/**
	 * Return the payload of this Packet in byte[] format
	 */
	public byte[] getContents() {
        byte[] payload = longToBytes(getObject());        
        return payload;
	}
    
	public long getObject() {
		return object;
	}
	public void setObject(long object) {
		this.object = object;
	}
}
