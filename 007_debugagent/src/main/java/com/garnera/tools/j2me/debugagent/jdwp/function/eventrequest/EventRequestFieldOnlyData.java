/*
 * Holds one field modifier: the declaring ID and the field ID, both longs.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;

/**
 * This object represents 1 MOD in an <code>EventRequest Set</code>
 * command where the value for MOD == 9
 */
public class EventRequestFieldOnlyData
        extends EventRequestData
        implements JDWPConstants {

    /**
     * The parser reads this ID after the declaring ID.
     */
    private long fieldID;

    private long declaring;

    public EventRequestFieldOnlyData(byte modKind,
                                     long declaring,
                                     long fieldID) {
        super(modKind);
        setDeclaring(declaring);
        setFieldID(fieldID);
    }


    /**
     * Leaves both IDs and modKind at 0.
     */
    public EventRequestFieldOnlyData(byte[] packetData) {
        super(packetData);

        // not implemented

    }


    /**
     * The field ID is passed first and the declaring ID second, the same new-piece-first pattern
     * the other builders use, so the declaring ID holds the earlier position, which is the order
     * the parser reads.
     */
    public byte[] getContents() {
        byte[] dataArr = longToBytes(getFieldID());
        return addByteArrays(dataArr, longToBytes(getDeclaring()));
    }

    public long getDeclaring() {
        return declaring;
    }

    public long getFieldID() {
        return fieldID;
    }

    public void setDeclaring(long declaring) {
        this.declaring = declaring;
    }

    public void setFieldID(long fieldID) {
        this.fieldID = fieldID;
    }

}
