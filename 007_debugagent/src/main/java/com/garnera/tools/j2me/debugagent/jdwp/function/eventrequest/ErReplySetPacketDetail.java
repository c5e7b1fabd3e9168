/*
 * Holds one int request ID and turns it into the reply body through intToBytes.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

/**
 * Reply to EventRequest.Set: the ID of the request made.
 */
public class ErReplySetPacketDetail extends PacketDetail implements JDWPConstants {

    private int requestID;

    public ErReplySetPacketDetail(int requestID) {
        setRequestID(requestID);
    }

    /**
     * The body is only the request ID, so calling setRequestID after construction changes what
     * gets sent.
     */
    public byte[] getContents() {
        return intToBytes(getRequestID());
    }

    public int getRequestID() {
        return requestID;
    }

    public void setRequestID(int requestID) {
        this.requestID = requestID;
    }
}
