/*
 * Models a value request made of a reference type ID, a field count and a list of field IDs. It
 * can be built from string maps or parsed from a received packet. getContents serialises the ID,
 * then the count, then each RtCommandGetValuesData entry in Vector order, with each new piece
 * passed to addByteArrays together with the bytes built so far.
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
public class RtCommandGetValuesPacketDetail extends PacketDetail implements JDWPConstants, PacketConstants {
    private long refType;
    private int fields;
    /**
     * Holds only RtCommandGetValuesData objects, and getContents casts each element to that type.
     */
    private Vector fieldsCollection = new Vector();

    public RtCommandGetValuesPacketDetail(long refType, int fields, Vector fieldsCollection) {

        setRefType(refType);
        setFields(fields);
        Enumeration i = fieldsCollection.elements();
        while(i.hasMoreElements()) {
             Hashtable h1 = (Hashtable)i.nextElement();
             // Each map must carry a decimal string under FLDID; other keys are ignored.
             long fieldID =  new Long((String)h1.get("FLDID")).longValue();
             this.fieldsCollection.add(new RtCommandGetValuesData(fieldID));
        }
    }
    
    public RtCommandGetValuesPacketDetail(byte[] b) {
        int shift = 0;
        // The ID occupies offsets 11 to 18, the 8 bytes after the 11-byte JDWP header.
        setRefType(bytesToLong(parseByteArray(b,11,18,8)));
        // The count comes next at offsets 19 to 22, and it decides how many IDs the loop below
        // reads.
        setFields(bytesToInt(parseByteArray(b,19,22,4)));
        // The first field ID therefore starts at offset 23.
        shift += 23;
        for (int i=0; i < getFields(); i++) {
            byte[] nameBytes = new byte[8];
            // Each ID spans shift to shift+7. For example, with a count of 2 the IDs are read from
            // 23 to 30 and from 31 to 38.
            nameBytes = parseByteArray(b,shift,shift+7,8);
            fieldsCollection.add(new RtCommandGetValuesData(bytesToLong(nameBytes)));
            shift += 8;
        }
    }
    
    public byte[] getContents() {
        // Passing null seeds the accumulation with the reference type bytes alone.
        byte[] result = addByteArrays(longToBytes(getRefType()) , null);
        // The written count is the fields value, not the collection size. A reader trusts this
        // count, so the two should agree.
        result = addByteArrays(intToBytes(getFields()) , result);

        Enumeration i1 = fieldsCollection.elements();
        while(i1.hasMoreElements()) {
             RtCommandGetValuesData r = (RtCommandGetValuesData)i1.nextElement();
             result = addByteArrays(r.getContents(), result);
        }

        return result;

    }
    
    public int getFields() {
        return fields;
    }

    public Vector getFieldsCollection() {
        return fieldsCollection;
    }
    
    public long getRefType() {
        return refType;
    }
    
    public void setFields(int fields) {
        this.fields = fields;
    }
    
    public void setRefType(long refType) {
        this.refType = refType;
    }
}
