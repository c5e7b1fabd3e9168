/*
 * Holds one slot number and type signature byte for a stack-frame get-values command.
 * SfCommandValuesPacketDetail creates one of these per requested slot and appends each one's
 * getContents after its header.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.stackframe;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

public class SfCommandValuesData extends PacketDetail implements JDWPConstants {
    private int slot;
    private byte sigByte;

    public SfCommandValuesData(int slot, byte sigByte){
        setSlot(slot);
        setSigByte(sigByte);
    }
    /**
     * When this constructor is used, both fields keep their defaults, slot 0 and sig byte 0.
     */
    public SfCommandValuesData(byte[] data){
        //no need to use the Packet Detail byte[]. instead use the one in the SfCommandValuesPacketDetail
    }

    public byte[] getContents() {
        byte[] sigByteArray =  new byte[1];
        sigByteArray[0] = getSigByte();
        return addByteArrays(sigByteArray, intToBytes(getSlot()));
    }

    public byte getSigByte() {
        return sigByte;
    }


    public int getSlot() {
        return slot;
    }


    public void setSigByte(byte sigByte) {
        this.sigByte = sigByte;
    }


    public void setSlot(int slot) {
        this.slot = slot;
    }

}
