/*
 * Holds one breakpoint event from a composite Event packet: the kind and request ID from
 * JdwpEventData, plus a thread ID and a Location. getContents writes them in the order
 * EventPacketDetail reads them.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.event;

import com.garnera.tools.j2me.debugagent.jdwp.datatype.Location;

public class JdwpBreakpointEventData extends JdwpEventData {

    private Location location;

    private long thread;

    /**
     * Constructor for JdwpBreakpointEventData.
     */
    public JdwpBreakpointEventData(byte EventKind, int requestID,
            long thread2, Location loc) {
        super(EventKind, requestID);
        this.setThread(thread2);
        this.setLocation(loc);
    }

    /**
     * The kind byte and 4-byte request ID come first, then the 8-byte thread ID, then the
     * Location's own bytes. A null location makes the last step throw NullPointerException.
     */
    public byte[] getContents() {
        byte[] EK = { this.getEventKind() };
        byte[] RI = intToBytes(this.getRequestID());
        byte[] contents = addByteArrays(RI, EK);
        contents = addByteArrays(longToBytes(this.getThread()), contents);
        contents = addByteArrays(this.getLocation().getContents(), contents);
        return contents;
    }

    public Location getLocation() {
        return location;
    }

    public long getThread() {
        return thread;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setThread(long thread) {
        this.thread = thread;
    }

}
