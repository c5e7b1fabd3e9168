/*
 * Models an event-request set command: an event kind, a suspend policy, a modifier count and a
 * Vector of EventRequestData objects, one per modifier. It can be built from Hashtables of string
 * values keyed by names such as MOD and COUNT, or parsed from a raw packet. getContents turns the
 * header fields and each modifier's bytes back into one array. The parser walks the modifiers with
 * a running offset, so the number of bytes it takes for each kind decides where the next modifier
 * begins.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.Location;
import com.garnera.tools.j2me.debugagent.jdwp.utility.PacketUtility;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ErCommandSetPacketDetail
        extends PacketDetail
        implements JDWPConstants, PacketConstants {

    /**
     * This byte is read from offset 11 when a packet is parsed.
     */
    private byte eventKind;

    /**
     * This byte is read from offset 12 when a packet is parsed.
     */
    private byte suspendPolicy;

    /**
     * The packet parser loops this many times; the Hashtable constructor stores its argument but
     * loops over the Vector, so the number of entries it builds comes from the Vector's size.
     */
    private int modifiers;

    /**
     * Holds one entry per modifier, in the order they were given or parsed; getContents emits them
     * in this order.
     */
    private Vector data = new Vector();


    // -------------------------------------------------------------------------

    public ErCommandSetPacketDetail(byte eventKind,
                                    byte suspendPolicy,
                                    int modifiers,
                                    Vector v) {

        // Each element of v must be a Hashtable whose MOD entry is a decimal string, and the other
        // keys read depend on that kind. A missing or non-numeric entry makes the Byte, Integer or
        // Long constructor throw NumberFormatException out of this constructor, because nothing
        // here catches it.
        setEventKind(eventKind);
        setSuspendPolicy(suspendPolicy);
        setModifiers(modifiers);

        for (Enumeration e = v.elements();
             e.hasMoreElements();) {
            Hashtable h = (Hashtable) e.nextElement();

            EventRequestData ed = null;
            // The MOD value picks which subclass is built and which keys are read.
            byte modKind = new Byte((String) h.get("MOD")).byteValue();
            switch (modKind) {
                case 1:
                    ed = new EventRequestCountData(modKind,
                            new Integer((String) h.get("COUNT")).intValue());
                    break;
                case 2:
                    ed = new EventRequestConditionalData(modKind,
                            new Integer((String) h.get("EXPR")).intValue());
                    break;
                case 3:
                    ed = new EventRequestThreadOnlyData(modKind,
                            new Long((String) h.get("THRD")).longValue());
                    break;
                case 4:
                    ed = new EventRequestClassOnlyData(modKind,
                            new Long((String) h.get("CLZZ")).longValue());
                    break;
                case 5:
                    ed = new EventRequestClassMatchData(modKind,
                            (String) h.get("MATCHCLSPAT"));
                    break;
                case 6:
                    ed = new EventRequestClassExcludeData(modKind,
                            (String) h.get("EXCCLASPAT"));
                    break;
                case 7:
                    // LOC holds a Location object rather than a string, so it is cast directly.
                    ed = new EventRequestLocationOnlyData(modKind,
                            (Location) h.get("LOC"));
                    break;
                case 8:
                    // Boolean(String) yields true only for "true" in any letter case; a missing or
                    // different value gives false.
                    ed = new EventRequestExceptionOnlyData(modKind,
                            new Long((String) h.get("EXCP")).longValue(),
                            new Boolean((String) h.get("CAU")).booleanValue(),
                            new Boolean((String) h.get("UNCAU")).booleanValue());
                    break;
                case 9:
                    ed = new EventRequestFieldOnlyData(modKind,
                            new Long((String) h.get("DEC")).longValue(),
                            new Long((String) h.get("FLD")).longValue());
                    break;
                case 10:
                    ed = new EventRequestStepData(modKind,
                            new Long((String) h.get("STPTHRD")).longValue(),
                            new Integer((String) h.get("SIZE")).intValue(),
                            new Integer((String) h.get("DEPTH")).intValue());
                    break;
                default:
                    break;
            }

            data.add(ed);
        }
    }


    // -------------------------------------------------------------------------

    public ErCommandSetPacketDetail(byte[] packetData) {

        // Expects the whole packet: the bytes before offset 11 are skipped, the kind is at 11, the
        // suspend policy at 12, the modifier count at 13 to 16, and the first modifier at 17.
        try {
            PacketUtility.db.println("Entering ErCommandSetPacketDetail Constructor ");
            // This index points just past the 4-byte count that ends at offset 16.
            int index = 17;
            byte eventKind = packetData[11];
            PacketUtility.db.println("Event Kind is " + eventKind);    // dbg
            byte suspendPolicy = packetData[12];
            PacketUtility.db.println(" Suspend Pol is " + suspendPolicy);    // dbg
            int modifiers = bytesToInt(parseByteArray(packetData,
                    13,
                    16,
                    4));
            PacketUtility.db.println(" Mod Array is " + parseByteArray(packetData,
                    13,
                    16,
                    4));    // dbg

            PacketUtility.db.println("Modifiers is " + modifiers);    // dbg

            setEventKind(eventKind);
            setSuspendPolicy(suspendPolicy);
            setModifiers(modifiers);

            // Each pass reads a kind byte, then moves index forward by that kind's payload size,
            // so a wrong size for any kind misplaces every modifier after it. Example: a single
            // kind-3 modifier has its kind at 17 and its thread ID at 18 to 25, and it leaves
            // index at 26.
            for (int j = 0; j < getModifiers(); j++) {
                EventRequestData ed = null;
                byte modKind = packetData[index];
                index = index + 1;
                switch (modKind) {
                    case 1:
                        PacketUtility.db.println("modkind is 1 ");
                        // parseByteArray gets a start offset, an end offset three bytes further on
                        // (so the end is included) and the count 4.
                        ed = new EventRequestCountData(modKind,
                                bytesToInt(parseByteArray(packetData,
                                        index,
                                        index + 3,
                                        4)));
                        index = index + 4;
                        break;
                    case 2:
                        PacketUtility.db.println("modkind is 2 ");
                        ed = new EventRequestConditionalData(modKind,
                                bytesToInt(parseByteArray(packetData,
                                        index,
                                        index + 3,
                                        4)));
                        index = index + 4;
                        break;
                    case 3:
                        PacketUtility.db.println("modkind is 3 ");
                        ed = new EventRequestThreadOnlyData(modKind,
                                bytesToLong(parseByteArray(packetData,
                                        index,
                                        index + 7,
                                        8)));
                        index = index + 8;
                        break;
                    case 4:
                        PacketUtility.db.println("modkind is 4 ");
                        ed = new EventRequestClassOnlyData(modKind,
                                bytesToLong(parseByteArray(packetData,
                                        index,
                                        index + 7,
                                        8)));
                        index = index + 8;
                        break;
                    case 5:
                        PacketUtility.db.println("modkind is 5 ");
                        // String modifiers carry a length prefix. The 4-byte length is read first,
                        // then the slice from index through index + 3 + slength, prefix included,
                        // goes to bytesToString, and index skips 4 + slength. Example: slength 5
                        // at index 30 takes bytes 30 to 38 and moves index to 39.
                        int slength = bytesToInt(parseByteArray(packetData,
                                index,
                                index + 3,
                                4));
                        ed = new EventRequestClassMatchData(modKind,
                                bytesToString(parseByteArray(packetData,
                                        index,
                                        index + 3 + slength,
                                        4 + slength)));
                        index = index + 4 + slength;
                        break;
                    case 6:
                        PacketUtility.db.println("modkind is 6 ");
                        slength = bytesToInt(parseByteArray(packetData,
                                index,
                                index + 3,
                                4));
                        ed = new EventRequestClassExcludeData(modKind,
                                bytesToString(parseByteArray(packetData,
                                        index,
                                        index + 3 + slength,
                                        4 + slength)));
                        index = index + 4 + slength;
                        break;
                    case 7:
                        PacketUtility.db.println("modkind is 7 ");
                        // The location payload is taken as a fixed 25-byte slice.
                        ed = new EventRequestLocationOnlyData(modKind,
                                bytesToLocation(parseByteArray(packetData,
                                        index,
                                        index + 24,
                                        25)));
                        index = index + 25;
                        break;
                    case 8:
                        PacketUtility.db.println("modkind is 8 ");
                        // Kind 8 takes 10 bytes: an 8-byte exception ID, then one byte each for
                        // the caught and uncaught flags.
                        long exceptionOrNull = bytesToLong(parseByteArray(packetData,
                                index,
                                index + 7,
                                8));
                        index = index + 8;
                        boolean caught = bytesToBoolean(parseByteArray(packetData, index, index, 1));
                        index = index + 1;
                        boolean uncaught = bytesToBoolean(parseByteArray(packetData, index, index, 1));
                        index = index + 1;
                        ed = new EventRequestExceptionOnlyData(modKind,
                                exceptionOrNull,
                                caught,
                                uncaught);
                        break;
                    case 9:
                        PacketUtility.db.println("modkind is 9 ");
                        // Kind 9 takes 16 bytes, with the declaring ID first and the field ID
                        // second.
                        long declaring = bytesToLong(parseByteArray(packetData,
                                index,
                                index + 7,
                                8));
                        index = index + 8;
                        long fieldID = bytesToLong(parseByteArray(packetData,
                                index,
                                index + 7,
                                8));
                        index = index + 8;
                        ed = new EventRequestFieldOnlyData(modKind,
                                declaring,
                                fieldID);
                        break;
                    case 10:
                        PacketUtility.db.println("modkind is 10 ");
                        // Kind 10 takes 16 bytes: the thread ID, then size and depth as 4-byte
                        // ints.
                        long thread = bytesToLong(parseByteArray(packetData,
                                index,
                                index + 7,
                                8));
                        index = index + 8;
                        int size = bytesToInt(parseByteArray(packetData,
                                index,
                                index + 3,
                                4));
                        index = index + 4;
                        int depth = bytesToInt(parseByteArray(packetData,
                                index,
                                index + 3,
                                4));
                        index = index + 4;
                        ed = new EventRequestStepData(modKind,
                                thread,
                                size,
                                depth);
                        break;
                    default:
                        // An unknown kind cannot be skipped because its size is unknown; this
                        // exception is caught below, so parsing stops at this point.
                        throw new IllegalArgumentException("Unsupported modifier kind " + modKind);
                }
                data.add(ed);
            }
        }
        catch (Exception e) {
            // Any failure, including an offset past the end of the array, is reported only by this
            // message. Fields set and modifiers added before the failure are kept, and the
            // constructor returns normally.
            System.out.println("Error in Conversion check the byte[] coming in");
        }
    }


    // -------------------------------------------------------------------------

    public byte[] getContents() {

        // Builds the array from the kind byte, then the suspend policy, then the modifier count,
        // then each modifier's getContents in Vector order. Every addByteArrays call takes the new
        // piece first and the bytes so far second.
        byte[] eK = new byte[1];
        eK[0] = this.getEventKind();

        byte[] sP = new byte[1];
        sP[0] = this.getSuspendPolicy();
        // The inner call joins the kind and policy bytes before the count is added.
        byte[] m = addByteArrays(intToBytes(getModifiers()), addByteArrays(sP, eK));

        for (Enumeration e = data.elements();
             e.hasMoreElements();) {

            EventRequestData ed = (EventRequestData) e.nextElement();
            m = addByteArrays(ed.getContents(), m);
        }

        return m;
    }

    /**
     * Returns the live Vector, not a copy, so changes made through it show up in getContents.
     */
    public Vector getData() {
        return data;
    }

    public byte getEventKind() {
        return eventKind;
    }

    public int getModifiers() {
        return modifiers;
    }

    public byte getSuspendPolicy() {
        return suspendPolicy;
    }

    /**
     * Replacing the list does not change modifiers, so after this the count field and the list
     * size can differ.
     */
    public void setData(Vector data) {
        this.data = data;
    }

    public void setEventKind(byte eventKind) {
        this.eventKind = eventKind;
    }

    public void setModifiers(int modifiers) {
        this.modifiers = modifiers;
    }

    public void setSuspendPolicy(byte suspendPolicy) {
        this.suspendPolicy = suspendPolicy;
    }

}
