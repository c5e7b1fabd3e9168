/*
 * Holds the 8-byte reference type ID that forms the whole body of this command. It can be built
 * from a raw long, from a string map, or from a received packet. getContents turns the ID back
 * into the same 8 bytes.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.referencetype;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

import java.util.Hashtable;

/**
 * @see com.garnera.tools.j2me.debugagent.jdwp.PacketDetail
 */
public class RtCommandMethodsPacketDetail extends PacketDetail implements JDWPConstants, PacketConstants {
    private long refType;

    public RtCommandMethodsPacketDetail(long refType) {
        setRefType(refType);
    }
    
    public RtCommandMethodsPacketDetail(Hashtable h) {
        // The REFTYPE entry must be a decimal string. A missing or non-numeric entry throws
        // NumberFormatException, and a non-String value throws ClassCastException.
        setRefType(new Long((String)h.get("REFTYPE")).longValue());
    }

    public RtCommandMethodsPacketDetail(byte[] b) {
        // Offsets 11 to 18 (8 bytes) are the bytes just after the 11-byte JDWP header, which is
        // where the ID starts.
        setRefType(bytesToLong(parseByteArray(b,11,18,8)));
    }

    public byte[] getContents() {
        return longToBytes(getRefType());
    }

    public long getRefType() {
        return refType;
    }

    public void setRefType(long refType) {
        this.refType = refType;
    }
}
