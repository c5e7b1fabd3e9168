/*
 * Serialises a reply holding a count followed by that many value encodings, each produced by its
 * own getContents. The same field stores either UnTaggedValue or Value arrays, which the
 * assignment shows requires Value to be a subtype of UnTaggedValue.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.referencetype;

import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.UnTaggedValue;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.Value;

/**
 * @see com.garnera.tools.j2me.debugagent.jdwp.PacketDetail
 */
public class RtReplyGetValuesPacketDetail extends PacketDetail implements PacketConstants {
    private int values;
    private UnTaggedValue[] valuesArray;
    
    public RtReplyGetValuesPacketDetail(int values, UnTaggedValue[] valuesArray) {
        setValues(values);
        this.valuesArray = valuesArray;
    }
    
    public RtReplyGetValuesPacketDetail(int values, Value[] valuesArray) {
        setValues(values);
        // Compiles only because a Value array can be assigned to an UnTaggedValue array variable,
        // and the array is stored without copying.
        this.valuesArray = valuesArray;
    }
    
    public byte[] getContents() {
        byte[] result = intToBytes(getValues());
        // The loop is bounded by values, not by the array length. An array shorter than values
        // throws ArrayIndexOutOfBoundsException, and values of 0 yields only the 4 count bytes.
        for(int i=0; i<getValues();i++) {
            result = addByteArrays(valuesArray[i].getContents(), result);
        }
        return result;
    }
    
    public int getValues() {
        return values;
    }
    
    public void setValues(int values) {
        this.values = values;
    }

}
