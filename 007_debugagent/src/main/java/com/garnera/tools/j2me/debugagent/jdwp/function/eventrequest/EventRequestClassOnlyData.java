package com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;

/**
 * This object represents 1 MOD in an <code>EventRequest Set</code>
 * command where the value for MOD == 4
 */
public class EventRequestClassOnlyData extends EventRequestData implements JDWPConstants {

    private long clazz;

    public EventRequestClassOnlyData(byte modKind, long clazz) {
        super(modKind);
        setClazz(clazz);
    }


    public EventRequestClassOnlyData(byte[] packetData) {
        super(packetData);

        // not implemented

    }


    public long getClazz() {
        return clazz;
    }

    public byte[] getContents() {
        return longToBytes(getClazz());
    }

    public void setClazz(long clazz) {
        this.clazz = clazz;
    }

}
