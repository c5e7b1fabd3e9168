/*
 * Represents an ObjectReference SetValues command: an object ID, a value count and a Vector of
 * CommandSetValuesData pairs, each holding a field ID and an untagged value. One constructor
 * builds the pairs from string-keyed Hashtables and the other reads them from a received packet.
 * getContents writes the object, the count and then each pair's bytes in Vector order. The count
 * is stored as given and is not compared with the number of pairs.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.objectreference;

import com.garnera.tools.j2me.debugagent.jdwp.CommandSetValuesData;
import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.UnTaggedValue;
import com.garnera.tools.j2me.debugagent.jdwp.utility.PacketUtility;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The PacketDetail object representing the commandsetdata+ of an OrCommandSetValuesPacket
 */
public class OrCommandSetValuesPacketDetail extends PacketDetail 
	                                        implements JDWPConstants, 
	                                        		   PacketConstants {	                                        	
	
	private long object;
	private int values;
	/**
	 * The Vector starts empty so both constructors can add to it; setData replaces the list that
	 * getContents walks.
	 */
	private Vector data = new Vector();
    
	public OrCommandSetValuesPacketDetail(long object, int values, Vector data) {
		// Unpack incoming field ID / value pairs
		setObject(object);
		setValues(values);
		Enumeration elements = data.elements();
		
		while(elements.hasMoreElements()) {
			Hashtable fieldData = (Hashtable) elements.nextElement();
			// FLDID must be a decimal string, or NumberFormatException is thrown; VAL must already
			// be an UnTaggedValue, or the cast throws ClassCastException.
			long fieldID = (new Long ((String)fieldData.get("FLDID"))).longValue();
			UnTaggedValue value = (UnTaggedValue)fieldData.get("VAL");
			CommandSetValuesData commandSetValuesData = new CommandSetValuesData(fieldID,value);
			this.getData().add(commandSetValuesData);			
		}							
	}
	
	public OrCommandSetValuesPacketDetail(byte[] packet) {
		// Parse out incoming ByteArray into individual elements
		PacketUtility.db.println("OrConnadSetValuesPacketDetail: Incoming Packet is " +PacketUtility.display(packet));		
	
		int fieldIDStartIndex = 23;
		int fieldIDLength =  8; 
		// object ID immediately follows the 11-byte header, then the value count
		byte [] objectbyte = parseByteArray(packet, 11, 18, 8);
		byte [] values = parseByteArray(packet, 19, 22, 4);

		// Set into object
		setObject(bytesToLong(objectbyte));
		setValues(bytesToInt(values));
		
			
		// Reads exactly one pair whatever count the packet states: the field ID from bytes 23 to
		// 30, and every byte after it as the value.
		for(int i=0;i<1;i++ ) {
			// Right now only one iteration
			byte[] fieldID = new byte[8];
			byte[] value = null;
			
			fieldID = parseByteArray(packet,fieldIDStartIndex,
			fieldIDStartIndex+fieldIDLength-1,fieldIDLength);	
			// The value length is whatever follows the field ID; for example, a 35-byte packet
			// gives 35 - 31 = 4 bytes, read from 31 to 34.
			int untaggedValueLength = packet.length - (fieldIDStartIndex + fieldIDLength);
			value = parseByteArray(packet,fieldIDStartIndex + fieldIDLength,packet.length -1,untaggedValueLength);
			this.getData().add(new CommandSetValuesData(bytesToLong(fieldID),new UnTaggedValue(value)));						
		}	
	}
	
	
	public byte[] getContents() {
        // Caution: Order of processing is bottom-up
        byte[] payload = longToBytes(getObject());  
        payload = addByteArrays(intToBytes(getValues()), payload);  			
           
        Enumeration elements = this.getData().elements();
        
        while(elements.hasMoreElements()) {
        	payload = addByteArrays(((CommandSetValuesData)elements.nextElement()).getContents(),payload);	
        }	            
	
        return payload;
	}
    
    public Vector getData() {
		return data;
	}
	public long getObject() {
		return object;
	}
	public int getValues() {
		return values;
	}
	public void setData(Vector data) {
		this.data = data;
	}
	public void setObject(long object) {
		this.object = object;
	}
	public void setValues(int values) {
		this.values = values;
	}
}
