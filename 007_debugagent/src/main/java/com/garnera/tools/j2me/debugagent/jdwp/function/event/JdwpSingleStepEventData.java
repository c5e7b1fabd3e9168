/*
 * Holds the thread and location of a single-step event and turns them into bytes. getContents
 * starts from the one-byte event kind and adds the 4-byte request ID, the 8-byte thread ID and the
 * location's own bytes, so the output is 13 bytes plus the location's length.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.event;

import com.garnera.tools.j2me.debugagent.jdwp.datatype.Location;

public class JdwpSingleStepEventData extends JdwpEventData {

    private long thread;

    private Location location;


    public JdwpSingleStepEventData(byte eventKind, int requestID, long thread, Location location) {
        super(eventKind, requestID);
        setThread(thread);
        setLocation(location);
    }

    public byte[] getContents() {
        byte[] eK = new byte[1];
        eK[0] = this.getEventKind();
        eK = addByteArrays(intToBytes(getRequestID()), eK);
        eK = addByteArrays(longToBytes(getThread()), eK);
        // location must be set to a non-null value first, because its getContents is called here.
        eK = addByteArrays(getLocation().getContents(), eK);
        return eK;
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
