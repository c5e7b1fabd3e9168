/*
 * Wraps one field ID for a value request, and getContents emits just that long as 8 bytes.
 * RtCommandGetValuesPacketDetail builds one instance per requested field and joins their contents
 * after its own header fields.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.referencetype;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

/**
 * @see com.garnera.tools.j2me.debugagent.jdwp.PacketDetail
 */
public class RtCommandGetValuesData extends PacketDetail implements JDWPConstants {
    /**
     * Only this value is serialised, so it must be set through the long constructor or setFieldID
     * before getContents is called.
     */
    private long fieldID;
    
    public RtCommandGetValuesData(long fieldID) {
        setFieldID(fieldID);
    }

    public RtCommandGetValuesData(byte[] b) {
    }

    public byte[] getContents() {
        return longToBytes(getFieldID());
    }

    public long getFieldID() {
        return fieldID;
    }

    public void setFieldID(long fieldID) {
        this.fieldID = fieldID;
    }
}
