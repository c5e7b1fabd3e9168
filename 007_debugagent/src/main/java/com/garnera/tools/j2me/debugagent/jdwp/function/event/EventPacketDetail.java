/*
 * Represents the body of a JDWP composite Event packet: a suspend policy byte, an event count and
 * a Vector of JdwpEventData objects, one per event. One constructor builds the events from
 * Hashtables of String fields keyed by short names. The other walks a received packet from offset
 * 11 with a running cursor, using each event kind byte to decide how many bytes that event
 * occupies. getContents writes policy and count and then asks each event object for its own bytes,
 * so Vector order becomes byte order.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.event;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.Location;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.TaggedObjectID;
import com.garnera.tools.j2me.debugagent.jdwp.utility.PacketUtility;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class EventPacketDetail extends PacketDetail implements JDWPConstants,
        PacketConstants {

    private byte suspendPolicy;

    /**
     * Event count as declared by the packet or the caller. The byte[] constructor uses it as the
     * loop bound, and getContents writes it without recounting data.
     */
    private int events;

    /**
     * Holds one entry per event in the order read or supplied. An entry is null when its event
     * kind is not one the constructors handle.
     */
    private Vector data = new Vector();

    /**
     * The events count is stored as given, and values supplies one Hashtable per event. Numeric
     * entries are Strings parsed in decimal, so a missing or non-numeric REQ, THRD, REF, TYP or
     * STATUS entry that a case reads throws NumberFormatException.
     */
    public EventPacketDetail(byte suspendPolicy, int events, Vector values) {
        super();
        this.setEvents(events);
        this.setSuspendPolicy(suspendPolicy);

        for (Enumeration e = values.elements(); e.hasMoreElements();) {
            Hashtable h1 = (Hashtable) e.nextElement();
            JdwpEventData data1 = null;
            // EVNTKND picks which keys are read below. LOC, EXCPT and CATCH must already be
            // Location or TaggedObjectID objects rather than Strings, or the cast fails.
            byte eventKind = new Byte((String) h1.get("EVNTKND"))
                    .byteValue();

            switch (eventKind) {

            case 2: // breakpoint

                data1 = new JdwpBreakpointEventData(eventKind, new Integer(
                        (String) h1.get("REQ")).intValue(), new Long(
                        (String) h1.get("THRD")).longValue(),
                        (Location) h1.get("LOC"));
                break;

            case 1: // single step
                data1 = new JdwpSingleStepEventData(eventKind, new Integer(
                        (String) h1.get("REQ")).intValue(), new Long(
                        (String) h1.get("THRD")).longValue(),
                        (Location) h1.get("LOC"));
                break;

            case 4: // exception
                data1 = new JdwpExceptionEventData(eventKind, new Integer(
                        (String) h1.get("REQ")).intValue(), new Long(
                        (String) h1.get("THRD")).longValue(),
                        (Location) h1.get("LOC"),
                        (TaggedObjectID) h1.get("EXCPT"),
                        (Location) h1.get("CATCH"));
                break;

            case 6: // thread start
                data1 = new JdwpThreadStartEventData(eventKind, new Integer(
                        (String) h1.get("REQ")).intValue(), new Long(
                        (String) h1.get("THRD")).longValue());
                break;

            case 7: // thread death
                data1 = new JdwpThreadDeathEventData(eventKind, new Integer(
                        (String) h1.get("REQ")).intValue(), new Long(
                        (String) h1.get("THRD")).longValue());
                break;

            // Class prepare and class load take the same seven fields. REF is parsed as a byte, so
            // it must lie in -128..127.
            case 8: // class prepare
                data1 = new JdwpClassPrepareEventData(eventKind,
                        new Integer((String) h1.get("REQ")).intValue(),
                        new Long((String) h1.get("THRD")).longValue(),
                        new Byte((String) h1.get("REF")).byteValue(),
                        new Long((String) h1.get("TYP")).longValue(),
                        (String) h1.get("SIG"), new Integer(
                                (String) h1.get("STATUS")).intValue());
                break;

            // Class unload carries no thread, so THRD is not read for it.
            case 9: // class unload
                data1 = new JdwpClassUnloadEventData(eventKind, new Integer(
                        (String) h1.get("REQ")).intValue(),
                        (String) h1.get("SIG"));
                break;

            case 10: // class load
                data1 = new JdwpClassLoadEventData(eventKind, new Integer(
                        (String) h1.get("REQ")).intValue(), new Long(
                        (String) h1.get("THRD")).longValue(), new Byte(
                        (String) h1.get("REF")).byteValue(), new Long(
                        (String) h1.get("TYP")).longValue(), (String) h1
                        .get("SIG"), new Integer((String) h1.get("STATUS"))
                        .intValue());
                break;

            case 90: // VM start
                data1 = new JdwpVmStartEventData(eventKind, new Integer(
                        (String) h1.get("REQ")).intValue(), new Long(
                        (String) h1.get("THRD")).longValue());
                break;

            // VM death reads only REQ.
            case 99: // VM death
                data1 = new JdwpVmDeathEventData(eventKind, new Integer(
                        (String) h1.get("REQ")).intValue());
                break;

            // An unrecognised kind leaves data1 null, and that null is still added to data.
            default:
                break;
            }
            this.data.add(data1);

        }
    }

    /**
     * Constructor for EventPacketDetail.
     * 
     * @param data
     */
    public EventPacketDetail(byte[] data) {
        int pos = 0;

        // The first 11 bytes are the JDWP header. The suspend policy is byte 11, the event count
        // is bytes 12..15, and the first event kind sits at 16.
        byte suspendPolicy = data[11];
        this.setEvents(bytesToInt(parseByteArray(data, 12, 15, 4)));
        pos = 16;
        this.setSuspendPolicy(suspendPolicy);

        // Each iteration reads a one-byte kind and then a kind-specific body, and must leave pos
        // on the next event's kind byte. The cursor stays aligned only if every case advances by
        // exactly the bytes it consumed.
        for (int i = 0; i < this.getEvents(); i++) {
            JdwpEventData eData = null;
            byte eventKind = data[pos];
            pos++;

            switch (eventKind) {

            case 2: // breakpoint
                PacketUtility.db.println("Entering BREAKPOINT");
                // The request ID is 4 bytes and the thread ID is 8. parseByteArray end indexes are
                // inclusive, as pos..pos+3 with length 4 shows.
                int requestID = bytesToInt(parseByteArray(data, pos,
                        pos + 3, 4));
                pos += 4;
                long thread = bytesToLong(parseByteArray(data, pos, pos
                        + 7, 8));
                pos += 8;
                // The fixed 25 bytes match a JDWP location with 8-byte IDs: a type tag, class ID,
                // method ID and 8-byte index. A breakpoint body is 4+8+25 = 37 bytes, so from a
                // kind byte at 16 the next kind would be at 54.
                Location loc = bytesToLocation(parseByteArray(data, pos, pos + 24, 25));
                pos += 25;
                eData = new JdwpBreakpointEventData(eventKind, requestID,
                        thread, loc);
                break;

            // Single step has the same 37-byte body as a breakpoint.
            case 1: // single step
                PacketUtility.db.println("Entering Single Step");
                int requestID1 = bytesToInt(parseByteArray(data, pos,
                        pos + 3, 4));
                pos += 4;
                long thread1 = bytesToLong(parseByteArray(data, pos, pos + 7,
                        8));
                pos += 8;
                Location loc1 = bytesToLocation(parseByteArray(data, pos, pos
                        + 24, 25));
                pos += 25;
                eData = new JdwpSingleStepEventData(eventKind, requestID1, thread1,
                        loc1);
                break;

            case 4: // exception
                PacketUtility.db.println("Entering Exception");
                int requestID2 = bytesToInt(parseByteArray(data, pos,
                        pos + 3, 4));
                pos += 4;
                long thread2 = bytesToLong(parseByteArray(data, pos, pos + 7,
                        8));
                pos += 8;
                Location loc2 = bytesToLocation(parseByteArray(data, pos, pos
                        + 24, 25));
                pos += 25;
                // The exception is a 9-byte tagged object ID, one tag byte plus an 8-byte object
                // ID. A second 25-byte location for the catch site follows, so the whole body is
                // 4+8+25+9+25 = 71 bytes.
                TaggedObjectID exception = bytesToTaggedObjectID(parseByteArray(
                        data, pos, pos + 8, 9));
                pos += 9;
                Location catchLocation = bytesToLocation(parseByteArray(data,
                        pos, pos + 24, 25)); // get location and advance pos to
                // next block of data
                pos += 25;
                eData = new JdwpExceptionEventData(eventKind, requestID2,
                        thread2, loc2, exception, catchLocation);
                break;

            case 6: // thread start
                PacketUtility.db.println("Entering THREAD START");
                // Thread start and thread death bodies hold only the request ID and thread ID, 12
                // bytes.
                int requestID7 = bytesToInt(parseByteArray(data, pos,
                        pos + 3, 4));
                pos += 4;
                long thread7 = bytesToLong(parseByteArray(data, pos, pos + 7,
                        8));
                pos += 8;
                eData = new JdwpThreadStartEventData(eventKind, requestID7, thread7);
                break;

            case 7: // thread death
                PacketUtility.db.println("Entering THREAD DEATH");
                int requestID8 = bytesToInt(parseByteArray(data, pos,
                        pos + 3, 4));
                pos += 4;
                long thread8 = bytesToLong(parseByteArray(data, pos, pos + 7,
                        8));
                pos += 8;
                eData = new JdwpThreadDeathEventData(eventKind, requestID8, thread8);
                break;

            case 8: // class prepare
                PacketUtility.db.println("Entering CLASS PREPARE");
                int requestID3 = bytesToInt(parseByteArray(data, pos, pos
                        + 3, 4));
                pos += 4;
                long thread3 = bytesToLong(parseByteArray(data, pos, pos + 7,
                        8));
                pos += 8;
                // The reference type tag is one byte read as a one-element array, and refType[0]
                // is the value the event keeps.
                byte[] refType = parseByteArray(data, pos, pos, 1);
                pos += 1;
                long classID = bytesToLong(parseByteArray(data, pos, pos + 7,
                        8));
                pos += 8;
                // The length prefix is read without moving pos, because the slice passed to
                // bytesToString starts at pos and includes those 4 bytes. For a 20-byte signature
                // the slice spans pos..pos+23, and pos then advances by 24.
                int sigLength = bytesToInt(parseByteArray(data, pos,
                        pos + 3, 4));
                String classSig = bytesToString(parseByteArray(data, pos,
                        pos + sigLength + 3, sigLength + 4));
                pos += 4 + sigLength;

                // Status is the last 4 bytes, so a class prepare body is 4+8+1+8+4+sigLength+4 =
                // 29+sigLength bytes.
                int status = bytesToInt(parseByteArray(data, pos, pos + 3, 4));
                pos += 4;
                eData = new JdwpClassPrepareEventData(eventKind, requestID3,
                        thread3, refType[0], classID, classSig, status);
                break;

            case 9: // class unload
                PacketUtility.db.println("Entering CLASS UNLOAD");
                int requestID4 = bytesToInt(parseByteArray(data, pos,
                        pos + 3, 4));
                pos += 4;
                // Class unload holds only a request ID and a length-prefixed signature, so its
                // body is 8+sigLength1 bytes.
                int sigLength1 = bytesToInt(parseByteArray(data, pos,
                        pos + 3, 4));
                String sig = bytesToString(parseByteArray(data, pos, pos
                        + sigLength1 + 3, sigLength1 + 4));
                pos += sigLength1 + 4;
                eData = new JdwpClassUnloadEventData(eventKind, requestID4, sig);
                break;

            case 10: // class load
                PacketUtility.db.println("Entering CLASS LOAD");
                // This case reuses requestID, thread, classID, sigLength and status, which are
                // declared in earlier cases. Java switch cases share one scope, and each variable
                // is assigned here before it is read. The byte layout is the same as class
                // prepare.
                requestID = bytesToInt(parseByteArray(data, pos, pos + 3, 4));
                pos += 4;
                thread = bytesToLong(parseByteArray(data, pos, pos + 7, 8));
                pos += 8;
                // The single tag byte at pos is taken with the three-argument parseByteArray
                // overload, and pos moves past it by one.
                byte[] refType1 = parseByteArray(data, pos, pos);
                pos += 1;
                classID = bytesToLong(parseByteArray(data, pos, pos + 7, 8));
                pos += 8;
                sigLength = bytesToInt(parseByteArray(data, pos, pos + 3, 4));
                String classSig1 = bytesToString(parseByteArray(data, pos, pos
                        + sigLength + 3, sigLength + 4));
                pos += 4 + sigLength;
                status = bytesToInt(parseByteArray(data, pos, pos + 3, 4));
                pos += 4;
                eData = new JdwpClassLoadEventData(eventKind, requestID, thread,
                        refType1[0], classID, classSig1, status);
                break;

            case 90: // VM start
                PacketUtility.db.println("Entering VM START");
                // The VM start body is the request ID and thread ID, 12 bytes, the same as thread
                // start.
                int requestID5 = bytesToInt(parseByteArray(data, pos, pos
                        + 3, 4));
                pos += 4;
                long thread5 = bytesToLong(parseByteArray(data, pos, pos + 7,
                        8));
                pos += 8;
                eData = new JdwpVmStartEventData(eventKind, requestID5, thread5);
                break;

            case 99: // VM death
                PacketUtility.db.println("Entering VM DEATH");
                // The VM death body is just the 4-byte request ID.
                int requestID6 = bytesToInt(parseByteArray(data, pos, pos
                        + 3, 4));
                pos += 4;
                eData = new JdwpVmDeathEventData(eventKind, requestID6);
                break;

            // An unrecognised kind adds a null entry and advances pos only past the kind byte.
            default:
                break;
            }
            this.data.add(eData);
        } // end of for loop to process events

    } // end of constructor

    /**
     * Writes the suspend policy and the 4-byte count in the order the byte[] constructor reads
     * them, passing the accumulated array as the second argument to addByteArrays. Each event's
     * getContents bytes then follow in Vector order. The header is not included, so the result
     * begins with what is byte 11 of a parsed packet.
     */
    public byte[] getContents() {
        byte[] SuspendPolicy = { this.getSuspendPolicy() };
        byte[] events = intToBytes(this.getEvents());
        byte[] contents = addByteArrays(events, SuspendPolicy);

        for (Enumeration e = data.elements(); e.hasMoreElements();) {
            JdwpEventData element = (JdwpEventData) e.nextElement();
            contents = addByteArrays(element.getContents(), contents);
        }
        return contents;
    }

    public Vector getData() {
        return data;
    }

    public int getEvents() {
        return events;
    }

    public byte getSuspendPolicy() {
        return suspendPolicy;
    }

    /**
     * Replaces the event list without touching events, so callers that change the list must keep
     * the count in step themselves.
     */
    public void setData(Vector data) {
        this.data = data;
    }

    public void setEvents(int events) {
        this.events = events;
    }

    public void setSuspendPolicy(byte suspendPolicy) {
        this.suspendPolicy = suspendPolicy;
    }

}
