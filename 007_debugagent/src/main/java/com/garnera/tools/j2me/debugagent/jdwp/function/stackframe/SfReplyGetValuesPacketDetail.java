/*
 * Builds the reply body for a stack-frame get-values request: a four-byte value count followed by
 * the tagged bytes of each Value, in array order.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.stackframe;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.Value;

public class SfReplyGetValuesPacketDetail extends PacketDetail implements JDWPConstants {
    private int values;
    private Value []slotValue = null;

    public SfReplyGetValuesPacketDetail(int values, Value[] slotValue){
        setValues(values);
        setSlotValue(slotValue);
    }

    public byte[] getContents() {
        byte[] valueBytes = intToBytes(getValues());

        // The loop is bounded by values, not by the array length, so slotValue needs at least that
        // many elements. With values 0 the array is never touched and may be null.
        for (int i=0; i <getValues(); ++i){
            valueBytes = addByteArrays(getSlotValue()[i].getContents(), valueBytes);
        }
        return valueBytes;
    }

    public Value[] getSlotValue() {
        return slotValue;
    }

    public int getValues() {
        return values;
    }

    public void setSlotValue(Value[] slotValue) {
        this.slotValue = slotValue;
    }

    public void setValues(int values) {
        this.values = values;
    }
}
