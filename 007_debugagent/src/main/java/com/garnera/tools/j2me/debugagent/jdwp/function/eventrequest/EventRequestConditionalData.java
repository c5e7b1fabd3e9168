package com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;

/**
 * This object represents 1 MOD in an <code>EventRequest Set</code>
 * command where the value for MOD == 2
 */
public class EventRequestConditionalData
        extends EventRequestData
        implements JDWPConstants {


    private int exprID;


    public EventRequestConditionalData(byte modKind, int exprID) {
        super(modKind);
        setExprID(exprID);
    }


    public EventRequestConditionalData(byte[] packetData) {
        super(packetData);

        // not implemented

    }


    public byte[] getContents() {
        return intToBytes(getExprID());
    }

    public int getExprID() {
        return exprID;
    }

    public void setExprID(int exprID) {
        this.exprID = exprID;
    }
}
