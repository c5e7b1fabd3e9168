/*
 * Maps a raw JDWP packet to a PacketDetail object that parses its payload, choosing the class from
 * the packet's command set and command bytes. newPacket first reads the flag byte. A reply gets a
 * plain PacketDetail. A command goes to newCommandPacketDetail, which looks up a fully qualified
 * class name in the command table and creates it by reflection through its byte[] constructor. The
 * command table and the reply table are static, keyed first by command set and then by command,
 * shared by all callers, and built on first lookup or on the next lookup after a reset. The
 * instance helpers forward to PacketUtility to convert between bytes and protocol values.
 */
package com.garnera.tools.j2me.debugagent.jdwp;

import com.garnera.tools.j2me.debugagent.jdwp.datatype.Location;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.TaggedObjectID;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.UnTaggedValue;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.Value;
import com.garnera.tools.j2me.debugagent.jdwp.utility.PacketUtility;

import java.lang.reflect.Constructor;
import java.util.Hashtable;

/**
 * Basic class for properly parsing packets into their details, and also turning that
 * data back into a binary stream. This class is to be extended and accessed based upon
 * command set number while running.
 * This is just the default class that commands that are not yet implemented return.
 */
public class PacketDetail implements JDWPConstants, PacketConstants {
    /**
     * Payload bytes of this detail. It starts as an empty array, so a plain detail displays an
     * empty array in toString.
     */
    protected byte[] contents = new byte[0];
    /**
     * Maps a command set number to a Hashtable that maps a command number to a detail class name.
     * It is null until the first lookup and again after resetCommandDictionary.
     */
    private static Hashtable commandClasses = null;
    /**
     * Same two-level layout for replies, holding short class names. getReplyClasses builds it on
     * demand.
     */
    private static Hashtable replyClasses = null;

    public PacketDetail() {
    }

    /**
     * Detail classes are created by reflection through a constructor of this single byte[] shape,
     * as newCommandPacketDetail requires.
     */
    public PacketDetail(byte contents[]) {

    }

    /**
     * This helper and the others like it forward to the static PacketUtility method of the same
     * name, so subclass code can call them without naming the utility class.
     */
    public byte[] addByteArrays(byte[] a1, byte[] a2) {
        return PacketUtility.addByteArrays(a1, a2);
    }

    public byte[] booleanToBytes(boolean boo) {
        return PacketUtility.booleanToBytes(boo);
    }

    public boolean bytesToBoolean(byte[] bytes) {
        return PacketUtility.bytesToBoolean(bytes);
    }

    public long bytesToID(byte bytes[]) {
        return PacketUtility.bytesToID(bytes);
    }

    public int bytesToInt(byte[] bytes) {
        return PacketUtility.bytesToInt(bytes);
    }

    public Location bytesToLocation(byte[] bytes) {
        return PacketUtility.bytesToLocation(bytes);
    }

    public long bytesToLong(byte[] rawData) {
        return PacketUtility.bytesToLong(rawData);
    }

    public String bytesToString(byte[] unparsedString) {
        return PacketUtility.bytesToString(unparsedString);
    }

    public TaggedObjectID bytesToTaggedObjectID(byte[] bytes) {
        return PacketUtility.bytesToTaggedObjectID(bytes);
    }

    public Value bytesToValue(byte[] bytes) {
        return PacketUtility.bytesToValue(bytes);
    }

    public String display(byte[] bytes) {
        return PacketUtility.display(bytes);
    }

    /**
     * Resolves the detail class name for a command. The pair 0/0 returns the plain class at once.
     * An unknown command set returns null, and so does an unknown command in a known set, because
     * Hashtable.get returns null for a missing key. For example, commandSet 2 with command 7
     * returns the CommandNamePacketDetail name put under the literal 7.
     */
    protected static String getCommandClass(int commandSet, int command) {
        //Command set 0, command 0 maps to the default detail class
        if (command == 0 && commandSet == 0)
            return "PacketDetail";
        // Keys are boxed Integers, and Integer equality is by value, so a new Integer finds the
        // entry stored when the table was built.
        Hashtable set = (Hashtable) getCommandClasses().get(new Integer(commandSet));
        return set == null ? null : (String) set.get(new Integer(command));
    }

    /**
     * Builds the table on the first call. The reset only leaves the field null, and
     * initializeCommandClasses then assigns a new table to it.
     */
    private static Hashtable getCommandClasses() {
        if (commandClasses == null) {
            resetCommandDictionary();
            initializeCommandClasses();
        }
        return commandClasses;
    }

    /**
     * Returns the field itself rather than a copy, so a caller that changes the array also changes
     * this detail.
     */
    public byte[] getContents() {
        return contents;
    }

    /**
     * Unlike getCommandClass, this does not check the inner set for null, so a command set missing
     * from the reply table ends in a NullPointerException. A missing command in a known set
     * returns null.
     */
    protected static String getReplyClass(int commandSet, int command) {
        return (String) ((Hashtable) getReplyClasses().get(new Integer(commandSet)))
                .get(new Integer(command));
    }

    /**
     * Builds the reply table lazily on first use, or again after resetReplyDictionary.
     */
    private static Hashtable getReplyClasses() {
        if (replyClasses == null) {
            initializeReplyClasses();
        }
        return replyClasses;
    }

    public byte[] idToBytes(int size, long id) {
        return PacketUtility.idToBytes(size, id);
    }

    /**
     * Fills the command table. For each command set, a new inner Hashtable maps element [1] of
     * each JDWPConstants array to a class name, and the inner table is stored under the JDWP set
     * number: 1 VirtualMachine, 2 ReferenceType, 3 ClassType, 6 Method, 9 ObjectReference, 10
     * StringReference, 11 ThreadReference, 12 ThreadGroupReference, 13 ArrayReference, 15
     * EventRequest, 16 StackFrame, 64 Event. Any name other than "PacketDetail" must be fully
     * qualified, because newCommandPacketDetail passes it to Class.forName.
     */
    private static void initializeCommandClasses() {
        commandClasses = new Hashtable();
        //First one is Virtual Machine Command Set
        Hashtable currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.VIRTUAL_MACHINE_VERSION[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.virtualmachine.VmVersionPacketDetail");
        currentSet.put(new Integer(JDWPConstants.VIRTUAL_MACHINE_EXIT[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.virtualmachine.VmExitPacketDetail");
        // newCommandPacketDetail recognises "PacketDetail" entries by name and returns a plain
        // detail for them without reflection.
        currentSet.put(new Integer(JDWPConstants.VIRTUAL_MACHINE_RESUME[1]), "PacketDetail");
        currentSet.put(new Integer(JDWPConstants.VIRTUAL_MACHINE_ALLCLASSES[1]), "PacketDetail");
        currentSet.put(new Integer(JDWPConstants.VIRTUAL_MACHINE_IDSIZES[1]), "PacketDetail");
        currentSet.put(new Integer(JDWPConstants.VIRTUAL_MACHINE_TOPLEVELTHREADGROUPS[1]),
                "PacketDetail");
        //Then place that set into the commandClasses
        commandClasses.put(new Integer(1), currentSet);

        // Each set needs a new inner table. Reusing the previous one would file its entries under
        // two set numbers.
        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.REFERENCE_TYPE_SIGNATURE[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.referencetype.RtCommandSignaturePacketDetail");
        currentSet.put(new Integer(JDWPConstants.REFERENCE_TYPE_METHODS[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.referencetype.RtCommandMethodsPacketDetail");
        currentSet.put(new Integer(JDWPConstants.REFERENCE_TYPE_FIELDS[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.referencetype.RtCommandFieldsPacketDetail");
        currentSet.put(new Integer(JDWPConstants.REFERENCE_TYPE_GETVALUES[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.referencetype.RtCommandGetValuesPacketDetail");
        // SourceFile: one reference type ID
        currentSet.put(new Integer(7), "com.garnera.tools.j2me.debugagent.jdwp.CommandNamePacketDetail");
        // Hashtable.put replaces an earlier entry with the same key, so within a set a later put
        // for a command number overrides an earlier one.
        commandClasses.put(new Integer(2), currentSet);

        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.CLASS_TYPE_SUPERCLASS[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.classtype.CtCommandSuperClassPacketDetail");
        currentSet.put(new Integer(JDWPConstants.CLASS_TYPE_SETVALUES[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.classtype.CtCommandSetValuesPacketDetail");
        commandClasses.put(new Integer(3), currentSet);

        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.THREAD_REFERENCE_FRAMES[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.threadreference.TrCommandFramesPacketDetail");
        currentSet.put(new Integer(JDWPConstants.THREAD_REFERENCE_SUSPEND[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.threadreference.TrCommandSuspendPacketDetail");
        currentSet.put(new Integer(JDWPConstants.THREAD_REFERENCE_RESUME[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.threadreference.TrCommandResumePacketDetail");
        currentSet.put(new Integer(JDWPConstants.THREAD_REFERENCE_STOP[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.threadreference.TrCommandStopPacketDetail");
        currentSet.put(new Integer(JDWPConstants.THREAD_REFERENCE_NAME[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.CommandNamePacketDetail");
        currentSet.put(new Integer(JDWPConstants.THREAD_REFERENCE_STATUS[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.threadreference.TrCommandStatusPacketDetail");
        // FrameCount: one thread ID
        currentSet.put(new Integer(7), "com.garnera.tools.j2me.debugagent.jdwp.CommandNamePacketDetail");
        commandClasses.put(new Integer(11), currentSet);

        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.THREAD_GROUP_REFERENCE_CHILDREN[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.threadgroupreference.TgrCommandChildrenPacketDetail");
        commandClasses.put(new Integer(12), currentSet);

        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.METHOD_VARIABLETABLE[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.method.MCommandVariableTablePacketDetail");
        // LineTable: reference type and method IDs, as VariableTable
        currentSet.put(new Integer(1), "com.garnera.tools.j2me.debugagent.jdwp.function.method.MCommandVariableTablePacketDetail");
        commandClasses.put(new Integer(6), currentSet);

        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.STACK_FRAME_GETVALUES[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.stackframe.SfCommandValuesPacketDetail");
        currentSet.put(new Integer(JDWPConstants.STACK_FRAME_SETVALUES[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.stackframe.SfCommandSetValuesPacketDetail");
        // ThisObject: thread and frame IDs, laid out as VariableTable's two IDs
        currentSet.put(new Integer(3), "com.garnera.tools.j2me.debugagent.jdwp.function.method.MCommandVariableTablePacketDetail");
        commandClasses.put(new Integer(16), currentSet);

        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.ARRAY_REFERENCE_LENGTH[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.arrayreference.ArCommandLengthPacketDetail");
        currentSet.put(new Integer(JDWPConstants.ARRAY_REFERENCE_GETVALUES[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.arrayreference.ArCommandGetValuesPacketDetail");
        currentSet.put(new Integer(JDWPConstants.ARRAY_REFERENCE_SETVALUES[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.arrayreference.ArCommandSetValuesPacketDetail");
        commandClasses.put(new Integer(13), currentSet);

        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.OBJECT_REFERENCE_REFERENCETYPE[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.objectreference.OrCommandReferenceTypePacketDetail");
        currentSet.put(new Integer(JDWPConstants.OBJECT_REFERENCE_GETVALUES[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.objectreference.OrCommandGetValuesPacketDetail");
        currentSet.put(new Integer(JDWPConstants.OBJECT_REFERENCE_SETVALUES[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.objectreference.OrCommandSetValuesPacketDetail");
        commandClasses.put(new Integer(9), currentSet);

        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.STRING_REFERENCE_VALUE[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.CommandNamePacketDetail");
        commandClasses.put(new Integer(10), currentSet);

        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.EVENT_REQUEST_SET[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest.ErCommandSetPacketDetail");
        currentSet.put(new Integer(JDWPConstants.EVENT_REQUEST_CLEAR[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest.ErCommandClearPacketDetail");
        commandClasses.put(new Integer(15), currentSet);

        //Last but certainly not least...Composite Event Command Set
        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.COMPOSITE_EVENT[1]),
                "com.garnera.tools.j2me.debugagent.jdwp.function.event.EventPacketDetail");
        commandClasses.put(new Integer(64), currentSet);

    }

    /**
     * Fills the reply table with the same set keys as the command table, mostly the same command
     * keys, and short class names. It is read through getReplyClass.
     */
    private static void initializeReplyClasses() {
        replyClasses = new Hashtable();
        //First one is Virtual Machine Command Set
        Hashtable currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.VIRTUAL_MACHINE_VERSION[1]), "VmVersionPacketDetail");
        currentSet.put(new Integer(JDWPConstants.VIRTUAL_MACHINE_EXIT[1]), "PacketDetail");
        currentSet.put(new Integer(JDWPConstants.VIRTUAL_MACHINE_RESUME[1]), "PacketDetail");
        currentSet.put(new Integer(JDWPConstants.VIRTUAL_MACHINE_ALLCLASSES[1]), "VmAllClassesPacketDetail");
        currentSet.put(new Integer(JDWPConstants.VIRTUAL_MACHINE_IDSIZES[1]), "VmIDSizesPacketDetail");
        currentSet.put(new Integer(JDWPConstants.VIRTUAL_MACHINE_TOPLEVELTHREADGROUPS[1]),
                "VmTopLevelThreadGroupsPacketDetail");
        //Then place that set into the replyClasses
        replyClasses.put(new Integer(1), currentSet);

        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.REFERENCE_TYPE_SIGNATURE[1]), "RtReplySignaturePacketDetail");
        currentSet.put(new Integer(JDWPConstants.REFERENCE_TYPE_METHODS[1]), "RtReplyMethodsPacketDetail");
        currentSet.put(new Integer(JDWPConstants.REFERENCE_TYPE_FIELDS[1]), "RtReplyFieldsPacketDetail");
        currentSet.put(new Integer(JDWPConstants.REFERENCE_TYPE_GETVALUES[1]), "RtReplyGetValuesPacketDetail");
        replyClasses.put(new Integer(2), currentSet);

        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.CLASS_TYPE_SUPERCLASS[1]), "CtReplySuperClassPacketDetail");
        currentSet.put(new Integer(JDWPConstants.CLASS_TYPE_SETVALUES[1]), "PacketDetail");
        replyClasses.put(new Integer(3), currentSet);

        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.THREAD_REFERENCE_FRAMES[1]), "TrReplyFramesPacketDetail");
        currentSet.put(new Integer(JDWPConstants.THREAD_REFERENCE_SUSPEND[1]), "PacketDetail");
        currentSet.put(new Integer(JDWPConstants.THREAD_REFERENCE_RESUME[1]), "PacketDetail");
        currentSet.put(new Integer(JDWPConstants.THREAD_REFERENCE_STOP[1]), "PacketDetail");
        currentSet.put(new Integer(JDWPConstants.THREAD_REFERENCE_NAME[1]), "TrReplyStatusPacketDetail");
        currentSet.put(new Integer(JDWPConstants.THREAD_REFERENCE_STATUS[1]), "PacketDetail");
        replyClasses.put(new Integer(11), currentSet);

        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.THREAD_GROUP_REFERENCE_CHILDREN[1]),
                "TgrReplyChildrenPacketDetail");
        replyClasses.put(new Integer(12), currentSet);

        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.METHOD_VARIABLETABLE[1]), "MReplyVariableTablePacketDetail");
        replyClasses.put(new Integer(6), currentSet);

        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.STACK_FRAME_GETVALUES[1]), "SfReplyGetValuesPacketDetail");
        currentSet.put(new Integer(JDWPConstants.STACK_FRAME_SETVALUES[1]), "PacketDetail");
        replyClasses.put(new Integer(16), currentSet);

        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.ARRAY_REFERENCE_LENGTH[1]), "ArReplyLengthPacketDetail");
        currentSet.put(new Integer(JDWPConstants.ARRAY_REFERENCE_GETVALUES[1]), "ArReplyGetValuesPacketDetail");
        currentSet.put(new Integer(JDWPConstants.ARRAY_REFERENCE_SETVALUES[1]), "PacketDetail");
        replyClasses.put(new Integer(13), currentSet);

        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.OBJECT_REFERENCE_REFERENCETYPE[1]),
                "OrReplyReferenceTypePacketDetail");
        currentSet.put(new Integer(JDWPConstants.OBJECT_REFERENCE_GETVALUES[1]), "OrReplyGetValuesPacketDetail");
        currentSet.put(new Integer(JDWPConstants.OBJECT_REFERENCE_SETVALUES[1]), "PacketDetail");
        replyClasses.put(new Integer(9), currentSet);

        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.STRING_REFERENCE_VALUE[1]), "ReplyNamePacketDetail");
        replyClasses.put(new Integer(10), currentSet);

        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.EVENT_REQUEST_SET[1]), "PacketDetail");
        currentSet.put(new Integer(JDWPConstants.EVENT_REQUEST_CLEAR[1]), "PacketDetail");
        replyClasses.put(new Integer(15), currentSet);

        //Last but certainly not least...Composite Event Command Set
        currentSet = new Hashtable();
        currentSet.put(new Integer(JDWPConstants.COMPOSITE_EVENT[1]), "EventPacketDetail");
        replyClasses.put(new Integer(64), currentSet);

    }

    public byte[] intToBytes(int theInt) {
        return PacketUtility.intToBytes(theInt);
    }

    public byte[] locationToBytes(Location location) {
        return PacketUtility.locationToBytes(location);
    }

    public byte[] longToBytes(long theLong) {
        return PacketUtility.longToBytes(theLong);
    }

    /**
     * Reads the command set from byte 9 and the command from byte 10. These follow the 4-byte
     * length, the 4-byte id and the flag byte of the 11-byte JDWP header, so the array must hold
     * at least 11 bytes. For example, bytes 9 and 10 equal to 2 and 7 select the entry put under
     * the literal 7 in set 2.
     */
    private static PacketDetail newCommandPacketDetail(byte bytes[]) {
        String className = getCommandClass((int) bytes[9], (int) bytes[10]);
        Object anObject = null;
        Class newClass = null;
        // The constructor is looked up by the byte[] class, so each named class needs a
        // constructor that takes exactly one byte[].
        Class[] clarray = new Class[1];
        clarray[0] = bytes.getClass();
        // a command without a detail class of its own is a plain detail
        if (className == null || className.equalsIgnoreCase("PacketDetail"))
            return new PacketDetail();
        // The whole packet, header included, is handed to the constructor.
        Object[] arguments = {bytes};
        Constructor aConstructor = null;
        // If the class cannot be loaded, the error is printed and newClass stays null. The next
        // block then throws a NullPointerException, and its catch turns that into the plain-detail
        // fallback.
        try {
            newClass = Class.forName(className);
        }
        catch (ClassNotFoundException except) {
            System.err.println(except);
        }
        try {
            // getDeclaredConstructor also finds non-public constructors. If newInstance cannot
            // access one, it throws, as it also does when the constructor itself throws. All of
            // these cases land in the catch below.
            aConstructor = newClass.getDeclaredConstructor(clarray);
            return (PacketDetail) aConstructor.newInstance(arguments);

        }
        catch (Exception exc) {
            PacketUtility.db.println("Constructor for Class  ".concat(String.valueOf(className)).concat(" Not proper "));
        }
        // Fallback reached after any failed load or construction above.
        return new PacketDetail();
    }

    /**
     * Entry point for a raw packet. Byte 8 is the JDWP flag byte, and (byte) 128 is -128, the 0x80
     * reply flag. Any other flag value sends the packet down the command path.
     */
    public static PacketDetail newPacket(byte[] bytes) {
        String className = null;
        if (bytes[8] == (byte) 128) {//This is really a reply
            return newReplyPacketDetail(bytes);
        }
        else {
            PacketUtility.db.println("Entering Command Packet Detail");
        }
        return newCommandPacketDetail(bytes);
    }

    /**
     * Returns a plain PacketDetail for every reply, without consulting the reply table.
     */
    private static PacketDetail newReplyPacketDetail(byte[] bytes) {
        return new PacketDetail();
    }

    public byte[] parseByteArray(byte[] bytes, int index, int length) {
        return PacketUtility.parseByteArray(bytes, index, length);
    }

    public byte[] parseByteArray(byte[] bytes, int index, int length, int sizeOfLength) {
        return PacketUtility.parseByteArray(bytes, index, length, sizeOfLength);
    }

    /**
     * Use this to force the class dictionary to be regenerated.
     */
    public static void resetCommandDictionary() {
        // Only clears the field. getCommandClasses rebuilds the table on the next getCommandClass
        // call.
        commandClasses = null;
    }

    /**
     * Use this to force the class dictionary to be regenerated.
     */
    public static void resetReplyDictionary() {
        // getReplyClasses rebuilds the reply table on the next getReplyClass call.
        replyClasses = null;
    }

    public byte[] stringToBytes(String aString) {
        return PacketUtility.stringToBytes(aString);
    }

    public byte[] taggedObjectIDToBytes(TaggedObjectID objectID) {
        return PacketUtility.taggedObjectIDToBytes(objectID);
    }

    /**
     * Displays the payload through PacketUtility.display. A detail that never set contents shows
     * an empty array.
     */
    public String toString() {
        return ("\n Detail is ").concat(String.valueOf(PacketUtility.display(getContents())));
    }

    public byte[] unTaggedValueToBytes(UnTaggedValue value) {
        return PacketUtility.unTaggedValueToBytes(value);
    }

    public byte[] valueToBytes(Value value) {
        return PacketUtility.valueToBytes(value);
    }
}
