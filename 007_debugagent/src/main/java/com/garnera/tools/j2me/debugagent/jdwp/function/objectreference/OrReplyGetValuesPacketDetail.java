/*
 * Holds the reply to an ObjectReference GetValues command: a value count and an array of untagged
 * values, which getContents writes as the count followed by each element's own bytes. Because
 * setValue(Value[]) stores into the UnTaggedValue[] field, Value is a subtype of UnTaggedValue,
 * and each element's getContents is chosen at run time.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.objectreference;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.UnTaggedValue;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.Value;

/**
 * The PacketDetail object representing the commandsetdata+ of an OrReplyGetValuesPacketDetail
 */
public class OrReplyGetValuesPacketDetail extends PacketDetail 
	                                      implements JDWPConstants {

	private int values;
	private UnTaggedValue value[] = null;
	
	public OrReplyGetValuesPacketDetail(int values, UnTaggedValue value[]) {
		setValues(values);
		setValue(value);
	}
	
	public OrReplyGetValuesPacketDetail(int values, Value value[]) {
		setValues(values);
		setValue(value);
	}
	/**
	 * Return the payload of this Packet in byte[] format
	 */
	public byte[] getContents() {
        // Caution: Order of processing is bottom-up
        byte[] payload = intToBytes(getValues());        

        // The loop runs on the stored count, not the array length: a count of 0 writes only the
        // count, and a count above the array length throws ArrayIndexOutOfBoundsException.
        for ( int i = 0 ; i < getValues(); i++ ) {
        	payload = addByteArrays(getValue()[i].getContents(),payload);        	
        }
        
        return payload;
	}    
    public UnTaggedValue[] getValue() {
		return value;
	}
	public int getValues() {
		return values;
	}
	public void setValue(UnTaggedValue value[]) {
		this.value = value;
	}
	public void setValue(Value value[]) {
		this.value = value;
	}
	public void setValues(int values) {
		this.values = values;
	}
}
