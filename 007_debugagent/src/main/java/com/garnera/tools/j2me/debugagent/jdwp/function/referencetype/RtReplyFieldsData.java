/*
 * Holds one entry of a field listing reply: an ID, a name, a signature and modifier bits.
 * RtReplyFieldsPacketDetail creates one per map entry and joins their bytes into its reply. The
 * values are fixed at construction because there are no setters.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.referencetype;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

/**
 * @see com.garnera.tools.j2me.debugagent.jdwp.PacketDetail
 */
public class RtReplyFieldsData extends PacketDetail implements JDWPConstants, PacketConstants {
    private long methodID;
    private String name;
    private String signature;
    private int modBits;
    
    public RtReplyFieldsData(long methodID, String name, String signature, int modBits) {
        this.methodID = methodID;
        this.name = name;
        this.signature = signature;
        this.modBits = modBits;
    }
    
    public byte[] getContents() {
        byte[] signatureAsBytes = stringToBytes(getSignature());
        byte[] nameAsBytes = stringToBytes(getName());
        // The nesting passes the ID first, then the name, the signature and the modifier bits.
        // Each step gives the new piece as the first argument and the bytes so far as the second,
        // the same pattern the packet classes use when they add to a result.
        return addByteArrays(intToBytes(getModBits()), addByteArrays(signatureAsBytes, addByteArrays(nameAsBytes, longToBytes(getMethodID()))));
    }
    
    public long getMethodID() {
        return methodID;
    }
    
    public int getModBits() {
        return modBits;
    }
    
    public String getName() {
        return name;
    }
    
    public String getSignature() {
        return signature;
    }
}
