package com.garnera.tools.j2me.debugagent.jdwp;

import com.garnera.tools.j2me.debugagent.jdwp.datatype.UnTaggedValue;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.Value;
import com.garnera.tools.j2me.debugagent.jdwp.function.arrayreference.ArReplyGetValuesPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.arrayreference.ArReplyLengthPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.classtype.CtReplySuperClassPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.event.EventPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest.ErReplySetPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.method.MReplyVariableTablePacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.objectreference.OrReplyGetValuesPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.objectreference.OrReplyReferenceTypePacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.referencetype.RtReplyFieldsPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.referencetype.RtReplyGetValuesPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.referencetype.RtReplyMethodsPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.referencetype.RtReplySignaturePacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.stackframe.SfReplyGetValuesPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.threadgroupreference.TgrReplyChildrenPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.threadreference.TrReplyFramesPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.threadreference.TrReplyStatusPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.virtualmachine.VmAllClassesPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.virtualmachine.VmIDSizesPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.virtualmachine.VmTopLevelThreadGroupsPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.virtualmachine.VmVersionPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.utility.PacketUtility;

import java.util.Vector;

/**
 * Packets have a generic header (see PacketHeader) and a more specific detail.
 * @see PacketHeader
 * @see EventPacketDetail
 */
public class Packet implements JDWPConstants {
    //~ Instance fields --------------------------------------------------------

    private PacketHeader header;
    private PacketDetail detail;

    //~ Constructors -----------------------------------------------------------

    /**
     * Creates a new instance of Packet
     */
    public Packet() {
        header = new PacketHeader();
        detail = new PacketDetail();
    }

    /**
     * Create a New instance of Packet - constructor to use
     * @param header Header to use
     * @param detail Detail to use
     */
    public Packet(PacketHeader header, PacketDetail detail) {
        this.header = header;
        this.detail = detail;
    }

    //~ Methods ----------------------------------------------------------------

    /**
     *  add two byteArray together.
     *
     * @param  old  The old byte Array
     * @param  fill byte Array that needs to be added
     * @return Combined ByteArray
     */
    public byte[] addByteArrays(byte[] old, byte[] fill) {
        return PacketUtility.addByteArrays(old, fill);
    }

    /**
     * This method converts a byte array of size 8 to double
     * @param  inBytes input array of bytes
     * @return double value
     */
    public double bytesToDouble(byte[] inBytes) {
        return PacketUtility.bytesToDouble(inBytes);
    }

    /**
     * This method converts a byte array of size 4 to int
     * @param  inBytes input array of bytes
     * @return int integer value
     */
    public int bytesToInt(byte[] inBytes) {
        return PacketUtility.bytesToInt(inBytes);
    }

    /**
     * This method converts a byte array of size 8 to long
     * @param  inBytes input array of bytes
     * @return long integer value
     */
    public long bytesToLong(byte[] inBytes) {
        return PacketUtility.bytesToLong(inBytes);

    }

    /**
     * converting bytes to String
     * @param  inBytes input array of bytes
     * @return String
     */
    public String bytesToString(byte[] inBytes) {
        return PacketUtility.bytesToString(inBytes);

    }

    /**
    * Encodes the length of the given data as bytes
    */
    private byte[] calculateLength(byte[] theData) {
        return intToBytes(theData.length);
    }

    /**
     * @return Command as a byte
     */
    public byte getCommand() {
        return getHeader().getCommand();
    }

    /**
     * @return CommandSet as a byte
     */
    public byte getCommandSet() {
        return getHeader().getCommandSet();
    }

    /**
     * @return byte[] of the whole packet (length detail header(if reply))
     */
    public byte[] getContents() {
        return addByteArrays(addByteArrays(detail.getContents(), header.getContents()),
                             intToBytes(getLength()));
    }

    /**
     * @return Detail of the packet
     */
    public PacketDetail getDetail() {
        return detail;
    }

    /**
     * @return byte[] of error code as per JDWP [Error Codes]
     */
    public byte[] getErrorCodes() {
        return getHeader().getErrorCodes();
    }

    /**
     * @return Flags as byte
     */
    public byte getFlags() {
        return getHeader().getFlags();
    }

    /**
     * @return Header of the Packet
     */
    public PacketHeader getHeader() {
        return header;
    }

    /**
     * Gets the ID of Packet
     * @return int ID as an int
     */
    public int getId() {
        return bytesToInt(getHeader().getId());
    }

    /**
     * Get length of Packet
     * @return Length as an int
     */
    public int getLength() {
        byte[] newLength = calculateLength(addByteArrays(getDetail().getContents(),
                                                         getHeader().getContents()));
        int retLength = bytesToInt(newLength) + 4;
        getHeader().setLength(intToBytes(retLength));

        return retLength;
    }

    /**
     * This method converts a int to byte array of size 4
     * @param  inInteger int(1) - an integer
     * @return byte[] Array of bytes representing inInteger
     */
    public byte[] intToBytes(int inInteger) {
        return PacketUtility.intToBytes(inInteger);
    }

//    -----------------------------------------------------------------------------------------
//    Methods for creating Command Packets
//    -----------------------------------------------------------------------------------------

    /**
     * Create a command-Event packet with the header size set accordingly..
     * @param theID Packet ID as an integer
     * @param theCommand Command
     * @param theErrorCBytes Error codes
     * @param theRequestID Request ID associated with this event (not set by the package)
     * @param theEventKind Event kind (see [Event Kinds])
     * @param theDetail has to be built using tagged-objectID's etc....
     */
    public static Packet makeCommandEventPacket(int theID, byte theCommand,
                                                byte[] theErrorCBytes, byte theRequestID,
                                                int theEventKind,
                                                java.util.Vector theDetail) {
        CommandPacketHeader hdr = new CommandPacketHeader(theID, theCommand, theErrorCBytes);
        EventPacketDetail dtl = new EventPacketDetail(theRequestID, theEventKind, theDetail);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a command-Event packet with the header size set accordingly..
     * @param theID Packet ID as an integer
     * @param theCommandSet Command set (see [Command Sets])
     * @param theCommand Command
     * @param theErrorCBytes Error codes
     * @param theRequestID Request ID associated with this event (not set by the package)
     * @param theEventKind Event kind (see [Event Kinds])
     * @param theDetail has to be built using tagged-objectID's etc....
     */
    public static Packet makeCommandEventPacket(int theID, int theCommandSet, byte theCommand,
                                                byte[] theErrorCBytes, byte theRequestID,
                                                int theEventKind,
                                                java.util.Vector theDetail) {
        CommandPacketHeader hdr = new CommandPacketHeader(theID, theCommandSet, theCommand,
                                                          theErrorCBytes);
        EventPacketDetail dtl = new EventPacketDetail(theRequestID, theEventKind, theDetail);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a command-Event packet with the header size set accordingly..
     * @param theID Packet ID as a byte array
     * @param theCommandSet Command set (see [Command Sets])
     * @param theCommand Command
     * @param theErrorCBytes Error codes
     * @param theRequestID Request ID associated with this event (not set by the package)
     * @param theEventKind Event kind (see [Event Kinds])
     * @param theDetail event details to send
     */
    public static Packet makeCommandEventPacket(byte[] theID, byte[] theCommandSet,
                                                byte theCommand, byte[] theErrorCBytes,
                                                byte theRequestID, int theEventKind,
                                                java.util.Vector theDetail) {
        CommandPacketHeader hdr = new CommandPacketHeader(theID, theCommandSet, theCommand,
                                                          theErrorCBytes);
        EventPacketDetail dtl = new EventPacketDetail(theRequestID, theEventKind, theDetail);

        return new Packet(hdr, dtl);
    }

    /**
     * Initial Packet creation using byte array
     * @param theInputBytes Byte array as input
     * @return Packet
     */
    public static Packet makePacket(byte[] theInputBytes) {
        if ((theInputBytes == null) || (theInputBytes.length < 9)) {
            return new Packet();
        } // we don't want null or small pieces of data

        PacketHeader hdr = null;

        if (theInputBytes[8] == (byte) 0x80) { // a reply packet
            PacketUtility.db
                .println("This is not correct cannot use this method to instatiate Reply Packets" +
                         PacketUtility.display(theInputBytes));
            hdr = new ReplyPacketHeader(theInputBytes);
        } else {
            hdr = new CommandPacketHeader(theInputBytes);
        }

        PacketDetail dtl = PacketDetail.newPacket(theInputBytes);

        return new Packet(hdr, dtl);
    }

    /**
     * Reply Packet Header size is set accordingly..
     * This is the reply packet for getting all the classes
     * @param theID Packet ID as an integer
     * @param theFlags Flags
     * @param theErrorCBytes Error codes
     * @param theClassesCount count of the classes
     * @param theClasses data content to set
     */
    public static Packet makeReplyAllClassesPacket(int theID, int theFlags, byte[] theErrorCBytes,
                                                   int theClassesCount, java.util.Vector theClasses) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        VmAllClassesPacketDetail dtl = new VmAllClassesPacketDetail(theClassesCount, theClasses);

        return new Packet(hdr, dtl);
    }

    /**
     * Reply Packet Header size is set accordingly..
     * This is the reply packet for getting all the classes
     * @param theID Packet ID as an integer
     * @param theErrorCBytes Error codes
     * @param theClassesCount count of the classes
     * @param theClasses data content to set
     */
    public static Packet makeReplyAllClassesPacket(int theID, byte[] theErrorCBytes,
                                                   int theClassesCount, java.util.Vector theClasses) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        VmAllClassesPacketDetail dtl = new VmAllClassesPacketDetail(theClassesCount, theClasses);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyArrayReferenceGetValuesPacket(int theID, int theFlags,
                                                                byte[] theErrorCBytes,
                                                                Value[] theValuesToSend) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        ArReplyGetValuesPacketDetail dtl = new ArReplyGetValuesPacketDetail(theValuesToSend);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyArrayReferenceGetValuesPacket(int theID, byte[] theErrorCBytes,
                                                                byte[] theFlagsByte, byte theType,
                                                                UnTaggedValue[] theValuesToSend) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        ArReplyGetValuesPacketDetail dtl = new ArReplyGetValuesPacketDetail(theFlagsByte, theType,
                                                                            theValuesToSend);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyArrayReferenceGetValuesPacket(int theID, byte[] theErrorCBytes,
                                                                UnTaggedValue[] theValuesToSend) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        ArReplyGetValuesPacketDetail dtl = new ArReplyGetValuesPacketDetail(theValuesToSend);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyArrayReferenceGetValuesPacket(int theID, byte[] theErrorCBytes,
                                                                Value[] theValuesToSend) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        ArReplyGetValuesPacketDetail dtl = new ArReplyGetValuesPacketDetail(theValuesToSend);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyArrayReferenceGetValuesPacket(byte[] theID, byte[] theFlags,
                                                                byte[] theErrorCBytes,
                                                                Value[] theValuesToSend) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        ArReplyGetValuesPacketDetail dtl = new ArReplyGetValuesPacketDetail(theValuesToSend);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyArrayReferenceGetValuesPacket(byte[] theID, byte[] theErrorCBytes,
                                                                Value[] theValuesToSend) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        ArReplyGetValuesPacketDetail dtl = new ArReplyGetValuesPacketDetail(theValuesToSend);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyArrayReferenceLengthPacket(int theID, int theFlags,
                                                             byte[] theErrorCBytes, int theLength) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        ArReplyLengthPacketDetail dtl = new ArReplyLengthPacketDetail(theLength);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyArrayReferenceLengthPacket(int theID, byte[] theErrorCBytes,
                                                             int theLength) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        ArReplyLengthPacketDetail dtl = new ArReplyLengthPacketDetail(theLength);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyArrayReferenceLengthPacket(byte[] theFlags,
                                                             byte[] theErrorCBytes, int theLength) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        ArReplyLengthPacketDetail dtl = new ArReplyLengthPacketDetail(theLength);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @param theID byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyArrayReferenceLengthPacket(byte[] theID, byte[] theFlags,
                                                             byte[] theErrorCBytes, int theLength) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        ArReplyLengthPacketDetail dtl = new ArReplyLengthPacketDetail(theLength);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyArrayReferenceSetValuesPacket(int theFlags, int theID,
                                                                byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theID, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyArrayReferenceSetValuesPacket(int theID, byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyArrayReferenceSetValuesPacket(byte[] theFlags,
                                                                byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @param theID byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyArrayReferenceSetValuesPacket(byte[] theID, byte[] theFlags,
                                                                byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyClassTypeSetValuesPacket(int theFlags, int theID,
                                                           byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theID, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyClassTypeSetValuesPacket(int theID, byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyClassTypeSetValuesPacket(byte[] theFlags, byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @param theID byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyClassTypeSetValuesPacket(byte[] theID, byte[] theFlags,
                                                           byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyClassTypeSuperClassPacket(int theID, int theFlags,
                                                            byte[] theErrorCBytes,
                                                            byte[] theSuperClassId) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        CtReplySuperClassPacketDetail dtl = new CtReplySuperClassPacketDetail(theSuperClassId);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyClassTypeSuperClassPacket(int theID, byte[] theErrorCBytes,
                                                            byte[] theSuperClassId) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        CtReplySuperClassPacketDetail dtl = new CtReplySuperClassPacketDetail(theSuperClassId);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyClassTypeSuperClassPacket(byte[] theFlags,
                                                            byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        CtReplySuperClassPacketDetail dtl = new CtReplySuperClassPacketDetail();
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @param theID byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyClassTypeSuperClassPacket(byte[] theID, byte[] theErrorCBytes,
                                                            byte[] theSuperClassId) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        CtReplySuperClassPacketDetail dtl = new CtReplySuperClassPacketDetail(theSuperClassId);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @param theID byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyClassTypeSuperClassPacket(byte[] theID, byte[] theFlags,
                                                            byte[] theErrorCBytes,
                                                            byte[] theSuperClassId) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        CtReplySuperClassPacketDetail dtl = new CtReplySuperClassPacketDetail(theSuperClassId);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyEventPacket(int theID, int theFlags, byte[] theErrorCBytes,
                                              byte theRequestID, int theEventKind,
                                              Vector theDetail) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        EventPacketDetail dtl = new EventPacketDetail(theRequestID, theEventKind, theDetail);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyEventPacket(int theID, byte[] theErrorCBytes, byte theRequestID,
                                              int theEventKind, Vector theDetail) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        EventPacketDetail dtl = new EventPacketDetail(theRequestID, theEventKind, theDetail);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyEventPacket(byte[] theFlags, byte[] theErrorCBytes,
                                              byte theRequestID, int theEventKind,
                                              Vector theDetail) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        EventPacketDetail dtl = new EventPacketDetail(theRequestID, theEventKind, theDetail);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID byte array of four elements
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyEventPacket(byte[] theID, byte[] theFlags, byte[] theErrorCBytes,
                                              byte theRequestID, int theEventKind,
                                              Vector theDetail) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        EventPacketDetail dtl = new EventPacketDetail(theRequestID, theEventKind, theDetail);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyEventRequestClearPacket(int theFlags, int theID,
                                                          byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theID, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyEventRequestClearPacket(int theID, byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyEventRequestClearPacket(byte[] theFlags, byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @param theID byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyEventRequestClearPacket(byte[] theID, byte[] theFlags,
                                                          byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyEventRequestSetPacket(int theID, int theFlags,
                                                        byte[] theErrorCBytes, int theRequestID) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        ErReplySetPacketDetail dtl = new ErReplySetPacketDetail(theRequestID);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyEventRequestSetPacket(int theID, byte[] theErrorCBytes,
                                                        int theRequestID) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        ErReplySetPacketDetail dtl = new ErReplySetPacketDetail(theRequestID);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyEventRequestSetPacket(byte[] theFlags, byte[] theErrorCBytes,
                                                        int theRequestID) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        ErReplySetPacketDetail dtl = new ErReplySetPacketDetail(theRequestID);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @param theID byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyEventRequestSetPacket(byte[] theID, byte[] theFlags,
                                                        byte[] theErrorCBytes, int theRequestID) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        ErReplySetPacketDetail dtl = new ErReplySetPacketDetail(theRequestID);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyMethodVariableTablePacket(int theID, int theFlags,
                                                            byte[] theErrorCBytes,
                                                            int theArgumentCount, int theSlots,
                                                            Vector theDetails) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        MReplyVariableTablePacketDetail dtl = new MReplyVariableTablePacketDetail(theArgumentCount,
                                                                                  theSlots,
                                                                                  theDetails);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyMethodVariableTablePacket(int theID, byte[] theErrorCBytes,
                                                            int theArgumentCount, int theSlots,
                                                            Vector theDetails) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        MReplyVariableTablePacketDetail dtl = new MReplyVariableTablePacketDetail(theArgumentCount,
                                                                                  theSlots,
                                                                                  theDetails);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyMethodVariableTablePacket(byte[] theFlags, byte[] theErrorCBytes,
                                                            int theArgumentCount, int theSlots,
                                                            Vector theDetails) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        MReplyVariableTablePacketDetail dtl = new MReplyVariableTablePacketDetail(theArgumentCount,
                                                                                  theSlots,
                                                                                  theDetails);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID byte array of four elements
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyMethodVariableTablePacket(byte[] theID, byte[] theFlags,
                                                            byte[] theErrorCBytes,
                                                            int theArgumentCount, int theSlots,
                                                            Vector theDetails) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        MReplyVariableTablePacketDetail dtl = new MReplyVariableTablePacketDetail(theArgumentCount,
                                                                                  theSlots,
                                                                                  theDetails);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyObjectReferenceGetValuesPacket(int theID, int theFlags,
                                                                 byte[] theErrorCBytes,
                                                                 int theValuesCount,
                                                                 UnTaggedValue[] theValues) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        OrReplyGetValuesPacketDetail dtl = new OrReplyGetValuesPacketDetail(theValuesCount,
                                                                            theValues);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyObjectReferenceGetValuesPacket(int theID, int theFlags,
                                                                 byte[] theErrorCBytes,
                                                                 int theValuesCount,
                                                                 Value[] theValues) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        OrReplyGetValuesPacketDetail dtl = new OrReplyGetValuesPacketDetail(theValuesCount,
                                                                            theValues);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyObjectReferenceGetValuesPacket(int theID, byte[] theErrorCBytes,
                                                                 int theValuesCount,
                                                                 UnTaggedValue[] theValues) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        OrReplyGetValuesPacketDetail dtl = new OrReplyGetValuesPacketDetail(theValuesCount,
                                                                            theValues);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyObjectReferenceGetValuesPacket(int theID, byte[] theErrorCBytes,
                                                                 int theValuesCount,
                                                                 Value[] theValues) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        OrReplyGetValuesPacketDetail dtl = new OrReplyGetValuesPacketDetail(theValuesCount,
                                                                            theValues);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyObjectReferenceGetValuesPacket(byte[] theFlags,
                                                                 byte[] theErrorCBytes,
                                                                 int theValuesCount,
                                                                 UnTaggedValue[] theValues) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        OrReplyGetValuesPacketDetail dtl = new OrReplyGetValuesPacketDetail(theValuesCount,
                                                                            theValues);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyObjectReferenceGetValuesPacket(byte[] theFlags,
                                                                 byte[] theErrorCBytes,
                                                                 int theValuesCount,
                                                                 Value[] theValues) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        OrReplyGetValuesPacketDetail dtl = new OrReplyGetValuesPacketDetail(theValuesCount,
                                                                            theValues);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyObjectReferenceGetValuesPacket(byte[] theID, byte[] theFlags,
                                                                 byte[] theErrorCBytes,
                                                                 int theValuesCount,
                                                                 Value[] theValues) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        OrReplyGetValuesPacketDetail dtl = new OrReplyGetValuesPacketDetail(theValuesCount,
                                                                            theValues);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID byte array of four elements
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyObjectReferenceGetValuesPacket(byte[] theID, byte[] theFlags,
                                                                 byte[] theErrorCBytes,
                                                                 int theValuesCount,
                                                                 UnTaggedValue[] theValues) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        OrReplyGetValuesPacketDetail dtl = new OrReplyGetValuesPacketDetail(theValuesCount,
                                                                            theValues);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyObjectReferenceRefTypePacket(int theID, int theFlags,
                                                               byte[] theErrorCBytes, byte theType,
                                                               long theID2) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        OrReplyReferenceTypePacketDetail dtl = new OrReplyReferenceTypePacketDetail(theType, theID2);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyObjectReferenceRefTypePacket(int theID, byte[] theErrorCBytes,
                                                               byte theType, long theID2) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        OrReplyReferenceTypePacketDetail dtl = new OrReplyReferenceTypePacketDetail(theType, theID2);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyObjectReferenceRefTypePacket(byte[] theFlags,
                                                               byte[] theErrorCBytes, byte theType,
                                                               long theID2) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        OrReplyReferenceTypePacketDetail dtl = new OrReplyReferenceTypePacketDetail(theType, theID2);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID byte array of four elements
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyObjectReferenceRefTypePacket(byte[] theID, byte[] theFlags,
                                                               byte[] theErrorCBytes, byte theType,
                                                               long theID2) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        OrReplyReferenceTypePacketDetail dtl = new OrReplyReferenceTypePacketDetail(theType, theID2);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyObjectReferenceSetValuesPacket(int theID, byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyReferenceTypeFieldsPacket(int theID, int theFlags,
                                                            byte[] theErrorCBytes,
                                                            int theFieldsCount, Vector theFields) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        RtReplyFieldsPacketDetail dtl = new RtReplyFieldsPacketDetail(theFieldsCount, theFields);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyReferenceTypeFieldsPacket(int theID, byte[] theErrorCBytes,
                                                            int theFieldsCount, Vector theFields) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        RtReplyFieldsPacketDetail dtl = new RtReplyFieldsPacketDetail(theFieldsCount, theFields);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyReferenceTypeFieldsPacket(byte[] theFlags, byte[] theErrorCBytes,
                                                            int theFieldsCount, Vector theFields) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        RtReplyFieldsPacketDetail dtl = new RtReplyFieldsPacketDetail(theFieldsCount, theFields);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID byte array of four elements
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyReferenceTypeFieldsPacket(byte[] theID, byte[] theFlags,
                                                            byte[] theErrorCBytes,
                                                            int theFieldsCount, Vector theFields) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        RtReplyFieldsPacketDetail dtl = new RtReplyFieldsPacketDetail(theFieldsCount, theFields);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyReferenceTypeGetValuesPacket(int theID, int theFlags,
                                                               byte[] theErrorCBytes,
                                                               int theValuesCount,
                                                               Value[] theValues) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        RtReplyGetValuesPacketDetail dtl = new RtReplyGetValuesPacketDetail(theValuesCount,
                                                                            theValues);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyReferenceTypeGetValuesPacket(int theID, byte[] theErrorCBytes,
                                                               int theValuesCount,
                                                               UnTaggedValue[] theValues) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        RtReplyGetValuesPacketDetail dtl = new RtReplyGetValuesPacketDetail(theValuesCount,
                                                                            theValues);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyReferenceTypeGetValuesPacket(int theID, byte[] theErrorCBytes,
                                                               int theValuesCount,
                                                               Value[] theValues) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        RtReplyGetValuesPacketDetail dtl = new RtReplyGetValuesPacketDetail(theValuesCount,
                                                                            theValues);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyReferenceTypeGetValuesPacket(byte[] theFlags,
                                                               byte[] theErrorCBytes,
                                                               int theValuesCount,
                                                               Value[] theValues) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        RtReplyGetValuesPacketDetail dtl = new RtReplyGetValuesPacketDetail(theValuesCount,
                                                                            theValues);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID byte array of four elements
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyReferenceTypeGetValuesPacket(byte[] theID, byte[] theFlags,
                                                               byte[] theErrorCBytes,
                                                               int theValuesCount,
                                                               Value[] theValues) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        RtReplyGetValuesPacketDetail dtl = new RtReplyGetValuesPacketDetail(theValuesCount,
                                                                            theValues);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyReferenceTypeMethodsPacket(int theID, int theFlags,
                                                             byte[] theErrorCBytes,
                                                             int theMethodsCount,
                                                             Vector theMethods) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        RtReplyMethodsPacketDetail dtl = new RtReplyMethodsPacketDetail(theMethodsCount, theMethods);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyReferenceTypeMethodsPacket(int theID, byte[] theErrorCBytes,
                                                             int theMethodsCount,
                                                             Vector theMethods) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        RtReplyMethodsPacketDetail dtl = new RtReplyMethodsPacketDetail(theMethodsCount, theMethods);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyReferenceTypeMethodsPacket(byte[] theFlags, byte[] theErrorCBytes,
                                                             int theMethodsCount,
                                                             Vector theMethods) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        RtReplyMethodsPacketDetail dtl = new RtReplyMethodsPacketDetail(theMethodsCount, theMethods);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID byte array of four elements
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyReferenceTypeMethodsPacket(byte[] theID, byte[] theFlags,
                                                             byte[] theErrorCBytes,
                                                             int theMethodsCount,
                                                             Vector theMethods) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        RtReplyMethodsPacketDetail dtl = new RtReplyMethodsPacketDetail(theMethodsCount, theMethods);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyReferenceTypeSignaturePacket(int theID, int theFlags,
                                                               byte[] theErrorCBytes,
                                                               String theSignature) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        RtReplySignaturePacketDetail dtl = new RtReplySignaturePacketDetail(theSignature);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyReferenceTypeSignaturePacket(int theID, byte[] theErrorCBytes,
                                                               String theSignature) {
        PacketUtility.db.println("in makeReplyReferenceTypeSignaturePacket");

        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        RtReplySignaturePacketDetail dtl = new RtReplySignaturePacketDetail(theSignature);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyReferenceTypeSignaturePacket(byte[] theFlags, byte[] theErrorCBytes,
                                                               String theSignature) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        RtReplySignaturePacketDetail dtl = new RtReplySignaturePacketDetail(theSignature);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyReferenceTypeSignaturePacket(byte[] theID, byte[] theFlags,
                                                               byte[] theErrorCBytes,
                                                               String theSignature) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        RtReplySignaturePacketDetail dtl = new RtReplySignaturePacketDetail(theSignature);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyStackFrameGetValuesPacket(int theID, int theFlags,
                                                            byte[] theErrorCBytes, int theValuesCount,
                                                            Value[] theValues) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        SfReplyGetValuesPacketDetail dtl = new SfReplyGetValuesPacketDetail(theValuesCount,
                                                                            theValues);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyStackFrameGetValuesPacket(int theID, byte[] theErrorCBytes,
                                                            int theValuesCount, Value[] theValues) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        SfReplyGetValuesPacketDetail dtl = new SfReplyGetValuesPacketDetail(theValuesCount,
                                                                            theValues);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyStackFrameGetValuesPacket(byte[] theFlags, byte[] theErrorCBytes,
                                                            int theValuesCount, Value[] theValues) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        SfReplyGetValuesPacketDetail dtl = new SfReplyGetValuesPacketDetail(theValuesCount,
                                                                            theValues);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID byte array of four elements
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyStackFrameGetValuesPacket(byte[] theID, byte[] theFlags,
                                                            byte[] theErrorCBytes, int theValuesCount,
                                                            Value[] theValues) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        SfReplyGetValuesPacketDetail dtl = new SfReplyGetValuesPacketDetail(theValuesCount,
                                                                            theValues);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyStackFrameSetValuesPacket(int theID, byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyStringReferenceNamePacket(int theID, int theFlags,
                                                            byte[] theErrorCBytes, String theString) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        ReplyNamePacketDetail dtl = new ReplyNamePacketDetail(theString);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyStringReferenceNamePacket(int theID, byte[] theErrorCBytes,
                                                            String theString) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        ReplyNamePacketDetail dtl = new ReplyNamePacketDetail(theString);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyStringReferenceNamePacket(byte[] theFlags, byte[] theErrorCBytes,
                                                            String theString) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        ReplyNamePacketDetail dtl = new ReplyNamePacketDetail(theString);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID byte array of four elements
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyStringReferenceNamePacket(byte[] theID, byte[] theFlags,
                                                            byte[] theErrorCBytes, String theString) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        ReplyNamePacketDetail dtl = new ReplyNamePacketDetail(theString);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyStringReferenceValuePacket(int theID, byte[] theErrorCBytes,
                                                             String theString) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        ReplyNamePacketDetail dtl = new ReplyNamePacketDetail(theString);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadGroupReferenceChildrenPacket(int theID, int theFlags,
                                                                     byte[] theErrorCBytes,
                                                                     int theChildThreadCount,
                                                                     long[] theChildThreads,
                                                                     int theChildThreadGroupCount,
                                                                     long[] theChildThreadGroups) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        TgrReplyChildrenPacketDetail dtl = new TgrReplyChildrenPacketDetail(theChildThreadCount,
                                                                            theChildThreads,
                                                                            theChildThreadGroupCount,
                                                                            theChildThreadGroups);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadGroupReferenceChildrenPacket(int theID,
                                                                     byte[] theErrorCBytes,
                                                                     int theChildThreadCount,
                                                                     long[] theChildThreads,
                                                                     int theChildThreadGroupCount,
                                                                     long[] theChildThreadGroups) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        TgrReplyChildrenPacketDetail dtl = new TgrReplyChildrenPacketDetail(theChildThreadCount,
                                                                            theChildThreads,
                                                                            theChildThreadGroupCount,
                                                                            theChildThreadGroups);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadGroupReferenceChildrenPacket(byte[] theFlags,
                                                                     byte[] theErrorCBytes,
                                                                     int theChildThreadCount,
                                                                     long[] theChildThreads,
                                                                     int theChildThreadGroupCount,
                                                                     long[] theChildThreadGroups) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        TgrReplyChildrenPacketDetail dtl = new TgrReplyChildrenPacketDetail(theChildThreadCount,
                                                                            theChildThreads,
                                                                            theChildThreadGroupCount,
                                                                            theChildThreadGroups);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID byte array of four elements
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadGroupReferenceChildrenPacket(byte[] theID, byte[] theFlags,
                                                                     byte[] theErrorCBytes,
                                                                     int theChildThreadCount,
                                                                     long[] theChildThreads,
                                                                     int theChildThreadGroupCount,
                                                                     long[] theChildThreadGroups) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        TgrReplyChildrenPacketDetail dtl = new TgrReplyChildrenPacketDetail(theChildThreadCount,
                                                                            theChildThreads,
                                                                            theChildThreadGroupCount,
                                                                            theChildThreadGroups);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadReferenceFramesPacket(int theID, int theFlags,
                                                              byte[] theErrorCBytes,
                                                              int theFrameCount, Vector theFrames) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        TrReplyFramesPacketDetail dtl = new TrReplyFramesPacketDetail(theFrameCount, theFrames);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadReferenceFramesPacket(int theID, byte[] theErrorCBytes,
                                                              int theFrameCount, Vector theFrames) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        TrReplyFramesPacketDetail dtl = new TrReplyFramesPacketDetail(theFrameCount, theFrames);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadReferenceFramesPacket(byte[] theFlags, byte[] theErrorCBytes,
                                                              int theFrameCount, Vector theFrames) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        TrReplyFramesPacketDetail dtl = new TrReplyFramesPacketDetail(theFrameCount, theFrames);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID byte array of four elements
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadReferenceFramesPacket(byte[] theID, byte[] theFlags,
                                                              byte[] theErrorCBytes,
                                                              int theFrameCount, Vector theFrames) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        TrReplyFramesPacketDetail dtl = new TrReplyFramesPacketDetail(theFrameCount, theFrames);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadReferenceNamePacket(int theID, int theFlags,
                                                            byte[] theErrorCBytes, String theString) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        ReplyNamePacketDetail dtl = new ReplyNamePacketDetail(theString);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadReferenceNamePacket(int theID, byte[] theErrorCBytes,
                                                            String theString) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        ReplyNamePacketDetail dtl = new ReplyNamePacketDetail(theString);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadReferenceNamePacket(byte[] theFlags, byte[] theErrorCBytes,
                                                            String theString) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        ReplyNamePacketDetail dtl = new ReplyNamePacketDetail(theString);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID byte array of four elements
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadReferenceNamePacket(byte[] theID, byte[] theFlags,
                                                            byte[] theErrorCBytes, String theString) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        ReplyNamePacketDetail dtl = new ReplyNamePacketDetail(theString);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadReferenceResumePacket(int theID, int theFlags,
                                                              byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadReferenceResumePacket(int theID, byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadReferenceResumePacket(byte[] theFlags,
                                                              byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID byte array of four elements
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadReferenceResumePacket(byte[] theID, byte[] theFlags,
                                                              byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadReferenceStatusPacket(int theID, int theFlags,
                                                              byte[] theErrorCBytes,
                                                              int theThreadStatus, int theStatus) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        TrReplyStatusPacketDetail dtl = new TrReplyStatusPacketDetail(theThreadStatus, theStatus);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadReferenceStatusPacket(int theID, byte[] theErrorCBytes,
                                                              int theThreadStatus, int theStatus) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        TrReplyStatusPacketDetail dtl = new TrReplyStatusPacketDetail(theThreadStatus, theStatus);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadReferenceStopPacket(int theID, int theFlags,
                                                            byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadReferenceStopPacket(int theID, byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID byte array of four elements
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadReferenceStopPacket(byte[] theID, byte[] theFlags,
                                                            byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadReferenceSuspendPacket(int theID, int theFlags,
                                                               byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadReferenceSuspendPacket(int theID, byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadReferenceSuspendPacket(byte[] theFlags,
                                                               byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID byte array of four elements
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyThreadReferenceSuspendPacket(byte[] theID, byte[] theFlags,
                                                               byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyTopLevelThreadGroupsPacket(int theID, int theFlags,
                                                             byte[] theErrorCBytes,
                                                             int theGroupsCount, Vector theGroups) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        VmTopLevelThreadGroupsPacketDetail dtl = new VmTopLevelThreadGroupsPacketDetail(theGroupsCount,
                                                                                        theGroups);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyTopLevelThreadGroupsPacket(int theID, byte[] theErrorCBytes,
                                                             int theGroupsCount, Vector theGroups) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        VmTopLevelThreadGroupsPacketDetail dtl = new VmTopLevelThreadGroupsPacketDetail(theGroupsCount,
                                                                                        theGroups);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyTopLevelThreadGroupsPacket(byte[] theFlags, byte[] theErrorCBytes,
                                                             int theGroupsCount, Vector theGroups) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        VmTopLevelThreadGroupsPacketDetail dtl = new VmTopLevelThreadGroupsPacketDetail(theGroupsCount,
                                                                                        theGroups);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID byte array of four elements
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyTopLevelThreadGroupsPacket(byte[] theID, byte[] theFlags,
                                                             byte[] theErrorCBytes, int theGroupsCount,
                                                             Vector theGroups) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        VmTopLevelThreadGroupsPacketDetail dtl = new VmTopLevelThreadGroupsPacketDetail(theGroupsCount,
                                                                                        theGroups);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyVersionPacket(int theID, int theFlags, byte[] theErrorCBytes,
                                                String theDescription, int theJDWPMajor,
                                                int theJDWPMinor, String theVMVersion,
                                                String theVMName) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        VmVersionPacketDetail dtl = new VmVersionPacketDetail(theDescription, theJDWPMajor,
                                                              theJDWPMinor, theVMVersion, theVMName);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyVersionPacket(int theID, byte[] theErrorCBytes,
                                                String theDescription, int theJDWPMajor,
                                                int theJDWPMinor, String theVMVersion,
                                                String theVMName) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        VmVersionPacketDetail dtl = new VmVersionPacketDetail(theDescription, theJDWPMajor,
                                                              theJDWPMinor, theVMVersion, theVMName);

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyVmExitPacket(int theID, int theFlags, byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyVmExitPacket(int theID, byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyVmExitPacket(byte[] theFlags, byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID byte array of four elements
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyVmExitPacket(byte[] theID, byte[] theFlags,
                                               byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyVmIDSizesPacket(int theID, int theFlags, byte[] theErrorCBytes,
                                                  int theFieldIDsize, int theMethodIDsize,
                                                  int theObjectIDsize, int theReferenceTypeIDsize,
                                                  int theFrameIDsize) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        VmIDSizesPacketDetail dtl = new VmIDSizesPacketDetail(theFieldIDsize, theMethodIDsize,
                                                              theObjectIDsize, theReferenceTypeIDsize,
                                                              theFrameIDsize);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyVmIDSizesPacket(int theID, byte[] theErrorCBytes,
                                                  int theFieldIDsize, int theMethodIDsize,
                                                  int theObjectIDsize, int theReferenceTypeIDsize,
                                                  int theFrameIDsize) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        VmIDSizesPacketDetail dtl = new VmIDSizesPacketDetail(theFieldIDsize, theMethodIDsize,
                                                              theObjectIDsize, theReferenceTypeIDsize,
                                                              theFrameIDsize);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyVmIDSizesPacket(byte[] theFlags, byte[] theErrorCBytes,
                                                  int theFieldIDsize, int theMethodIDsize,
                                                  int theObjectIDsize, int theReferenceTypeIDsize,
                                                  int theFrameIDsize) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        VmIDSizesPacketDetail dtl = new VmIDSizesPacketDetail(theFieldIDsize, theMethodIDsize,
                                                              theObjectIDsize, theReferenceTypeIDsize,
                                                              theFrameIDsize);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     *
     * @param theID byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyVmIDSizesPacket(byte[] theID, byte[] theFlags,
                                                  byte[] theErrorCBytes, int theFieldIDsize,
                                                  int theMethodIDsize, int theObjectIDsize,
                                                  int theReferenceTypeIDsize, int theFrameIDsize) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        VmIDSizesPacketDetail dtl = new VmIDSizesPacketDetail(theFieldIDsize, theMethodIDsize,
                                                              theObjectIDsize, theReferenceTypeIDsize,
                                                              theFrameIDsize);
        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyVmResumePacket(int theID, int theFlags, byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID int byte array of four elements
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyVmResumePacket(int theID, byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyVmResumePacket(byte[] theFlags, byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theFlags, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();

        return new Packet(hdr, dtl);
    }

    /**
     * Create a Reply Packet of a message with length set to dynamic value
     * @param theID byte array of four elements
     * @param theFlags Flags
     * @param theErrorCBytes The error codes for this message
     * @return The reply that is part of the Packet/message
     */
    public static Packet makeReplyVmResumePacket(byte[] theID, byte[] theFlags,
                                                 byte[] theErrorCBytes) {
        ReplyPacketHeader hdr = new ReplyPacketHeader(theID, theFlags, theErrorCBytes);
        PacketDetail dtl = new PacketDetail();

        return new Packet(hdr, dtl);
    }

    /**
     * Extracts a chunk of the given byte array
     */
    public byte[] parseByteArray(byte[] theArray, int startParse, int sizeToParse) {
        return PacketUtility.parseByteArray(theArray, startParse, sizeToParse);
}

    /**
     * Extracts a chunk of the given byte array
     */
    public byte[] parseByteArray(byte[] theArray, int startParse, int sizeToParse,
                                 int sizeToStoreGet) {
        return PacketUtility.parseByteArray(theArray, startParse, sizeToParse, sizeToStoreGet);
    }

    /**
     * Converts an incoming String to a byteArray
     */
    public byte[] stringToBytes(String inString) {
        return PacketUtility.stringToBytes(inString);
    }

    /**
     * @return String Representation of the Object
     */
    public String toString() {
        return new StringBuffer("\nLength is ").append(getLength()).append(getHeader().toString()).append(getDetail().
                toString()).append("\n").append(PacketUtility.display(getContents())).toString();
    }
}
