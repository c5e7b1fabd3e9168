/*
 * Builds a reply listing methods from a Vector of string maps, turning each map into an
 * RtReplyMethodsData. getContents writes the declared count first and then each entry's bytes in
 * Vector order. The Vector is filled only by the constructor and read by getContents.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.referencetype;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * @see com.garnera.tools.j2me.debugagent.jdwp.PacketDetail
 */
public class RtReplyMethodsPacketDetail extends PacketDetail implements JDWPConstants, PacketConstants {
    private int declared;
    /**
     * Holds only RtReplyMethodsData entries, and getContents casts each element to that type.
     */
    private Vector methods = new Vector();
    
    public RtReplyMethodsPacketDetail(int declared, Vector methodsCollection) {
        setDeclared(declared);
        Enumeration i = methodsCollection.elements();
        while(i.hasMoreElements()) {
            Hashtable h = (Hashtable)i.nextElement();
            // MID and MOD must be decimal strings or the constructor throws NumberFormatException,
            // while NAME and SIG are taken as they are.
            long methodID = new Long((String)h.get("MID")).longValue();
            String name = (String) h.get("NAME");
            int modBits = new Integer((String)h.get("MOD")).intValue();
            String signature = (String)h.get("SIG");
            methods.add(new RtReplyMethodsData(methodID, name, signature, modBits));
        }
    }
    
    public byte[] getContents() {
        // The count written is the declared argument, not the number of entries added. A reader
        // relies on it to know how many entries follow.
        byte[] result = intToBytes(getDeclared());
        Enumeration i = methods.elements();
        while(i.hasMoreElements()) {
            RtReplyMethodsData r = (RtReplyMethodsData)i.nextElement();
            result = addByteArrays(r.getContents(), result);
        }
        return result;
    }
    
    public int getDeclared() {
        return declared;
    }
    
    public void setDeclared(int declared) {
        this.declared = declared;
    }
}
