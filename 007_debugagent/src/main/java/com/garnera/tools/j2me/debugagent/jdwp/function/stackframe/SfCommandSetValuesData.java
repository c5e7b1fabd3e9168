/*
 * Holds one slot-and-value entry of a stack-frame set-values packet and turns it into bytes.
 * SfCommandSetValuesPacketDetail builds these entries while parsing and appends their bytes after
 * its header fields.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.stackframe;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.Value;

//slot and value entry of the subcommand Data within the SfCommandSetValues Packet
public class SfCommandSetValuesData extends PacketDetail implements JDWPConstants {
    private int slot;
    private Value slotValue;

    public SfCommandSetValuesData(int slot, Value slotValue){
        setSlot(slot);
        setSlotValue(slotValue);
    }

    /**
     * The slot bytes go in the second argument, where the packet builders put the bytes already
     * written, so the four-byte slot number is meant to come before the tagged value.
     */
    public byte[] getContents() {
        byte[] valueBytes = getSlotValue().getContents();
        return addByteArrays(valueBytes, intToBytes(getSlot()));
    }

    public int getSlot() {
        return slot;
    }

    public Value getSlotValue() {
        return slotValue;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setSlotValue(Value slotValue) {
        this.slotValue = slotValue;
    }
}
