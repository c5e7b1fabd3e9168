package com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;

/**
 * This object represents 1 MOD in an <code>EventRequest Set</code>
 * command where the value for MOD == 1
 */
public class EventRequestCountData
        extends EventRequestData
        implements JDWPConstants {

    private int count;

    public EventRequestCountData(byte modKind, int count) {
        super(modKind);
        setCount(count);
    }


    public EventRequestCountData(byte[] packetData) {
        super(packetData);

        // not implemented

    }


    public byte[] getContents() {
        return intToBytes(getCount());
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
