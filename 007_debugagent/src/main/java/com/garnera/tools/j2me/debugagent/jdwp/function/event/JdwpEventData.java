/*
 * Base for the event objects of a composite Event packet, holding the event kind byte and request
 * ID that the event classes here write at the start of their bytes. The breakpoint, class load,
 * class prepare and class unload events call the two-argument constructor and build their
 * getContents output on these same five leading bytes.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.event;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

public class JdwpEventData extends PacketDetail implements JDWPConstants,
        PacketConstants {

    private byte eventKind;

    private int requestID;

    /**
     * Constructor for JdwpEventData.
     * 
     * @param data
     */
    public JdwpEventData(byte data[]) {
        // The array argument is ignored, so eventKind and requestID stay 0 until the setters are
        // called.
        super();
    }

    /**
     * Constructor for JdwpEventData.
     */
    public JdwpEventData(byte EventKind, int requestID) {
        this.setEventKind(EventKind);
        this.setRequestID(requestID);

    }

    /**
     * Emits 1 kind byte followed by 4 request ID bytes, the same prefix the byte[] parser in
     * EventPacketDetail consumes before each event body.
     */
    public byte[] getContents() {
        byte[] EK = { this.getEventKind() };
        byte[] RI = intToBytes(this.getRequestID());
        byte[] contents = addByteArrays(RI, EK);

        return contents;
    }

    public byte getEventKind() {
        return eventKind;
    }

    public int getRequestID() {
        return requestID;
    }

    public void setEventKind(byte eventKind) {
        this.eventKind = eventKind;
    }

    public void setRequestID(int requestID) {
        this.requestID = requestID;
    }
}
