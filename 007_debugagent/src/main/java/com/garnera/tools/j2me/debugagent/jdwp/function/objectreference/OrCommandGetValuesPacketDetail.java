/*
 * Represents an ObjectReference GetValues command: one object ID, a field count and that many
 * field IDs. The byte-array constructor reads them from a received packet at fixed offsets, checks
 * the count against the bytes left and fills fieldID. getContents writes the object, the count and
 * each field ID back out. The count in fields is the loop bound, so fieldID must hold at least
 * that many entries.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.objectreference;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.utility.PacketUtility;

/**
 * The PacketDetail object representing the commandsetdata+ of an OrCommandGetValuesPacket
 */
public class OrCommandGetValuesPacketDetail extends PacketDetail 
	                                        implements JDWPConstants, PacketConstants 	{

	private long object;
	private int fields;
	private long fieldID[] = null;
    
	public OrCommandGetValuesPacketDetail(long object, int fields, long fieldID[]) {
		setObject(object);
		setFields(fields);
		setFieldID(fieldID);
	}
	
	public OrCommandGetValuesPacketDetail(byte[] packet) {
		// Parse out incoming ByteArray into individual elements
		PacketUtility.db.println("OrCommandGetValuesPacketDetail: Incoming ByteArray " + PacketUtility.display(packet));
		// Field IDs begin at 23, which is 11 header bytes plus the 8-byte object ID plus the
		// 4-byte count.
		int fieldIDStartIndex = 23;
		int fieldIDLength =  8; 
		// object ID immediately follows the 11-byte header, then the field count
		byte [] objectbyte = parseByteArray(packet, 11, 18, 8);
		byte [] fields = parseByteArray(packet, 19, 22, 4);
		
		// Set into object
		setObject(bytesToLong(objectbyte));
		setFields(bytesToInt(fields));
		int remaining = packet.length - fieldIDStartIndex;
		// Rejects a negative count, or a count the remaining bytes cannot hold, before the array
		// is sized. For example, a 39-byte packet leaves 16 bytes, so at most 2 field IDs are
		// accepted and a count of 3 throws.
		if (getFields() < 0 || getFields() > remaining / fieldIDLength) {
			throw new IllegalArgumentException("OrCommandGetValuesPacketDetail: field count "
				+ getFields() + " does not match packet length " + packet.length);
		}
		long[] fieldIDArray = new long[getFields()];
		for(int i=0;i<getFields();i++ ) {
			byte[] fieldID = new byte[8];
			PacketUtility.db.println("OrCommandGetValuesPacketDetail: before parsing byteArray for field id ");
			fieldID = parseByteArray(packet,fieldIDStartIndex,
			fieldIDStartIndex+fieldIDLength-1,fieldIDLength);	
			PacketUtility.db.println("OrCommandGetValuesPacketDetail: field id is in bytes " +PacketUtility.display(fieldID));
			
			// The index moves forward by 8, so field i is read from 23+8i to 30+8i; for example,
			// the second field is read from 31 to 38.
			fieldIDStartIndex = fieldIDStartIndex + fieldIDLength;
			fieldIDArray[i] = bytesToLong(fieldID);						
		}	
			
			
		setFieldID(fieldIDArray);
		}
	
	/**
	 * Return the payload of this Packet in byte[] format
	 */
	public byte[] getContents() {
        // Caution: Order of processing is bottom-up
        byte[] payload = longToBytes(getObject());  
        payload = addByteArrays(intToBytes(getFields()), payload);  
		
        for ( int i =0 ; i< getFields(); i++) {
        	payload = addByteArrays(longToBytes(getFieldID()[i]),payload);	
        }	            
	
        return payload;
	}
    
    public long[] getFieldID() {
		return fieldID;
	}
	public int getFields() {
		return fields;
	}
	public long getObject() {
		return object;
	}
	public void setFieldID(long[] fieldID) {
		this.fieldID = fieldID;
	}
	public void setFields(int fields) {
		this.fields = fields;
	}
	public void setObject(long object) {
		this.object = object;
	}
}
