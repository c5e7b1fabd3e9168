/*
 * Holds one location modifier and reuses the encoding of the Location it wraps.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.Location;

/**
 * This object represents 1 MOD in an <code>EventRequest Set</code>
 * command where the value for MOD == 7
 */
public class EventRequestLocationOnlyData
        extends EventRequestData
        implements JDWPConstants {

    private Location loc;

    public EventRequestLocationOnlyData(byte modKind, Location loc) {
        super(modKind);
        setLoc(loc);
    }

    /**
     * Leaves loc null, so getContents throws NullPointerException until setLoc is called.
     */
    public EventRequestLocationOnlyData(byte[] packetData) {
        super(packetData);

        // not implemented

    }


    /**
     * The output length is whatever Location.getContents gives; the packet parser takes 25 bytes
     * for this kind.
     */
    public byte[] getContents() {
        return getLoc().getContents();
    }

    public Location getLoc() {
        return loc;
    }

    public void setLoc(Location loc) {
        this.loc = loc;
    }

}
