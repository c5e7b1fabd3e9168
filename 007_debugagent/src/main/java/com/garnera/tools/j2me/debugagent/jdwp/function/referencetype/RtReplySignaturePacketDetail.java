/*
 * Carries a single signature string as a reply body, taken either directly or from a map.
 * getContents converts only that string with stringToBytes, so nothing else is written.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.referencetype;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

import java.util.Hashtable;

/**
 * @see com.garnera.tools.j2me.debugagent.jdwp.PacketDetail
 */
public class RtReplySignaturePacketDetail extends PacketDetail implements JDWPConstants, PacketConstants {
    private String signature;

    public RtReplySignaturePacketDetail(String signature) {
        setSignature(signature);
    }
    
    public RtReplySignaturePacketDetail(Hashtable h) {
        // A missing SIGNATURE key leaves the signature null, which is then handed to
        // stringToBytes.
        setSignature((String)h.get("SIGNATURE"));
    }

    public byte[] getContents() {
        // The output holds the signature alone, with no count or other fields.
        return stringToBytes(getSignature());
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
