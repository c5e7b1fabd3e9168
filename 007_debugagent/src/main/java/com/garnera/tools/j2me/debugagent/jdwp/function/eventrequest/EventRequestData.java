/*
 * Base class for one modifier of an event-request set command. It holds only the modifier kind
 * byte; subclasses add their payload fields and override getContents.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.utility.PacketUtility;

/**
 * This class represents the data in part of an
 * <code>EventRequest Set</code> command.
 */
public class EventRequestData
        extends PacketDetail
        implements JDWPConstants, PacketConstants {

    /**
     * This byte picks the modifier type in the switch of ErCommandSetPacketDetail.
     */
    private byte modKind;


    public EventRequestData(byte modKind) {
        super();
        setModKind(modKind);
    }

    /**
     * Ignores packetData and leaves modKind at 0; the byte-array constructors of the subclasses
     * call this one.
     */
    public EventRequestData(byte[] packetData) {}

    /**
     * The default encoding is just the single kind byte.
     */
    public byte[] getContents() {
        byte[] bArray = new byte[1];
        bArray[0] = getModKind();
        return bArray;
    }

    public byte getModKind() {
        return modKind;
    }

    public void setModKind(byte modKind) {
        // Logs through PacketUtility.db on every call, including the one made from each subclass
        // constructor.
        PacketUtility.db.println("setModKind: incoming modkind is " + modKind);
        this.modKind = modKind;
    }

}
