/*
 * Holds one exception modifier: an exception reference ID and two flags that say whether caught
 * and uncaught exceptions are reported.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;

/**
 * This object represents 1 MOD in an <code>EventRequest Set</code>
 * command where the value for MOD == 8
 */
public class EventRequestExceptionOnlyData extends EventRequestData implements JDWPConstants {

    /**
     * This 8-byte ID is passed through unchanged, with no special handling for any value.
     */
    private long exceptionOrNull;

    private boolean caught;

    private boolean uncaught;


    public EventRequestExceptionOnlyData(byte modKind,
                                         long exceptionOrNull,
                                         boolean caught,
                                         boolean uncaught) {
        super(modKind);
        setExceptionOrNull(exceptionOrNull);
        setCaught(caught);
        setUncaught(uncaught);
    }


    /**
     * Leaves modKind and exceptionOrNull at 0 and both flags false.
     */
    public EventRequestExceptionOnlyData(byte[] packetData) {
        super(packetData);

        // not implemented

    }


    /**
     * Encodes the 8-byte ID and then one piece each for caught and uncaught, the same 8, 1 and 1
     * byte pieces the packet parser reads for kind 8.
     */
    public byte[] getContents() {
        byte[] eON = longToBytes(getExceptionOrNull());
        boolean caught = isCaught();
        byte[] cBA = booleanToBytes(caught);

        boolean uncaught = isUncaught();
        byte[] uBA = booleanToBytes(uncaught);

        // caught is added before uncaught so the pieces follow the order in which the parser reads
        // them.
        eON = addByteArrays(cBA, eON);
        eON = addByteArrays(uBA, eON);

        return eON;
    }

    public long getExceptionOrNull() {
        return exceptionOrNull;
    }

    public boolean isCaught() {
        return caught;
    }

    public boolean isUncaught() {
        return uncaught;
    }

    public void setCaught(boolean caught) {
        this.caught = caught;
    }

    public void setExceptionOrNull(long exceptionOrNull) {
        this.exceptionOrNull = exceptionOrNull;
    }

    public void setUncaught(boolean uncaught) {
        this.uncaught = uncaught;
    }


}
