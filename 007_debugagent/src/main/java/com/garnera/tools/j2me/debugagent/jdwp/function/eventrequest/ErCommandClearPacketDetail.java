/*
 * Carries the event kind and request ID of an event-request clear command, either passed in
 * directly or read from a raw packet. getContents encodes them by starting from the kind byte and
 * adding the request ID.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

public class ErCommandClearPacketDetail extends PacketDetail implements JDWPConstants {

    private byte event;

    private int requestID;


    public ErCommandClearPacketDetail(byte eventKind, int requestID) {

        setEvent(eventKind);
        setRequestID(requestID);
    }


    // -------------------------------------------------------------------------

    public ErCommandClearPacketDetail(byte[] packetData) {

        // Event Kind is 12, request ID is 13-16 in packet
        byte eventKind = packetData[11];
        // These are zero-based offsets 12 through 15 inclusive, 4 bytes in all; the zero-based
        // byte 11 holds the kind.
        int requestID = bytesToInt(parseByteArray(packetData, 12, 15, 4));

        setEvent(eventKind);
        setRequestID(requestID);
    }



    // -------------------------------------------------------------------------

    public byte[] getContents() {

        // The output is 5 bytes: the kind byte, with the 4-byte request ID added after it.
        byte[] eK = new byte[1];
        eK[0] = this.getEvent();
        return addByteArrays(intToBytes(getRequestID()), eK);

    }

    public byte getEvent() {
        return event;
    }

    public int getRequestID() {
        return requestID;
    }

    public void setEvent(byte event) {
        this.event = event;
    }

    public void setRequestID(int requestID) {
        this.requestID = requestID;
    }

}
