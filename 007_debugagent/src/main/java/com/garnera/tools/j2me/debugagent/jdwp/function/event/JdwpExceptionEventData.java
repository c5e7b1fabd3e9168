/*
 * Holds the data of one exception event and turns it into bytes. The constructor passes the event
 * kind and request ID to JdwpEventData and stores the thread ID, throw location, exception and
 * catch location through the setters. getContents then joins these with addByteArrays, starting
 * from a one-byte array that holds the event kind.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.event;

import com.garnera.tools.j2me.debugagent.jdwp.datatype.Location;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.TaggedObjectID;

public class JdwpExceptionEventData extends JdwpEventData {

    private long thread;

    private Location location;

    private TaggedObjectID exception;

    /**
     * Location where the exception is caught; getContents calls getContents on it, so it must be
     * non-null by then.
     */
    private Location catchLocation;


    public JdwpExceptionEventData(byte eventKind, int requestID, long thread, Location location,
                                  TaggedObjectID exception, Location catchLoc) {

        super(eventKind, requestID);
        setThread(thread);
        setLocation(location);
        setException(exception);
        setCatchLocation(catchLoc);
    }

    public Location getCatchLocation() {
        return catchLocation;
    }

    /**
     * Each addByteArrays call takes the new piece first and the bytes built so far second. The
     * fixed part is the kind, the 4-byte request ID and the 8-byte thread ID, which is 13 bytes,
     * before the three nested blocks.
     */
    public byte[] getContents() {
        byte[] eK = new byte[1];
        eK[0] = this.getEventKind();
        eK = addByteArrays(intToBytes(getRequestID()), eK);
        eK = addByteArrays(longToBytes(getThread()), eK);
        eK = addByteArrays(getLocation().getContents(), eK);
        eK = addByteArrays(getException().getContents(), eK);
        eK = addByteArrays(getCatchLocation().getContents(), eK);

        return eK;
    }

    public TaggedObjectID getException() {
        return exception;
    }

    public Location getLocation() {
        return location;
    }

    public long getThread() {
        return thread;
    }

    public void setCatchLocation(Location catchLocation) {
        this.catchLocation = catchLocation;
    }

    public void setException(TaggedObjectID exception) {
        this.exception = exception;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setThread(long thread) {
        this.thread = thread;
    }

}
