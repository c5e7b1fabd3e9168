package com.garnera.tools.j2me.debugagent;

import com.garnera.tools.j2me.debugagent.jdwp.CommandNamePacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.CommandSetValuesData;
import com.garnera.tools.j2me.debugagent.jdwp.JVMDIConstants;
import com.garnera.tools.j2me.debugagent.jdwp.Packet;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.ReplyPacketHeader;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.Location;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.UnTaggedValue;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.Value;
import com.garnera.tools.j2me.debugagent.jdwp.function.arrayreference.ArCommandGetValuesPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.arrayreference.ArCommandLengthPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.arrayreference.ArCommandSetValuesPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.classtype.CtCommandSetValuesPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.classtype.CtCommandSuperClassPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest.ErCommandClearPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest.ErCommandSetPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest.EventRequestClassMatchData;
import com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest.EventRequestCountData;
import com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest.EventRequestData;
import com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest.EventRequestLocationOnlyData;
import com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest.EventRequestStepData;
import com.garnera.tools.j2me.debugagent.jdwp.function.method.MCommandVariableTablePacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.objectreference.OrCommandGetValuesPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.objectreference.OrCommandReferenceTypePacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.objectreference.OrCommandSetValuesPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.referencetype.RtCommandFieldsPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.referencetype.RtCommandGetValuesData;
import com.garnera.tools.j2me.debugagent.jdwp.function.referencetype.RtCommandGetValuesPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.referencetype.RtCommandMethodsPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.referencetype.RtCommandSignaturePacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.stackframe.SfCommandSetValuesData;
import com.garnera.tools.j2me.debugagent.jdwp.function.stackframe.SfCommandSetValuesPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.stackframe.SfCommandValuesData;
import com.garnera.tools.j2me.debugagent.jdwp.function.stackframe.SfCommandValuesPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.threadgroupreference.TgrCommandChildrenPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.threadreference.TrCommandFramesPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.threadreference.TrCommandResumePacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.threadreference.TrCommandStatusPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.threadreference.TrCommandStopPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.function.threadreference.TrCommandSuspendPacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.utility.PacketUtility;
import com.garnera.tools.j2me.debugagent.table.LineNumberTable;
import com.garnera.tools.j2me.debugagent.table.LocalVarTable;
import com.garnera.tools.j2me.debugagent.table.StepTable;
import com.garnera.tools.j2me.debugagent.table.linenumbertable.JavaClass;
import com.garnera.tools.j2me.emulator.Emulator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

public class DebugAgent extends Thread {

	private Socket socket;
	private BufferedInputStream socketIn = null;
	private BufferedOutputStream socketOut = null;
	private ServerSocket DebugAgent_Socket = null;
	private int timeOut;
	private int portNo;
	private HashMap allClasses = new HashMap(89);
	private long javaLangThreadRefID;
	private Thread currentThread = null;
	private HashMap objectTypeMap = new HashMap(89);
	private HashMap refTypeMap = new HashMap(89);
	private HashMap allClassesByName = new HashMap(89);
	private HashMap methodIndices = new HashMap(89);
	private HashMap fieldIndices = new HashMap(89);
	private HashMap offsetsToLineNumbers = new HashMap(89);
	private HashMap classMethods = new HashMap(89);
	private HashMap classFields = new HashMap(89);
	private HashMap breakPointTable = new HashMap(89);
	private HashMap breakPointTableKeyedByRequestID = new HashMap(89);
	private HashMap stepTable = new HashMap(89);
	private HashMap singleStepTable = new HashMap(89);
	private HashMap stepOutFramesTable = new HashMap(89);
	private HashMap stepOutTable = new HashMap(89);
	private HashMap stepOverTable = new HashMap(89);
	private HashMap allEventIds = new HashMap(89);
	private HashMap arrayClassRefTypeMap = new HashMap(89);
	private HashMap javaThreadMap = new HashMap(89);
	private HashMap sourceFiles = new HashMap(89);
	private boolean classPrepareEvent = false;
	private boolean inWaitState = false;
	private boolean callingMethodFired = false;
	private boolean popFired = false;
	private boolean isRegistered = false;
	private boolean inSingleStep = false;
	private boolean inStepOver = false;
	private boolean inStepOut = false;
	private boolean stepOnce = false;
	private boolean isHandShakeDone = false;
	private boolean breakpoint = false;
	private int idCount = 0;
	private int clearCount = 0;
	private int classPrepareCount = -1;
	private int requestIDCounter = 0;
	private byte[] JDWP_Handshake = { (byte) 'J', (byte) 'D', (byte) 'W',
			(byte) 'P', (byte) '-', (byte) 'H', (byte) 'a', (byte) 'n',
			(byte) 'd', (byte) 's', (byte) 'h', (byte) 'a', (byte) 'k',
			(byte) 'e' };
	private static DebugAgent thisInstance; // ensure single instance only
	private Emulator emulator = null;
	private static String[] vmArgs;
	private static String[] vmArgsSave;
	private String classNme;
	private String debugFile;
	private String clsPath;
	private String hostName;
	private String currentBreakpointLocation;
	private HashMap loadedClassTable = new HashMap(89);
	private boolean kvmStarted = false;
	byte[] ec = new byte[2];

	/**
	 * Creates the DebugAgent instance.
	 */
	private DebugAgent() {
		// the default constructor cannot be called
		// used to prevent null constructor from being called
	}

	/**
	 * Creates the DebugAgent instance.
	 * 
	 * @param vmArgs
	 *            command line parameters
	 */
	public DebugAgent(String[] vmArgs) {
		try {
			thisInstance = this; // Set the DebugAgent's instance
			currentThread = Thread.currentThread();
			// Initialize vmArgs, which are passed in from Main
			DebugAgent.vmArgs = vmArgs;
			char operation = parseCommandLineArguments(vmArgs);
			if (operation == 'H') {
				PacketUtility.db = new PrintStream(new FileOutputStream(
						debugFile), true);
				PacketUtility.db.println("DebugAgent: Debug Agent is the server");
				// Create & start the KVM Configuration Thread
				emulator = new Emulator(vmArgsSave, this);
				emulator.start();
				// Create the socket
				DebugAgent_Socket = new ServerSocket(portNo);
				// Accept the IDE connection
				socket = DebugAgent_Socket.accept();
				timeOut = 100000;
				socketIn = new BufferedInputStream(socket.getInputStream());
				socketOut = new BufferedOutputStream(socket.getOutputStream());
				// Set a read timeout of 50 msec.
				socket.setSoTimeout(50);
			} else if (operation == 'C') {
				PacketUtility.db = new PrintStream(new FileOutputStream(
						debugFile, true));
				PacketUtility.db.println("DebugAgent: Debug Agent is the client");
				emulator = new Emulator(vmArgsSave, this);
				emulator.start();
				PacketUtility.db.println("Waiting for KVM to launch");
				while (!isKvmStarted()) 
				{
					setDebugAgentToWait(); // now wait for kvm to signal us
				}
				PacketUtility.db.println("Notified has KVM launched");
				PacketUtility.db.println("After KVM started signal");
				socket = new Socket(this.hostName, this.portNo);
				timeOut = 100000;
				socketIn = new BufferedInputStream(socket.getInputStream());
				socketOut = new BufferedOutputStream(socket.getOutputStream());
				// Set a read timeout of 50 msec.
				socket.setSoTimeout(50);
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	private void addBreakpoint(String key, Byte bp) {
		if (stepTable.containsKey(key)) {
			Byte tmp = (Byte) stepTable.get(key);
			if (tmp.byteValue() != (byte) 0xca) {
				breakPointTable.put(key, tmp);
			}
		} else if (!breakPointTable.containsKey(key) && 
				bp.byteValue() != (byte) 0xca) {
			PacketUtility.db.println("addBreakpoint:" + key
					+ " key not found in breakpoint table");
			PacketUtility.db.println("addBreakpoint: key is " + key);
			PacketUtility.db.println("addBreakpoint: value is " + bp);
			breakPointTable.put(key, bp);
		}

	}

	private void addStepBreakpoint(String key, Byte bp) {
		if (!breakPointTable.containsKey(key) && bp.byteValue() != (byte) 0xca) {
			PacketUtility.db.println("addStepBreakpoint:" + key
					+ " key not found in stepTable");
			PacketUtility.db.println("addStepBreakpoint: key is " + key);
			PacketUtility.db.println("addStepBreakpoint: value is " + bp);
			stepTable.put(key, bp);
		}
	}

	private void addStepOutBreakpoint(String key, Byte bp) {
		if (!breakPointTable.containsKey(key) && bp.byteValue() != (byte) 0xca) {
			PacketUtility.db.println("addStepOutBreakpoint:" + key
					+ " key not found in stepOutTable");
			PacketUtility.db.println("addStepOutBreakpoint: key is " + key);
			PacketUtility.db.println("addStepOutBreakpoint: value is " + bp);
			stepOutTable.put(key, bp);
		}

	}

	private void addStepOverBreakpoint(String key, Byte bp) {
		if (!breakPointTable.containsKey(key) && bp.byteValue() != (byte) 0xca) {
			PacketUtility.db.println("addStepOverBreakpoint:" + key
					+ " key not found in stepOutTable");
			PacketUtility.db.println("addStepOverBreakpoint: key is " + key);
			PacketUtility.db.println("addStepOverBreakpoint: value is " + bp);
			stepOverTable.put(key, bp);
		}

	}

	private void addToObjectTypeMap(String objID, Byte tag) {
		PacketUtility.db.println("addToObjectTypeMap: adding in object  " + objID
				+ " value is " + tag);
		objectTypeMap.put(objID, tag);
	}

	/**
	 * A breakpoint has been fired.
	 */
	public static void breakpointFired() {
		PacketUtility.db.println("DebugAgent:  Entered breakpointFired");
		getInstance().fireBreakpointEvent();
	}

	/**
	 * A class has been prepared.
	 */
	public static void classPrepareFired() {
		PacketUtility.db.println("DebugAgent:  Entered classPreparedFired");
		getInstance().fireClassPrepareEvent();
	}

	/**
	 * Clears all breakpoints set by step.
	 */
	private void clearStepBreakpoints() {
		Enumeration totalKeys = StepTable.getTable().elements();
		while (totalKeys.hasMoreElements()) {
			String val = (String) totalKeys.nextElement();
			StringTokenizer st = new StringTokenizer(val, ",");
			String offset = st.nextToken();
			String classIndex = st.nextToken();
			String methodIndex = st.nextToken();
			Long clsID = (Long) allClassesByName.get(classIndex);
			Integer methodID = (Integer) methodIndices.get("L" + classIndex
					+ ";" + methodIndex);
			if (stepTable.containsKey(clsID + "@@" + methodID + "@@" + offset)) {
				if (!breakPointTable.containsKey(clsID + "@@" + methodID
						+ "@@" + offset)) {
					Byte tmpBytes = (Byte) stepTable.get(clsID + "@@"
							+ methodID + "@@" + offset);
					dbgSendOriginalByteCodeAt(tmpBytes, clsID.longValue(),
							methodID.intValue(), new Long(offset).longValue(),
							false);
				}
			}
		}
		inSingleStep = false;
	}

	private void clearStepOutBreakpoints() {
		PacketUtility.db.println("clearStepOutBreakpoints: inside method");
		Iterator keys = stepOutTable.keySet().iterator();
		while (keys.hasNext()) {
			PacketUtility.db.println("clearStepOutBreakpoints: inside method");
			String key = (String) keys.next();
			PacketUtility.db.println("clearStepOutBreakpoints: key is " + key);
			StringTokenizer st = new StringTokenizer(key, "@@");
			String classIndex = st.nextToken();
			String methodIndex = st.nextToken();
			String offset = st.nextToken();
			PacketUtility.db.println("clearStepOutBreakpoints: stepOutTable is"
					+ stepOutTable);
			Byte bp = (Byte) stepOutTable.get(key);
			PacketUtility.db
					.println("clearStepOutBreakpoints: originalByteCode is " + bp);
			dbgSendOriginalByteCodeAt(bp, new Long(classIndex).longValue(),
					new Integer(methodIndex).intValue(), new Long(offset)
							.longValue(), false);
		}
		inStepOut = false;
	}

	private void clearStepOverBreakpoints() {
		Iterator keys = stepOverTable.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			StringTokenizer st = new StringTokenizer(key, "@@");
			String classIndex = st.nextToken();
			String methodIndex = st.nextToken();
			String offset = st.nextToken();
			Byte bp = (Byte) stepOverTable.get(key);
			dbgSendOriginalByteCodeAt(bp, new Long(classIndex).longValue(),
					new Integer(methodIndex).intValue(), new Long(offset)
							.longValue(), false);
		}
		inStepOver = false;
		stepOverTable = new HashMap();
	}

	/**
	 * Creates an EventRequestClear packet.
	 * 
	 * @return the packet created
	 */
	public Packet createEventRequestClear(byte[] packetContents)
			throws IOException {
		Packet newPacket = Packet.makeReplyEventRequestClearPacket(
				packetContents, ec);
		newPacket.getContents(); // Get the packet
		PacketUtility.db
				.println("***************** Writing back Event Request Clear *****************");
		PacketUtility.db.println("Event Request looks like "
				+ newPacket.toString());
		return newPacket;
	}

	/**
	 * Gets all the threads
	 * 
	 * @return String all the threads running
	 */
	public native String dbgGetAllThreads();

	/**
	 * Gets the length of the array represented by <code>ptrToRef</code>.
	 * 
	 * @param ptrToRef The address of the array pointer object.
	 * @return int Length of the array.
	 */
	public native int dbgGetArrayLength(long ptrToRef);

	/**
	 * Gets the type of array object.
	 * 
	 * @param objID
	 *            id of the object
	 * @return byte type of the object
	 */
	private native byte dbgGetArrayObjectType(long objID);

	/**
	 * Gets the type of array object.
	 * 
	 * @param objID
	 *            id of the object
	 * @param index
	 *            index of the element
	 * @return byte type of the object
	 */
	private native byte dbgGetArrayObjectType(long objID, int index);

	/**
	 * Gets the type of array object.
	 * 
	 * @param objID
	 *            id of the object
	 * @return byte type of the object
	 */
	private native byte dbgGetArrayObjectType(long objID, boolean index);

	/**
	 * Retrieves all information associated with a breakpoint.
	 * 
	 * @return String all the information associated with a breakpoint
	 */
	public native String dbgGetBreakpointEvent();

	/**
	 * Gets the byte value of the passed in java object.
	 * 
	 * @param objId
	 *            id of the object
	 * @return byte value
	 */
	public native byte dbgGetByteValue(long objId);

	/**
	 * Gets the byte value of the local variable in the frame of a thread. The
	 * variable $BP is bound to the slot number.
	 * 
	 * @param thrdId
	 *            Thread object
	 * @param frmId
	 *            Frame object
	 * @param bp
	 *            Base pointer
	 */
	public native byte dbgGetByteValue(long thrdId, long frmId, int bp);

	private native byte dbgGetByteValueFromArray(long ptrToRef, int index);

	/**
	 * 
	 * @param thrdGrpId
	 *            Thread group object
	 * @param index
	 *            index of the element accessed
	 */

	private native String dbgGetChildGroup(long thrdGrpId, int index);

	/**
	 * 
	 * @param thrdGrpId
	 *            Thread group object
	 * @param index
	 *            index of the element accessed
	 */
	private native String dbgGetChildThread(long thrdGrpId, int index);

	/**
	 * Gets the number of thread in a thread group.
	 * 
	 * @param thrdGrpId
	 *            Thread group object
	 */
	public native int dbgGetChildThreadCount(long thrdGrpId);

	/**
	 * Gets the class prepare event.
	 * 
	 * @return String class prepare the event
	 */
	public native String dbgGetClassPrepareEvent();

	/**
	 * Gets location and byte code of the class upon which action is being
	 * stopped.
	 * 
	 * @return String String containing information about the class
	 */
	public native String dbgGetCurrentLocationAndByteCode();

	/**
	 * Gets the thread that is currently active.
	 * 
	 * @return int the current thread ID
	 */
	public native int dbgGetCurrentThread();

	/**
	 * Gets the long value of the java object.
	 * 
	 * @param objId
	 *            id of the object
	 * @return long value of the object
	 */
	public native long dbgGetEightByteValue(long objId);

	/**
	 * Gets the long value of the local variable in the frame of a thread. The
	 * variable $BP is bound to the slot number.
	 * 
	 * @param thrdId
	 *            Thread object
	 * @param frmId
	 *            Frame object
	 * @param bp
	 *            Base pointer
	 */
	public native long dbgGetEightByteValue(long thrdId, long frmId, int bp);

	private native long dbgGetEightByteValueFromArray(long ptrToRef, int index);

	/**
	 * Gets the number of fields in the reference type.
	 * 
	 * @param ref
	 *            reference type id
	 * @return int number of fields
	 */
	public native int dbgGetFieldCount(long ref);

	/**
	 * Gets signature <field name,field type, modifier > of the field.
	 * 
	 * @param ref
	 *            reference type id
	 * @param index
	 *            index of the field
	 * @return String signature of the field
	 */
	public native String dbgGetFieldDefinition(long ref, int index);

	/**
	 * Gets the int value of the java object.
	 * 
	 * @param objId
	 *            id of the object
	 * @return int value of the object
	 */
	public native int dbgGetFourByteValue(long objId);

	/**
	 * Gets the int value of the local variable in the frame of a thread. The
	 * variable $BP is bound to the slot number.
	 * 
	 * @param thrdId
	 *            Thread object
	 * @param frmId
	 *            Frame object
	 * @param bp
	 *            Base pointer
	 */
	public native int dbgGetFourByteValue(long thrdId, long frmId, int bp);

	public native int dbgGetFourByteValueFromArray(long ptrToRef, int index);

	/**
	 * Gets all the information associated with a step out event.
	 * 
	 * @return String information about the step out event
	 */
	public native String dbgGetFramePopData();

	/**
	 * Gets all the information associated with a step in event.
	 * 
	 * @return String all the information associated with a step in event
	 */
	public native String dbgGetFramePushData();

	/**
	 * Gets the object value of the local variable in the frame of a thread. The
	 * variable $BP is bound to the slot number.
	 * 
	 * @param thrdId
	 *            Thread object
	 * @param frmId
	 *            Frame object
	 * @param bp
	 *            Base pointer
	 */
	public native int dbgGetLocalReferenceValue(long thrdId, long frmId, int bp);

	/**
	 * Gets byte value of a field of the java object.
	 * 
	 * @param object
	 *            objID of the object
	 * @param fOffset
	 *            field id
	 * @return byte value
	 */
	public native byte dbgGetObjectByteValue(long object, int fOffset);

	/**
	 * Gets the long value of a field of the java object.
	 * 
	 * @param object
	 *            objID of the object
	 * @param fOffset
	 *            field id
	 * @return long value of the object
	 */
	public native long dbgGetObjectEightByteValue(long object, int fOffset);

	/**
	 * Gets the value of a field of the object.
	 * 
	 * @param object
	 *            objID of the object
	 * @param fOffset
	 *            field id
	 * @return long value of the field
	 */
	private native long dbgGetObjectFieldValue(long object, int fOffset);

	/**
	 * Gets int value of a field of the java object.
	 * 
	 * @param object
	 *            objID of the object
	 * @param fOffset
	 *            field id
	 * @return int value of the object
	 */
	public native int dbgGetObjectFourByteValue(long object, int fOffset);

	/**
	 * Gets the reference type ID and the type for a given object.
	 * 
	 * @param objID
	 *            the object ID.
	 * @return info the reference type ID and the type .
	 */
	public native String dbgGetObjectRefTypeID(long objID);

	/**
	 * Gets the reference value of a field of <code>object</code>.
	 * 
	 * @param object
	 *            objID of the object
	 * @param fOffset
	 *            field id
	 * @return long the referenced object
	 */
	public native long dbgGetObjectReferenceValue(long object, int fOffset);

	/**
	 * Gets the short value of a field of the java object.
	 * 
	 * @param object
	 *            objID of the object
	 * @param fOffset
	 *            field id
	 * @return short value of the object
	 */
	public native short dbgGetObjectTwoByteValue(long object, int fOffset);

	/**
	 * Gets the type of a field of the object.
	 * 
	 * @param object
	 *            objID of the object
	 * @param fOffset
	 *            field id
	 * @return byte type of the object
	 */
	private native byte dbgGetObjectType(long object, int fOffset);

	/**
	 * Gets the value of a field from the <code>index</code>th position in an
	 * array referenced by <code>ptrToRef</code>.
	 * 
	 * @param ptrToRef Address of the array pointer.
	 * @param index Index to the field value.
	 * @return long Pointer to the object
	 */
	public native long dbgGetObjectValueFromArray(long ptrToRef, int index);

	/**
	 * Gets the name of the file and the offset of the instruction in the frame
	 * previous to the current frame.
	 * 
	 * @return String name of the file with the offset of the instruction
	 */
	public native String dbgGetPreviousFrameOffset();

	private native int dbgGetReferenceValueFromArray(long ptrToRef, int index);

	/**
	 * Gets the byte value of the static object.
	 * 
	 * @param classID
	 *            reference type id of the static object
	 * @param fieldID
	 *            id of the static object
	 * @return byte value of the static object
	 */
	public native byte dbgGetStaticByteValue(long classID, int fieldID);

	/**
	 * Gets the long value of the static object.
	 * 
	 * @param classID
	 *            reference type id of the static object
	 * @param fieldID
	 *            id of the static object
	 * @return long value of the static object
	 */
	public native long dbgGetStaticEightByteValue(long classID, int fieldID);

	/**
	 * Gets the int value of the static object.
	 * 
	 * @param classID
	 *            reference type id of the static object
	 * @param fieldID
	 *            id of the static object
	 * @return int value of the static object
	 */
	public native int dbgGetStaticFourByteValue(long classID, int fieldID);

	/**
	 * Gets the type of the static object.
	 * 
	 * @param classID
	 *            reference type id of the static object
	 * @param fieldID
	 *            id of the static object
	 * @return byte type of the static object
	 */
	public native byte dbgGetStaticObjectType(long classID, int fieldID);

	/**
	 * Gets the value of the static object.
	 * 
	 * @param classID
	 *            reference type id of the static object
	 * @param fieldID
	 *            id of the static object
	 * @return int value of the static object
	 */
	public native int dbgGetStaticObjectValue(long classID, int fieldID);

	/**
	 * Gets the short value of the static object.
	 * 
	 * @param classID
	 *            reference type id of the static object
	 * @param fieldID
	 *            id of the static object
	 * @return short value of the static object
	 */
	public native short dbgGetStaticTwoByteValue(long classID, int fieldID);

	/**
	 * Get the value of <code>objID</code> as a null terminated UnicodeString
	 * 
	 * @param objID The pointer to the object.
	 * @return String A string representation of the object.
	 */
	private native String dbgGetStringRefValue(long objID);

	/**
	 * Gets the id of the super class of the class.
	 * 
	 * @param name
	 *            of the class
	 * @return int index of the super class
	 */
	public native int dbgGetSuperClass(String name);

	/**
	 * Gets the thread name retrieving it from the thread list using threadID.
	 * 
	 * @param threadID
	 *            ID of thread
	 * @return String thread name
	 */
	public native String dbgGetThreadName(int threadID);

	/**
	 * Gets the thread name from KVM
	 * 
	 * @param threadID
	 *            ID of thread
	 * @return String thread name
	 */
	public native String dbgGetThreadName(long threadID);

	/**
	 * Gets the thread status passed in to the thread ID.
	 * 
	 * @param threadID
	 *            ID of thread
	 * @return String status of thread
	 */
	public native String dbgGetThreadStatus(long threadID);

	/**
	 * Gets the short value of the java object.
	 * 
	 * @param objId
	 *            id of the object
	 * @return short value
	 */
	public native short dbgGetTwoByteValue(long objId);

	/**
	 * Gets the short value of the local variable in the frame of a thread. The
	 * variable $BP is bound to the slot number.
	 * 
	 * @param thrdId
	 *            Thread object
	 * @param frmId
	 *            Frame object
	 * @param bp
	 *            Base pointer
	 */
	public native short dbgGetTwoByteValue(long thrdId, long frmId, int bp);

	private native short dbgGetTwoByteValueFromArray(long ptrToRef, int index);

	/**
	 * Gets the number of arguments.
	 * 
	 * @param classID
	 *            class id
	 * @param methodID
	 *            method id
	 * @return int number of arguments
	 */
	private native int dbgMethodVariableTableArgCount(long classID,
			int methodID);

	/**
	 * Gets the number of entries in the local variable table of the method.
	 * 
	 * @param classID
	 *            class id
	 * @param methodID
	 *            method id
	 * @return int number of local variable entries
	 */
	public native int dbgMethodVariableTableCount(long classID, int methodID);

	/**
	 * Replaces the original byte code.
	 * 
	 * @param location
	 *            location of the class
	 * @param offset
	 *            index within method
	 * @param originalByteCode
	 *            the original breakpoint instruction replaced
	 */
	public native void dbgReplaceOriginalByteCode(long location, int offset,
			long originalByteCode, byte index);

	/**
	 * Resumes the JVM.
	 * 
	 */
	public native void dbgResume();

	/**
	 * Resumes the thread.
	 */
	public native void dbgResumeThread(long threadID);

	/**
	* Restores the original byte code. location and offset are determined by info stored
	* in the most recent breakpoint.
	*
	* @param originalByteCode the original breakpoint instruction replaced
	*/
	public native void dbgSendOriginalByteCode(byte originalByteCode);

	/**
	* Restores the original byte code at the given location.
	*
	* @param originalByteCode the original breakpoint instruction replaced
	* @param classID class id
	* @param methodIndex index of the method
	* @param offset byte code offset within the method
	* @param getFromTable whether the location holds a user defined breakpoint
	*/
	public native void dbgSendOriginalByteCodeAt(byte originalByteCode, long classID,
			 int methodIndex, long offset, boolean getFromTable);

	/**
	 * Sets the breakpoint in the KVM at the given class, method and offset.
	 * 
	 * @param classID
	 *            class id
	 * @param methodIndex
	 *            index of the method
	 * @param offset
	 *            byte code offset within the method
	 * @return the original instruction replaced by the breakpoint
	 */
	public native byte dbgSetBreakpoint(long classID, int methodIndex,
			long offset);

	/**
	 * Sets the byte slot value of the local variable in the frame of a thread.
	 * 
	 * @param threadID
	 *            Thread object
	 * @param frameID
	 *            Frame object
	 * @param slot
	 *            slot number
	 * @param value
	 *            the value to be set
	 */
	public native void dbgSetByteValue(long threadID, long frameID, int slot,
			byte value);

	/**
	 * Sets the short slot value of the local variable in the frame of a thread.
	 * 
	 * @param threadID
	 *            Thread object
	 * @param frameID
	 *            Frame object
	 * @param slot
	 *            slot number
	 * @param value
	 *            the value to be set
	 */
	public native void dbgSetByteValue(long threadID, long frameID, int slot,
			short value);

	private native void dbgSetByteValueForArray(long ptrToRef, int index,
			byte value);

	/**
	 * Sets the long slot value of the local variable in the frame of a thread.
	 * 
	 * @param threadID
	 *            Thread object
	 * @param frameID
	 *            Frame object
	 * @param slot
	 *            slot number
	 * @param value
	 *            value to be set
	 */
	public native void dbgSetEightByteValue(long threadID, long frameID,
			int slot, long value);

	private native void dbgSetEightByteValueForArray(long ptrToRef, int index,
			long value);

	/**
	 * Sets the int slot value of the local variable in the frame of a thread.
	 * 
	 * @param threadID
	 *            Thread object
	 * @param frameID
	 *            Frame object
	 * @param slot
	 *            slot number
	 * @param value
	 *            the value to be set
	 */
	public native void dbgSetFourByteValue(long threadID, long frameID,
			int slot, int value);

	private native void dbgSetFourByteValueForArray(long ptrToRef, int index,
			int value);

	/**
	 * Sets the byte value of a field of the object.
	 * 
	 * @param objectID
	 *            id of the object
	 * @param fieldID
	 *            id of the field
	 * @param value
	 *            the value to be set
	 */
	public native void dbgSetObjectByteValue(long objectID, int fieldID,
			byte value);

	/**
	 * Sets the long value of a field of the object.
	 * 
	 * @param objectID
	 *            id of the object
	 * @param fieldID
	 *            id of the field
	 * @param value
	 *            the value to be set
	 */
	public native void dbgSetObjectEightByteValue(long objectID, int fieldID,
			long value);

	/**
	 * Sets the int value of a field of the object.
	 * 
	 * @param objectID
	 *            id of the object
	 * @param fieldID
	 *            id of the field
	 * @param value
	 *            the value to be set
	 */
	public native void dbgSetObjectFourByteValue(long objectID, int fieldID,
			int value);

	/**
	 * Sets the string value of a field of the object.
	 * 
	 * @param objectID
	 *            id of the object
	 * @param fieldID
	 *            id of the field
	 * @param value
	 *            the value to be set
	 */
	public native void dbgSetObjectStringValue(long objectID, int fieldID,
			String value);

	/**
	 * Sets the short value of a field of the object.
	 * 
	 * @param objectID
	 *            id of the object
	 * @param fieldID
	 *            id of the field
	 * @param value
	 *            the value to be set
	 */
	public native void dbgSetObjectTwoByteValue(long objectID, int fieldID,
			short value);

	/**
	 * Sets the byte value of the static object.
	 * 
	 * @param classID
	 *            reference type id of the static object
	 * @param fieldID
	 *            id of the static object
	 * @param value
	 *            value of the byte to be set
	 */
	public native void dbgSetStaticByteValue(long classID, int fieldID,
			byte value);

	/**
	 * Sets the long value of the static object.
	 * 
	 * @param classID
	 *            reference type id of the static object
	 * @param fieldID
	 *            id of the static object
	 * @param value
	 *            value of the long to be set
	 */
	public native void dbgSetStaticEightByteValue(long classID, int fieldID,
			long value);

	/**
	 * Sets the int value of the static object.
	 * 
	 * @param classID
	 *            reference type id of the static object
	 * @param fieldID
	 *            id of the static object
	 * @param value
	 *            value of the int to be set
	 */
	public native void dbgSetStaticFourByteValue(long classID, int fieldID,
			int value);

	/**
	 * Sets the value of the local variable in the frame of a thread. The
	 * variable $BP is bound to the slot number.
	 * 
	 * @param threadID
	 *            Thread object
	 * @param frameID
	 *            Frame object
	 * @param slot
	 *            slot number
	 */
	public native void dbgSetStaticFourByteValue(long threadID, long frameID,
			int slot);

	/**
	 * Sets the value of the static object.
	 * 
	 * @param classID
	 *            reference type id of the static object
	 * @param fieldID
	 *            id of the static object
	 * @param value
	 *            value of the object to be set
	 */
	public native void dbgSetStaticStringValue(long classID, int fieldID,
			String value);

	/**
	 * Sets the string value of the static object.
	 * 
	 * @param classID
	 *            reference type id of the static object
	 * @param fieldID
	 *            id of the static object
	 * @param value
	 *            value of the object to be set
	 */
	public native void dbgSetStaticStringValue(long classID, long fieldID,
			String value);

	/**
	 * Sets the short value of the static object.
	 * 
	 * @param classID
	 *            reference type id of the static object
	 * @param fieldID
	 *            id of the static object
	 * @param value
	 *            value of the object to be set
	 */
	public native void dbgSetStaticTwoByteValue(long classID, int fieldID,
			short value);

	private native void dbgSetStringValueForArray(long ptrToRef, int index,
			String value);

	/**
	 * Sets the short slot value of the local variable in the frame of a thread.
	 * 
	 * @param threadID
	 *            Thread object
	 * @param frameID
	 *            Frame object
	 * @param slot
	 *            slot number
	 * @param value
	 *            the value to be set
	 */
	public native void dbgSetTwoByteValue(long threadID, long frameID,
			int slot, short value);

	private native void dbgSetTwoByteValueForArray(long ptrToRef, int index,
			short value);

	/**
	 * Suspends the thread.
	 */
	public native void dbgSuspendThread(long threadID);

	/**
	 * Gets the number of frame in the thread.
	 * 
	 * @param threadID
	 *            Thread object
	 * @return int number of frames in the thread
	 */
	private native int dbgThreadRefFrameCount(long threadID);

	/**
	 * Gets the information on top of the stack.
	 * 
	 * @param threadID
	 *            Thread object
	 * @param frmIndex
	 *            index of the frame
	 * @return String data about the stack frame
	 */
	private native String dbgThreadRefGetFrameData(long threadID, int frmIndex);

	/**
	 * Stops the thread referenced by threadId. It also sets the objectId of the
	 * exception
	 * 
	 */
	public native void dbgThreadStop(long threadID, long objectID);

	public void fireBreakpointEvent()

	{
		breakpoint = true;
	}

	public void fireClassPrepareEvent()

	{
		classPrepareEvent = true;
	}

	/**
	 * Gets total number of classes from KVM.
	 * 
	 * @return int total number of classes
	 */
	public native int getAllClassesCount();

	/**
	 * Gets the class definition of the class.
	 * 
	 * @param classIndex
	 *            class index
	 * @return String class signature of the class signature
	 */
	public native String getClassDefinition(int classIndex);
	private native byte getCode();

	/**
	 * Returns the singleton instance of DebugAgent.
	 * 
	 * @return the DebugAgent instance
	 */
	public static DebugAgent getInstance() {
		return thisInstance;
	}

	/**
	 * Gets the number of methods in a class.
	 * 
	 * @param classID
	 *            class id
	 * @return int number of methods
	 */
	public native int getMethodCount(long classID);

	/**
	 * Gets the signature of the method <method name, Type and Modifier.>
	 * 
	 * @param classID
	 *            class id
	 * @param methodIndex
	 *            method index
	 * @return String method signature
	 */
	public native String getMethodDefinition(long classID, int methodIndex);

	private native String getMethodInfo();
	private native int getOffset();

	/**
	 * Gets the original byte Code from the StepTable, BreakPointTable,
	 * StepOutTable and StepOverTable depending on where the breakpoint is.
	 * 
	 * @param clsID
	 *            Long object containing the class ID
	 * @param methodID
	 *            Integer object containing the method ID
	 * @param byteCodeOffset
	 *            Long object containing the offset of the bytecode
	 * @return Byte object containing the bytecode
	 */
	private Byte getOriginalByteCodeFromTables(Long clsID, Integer methodID,
			Long byteCodeOffset) {
		if (breakPointTable.containsKey(clsID.longValue() + "@@"
				+ methodID.intValue() + "@@" + byteCodeOffset.longValue())) {
			return (Byte) breakPointTable.get(clsID.longValue() + "@@"
					+ methodID.longValue() + "@@" + byteCodeOffset.longValue());
		} else if (stepTable.containsKey(clsID.longValue() + "@@"
				+ methodID.intValue() + "@@" + byteCodeOffset.longValue())) {
			return (Byte) stepTable.get(clsID.longValue() + "@@"
					+ methodID.intValue() + "@@" + byteCodeOffset.longValue());
		} else if (stepOutTable.containsKey(clsID.longValue() + "@@"
				+ methodID.intValue() + "@@" + byteCodeOffset.longValue())) {
			return (Byte) stepOutTable.get(clsID.longValue() + "@@"
					+ methodID.intValue() + "@@" + byteCodeOffset.longValue());
		} else {
			return (Byte) stepOverTable.get(clsID.longValue() + "@@"
					+ methodID.intValue() + "@@" + byteCodeOffset.longValue());
		}
	}

	/**
	 * Gets the counter for the Request IDs
	 * 
	 * @return int element number in the Request ID array
	 */
	private int getRequestIDCounter() {
		return requestIDCounter;
	}

	/**
	 * Increments the Request ID
	 */
	private void incrementRequestId() {
		requestIDCounter++;
	}

	/**
	 * Initializes the second pre-step breakpoint to be fired after a
	 * breakpoint, for single stepping.
	 */
	private void initializeForSingleStep() {
		// Get current location and byte code
		String currentLocationAndByteCode = dbgGetCurrentLocationAndByteCode();
		PacketUtility.db.println("In initializeForSingleStep");
		StringTokenizer tok = new StringTokenizer(currentLocationAndByteCode,
				"@@");
		PacketUtility.db.println("initializeForSingleStep: currentLocationString is "
				+ currentLocationAndByteCode);
		// Skip the first three tokens
		tok.nextToken();
		tok.nextToken();
		tok.nextToken();
		// Get the Class ID
		Long classID = new Long(tok.nextToken());
		// Skip the current byte code
		tok.nextToken();
		// Get the Method ID
		String currentMethodID = tok.nextToken();
		// Get the byte code offset
		String off = tok.nextToken();

		// Assemble the location String from the data above
		String currentLocation = String.valueOf(String.valueOf(classID)) + ","
				+ currentMethodID + "," + off;
		PacketUtility.db.println("initializeForSingleStep: currentLocation is "
				+ currentLocation);
		PacketUtility.db.println("LineNumber Table is  "
				+ LineNumberTable.getClassTable());
		// Get Line Number Info for Current Line
		String currentLinenumberInfo = (String) LineNumberTable
				.get(currentLocation);
		PacketUtility.db.println("initializeForSingleStep: currentLinenumberInfo is   "
				+ currentLinenumberInfo);
		if (currentLinenumberInfo != null) {
			StringTokenizer st2 = new StringTokenizer(currentLinenumberInfo,
					",");
			// Strip off the class index and toss it.
			st2.nextToken();
			// Get the line number for the current line.
			String currentLineNumber = st2.nextToken();

			// If the line number for the current line is 0, we're last line ...
			if (new Integer(currentLineNumber).intValue() == 0) {
				// ... so call step out
				PacketUtility.db.println("InitializeForSingleStep - last line going to stepout");
				initializeForStepOut();
				setToSingleStep();
				return;
			}
		}

		// Get all locations in Step Table
		PacketUtility.db.println("initializeForSingleStep: StepTable contains "
				+ StepTable.getTable().size() + " elements");
		Enumeration totalKeys = StepTable.getTable().elements();
		while (totalKeys.hasMoreElements()) {
			String val = (String) totalKeys.nextElement();
			// Get one entry from the Step Table
			StringTokenizer st = new StringTokenizer(val, ",");
			String offset = st.nextToken();
			String index = st.nextToken();
			String methodIndex = st.nextToken();
			Long clsID = (Long) allClassesByName.get(index);
			Integer methodID = (Integer) methodIndices.get("L" + index + ";"
					+ methodIndex);
			PacketUtility.db.println("initializeForSingleStep: methodIndex is "
					+ methodID);

			if ((methodID != null)
					&& (currentBreakpointLocation == null || !currentBreakpointLocation.equalsIgnoreCase(clsID.longValue()
							+ "@@" + methodID.intValue() + "@@" + (Long.valueOf(offset))
							.longValue()))) {
				PacketUtility.db
						.println("initializeForSingleStep: methodIndex is "
								+ methodID);
				// Set the second pre-step breakpoint
				Byte originalByteCode = (Byte) (new Byte(dbgSetBreakpoint(clsID
						.longValue(), methodID.intValue(), (Integer
						.valueOf(offset)).longValue())));
				PacketUtility.db.println("initializeForSingleStep: Original ByteCode is "
						+ originalByteCode);
				// Record the original byte code
				addStepBreakpoint(clsID.longValue() + "@@"
						+ methodID.intValue() + "@@"
						+ (Long.valueOf(offset)).longValue(), originalByteCode);
			}
		}
		setToSingleStep();
	}

	/**
	 * Initializes the second pre-step breakpoint (for stepout) to be fired
	 * after a breakpoint.
	 */
	private void initializeForStepOut() {
		String currentLocationFramePop = dbgGetPreviousFrameOffset();
		StringTokenizer st = new StringTokenizer(currentLocationFramePop, "@@");
		// First get the class ID
		String classIndex = st.nextToken();
		// Then get the method ID
		String methodIndex = st.nextToken();
		// Then get the offset
		int offsetID = new Integer(st.nextToken()).intValue();
		// Get the class name
		String className = st.nextToken();
		// Now the method and signature
		String methodSignature = st.nextToken();
		boolean isStepOutRequested = false;
		Enumeration totalKeys = StepTable.getTable().elements();
		int previousOffset = 0;
		while (!isStepOutRequested && totalKeys.hasMoreElements()) {
			String val = (String) totalKeys.nextElement();
			// Step through the step table
			StringTokenizer st1 = new StringTokenizer(val, ",");
			int offset = new Integer(st1.nextToken()).intValue();
			String classInfo = st1.nextToken();
			String methodInfo = st1.nextToken();
			// locate the method
			if (className.equals(classInfo)
					&& methodSignature.equals(methodInfo)) {
				previousOffset = offset;
				while (!isStepOutRequested && totalKeys.hasMoreElements()) {
					String val2 = (String) totalKeys.nextElement();
					StringTokenizer st2 = new StringTokenizer(val2, ",");
					int offset2 = new Integer(st2.nextToken()).intValue();
					if (offsetID > previousOffset && offsetID < offset2) {
						byte originalByteCode = dbgSetBreakpoint(
								new Long(classIndex).longValue(), new Integer(
										methodIndex).intValue(), offset2);
						addStepOutBreakpoint(
								(new Long(classIndex).longValue()) + "@@"
										+ (new Integer(methodIndex))
												.intValue() + "@@"
										+ offset2,
								new Byte(originalByteCode));
						setToStepOut();
						isStepOutRequested = true;
						return;
					} else
						previousOffset = offset2;
				}
				if (isStepOutRequested == false) {
					PacketUtility.db.println("InitializeForStepOut - class, method not found");
					clearStepOutBreakpoints();
					clearStepOverBreakpoints();
					clearStepBreakpoints();
					return;
				}
			}
		}
		PacketUtility.db.println("InitializeForStepOut - class, method not found");
		clearStepOutBreakpoints();
		clearStepOverBreakpoints();
		clearStepBreakpoints();

	}

	/**
	 * Initializes the second pre-step breakpoint to be fired after a
	 * breakpoint, for stepover.
	 */
	private void initializeForStepOver() {
		// Get current location
		String currentLocationString = dbgGetCurrentLocationAndByteCode();
		PacketUtility.db.println("currentLocationString - "
				+ currentLocationString);
		StringTokenizer tok = new StringTokenizer(currentLocationString, "@@");
		// Get the Frame ID and throw it away
		tok.nextToken();
		// Get the Class Index
		String classIndex = tok.nextToken();
		// Get the method ID
		String methodIndex = tok.nextToken();
		// Get the class ID
		Long classID = new Long(tok.nextToken());
		// Get the current byte code
		String tmpByteCode = tok.nextToken();
		PacketUtility.db.println("originalByteCodeString - " + tmpByteCode);
		int originalByteCode = new Integer(tmpByteCode).intValue();
		PacketUtility.db.println("originalByteCode - " + originalByteCode);
		// Get the methodID
		String methodID = tok.nextToken();
		// Get the byte code offset
		String off = tok.nextToken();
		// Assemble the location String from the data above
		String currentLocation = String.valueOf(String.valueOf(classID)) + ","
				+ methodID + "," + off;

		PacketUtility.db.println("currentLocation - " + currentLocation);

		// Get Line Number Info for Current Line
		String currentLinenumberInfo = (String) LineNumberTable
				.get(currentLocation);

		PacketUtility.db.println("currentLinenumberInfo - "
				+ currentLinenumberInfo);

		if (currentLinenumberInfo == null) {
			// no line information here: leave the method as on its last line
			initializeForStepOut();
			setToStepOver();
			return;
		}

		StringTokenizer st2 = new StringTokenizer(currentLinenumberInfo, ",");
		// Get the class index and throw it out.
		st2.nextToken();
		// Get the next line number.
		String nextLineNumber = st2.nextToken();
		// If it's 0, we're at the last line, so initialize to stepout.
		if (new Integer(nextLineNumber).intValue() != 0) {
			// Set the second pre-step breakpoint
			setToStepOver();
			int off2 = new Integer(nextLineNumber).intValue();
			Byte originalByteCodeStepOverLine = new Byte(dbgSetBreakpoint(new Long(classIndex)
					.longValue(), new Integer(methodIndex).intValue(),
					Long.valueOf(off2).longValue()));
			// Record the original byte code
			addStepOverBreakpoint(new Long(classIndex).longValue() + "@@"
					+ (new Integer(methodIndex)).intValue() + "@@"
					+ Long.valueOf(nextLineNumber).longValue(),
					originalByteCodeStepOverLine);
		} else {
			PacketUtility.db.println("InitializeForStepOver - last line going to stepout");
			initializeForStepOut();
			setToStepOver();
		}
	}

	/**
	 * Puts all the breakpoints set by the user into the KVM.
	 */
	private void initializeUserDefinedBreakpoints() {
		Iterator keys = breakPointTable.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			// Get one entry from the breakpoint table
			StringTokenizer st = new StringTokenizer(key, "@@");
			String classIndex = st.nextToken();
			String methodIndex = st.nextToken();
			String offset = st.nextToken();
			PacketUtility.db.println("initializeUserDefinedBreakpoints: classIndex is "
					+ classIndex);
			PacketUtility.db.println("initializeUserDefinedBreakpoints: methodIndex is "
					+ methodIndex);
			PacketUtility.db.println("initializeUserDefinedBreakpoints: Offset " + offset);
			dbgSetBreakpoint(new Long(classIndex).longValue(), new Integer(
					methodIndex).intValue(), new Long(offset).longValue());
		}
	}

	public synchronized boolean isKvmStarted() 
	{
		return this.kvmStarted;
	}

	/**
	 * Notification from KVM that KVM Started.
	 */
	public void kvmStarted() 
	{
		setKvmStarted(true);
		notifyDebugAgent();
		PacketUtility.db.println("Emulator Signalled that the KVM has launched");
	}
	/**
	 * DebugAgent main starts a new thread.
	 * 
	 * @param args
	 *            command line arguments
	 */
	public static void main(String[] args) {
		if (args.length > 2) {
			new DebugAgent(args).start();
		} else {
			System.err.println("Wrong Number of arguments passed in to debug agent");
		}
	}

	/**
	 * Creates the line number table for the class passed in.
	 * 
	 * @param fullFileName
	 *            fully qualified name of the class
	 */
	private boolean makeLineNumberTable(String fullFileName, String refID) {
		try {
			JavaClass jc = new JavaClass(new FileInputStream(
					packageToPathForClass(fullFileName)), Long.parseLong(refID));
			sourceFiles.put(new Long(refID), jc.getSourceFile());
			return true;
		} catch (Exception e) {
			PacketUtility.db.println(e.getMessage());
			return false;
		}
	}

	/**
	 * Wakes up the waiting DebugAgent thread.
	 */
	synchronized private void notifyDebugAgent() 
	{
		PacketUtility.db.println("DebugAgent: notifyDebugAgent() before notify");
		notify();
		currentThread = null;
		PacketUtility.db.println("DebugAgent: notifyDebugAgent() after notify");
	}

	/**
	 * Converts the fully qualified file name of a file into the path.
	 * 
	 * @return String Path of the file
	 */
	private String packageToPathForClass(String full) {
		String locationOfClassFile = null;
		StringTokenizer classPathElements = new StringTokenizer(clsPath, ";");
		String fullFileName = PacketUtility.replace(full, ".", File.separator); 
		String fullFileNameWithExtension = null; 
		PacketUtility.db.println("packageToPathForClass: classPath  " + this.clsPath);
		while (classPathElements.hasMoreTokens()) 
		{
			fullFileNameWithExtension = classPathElements.nextToken()
					+ File.separator+ fullFileName+ ".class";
			PacketUtility.db.println("packageToPathForClass: class "
					+ fullFileNameWithExtension);
			try {
				if ((new File(fullFileNameWithExtension)).exists()) {
					locationOfClassFile = fullFileNameWithExtension;
					break;
				}
			} catch (Exception e) {
				continue;
			}
		}
		PacketUtility.db.println("packageToPathForClass: locationOfClassFile "
				+ locationOfClassFile);
		return locationOfClassFile;
	}

	/**
	 * Parses the commandline arguments of the JVM and stores the information as
	 * instance variables.
	 * 
	 * @param params
	 *            command line arguments of JVM
	 */
	private char parseCommandLineArguments(String[] params) {
		int length = params.length;

		classNme = params[length - 1];
		Vector tmpVmArgs = new Vector();
		tmpVmArgs.add("-debug");

		char operation = 'H';
		for (int i = 0; i < length - 2; i++) {
			String param = params[i];
			if (param.indexOf("-classpath") != -1) { // class path
				tmpVmArgs.add(param);
				clsPath = param.substring(10, param.length());
			} else if (param.indexOf("-p") != -1) { // port No
				portNo = Integer.parseInt(param.substring(2, param.length()));
			} else if (param.indexOf("-f") != -1) { // debug file
				debugFile = param.substring(2, param.length());
			} else if (param.indexOf("-h") != -1) { // host name
				hostName = param.substring(2, param.length());
				operation = 'C';
			} else { // other parameters
				tmpVmArgs.add(param);
			}
		}
		vmArgsSave = new String[tmpVmArgs.size() + 2];
		vmArgsSave[vmArgsSave.length - 1] = params[length - 1];
		vmArgsSave[vmArgsSave.length - 2] = params[length - 2];
		int index = 0;
		Enumeration enumer = tmpVmArgs.elements();
		while (enumer.hasMoreElements()) {
			vmArgsSave[index] = (String) enumer.nextElement();
			index++;
		}
		return operation;
	}

	/**
	 * Prepares the line numbers table, method tables, method indices and step
	 * table.
	 * 
	 * @param classPath
	 *            fully qualified name of the class
	 * @param returnRefID
	 *            reference type id of the class
	 */
	private void prepareTablesForClass(String classPath, String returnRefID) {
		if (makeLineNumberTable(classPath, returnRefID)) {
			PacketUtility.db.println("prepareTablesForClass: file found for " + classPath);

			int totalMethods = getMethodCount(new Long(returnRefID)
					.longValue());
			for (int i = 0; i < totalMethods; i++) {
				String val2 = this
						.getMethodDefinition(new Long(returnRefID).longValue(),
								i);
				StringTokenizer methodSignatureInfo = new StringTokenizer(val2,
						",");
				String methodName = methodSignatureInfo.nextToken();
				String methodSignature = methodSignatureInfo.nextToken();
				String methodModifier = methodSignatureInfo.nextToken();

				String methodKey = (String) allClasses.get(new Long(returnRefID))
						+ i;
				classMethods.put(methodKey, methodName + methodSignature);
				if (methodName.indexOf("$") == -1) {
					methodIndices.put((String) allClasses.get(new Long(
							returnRefID))
							+ (String) methodName + (String) methodSignature,
							new Integer(i));
					PacketUtility.db.println("prepareTablesForClass: method added  "
							+ allClasses.get(new Long(returnRefID))
							+ methodName + methodSignature);
				}
			}
			if (inSingleStep) {
				PacketUtility.db.println("prepareTablesForClass: inside single step");
				initializeForSingleStep();
				inSingleStep = false;
			}
		}
	}

	/**
	 * Retrieves and processes the array reference packet.
	 * 
	 * @param pkt
	 *            Packet to be processed
	 */
	private Packet processArrayReference(Packet pkt) {
		Packet returnPacket = null;
		try {
			if (pkt.getCommand() == 1) {
				ArCommandLengthPacketDetail detail = (ArCommandLengthPacketDetail) pkt
						.getDetail();
				// Make Packet
				returnPacket = sendArrayRefLength(pkt.getId(), detail
						.getArrayObject());
			} else if (pkt.getCommand() == 2) {
				ArCommandGetValuesPacketDetail detail = (ArCommandGetValuesPacketDetail) pkt
						.getDetail();
				// Make Packet
				returnPacket = sendArrayRefGetValues(pkt.getId(), detail);
			} else if (pkt.getCommand() == 3) {
				ArCommandSetValuesPacketDetail detail = (ArCommandSetValuesPacketDetail) pkt
						.getDetail();
				// Make packet
				returnPacket = sendArrayRefSetValues(pkt.getId(), detail);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnPacket;
	}

	/**
	 * Retrieves and processes the class type packet.
	 * 
	 * @param pkt
	 *            Packet to be processed
	 */
	private Packet processClassType(Packet pkt) {
		Packet returnPacket = null;
		try {
			if (pkt.getCommand() == 1) {
				CtCommandSuperClassPacketDetail detail = (CtCommandSuperClassPacketDetail) pkt
						.getDetail();
				// Make Pkt
				returnPacket = sendSuperClass(PacketUtility.intToBytes(pkt.getId()), detail
						.getClazz());
			} else if (pkt.getCommand() == 2) {
				CtCommandSetValuesPacketDetail detail = (CtCommandSetValuesPacketDetail) pkt
						.getDetail();
				// Make Pkt
				returnPacket = sendClassTypeSetValues(PacketUtility.intToBytes(pkt.getId()),
						detail);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnPacket;
	}

	/**
	 * Processes an event packet.
	 * 
	 * @param pkt
	 *            Packet to be processed
	 */

	private Packet processEvent(Packet pkt) {
		Packet returnPacket = new Packet();
		return returnPacket;

	}

	/**
	 * Retrieves and processes an event request packet.
	 * 
	 * @param pkt
	 *            Packet to be processed
	 */
	private Packet processEventRequest(Packet pkt) {
		Packet returnPacket = null;
		try {
			if (pkt.getCommand() == 1) {
				ErCommandSetPacketDetail detail = (ErCommandSetPacketDetail) pkt
						.getDetail();

				// Get event data from the event request packet
				byte eventKind = detail.getEventKind();

				// Increment the request ID
				incrementRequestId();

				// Add request ID to list of request IDs: the newest of each event
				// kind is kept, the requests for a class pattern under that pattern
				if (!detail.getData().isEmpty() && detail.getData().firstElement() instanceof EventRequestClassMatchData) {
					String pattern = ((EventRequestClassMatchData) detail.getData().firstElement()).getClassPattern();
					if (!allEventIds.containsKey(pattern))
						allEventIds.put(pattern, new Vector());
					((Vector) allEventIds.get(pattern)).add(new Integer(getRequestIDCounter()));
				} else {
					allEventIds.put(new Integer(eventKind), new Integer(getRequestIDCounter()));
				}

				// Make EventRequestSet packet
				returnPacket = sendEventRequestSet(PacketUtility.intToBytes(pkt.getId()),
						getRequestIDCounter());
				PacketUtility.db.println("processPacket: Event Request Set In Packet is\n"
						+ PacketUtility.display(pkt.getContents()));
				setBreakPoint(pkt);
			} else if (pkt.getCommand() == 2) {
				ErCommandClearPacketDetail detail = (ErCommandClearPacketDetail) pkt
						.getDetail();
				// Make packet
				returnPacket = sendEventRequestClear(pkt.getId(), detail);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnPacket;
	}

	/**
	 * Retrieves and processes a method packet.
	 * 
	 * @param pkt
	 *            Packet to be processed
	 */
	private Packet processMethod(Packet pkt) {
		Packet returnPacket = null;
		try {
			if (pkt.getCommand() == 2) {
				MCommandVariableTablePacketDetail detail = (MCommandVariableTablePacketDetail) pkt
						.getDetail();
				returnPacket = sendMethodVarTable(pkt.getId(), detail);
			} else if (pkt.getCommand() == 1) {
				MCommandVariableTablePacketDetail detail = (MCommandVariableTablePacketDetail) pkt
						.getDetail();
				returnPacket = sendMethodLineTable(pkt.getId(), detail);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnPacket;
	}

	/**
	 * Retrieves an object reference packet and processes its contents.
	 * 
	 * @param pkt
	 *            Packet to be processed
	 */
	private Packet processObjectReference(Packet pkt) {
		Packet returnPacket = null;
		try {

			if (pkt.getCommand() == 1) {
				OrCommandReferenceTypePacketDetail detail = (OrCommandReferenceTypePacketDetail) pkt
						.getDetail();
				// Make packet
				returnPacket = sendObjRefReferenceType(pkt.getId(), detail
						.getObject());
			} else if (pkt.getCommand() == 2) {
				OrCommandGetValuesPacketDetail detail = (OrCommandGetValuesPacketDetail) pkt
						.getDetail();
				returnPacket = sendObjRefGetValues(pkt.getId(), detail);
			} else if (pkt.getCommand() == 3) {
				OrCommandSetValuesPacketDetail detail = (OrCommandSetValuesPacketDetail) pkt
						.getDetail();
				PacketUtility.db.println(" Incoming packet command 3 set 9 is : \n"
						+ PacketUtility.display(pkt.getContents()));
				returnPacket = sendObjectRefSetValues(pkt.getId(), detail);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnPacket;
	}

	/**
	 * Retrieves and packet contents and sends it to processing methods.
	 * 
	 * @param pkt
	 *            Packet to be processed
	 */
	private Packet processPacket(Packet pkt) {

		Packet returnPacket = null;
		try {
			// Return a packet based on the command set of the incoming packet
			switch (pkt.getCommandSet()) {
			case 1: // virtual machine
				returnPacket = processVirtualMachine(pkt);
				break;
			case 2: // reference type
				returnPacket = processReferenceType(pkt);
				break;
			case 3: // class type
				returnPacket = processClassType(pkt);
				break;
			case 6: // method
				returnPacket = processMethod(pkt);
				break;
			case 9: // object reference
				returnPacket = processObjectReference(pkt);
				break;
			case 10: // string reference
				returnPacket = processString(pkt);
				break;
			case 11: // thread reference
				returnPacket = processThreadReference(pkt);
				break;
			case 12: // thread group reference
				returnPacket = processThreadGroupReference(pkt);
				break;
			case 13: // array reference
				returnPacket = processArrayReference(pkt);
				break;
			case 15: // event request
				returnPacket = processEventRequest(pkt);
				break;
			case 64: // event
				returnPacket = processEvent(pkt);
				break;
			case 16: // stack frame
				returnPacket = processStackFrame(pkt);
				break;
			default:
				// Got a packet with a bad command set
				returnPacket = null;
			}
		} catch (Exception e) {
			PacketUtility.db.println("Error Occured during the reply process: "
					+ e.getMessage());
			e.printStackTrace();
		}
		if (returnPacket == null) {
			// a command not handled here
			returnPacket = makeReply(pkt.getId(), new byte[] { 0,
					JVMDIConstants.JVMDI_ERROR_NOT_IMPLEMENTED }, new byte[0]);
		}
		return returnPacket;
	}

	/**
	 * Makes a reply packet carrying the given data.
	 */
	private Packet makeReply(int id, byte[] errorCode, final byte[] data) {
		return new Packet(new ReplyPacketHeader(id, errorCode), new PacketDetail() {
			public byte[] getContents() {
				return data;
			}
		});
	}

	/**
	 * Retrieves and processes a reference type packet.
	 * 
	 * @param pkt
	 *            Packet to be processed
	 */
	private Packet processReferenceType(Packet pkt) {
		Packet returnPacket = null;
		try {
			if (pkt.getCommand() == 1) {
				RtCommandSignaturePacketDetail detail = (RtCommandSignaturePacketDetail) pkt
						.getDetail();
				// Make a signature packet and store in returnPacket
				returnPacket = sendRefTypeSig(PacketUtility.intToBytes(pkt.getId()), detail
						.getRefType());
			} else if (pkt.getCommand() == 5) {
				RtCommandMethodsPacketDetail detail = (RtCommandMethodsPacketDetail) pkt
						.getDetail();
				returnPacket = sendRefTypeMethods(pkt.getId(), detail
						.getRefType());
			} else if (pkt.getCommand() == 4) {
				RtCommandFieldsPacketDetail detail = (RtCommandFieldsPacketDetail) pkt
						.getDetail();
				returnPacket = sendRefTypeFields(pkt.getId(), detail
						.getRefType());
			} else if (pkt.getCommand() == 6) {
				RtCommandGetValuesPacketDetail detail = (RtCommandGetValuesPacketDetail) pkt
						.getDetail();
				returnPacket = sendRefTypeGetValues(pkt.getId(), detail);
			} else if (pkt.getCommand() == 7) {
				CommandNamePacketDetail detail = (CommandNamePacketDetail) pkt
						.getDetail();
				String sourceFile = (String) sourceFiles.get(new Long(detail.getThreadObject()));
				returnPacket = sourceFile == null ? makeReply(pkt.getId(), new byte[] { 0,
						JVMDIConstants.JVMDI_ERROR_ABSENT_INFORMATION }, new byte[0])
						: Packet.makeReplyStringReferenceValuePacket(pkt.getId(), ec, sourceFile);
			} else if (pkt.getCommand() == 10) {
				// interfaces: the KVM tells none
				returnPacket = makeReply(pkt.getId(), ec, PacketUtility.intToBytes(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnPacket;
	}

	/**
	 * Retrieves and processes a stack frame packet.
	 * 
	 * @param pkt
	 *            Packet to be processed
	 */
	private Packet processStackFrame(Packet pkt) {
		Packet returnPacket = null;
		try {
			if (pkt.getCommand() == 1) {
				SfCommandValuesPacketDetail detail = (SfCommandValuesPacketDetail) pkt
						.getDetail();
				returnPacket = sendStackFrameGetValues(pkt.getId(), detail);
			} else if (pkt.getCommand() == 2) {
				SfCommandSetValuesPacketDetail detail = (SfCommandSetValuesPacketDetail) pkt
						.getDetail();
				returnPacket = sendStackFrameSetValues(pkt.getId(), detail);
			} else if (pkt.getCommand() == 3) {
				// this: slot 0 of the frame (thread and frame IDs as a variable table's IDs)
				MCommandVariableTablePacketDetail detail = (MCommandVariableTablePacketDetail) pkt
						.getDetail();
				long object = dbgGetLocalReferenceValue(detail.getClassID(), detail.getMethodID(), 0);
				returnPacket = makeReply(pkt.getId(), ec, new Value(
						dbgGetArrayObjectType(object, false), object).getContents());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnPacket;
	}

	/**
	 * Retrieves and processes a string reference packet.
	 * 
	 * @param pkt
	 *            Packet to be processed
	 */
	private Packet processString(Packet pkt) {
		Packet returnPacket = null;
		try {
			if (pkt.getCommand() == 1) {
				CommandNamePacketDetail detail = (CommandNamePacketDetail) pkt
						.getDetail();
				// Make Packet
				returnPacket = sendStringRefValue(pkt.getId(), detail
								.getThreadObject());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnPacket;
	}

	/**
	 * Retrieves and processes a thread group packet.
	 * 
	 * @param pkt
	 *            Packet to be processed
	 */
	private Packet processThreadGroupReference(Packet pkt) {
		Packet returnPacket = null;
		try {
			if (pkt.getCommand() == 3) {
				// Make packet
				returnPacket = sendThreadGroupReference(pkt
						.getId());
			} else if (pkt.getCommand() == 1) {
				returnPacket = Packet.makeReplyStringReferenceValuePacket(pkt.getId(), ec, "kvm");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnPacket;
	}

	/**
	 * Retrieves a thread reference packet and processes its contents.
	 * 
	 * @param pkt
	 *            Packet to be processed
	 */
	private Packet processThreadReference(Packet pkt) {
		Packet returnPacket = null;
		try {
			if (pkt.getCommand() == 6) {
				TrCommandFramesPacketDetail detail = (TrCommandFramesPacketDetail) pkt
						.getDetail();
				returnPacket = sendThreadRefFrames(PacketUtility.intToBytes(pkt.getId()),
						detail);
			} else if (pkt.getCommand() == 1) {
				CommandNamePacketDetail detail = (CommandNamePacketDetail) pkt
						.getDetail();
				// Make Packet
				returnPacket = sendThreadRefName(PacketUtility.intToBytes(pkt.getId()), detail
								.getThreadObject());
			} else if (pkt.getCommand() == 2) {
				TrCommandSuspendPacketDetail detail = (TrCommandSuspendPacketDetail) pkt
						.getDetail();
				// Make packet
				returnPacket = sendThreadRefSuspend(PacketUtility.intToBytes(pkt.getId()),
						detail.getThreadObject());
			} else if (pkt.getCommand() == 3) {
				TrCommandResumePacketDetail detail = (TrCommandResumePacketDetail) pkt
						.getDetail();
				returnPacket = sendThreadRefResume(PacketUtility.intToBytes(pkt.getId()),
						detail.getThreadObject());
			} else if (pkt.getCommand() == 4) {
				TrCommandStatusPacketDetail detail = (TrCommandStatusPacketDetail) pkt
						.getDetail();
				returnPacket = sendThreadRefStatus(PacketUtility.intToBytes(pkt.getId()),
						detail.getThreadObject());
			} else if (pkt.getCommand() == 10) {
				TrCommandStopPacketDetail detail = (TrCommandStopPacketDetail) pkt
						.getDetail();
				// Make packet
				returnPacket = sendThreadRefStop(PacketUtility.intToBytes(pkt.getId()), detail
						.getThreadObject(), detail.getThrowable());
			} else if (pkt.getCommand() == 5) {
				// every thread is in the one thread group, ID 1
				returnPacket = makeReply(pkt.getId(), ec, PacketUtility.longToBytes(1));
			} else if (pkt.getCommand() == 7) {
				CommandNamePacketDetail detail = (CommandNamePacketDetail) pkt
						.getDetail();
				returnPacket = makeReply(pkt.getId(), ec, PacketUtility.intToBytes(
						dbgThreadRefFrameCount(detail.getThreadObject())));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnPacket;
	}

	/**
	 * Retrieves a virtual machine packet and processes its contents.
	 * 
	 * @param pkt
	 *            Packet to be processed
	 */
	private Packet processVirtualMachine(Packet pkt) {
		Packet returnPacket = null;
		try {
			if (pkt.getCommand() == 3) {
				// Make Packet

				returnPacket = sendVmAllClasses(pkt.getId());
			}

			else if (pkt.getCommand() == 9) {
				returnPacket = sendVmResume(pkt.getId());
			} else if (pkt.getCommand() == 10) {
				returnPacket = sendExit(pkt.getId());
			} else if (pkt.getCommand() == 7) {
				// Make Packet
				returnPacket = sendVmIDSizes(PacketUtility.intToBytes(pkt.getId()));
			} else if (pkt.getCommand() == 5) {
				returnPacket = sendTopLevelThreadGroups(pkt.getId());
			} else if (pkt.getCommand() == 1) {
				// JDWP 1.3: a debugger then keeps to the commands handled here
				returnPacket = Packet.makeReplyVersionPacket(pkt.getId(), ec,
						"KVM Debug Agent", 1, 3, "1.0", "KVM");
			} else if (pkt.getCommand() == 4) {
				returnPacket = sendVmAllThreads(pkt.getId());
			} else if (pkt.getCommand() == 6) {
				// the debugger lets go of the VM: the session ends as with exit
				returnPacket = sendExit(pkt.getId());
			} else if (pkt.getCommand() == 13) {
				returnPacket = sendVmClassPaths(pkt.getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnPacket;
	}

	/**
	 * Receives and validates the JDWP Handshake from the IDE. A mismatch is
	 * only logged.
	 * 
	 * @exception IOException
	 *                if reading from the socket fails
	 */
	private void receiveJDWP_Handshake() throws IOException {
		// Alloc the cArray of 14 bytes

		byte[] readBA = new byte[14];
		// all 14 bytes, however slowly they come
		readFully(readBA, false);
		for (int i = 0; i <= (readBA.length - 1); i++) 
		{
			// Compare it with the JDWP Handshake

			if (!(readBA[i] == JDWP_Handshake[i])) 
			{
				// Weird thing happened

				PacketUtility.db.println("Communication Error: JDWP_Handshake");
			}
		}
	}

	/**
	 * Reads the whole array from the socket. A read timeout before the first
	 * byte is passed on only when mayTimeOut is set.
	 * 
	 * @return the number of bytes read, or -1 at the end of the stream
	 */
	private int readFully(byte[] buffer, boolean mayTimeOut) throws IOException {
		int total = 0;
		while (total < buffer.length) {
			int n;
			try {
				n = socketIn.read(buffer, total, buffer.length - total);
			} catch (InterruptedIOException iioe) {
				if (mayTimeOut && total == 0) {
					throw iioe;
				}
				continue;
			}
			if (n == -1) {
				return -1;
			}
			total += n;
		}
		return total;
	}

	/**
	 * Receives a packet and processes the contents.
	 * 
	 * @returns Packet that has been processed
	 */
	synchronized public Packet receivePacket() throws IOException 
	{
		// 1. Read in the first four bytes to get the length

		Packet packet = null;
		try
		{
		byte[] lengthFieldArray = new byte[4];
		int result = readFully(lengthFieldArray, true);
		PacketUtility.db.println("receivePacket: After reading in length result is "
				+ result);
		if (result == -1) {
			// the debugger has gone: the session ends as with exit
			System.exit(0);
		}
		if (result != -1) {
			// Create an int from the byte array

			int length = PacketUtility.bytesToInt(lengthFieldArray);
			// A JDWP packet holds at least its 11 byte header
			if (length < 11) {
				throw new IOException("receivePacket: invalid packet length "
						+ length);
			}
			// Create a byte array 4 bytes less.
			byte[] smallerPacket = new byte[length - 4];
			// Read in length - 4

			result = readFully(smallerPacket, false);
			PacketUtility.db
					.println("receivePacket: After reading in rest of packet result is "
							+ result);
			if (result != -1) {
				packet = Packet.makePacket(PacketUtility.addByteArrays(smallerPacket,
						lengthFieldArray));
				PacketUtility.db.println("=========================");
				PacketUtility.db.println("receivePacket (received):");
				PacketUtility.db.println("CMD = " + packet.getCommand() + "SET = "
						+ packet.getCommandSet() + 
						"L = " + packet.getLength() + "ID = " + packet.getId());
				PacketUtility.db.println("=========================");
				PacketUtility.db.println("");
				idCount = packet.getId();
			}
		}
		}
		catch (InterruptedIOException iioe) {}
		return packet;
	}

	/**
	 * DebugAgent main loop that listens for packets, processes them, and sends
	 * back replies.
	 */
	public void run() {
		/*
		 * Perform handshake
		 *  
		 */
		try {
			receiveJDWP_Handshake();
			sendJDWP_Handshake();
		} catch (IOException e) {
			PacketUtility.db.println("IdeConnectThread -- constructor failed ");
			e.printStackTrace();
		}
		while (true) {

			try {
				Packet returnPacket = null;
				
				// the KVM may prepare several classes before the next packet:
				// send them all; a flag raised again while sending is kept
				while(classPrepareEvent) 
				{
					PacketUtility.db
							.println("DebugAgent: run -- Received class prepare event");
					classPrepareEvent = false;
					returnPacket = sendClassPrepareEvent();
					if (returnPacket != null) 
					{
						sendReplyPacket(returnPacket);
					}
				}
				if(breakpoint) 
				{
					PacketUtility.db
							.println("DebugAgent: run -- Received breakpoint");
					breakpoint = false;
					returnPacket = sendBreakpointEvent();
					if (returnPacket != null) 
					{
						sendReplyPacket(returnPacket);
					}
					if (stepOnce && (inStepOver || inStepOut || inSingleStep))
					{
						// a counted step request ends with its one event
						clearStepOutBreakpoints();
						clearStepOverBreakpoints();
						clearStepBreakpoints();
					} else if (inStepOver) 
					{
						PacketUtility.db
								.println("InStepOver -- Setting the breakpoint at the next line");
						initializeForStepOver();
					} else if (inStepOut) 
					{
						initializeForStepOut();
					} else
					{
						PacketUtility.db
								.println("InSingleStep -- Setting the breakpoint at the next line");						
						if (inSingleStep) 
						{
							initializeForSingleStep();
						}
					}
				}
				Packet pkt = receivePacket();
				if (pkt != null) 
				{
					returnPacket = processPacket(pkt);
					sendReplyPacket(returnPacket);
					// first event request set: also send the VM init event
					if ((pkt.getCommand() == 1)
							&& (pkt.getCommandSet() == 15)
							&& (clearCount == 0)) 
					{
						PacketUtility.db.println("run -- about to send VMInit");
						returnPacket = sendVmInitEvent();
						sendReplyPacket(returnPacket);
						clearCount = clearCount + 1;
					}
				}
				socketOut.flush();
			} 
			catch (IOException e) 
			{
				PacketUtility.db.println("debugagent.run -- IOEXCEPTION, reason is "+ e.getMessage());
				// the connection is lost: the session ends as with exit
				System.exit(0);
			}
		}
	}

	/**
	 * Gets array elements.
	 * 
	 * @param incomingPacketID
	 *            incoming packet id
	 * @param detail
	 *            array object, first index and length
	 */
	public Packet sendArrayRefGetValues(int incomingPacketID,
			ArCommandGetValuesPacketDetail detail) throws IOException {
		Packet returnPacket = null;
		PacketUtility.db.println("Entering method sendArrayRefGetValues");
		long objID = detail.getArrayObject();
		PacketUtility.db.println("sendArrayRefGetValues: object id " + objID);
		int fOffset = detail.getFirstIndex();
		PacketUtility.db.println("sendArrayRefGetValues: firstIndex " + fOffset);
		int length = detail.getLength();
		PacketUtility.db.println("sendArrayRefGetValues: length " + length);
		byte arrayByteValue = 0;
		Vector temp = new Vector();
		byte tmpByte = this.dbgGetArrayObjectType(objID, true);
		arrayByteValue = tmpByte;
		Byte tag = new Byte(tmpByte);
		for (int index = fOffset; index <= ((fOffset + length) - 1); index++) 
		{
			PacketUtility.db.println("sendArrayRefGetValues: tag is  " + tag);
			if (tag.byteValue() == 'V') 
			{
				temp.add(new UnTaggedValue(PacketUtility.longToBytes(0L)));
			} 
			else if ((tag.byteValue() == 'I') || 
					(tag.byteValue() == 'F')) 
			{
				int intValue = this.dbgGetFourByteValueFromArray(objID, index);
				PacketUtility.db.println("sendArrayRefGetValues: the value for " + objID
						+ " index " + index + " is " + intValue);
				temp.add(new UnTaggedValue(PacketUtility.intToBytes(intValue)));
			} 
			else if ((tag.byteValue() == 'Z')
					|| (tag.byteValue() == 'B')) 
			{
				PacketUtility.db.println("sendArrayRefGetValues: tag inside boolean  is   "+ tag.byteValue());
				byte[] byteValue = new byte[1];
				byteValue[0] = this.dbgGetByteValueFromArray(objID, index);
				PacketUtility.db.println("sendArrayRefGetValues: byte value is  "
						+ byteValue[0]);
				temp.add(new UnTaggedValue(byteValue));
			} 
			else if ((tag.byteValue() == 'C')
					|| (tag.byteValue() == 'S')) 
			{
				temp.add(new UnTaggedValue(PacketUtility.charToBytes(this
						.dbgGetTwoByteValueFromArray(objID, index))));
			} 
			else if ((tag.byteValue() == 'J')
					|| (tag.byteValue() == 'D')) 
			{
				temp.add(new UnTaggedValue(PacketUtility.longToBytes(this
						.dbgGetEightByteValueFromArray(objID, index))));
			} 
			else
			// its an object type
			{
				long field_Value = this.dbgGetReferenceValueFromArray(objID, index);
				tmpByte = this.dbgGetArrayObjectType(objID,false);
				byte nextTag = this.dbgGetArrayObjectType(field_Value,false);
				PacketUtility.db.println("sendArrayRefGetValues:nextTag is "+ nextTag);
				temp.add(new Value(nextTag, field_Value));
			}
		}
		Object objAry [] = temp.toArray();
		PacketUtility.db.println("sendArrayRefGetValues: objAry.length is"
						+ objAry.length);
		UnTaggedValue valAry[] = new UnTaggedValue[objAry.length];
		for (int i = 0; i < objAry.length; i++) 
		{
			valAry[i] = (UnTaggedValue) objAry[i];
			PacketUtility.db.println("sendArrayRefGetValues: valAry[" + i + "] is "
					+ PacketUtility.display(valAry[i].getContents()));
		}
		byte[] intToBytesExpect = PacketUtility.intToBytes(valAry.length);
		returnPacket = Packet.makeReplyArrayReferenceGetValuesPacket(
				incomingPacketID, ec, intToBytesExpect, tmpByte, valAry);
		PacketUtility.db.println("sendArrayRefGetValues: packet is \n"
				+ PacketUtility.display(returnPacket.getContents()));
		return returnPacket;
	}

	/**
	 * Gets length of the referenced array.
	 * 
	 * @param id
	 *            id of the reference
	 * @param objID
	 *            id of the object
	 */
	public Packet sendArrayRefLength(int id, long objID) throws IOException 
	{
		Packet returnPacket = null;
		PacketUtility.db.println("Entering method sendArrayRefLength");
		int length = this.dbgGetArrayLength(objID);
		PacketUtility.db.println("sendArrayRefLength: length is " + length + " for objID " +objID);
		returnPacket = Packet.makeReplyArrayReferenceLengthPacket(id, ec,length);
		return returnPacket;
	}

	/**
	 * Sets the array elements.
	 * 
	 * @param packetID
	 *            packet id
	 * @param detail
	 *            array object, first index and values
	 */
	public Packet sendArrayRefSetValues(int packetID,
			ArCommandSetValuesPacketDetail detail) throws IOException {
		Packet returnPacket = null;
		PacketUtility.db.println("Entering method sendArrayRefSetValues");
		long objID = detail.getArrayObject();
		PacketUtility.db.println("sendArrayRefSetValues: object id "
						+ objID);
		int fOffset = detail.getFirstIndex();
		PacketUtility.db.println("sendArrayRefSetValues: firstIndex "
						+ fOffset);
		int length = detail.getValues();
		PacketUtility.db.println("sendArrayRefSetValues: length "
				+ length);
		UnTaggedValue[] value = detail.getValue();
		byte tmpByte = this.dbgGetArrayObjectType(objID, true);
		Byte tag = new Byte(tmpByte);
		PacketUtility.db.println("sendArrayRefSetValues: tag is  "
				+ tag);

		for (int i = 0; i < value.length; i++, fOffset++)
		{
		byte[] dataPortion = value[i].getContents();
		if (tag.byteValue() == 'V')
		{

		} 
		else if ((tag.byteValue() == 'I') ||
				(tag.byteValue() == 'F')) 
		{
			int intValue = PacketUtility.bytesToInt(dataPortion);
			this.dbgSetFourByteValueForArray(objID, fOffset, intValue);

			PacketUtility.db.println("sendArrayRefSetValues: the value for "
					+ objID + "intValue " + intValue);
		} 
		else if ((tag.byteValue() == 'Z')
				|| (tag.byteValue() == 'B'))
		{
			byte[] byteValue = new byte[1];
			byteValue[0] = dataPortion[0];
			this.dbgSetByteValueForArray(objID, fOffset, byteValue[0]);
		} 
		else if ((tag.byteValue() == 'C')
				|| (tag.byteValue() == 'S')) 
		{
			this.dbgSetTwoByteValueForArray(objID, fOffset, PacketUtility.bytesToShort(dataPortion));

		} 
		else if ((tag.byteValue() == 'J') ||
				(tag.byteValue() == 'D')) 
		{
			this.dbgSetEightByteValueForArray(objID, fOffset, PacketUtility.bytesToLong(dataPortion));

		} 
		else if (tag.byteValue() == 's')
		{
			this.dbgSetStringValueForArray(objID, fOffset,
					PacketUtility.bytesToString(dataPortion));

		} 
		else 
		{
			this.dbgSetFourByteValueForArray(objID, fOffset, PacketUtility.bytesToInt(dataPortion));
		}
		}

		returnPacket = Packet.makeReplyArrayReferenceSetValuesPacket(packetID,
				ec);
		return returnPacket;
	}

	/**
	 * Creates a JDI breakpoint event.
	 */
	private Packet sendBreakpointEvent() {
		// event command set, composite command
		byte[] cmdBytes = new byte[] { 64, 100 };
		Packet returnPacket = null;
		Vector composite = new Vector();
		Hashtable eventHT = new Hashtable();
		// Get location. Tokens are the Thread ID, the Class ID, the Method ID
		// and the byte code offset
		PacketUtility.db.println("sendBreakpointEvent -- calling dbgGetBreakpointEvent ");
		String resultstring = this.dbgGetBreakpointEvent();
		PacketUtility.db.println("sendBreakpointEvent --  received " + resultstring);
		StringTokenizer st = new StringTokenizer(resultstring, ",");
		PacketUtility.db.println("sendBreakpointEvent --  st is " + st);
		Long threadID = new Long(st.nextToken());
		PacketUtility.db.println("sendBreakpointEvent -- threadID is  " + threadID);
		Long classID = new Long(st.nextToken());
		PacketUtility.db.println("sendBreakpointEvent -- classIndex " + classID);
		Integer methodID = new Integer(st.nextToken());
		PacketUtility.db.println("sendBreakpointEvent -- methodIndex is " + methodID);
		Long byteCodeOffset = new Long(st.nextToken());
		PacketUtility.db.println("sendBreakpointEvent -- byteCodeOffset " + byteCodeOffset);

		Location loc = new Location((byte) 1, classID
				.longValue(), methodID.intValue(), PacketUtility.longToBytes(byteCodeOffset
				.longValue()));
		PacketUtility.db.println("sendBreakpointEvent -- Location is " + loc);
		PacketUtility.db.println("sendBreakpointEvent -- allEventIds  " + allEventIds);
		// Get the request ID
		Integer reqID = null;
		if (inSingleStep || inStepOver || inStepOut) 
		{
			// single step event
			reqID = (Integer) allEventIds.get(new Integer(1));
			eventHT.put("EVNTKND", new Byte((byte) 1).toString());
			eventHT.put("REQ", reqID.toString());
		} 
		else 
		{
			// breakpoint event: the request set at this location
			reqID = (Integer) allEventIds.get(classID.longValue() + "@@" + methodID.intValue() + "@@" + byteCodeOffset.longValue());
			if (reqID == null)
				reqID = (Integer) (allEventIds.get(new Integer(2)));
			eventHT.put("EVNTKND", new Byte((byte) 2).toString());
			eventHT.put("REQ", reqID.toString());
		}
		PacketUtility.db.println("sendBreakpointEvent -- request ID is " + reqID);
		eventHT.put("THRD", threadID.toString());
		PacketUtility.db.println("sendBreakpointEvent: key is " + classID.longValue()
				+ "@@" + methodID.intValue() + "@@" + byteCodeOffset.longValue());

		// Get Original Byte Code

		Byte originalByteCode = null;
		originalByteCode = getOriginalByteCodeFromTables(classID, methodID,
				byteCodeOffset);
	
		PacketUtility.db.println("sendBreakpointEvent -- original bytecode is"
						+ originalByteCode);
		if (originalByteCode != null)
		{
			PacketUtility.db.println("sendBreakpointEvent: bytecode returned is "
					+ originalByteCode.byteValue());
			currentBreakpointLocation = classID.longValue() + "@@" + methodID.intValue() + "@@" + byteCodeOffset.longValue();
			String tmp2 = classID.longValue() + "@@" + methodID.intValue() + "@@" + byteCodeOffset.longValue();
			if (breakPointTable.containsKey(tmp2))
			{
				this.dbgSendOriginalByteCodeAt(originalByteCode, classID
						.longValue(), methodID.intValue(), byteCodeOffset
						.longValue(), true);
			} 
			else 
			{
				this.dbgSendOriginalByteCodeAt(originalByteCode, classID
						.longValue(), methodID.intValue(), byteCodeOffset
						.longValue(), false);
			}
		}
		eventHT.put("LOC", loc);
		composite.add(eventHT);

		PacketUtility.db.println("sendBreakpointEvent: Before Making Packet");
		returnPacket = Packet.makeCommandEventPacket(idCount + 1,
				(byte) 0, cmdBytes, (byte) 2,
				1, composite);
		PacketUtility.db.println("sendBreakpointEvent: After Making Packet");
		PacketUtility.db.println("sendBreakpointEvent: Event Packet is "
					+ PacketUtility.display(returnPacket.getContents()));
		return returnPacket;
	}

	/**
	 * Reports a class prepare event.
	 */
	synchronized private Packet sendClassPrepareEvent() {
		// event command set, composite command
		byte[] cmdBytes = new byte[] { 64, 100 };
		Packet returnPacket = null;
		PacketUtility.db.println("sendClassPrepareEvent -- calling dbgGetClassPrepareEvent");
		String result = dbgGetClassPrepareEvent();
		PacketUtility.db.println("sendClassPrepareEvent -- received " + result);
		StringTokenizer st = new StringTokenizer(result, ",");
		String refID = st.nextToken(); // this is the unique attributeID we
										// would like to keep
		String returnRefID = st.nextToken(); // this is the field that we want
												// to be returned for clsIndex
		String thread = st.nextToken();
		String clsName = st.nextToken();
		String status = st.nextToken();
		String clsFullyQualifiedPath = clsName.replace('/', '.'); // Generate
																	// dotted name
		Hashtable eventHT = new Hashtable();
		Vector composite = new Vector();
		// class prepare event
		eventHT.put("EVNTKND", new Byte((byte) 8).toString());
		// the event without a class filter only when such a request is set
		Integer classPrepareReq = (Integer) allEventIds.get(new Integer(8));
		if (classPrepareReq != null)
			eventHT.put("REQ", classPrepareReq.toString());
		eventHT.put("THRD", thread);
		eventHT.put("REF", returnRefID);
		eventHT.put("TYP", new Integer(
				refID).toString());
		if (clsName.indexOf("java/lang/Thread") != -1) 
		{
			javaLangThreadRefID = Long.valueOf(refID).longValue();
		}

		if (clsName.indexOf("[") != -1) 
		{
			PacketUtility.db.println("sendClassPrepareEvent -- this is an array class " + clsName);
			eventHT.put("SIG", clsName);
			allClasses.put(new Long(refID), clsName);
		} 
		else 
		{
			eventHT.put("SIG", "L" + clsName + ";");
			PacketUtility.db.println("sendClassPrepareEvent -- this is not an array class  L" + clsName + ";");
			allClasses.put(new Long(refID), "L" + clsName + ";");
		}
		eventHT.put("STATUS", status);
		allClassesByName.put(clsName, new Long(refID));
		refTypeMap.put(new Long(refID), new Integer(returnRefID));
		if (classPrepareReq != null)
			composite.add(eventHT);
		Vector requests = (Vector) allEventIds.get(clsFullyQualifiedPath);
		for (int i = 0; requests != null && i < requests.size(); i++) {
			// the same event for each request for this very class
			Hashtable request = (Hashtable) eventHT.clone();
			request.put("REQ", requests.get(i).toString());
			composite.add(request);
		}

		if (!composite.isEmpty())
		returnPacket = Packet.makeCommandEventPacket(idCount + 1,
				(byte) 0, cmdBytes, (byte) 0, composite.size(),
				composite);

				if ((clsFullyQualifiedPath.equalsIgnoreCase(this.classNme))
						|| (clsFullyQualifiedPath.indexOf("$") != -1)
						|| (clsFullyQualifiedPath.indexOf("lcdui.") == -1)
						|| (clsFullyQualifiedPath.indexOf("javax.") == -1)
						|| (clsFullyQualifiedPath.indexOf("java.") == -1)
						|| (clsFullyQualifiedPath.indexOf("com.garnera.") == -1)) 
		{
			// Generate the line number and method tables for the class

			prepareTablesForClass(clsFullyQualifiedPath, refID);
		}
		if (inSingleStep)
		{
			initializeForSingleStep();
		}

		if (clsName.indexOf("[") != -1) 
		{
			PacketUtility.db.println("sendClassPrepareEvent: Adding in " + clsName + " class Index " + refID);
			arrayClassRefTypeMap.put(new Long(refID), clsName);
		}
		return returnPacket;
	}

	/**
	 * Sets the values of static fields of a class.
	 * 
	 * @param packetID
	 *            packet id
	 * @param detail
	 *            class ID and the field values to be set
	 */
	private Packet sendClassTypeSetValues(byte[] packetID,
			CtCommandSetValuesPacketDetail detail) throws IOException 
	{
		Packet returnPacket = null;
		PacketUtility.db.println("sendClassTypeSetValues: Entering method sendClassTypeSetValues");

		long objID = detail.getClazz();
		PacketUtility.db.println("sendClassTypeSetValues: object id " + objID);

		int values = detail.getValues();
		PacketUtility.db.println("sendClassTypeSetValues: values " + values);

		Vector vec = detail.getData();

		Enumeration enumeration = vec.elements();

		while (enumeration.hasMoreElements())
		{

			CommandSetValuesData data = (CommandSetValuesData)enumeration.nextElement();
			long fieldid = data.getFieldID();
			UnTaggedValue value = data.getValue();

			byte tmpByte = this.dbgGetStaticObjectType(objID, (int) fieldid);
			Byte tag = new Byte(tmpByte);
			PacketUtility.db.println("sendClassTypeSetValues: tag is  " + tag);
			if (tag.equals(new Byte((byte) 'I'))
					|| tag.equals(new Byte((byte) 'F'))) 
			{
				this.dbgSetStaticFourByteValue(objID, (int) fieldid,
								PacketUtility.bytesToInt(value.getContents()));

			} 
			else if (tag.equals(new Byte((byte) 'B'))
					|| tag.equals(new Byte((byte) 'Z'))) 
			{
				this.dbgSetStaticByteValue(objID, (int) fieldid,
						value.getContents()[0]);
			} 
			else if (tag.equals(new Byte((byte) 'C'))
					|| tag.equals(new Byte((byte) 'S'))) 
			{
				PacketUtility.db.println("sendClassTypeSetValues: short value "
						+ PacketUtility.bytesToShort(value.getContents()));
				this.dbgSetStaticTwoByteValue(objID, (int) fieldid,
						PacketUtility.bytesToShort(value.getContents()));

			} else if (tag.equals(new Byte((byte) 'J'))
					|| tag.equals(new Byte((byte) 'D'))) 
			{
				this.dbgSetStaticEightByteValue(objID, (int) fieldid,
						PacketUtility.bytesToLong(value.getContents()));

			} else if (tag.equals(new Byte((byte) 's'))) 
			{
				this.dbgSetStaticStringValue(objID, (int) fieldid,
						PacketUtility.bytesToString(value.getContents()));
			} 
			else
			{
				this.dbgSetStaticEightByteValue(objID, (int) fieldid,
						PacketUtility.bytesToLong(value.getContents()));

			}
		}
		returnPacket = Packet.makeReplyClassTypeSetValuesPacket(packetID,
				ec);
		return returnPacket;
	}

	/**
	 * Sends out a clear event request.
	 * 
	 * @param incomingPacketId
	 *            incoming packet id
	 * @param detail
	 *            event kind and request id to clear
	 */
	public Packet sendEventRequestClear(int incomingPacketId,
			ErCommandClearPacketDetail detail) throws IOException 
	{
		Packet returnPacket = null;
		PacketUtility.db.println("sendEventRequestClear: Event is : "
				+ detail.getEvent());
		PacketUtility.db.println("sendEventRequestClear: Request id  is : "
						+ detail.getRequestID());
		returnPacket = Packet.makeReplyEventRequestClearPacket(incomingPacketId,ec);

		returnPacket.getContents(); // Get the packet

		PacketUtility.db.println("Writing back Event Request Clear");
		if (detail.getEvent() == 1) 
		{
			PacketUtility.db.println("sendEventRequestClear: Clearing Single Step breakpoints");
			clearStepOutBreakpoints();
			clearStepBreakpoints();
			clearStepOverBreakpoints();
		} 
		else if (detail.getEvent() == 2)
		{
			// Remove the breakpoint registered for this request ID
			if (breakPointTableKeyedByRequestID.containsKey(new Integer(detail.getRequestID()))) 
			{
				String resultString = (String) breakPointTableKeyedByRequestID.get(new Integer(detail.getRequestID()));
				if (breakPointTable.containsKey(resultString)) 
				{
					Byte ocode = (Byte) breakPointTable.get(resultString);
					StringTokenizer st = new StringTokenizer(resultString, "@@");
					long classID = Long.valueOf(st.nextToken()).longValue();
					int methodID = Integer.valueOf(st.nextToken()).intValue();
					long byteCodeOffset = Long.valueOf(st.nextToken()).longValue();
					this.dbgSendOriginalByteCodeAt(ocode, classID, methodID, byteCodeOffset, false);
					breakPointTable.remove(resultString);
					breakPointTableKeyedByRequestID.remove(new Integer(detail.getRequestID()));
				}

			}
		}
		return returnPacket;
	}

	/**
	 * Creates the reply to an event request set command.
	 * 
	 * @param requestID
	 *            ID of the request
	 */
	public Packet sendEventRequestSet(byte[] idData, int requestID)
			throws IOException {
		Packet returnPacket = null;
		returnPacket = Packet.makeReplyEventRequestSetPacket(idData, ec, requestID);
		returnPacket.getContents();
		PacketUtility.db
				.println("***************** Writing back Event Request Set ***************** ");
		PacketUtility.db.println("sendEventRequestSet: Request id is  " + requestID);
		return returnPacket;
	}

	/**
	 * Sends out and exit packet.
	 * 
	 * @param pktID
	 *            packet id
	 */

	private Packet sendExit(int pktID) {
		Packet returnPacket = Packet.makeReplyVmExitPacket(pktID, ec);
		try {
			this.sendReplyPacket(returnPacket);
		}

		catch (Exception e) {
		}
		System.exit(0);
		return returnPacket;
	}

	/**
	 * Sends the JDWP Handshake's "JDWP-Handshake" String to the IDE.
	 */
	private void sendJDWP_Handshake() throws IOException {
		BufferedOutputStream os = new BufferedOutputStream(socket
				.getOutputStream());
		for (int i = 0; i <= (JDWP_Handshake.length - 1); i++) {
			os.write(JDWP_Handshake[i]);
		}
		os.flush();

		String s = "  JDWP: DebugAgent [out] => 'JDWP-Handshake'\n";
	}

	/**
	 * Sends out a method variable table.
	 * 
	 * @param incomingPacketID
	 *            incoming packet id
	 * @param detail
	 *            class id and method id
	 */
	private Packet sendMethodVarTable(int incomingPacketID,
			MCommandVariableTablePacketDetail detail) throws IOException {
		Packet returnPacket = null;
		try {
			PacketUtility.db.println("Entering method sendMethodVarTable");
			Vector symDbgTable = new Vector();
			PacketUtility.db.println("sendMethodVarTable: methodID is " + detail.getMethodID());
			int dbgCount = this.dbgMethodVariableTableCount(detail.getClassID(),
					(int) detail.getMethodID());
			PacketUtility.db.println("sendMethodVarTable: dbgMethodVariableTableCount returned "+ dbgCount);
			int argCnt = this.dbgMethodVariableTableArgCount(detail.getClassID(),(int) detail.getMethodID());
			PacketUtility.db.println("sendMethodVarTable: dbgMethodVariableTableArgCount returned "+ argCnt);
			String tmpClsName = (String) allClasses.get(new Long(detail.getClassID()));
			PacketUtility.db.println("sendMethodVarTable: class name is  "+ tmpClsName.substring(1, tmpClsName.length() - 1));
			PacketUtility.db.println("sendMethodVarTable: class signature  is  " + tmpClsName);
			String methodname = (String) classMethods.get((String) allClasses.get(new Long(detail.getClassID())) 
					+ detail.getMethodID());
			PacketUtility.db.println("sendMethodVarTable: method name is  " + methodname);

			int varCount = 0;
			for (int i = 0; i < dbgCount; i++) 
			{
				PacketUtility.db.println("sendMethodVarTable: key for local var is " + i + tmpClsName.substring(1, tmpClsName.length() - 1) + methodname);
				String result = (String) LocalVarTable.get(i + tmpClsName.substring(1, tmpClsName.length() - 1) + methodname);
				if (!result.equalsIgnoreCase("")) 
				{
					StringTokenizer st = new StringTokenizer(result, ",");
					String varName = st.nextToken();
					String varSig = st.nextToken();
					String codeIndex = st.nextToken();
					String length = st.nextToken();
					Hashtable varInfo = new Hashtable();
					varInfo.put("IDX",codeIndex);
					PacketUtility.db.println("sendMethodVarTable: codeIndex is " + codeIndex);
					
					varInfo.put("NAME", varName);
					PacketUtility.db.println("sendMethodVarTable: name is " + varName);

					varInfo.put("SIG",varSig);
					PacketUtility.db.println("sendMethodVarTable: jni name  is " + varSig);

					varInfo.put("LNGHT", length);
					PacketUtility.db.println("sendMethodVarTable: length is " + length);

					varInfo.put("SLOT", String.valueOf(i));
					PacketUtility.db.println("sendMethodVarTable: slot is " + i);


					symDbgTable.add(varInfo);
					PacketUtility.db.println("sendMethodVarTable: hashTable added");
					varCount++;
				} 
			}
			returnPacket = Packet.makeReplyMethodVariableTablePacket(incomingPacketID, ec, argCnt, varCount, symDbgTable);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return returnPacket;
	}

	/**
	 * Gets the field values of an object.
	 * 
	 * @param incomingPacketId
	 *            packet id
	 * @param detail
	 *            object id and field ids
	 */
	public Packet sendObjRefGetValues(int incomingPacketId, OrCommandGetValuesPacketDetail detail) throws IOException 
	{
		Packet returnPacket = null;
		PacketUtility.db.println("Entering method sendObjRefGetValues");

		long objID = detail.getObject();
		PacketUtility.db.println("sendObjRefGetValues: object id " + objID);

		int values = detail.getFields();
		PacketUtility.db.println("sendObjRefGetValues: fields " + values);
		
		byte tmpByte;
		Byte tag;
		Value[] valuesArray = new Value[values];

		long[] fieldIds = detail.getFieldID();

		for(int num = 0; num < fieldIds.length; num++)
		{

			long fieldid = fieldIds[num];
			PacketUtility.db.println("sendObjRefGetValues: fieldID is " + fieldid);
			tmpByte = dbgGetObjectType(objID, (int) fieldid);
			tag = new Byte(tmpByte);
			addToObjectTypeMap(String.valueOf(objID + "" + fieldid),tag);
			PacketUtility.db.println("sendObjRefGetValues: tag is  " + tag);
	
			if (tag.byteValue() == 's')
			{
				valuesArray[num] = new Value(tag.byteValue(), (long)0); 
			}
			else if ((tag.byteValue() == 'I') || 
					(tag.byteValue() == 'F'))
			{
				PacketUtility.db.println("sendObjRefGetValues: value returned from dbgGetObjectFourByteValue  "
						+ (long) dbgGetObjectFourByteValue(objID, (int) fieldid));
				valuesArray[num] = new Value(tag.byteValue(), dbgGetObjectFourByteValue(objID, (int) fieldid)); 
			} 
			else if ((tag.byteValue() == 'Z') ||
					(tag.byteValue() == 'B')) 
			{ // convert the byte to array of bytes 
				valuesArray[num] = new Value(tag.byteValue(), this.dbgGetObjectByteValue(objID, (int) fieldid)); 
			}
			else if ((tag.byteValue() == 'C') || 
					(tag.byteValue() == 'S'))
			{
				valuesArray[num] = new Value( tag.byteValue(), this.dbgGetObjectTwoByteValue(objID, (int) fieldid));
			} 
			else if ((tag.byteValue() == 'J') || 
					(tag.byteValue() == 'D')) 
			{
				valuesArray[num] = new Value(tag.byteValue(), this.dbgGetObjectEightByteValue(objID, (int) fieldid)); 
			} 
			else // its an object type
			{
				long field_Value = this.dbgGetObjectReferenceValue(objID, (int) fieldid);
				// tagged with the object's own type (a string 's', an array '[')
				valuesArray[num] = new Value(dbgGetArrayObjectType(field_Value, false), field_Value);  
			}
			PacketUtility.db.println("sendObjRefGetValues: value is  " + PacketUtility.display(valuesArray[num].getContents()));

		}
		returnPacket = Packet.makeReplyObjectReferenceGetValuesPacket(incomingPacketId,ec,values, valuesArray);
		PacketUtility.db.println("sendObjRefGetValues: Packet is \n "+ PacketUtility.display(returnPacket.getContents()));
		return returnPacket;

	}
	
	/**
	 * Sends out the reference type of the passed in object.
	 * 
	 * @param incomingPacketId
	 *            incoming packet id
	 * @param objectID
	 *            object id
	 */

	public Packet sendObjRefReferenceType(int incomingPacketId,long objectID) throws IOException 
	{
		Packet returnPacket = null;
		String reftypeid = "";
		String refTypeTag = "";
		PacketUtility.db.println("Entering method sendObjRefReferenceType objectid is " + objectID);
		if (objectID == 1) 
		{
			PacketUtility.db.println("sendObjRefReferenceType: objID is 1 javaLangThreadRefID is "+ javaLangThreadRefID);
			reftypeid = String.valueOf(javaLangThreadRefID);
			refTypeTag = "" + 1;
		} 
		else if (javaThreadMap.containsKey(new Long(objectID))) 
		{
			PacketUtility.db.println("sendObjRefReferenceType: objID is " + objectID+ " javaLangThreadRefID is " + javaLangThreadRefID);			
			reftypeid = String.valueOf(javaLangThreadRefID);
			refTypeTag = "" + 1;
		} 
		else 
		{
			String resultstring = dbgGetObjectRefTypeID(objectID);
			StringTokenizer st = new StringTokenizer(resultstring, ",");
			reftypeid = st.nextToken();
			refTypeTag = st.nextToken();
		}
		
		addToObjectTypeMap(String.valueOf(objectID), new Byte(refTypeTag));
		PacketUtility.db.println("sendObjRefReferenceType objectid is "+ objectID + " reftypeid is " + reftypeid+ " refTypeTag is " + refTypeTag);
		returnPacket = Packet.makeReplyObjectReferenceRefTypePacket(incomingPacketId, ec, new Byte(refTypeTag).byteValue(), new Long(reftypeid).longValue());
		return returnPacket;
	}

	/**
	 * Sets the values of the object.
	 * 
	 * @param packetID
	 *            packet id
	 * @param detail
	 *            object id and the field values to be set
	 */
	public Packet sendObjectRefSetValues(int packetID,OrCommandSetValuesPacketDetail detail) throws IOException 
	{
		Packet returnPacket = null;
		PacketUtility.db.println("Entering method sendObjectRefSetValues");
		long objectID = detail.getObject();
		PacketUtility.db.println("sendObjectRefSetValues: object id " + objectID);
		int valuesReturned = detail.getValues();
		PacketUtility.db.println("sendObjectRefSetValues: number of values to set  "			+ valuesReturned);

		Byte tag = null;
		Vector vec = detail.getData();
		Enumeration enumeration = vec.elements();
		while (enumeration.hasMoreElements())
		{

			CommandSetValuesData data = (CommandSetValuesData)enumeration.nextElement();
			long fieldid = data.getFieldID();
			PacketUtility.db.println("sendObjectRefSetValues: inside for, fieldID is  " + fieldid);
			UnTaggedValue value = data.getValue();
			PacketUtility.db.println("sendObjectRefSetValues: inside for, value is  "+ PacketUtility.display(value.getContents()));

			if (objectTypeMap.containsKey(objectID + "" + fieldid)) 
			{
				tag = (Byte) objectTypeMap.get(objectID + "" + fieldid);
				PacketUtility.db.println("sendObjectRefSetValues: tag is  " + tag);
			} 
			else
			{
				// a field not read before: its declared type
				tag = new Byte(dbgGetObjectType(objectID, (int) fieldid));
			}
		
			if(tag != null)
			{
				if ((tag.byteValue() == 'I') ||
						(tag.byteValue() == 'F'))
				{
					this.dbgSetObjectFourByteValue(objectID, (int) fieldid,
							PacketUtility.bytesToInt(value.getContents()));

				} else if ((tag.byteValue() == 'B')
						|| (tag.byteValue() == 'Z')) 
				{

					this.dbgSetObjectByteValue(objectID, (int) fieldid, value.getContents()[0]);

				} 
				else if ((tag.byteValue() == 'C') ||
						(tag.byteValue() == 'S')) 
				{
					this.dbgSetObjectTwoByteValue(objectID, (int) fieldid, PacketUtility.bytesToShort(value.getContents()));
					PacketUtility.db.println("sendObjectRefSetValues: short is  " + (long) PacketUtility.bytesToShort(value.getContents()));

				} 
				else if (tag.byteValue() == 's') 
				{
					this.dbgSetObjectStringValue(objectID, (int) fieldid,PacketUtility.bytesToString(value.getContents()));

				} 
				else 
				{
					this.dbgSetObjectEightByteValue(objectID, (int) fieldid, PacketUtility.bytesToLong(value.getContents()));

				}
			}
		}

		returnPacket = Packet.makeReplyObjectReferenceSetValuesPacket(packetID,ec);
		return returnPacket;
	}

	/**
	 * Retrieves the fields referenced by refTypeId.
	 * 
	 * @param incomingPacketId
	 *            incoming packet id
	 * @param refTypeId
	 *            reference type id of the field
	 */
	public Packet sendRefTypeFields(int incomingPacketId, long refTypeId)
			throws IOException {
		Packet returnPacket = null;
		int fieldCount = 0;
		String fieldIdx;
		String fieldName;
		String fieldSignature;
 		PacketUtility.db.println("Entering method sendRefTypeFields");
		Vector fields = new Vector();
		PacketUtility.db.println("sendRefTypeFields: calling getfieldCount in reference type is " + refTypeId);
        if (refTypeMap.containsKey(new Long(refTypeId))) 
		{
			if (!arrayClassRefTypeMap.containsKey(new Long(refTypeId))) 
			{
				fieldCount = this.dbgGetFieldCount(refTypeId);
				PacketUtility.db.println("sendRefTypeFields: referenceTypeID found in Map, Map is  " + refTypeMap);
				PacketUtility.db.println("sendRefTypeFields: arrayClassRefTypeMap is  " + arrayClassRefTypeMap);
			} 
			else 
			{
				fieldCount = 0;
				PacketUtility.db.println("sendRefTypeFields: referenceTypeID not found in Map, Map is  " + refTypeMap);
				PacketUtility.db.println("sendRefTypeFields: arrayClassRefTypeMap is  " + arrayClassRefTypeMap);
			}
		}

		PacketUtility.db.println("sendRefTypeFields: dbgGetfieldCount returned " + fieldCount);
		for (int i = 0; i < fieldCount; i++) 
		{
			PacketUtility.db.println("sendRefTypeFields: asking for field " + i);
			String fieldDefinition = dbgGetFieldDefinition(refTypeId, i);
			PacketUtility.db.println("sendRefTypeFields: field definition is" + fieldDefinition);
			StringTokenizer fieldSignatureInfo = new StringTokenizer(fieldDefinition, ",");
			fieldName = fieldSignatureInfo.nextToken();
			fieldSignature = fieldSignatureInfo.nextToken();
			String fieldModifier = fieldSignatureInfo.nextToken();
			fieldIdx = fieldSignatureInfo.nextToken();

			Hashtable newField = new Hashtable();
			newField.put("FLD", fieldIdx);
			newField.put("NAME", fieldName);
	 		newField.put("SIG", fieldSignature);
			newField.put("MOD", fieldModifier);
			fields.add(newField);

			String key = (String) allClasses.get(new Long(refTypeId)) + i;
			classFields.put(key, fieldName + fieldSignature);
			PacketUtility.db.println("sendRefTypeFields: fieldIndices key is "
							+ (String) allClasses.get(new Long(refTypeId))
							+ (String) fieldName + (String) fieldSignature);
			fieldIndices.put((String) allClasses.get(new Long(refTypeId))
					+ (String) fieldName + (String) fieldSignature, new Integer(
					fieldIdx));

			// Remember the type tag of the field
			addToObjectTypeMap(new Long(refTypeId).toString() + fieldIdx,
					new Byte((byte) fieldSignature.charAt(0)));
		}
		returnPacket = Packet.makeReplyReferenceTypeFieldsPacket(incomingPacketId, ec,fieldCount, fields);
		returnPacket.getContents(); // Get the packet in byte
													// array
		return returnPacket;
	}

	/**
	 * Sends out all the values of the referenced type.
	 * 
	 * @param incomingPacketID
	 *            incoming packet id
	 * @param detail
	 *            contains values of the reference type
	 */
	public Packet sendRefTypeGetValues(int incomingPacketID,RtCommandGetValuesPacketDetail detail) throws IOException {
		Packet returnPacket = null;
		Value[] v = new Value[detail.getFields()];

		long refID = detail.getRefType();
		PacketUtility.db.println("sendRefTypeGetValues: refType id is " + refID);

		Vector information = detail.getFieldsCollection();
		Byte tag;

		int i = 0;
		Enumeration enumer = information.elements();
		while (enumer.hasMoreElements())
		{
			RtCommandGetValuesData data = (RtCommandGetValuesData)enumer.nextElement();
			long fieldID = data.getFieldID();
			PacketUtility.db.println("sendRefTypeGetValues: field id is " + fieldID);
			byte tmpByte = this.dbgGetStaticObjectType(refID, (int) fieldID);
			tag = new Byte(tmpByte);
			PacketUtility.db.println("sendRefTypeGetValues: tag is " + tag);

			if(tag != null)
			{
				if (tag.byteValue() == 's')
				{
					v[i] = new Value(tag.byteValue(), (long) 0);
				} 
				else if ((tag.byteValue() == 'I') ||
						(tag.byteValue() == 'F')) 
				{
					int len2 = this.dbgGetStaticFourByteValue(refID, (int) fieldID);
					v[i] = new Value(tag.byteValue(), (int) len2);
				} 
				else if ((tag.byteValue() == 'Z') ||
						(tag.byteValue() == 'B')) 
				{ // convert the byte to array of bytes
					v[i] = new Value(tag.byteValue(), this.dbgGetStaticByteValue(refID, (int) fieldID));
				} 
				else if ((tag.byteValue() == 'C') ||
						(tag.byteValue() == 'S')) 
				{
					v[i] = new Value(tag.byteValue(), this.dbgGetStaticTwoByteValue(refID, (int) fieldID));
				} 
				else if ((tag.byteValue() == 'J') ||
						(tag.byteValue() == 'D') ||
						(tag.byteValue() == 's')) {
					v[i] = new Value(tag.byteValue(), this.dbgGetStaticEightByteValue(refID, (int) fieldID));
				} 
				else // its an object type
				{
					long field_Value = this.dbgGetStaticObjectValue(refID,(int) fieldID);
					// tagged with the object's own type (a string 's', an array '[')
					v[i] = new Value(dbgGetArrayObjectType(field_Value, false), field_Value);
				}
			}
			PacketUtility.db.println("sendRefTypeGetValues: value is " + PacketUtility.display(v[i].getContents()));
			i++;
		}
		returnPacket = Packet.makeReplyReferenceTypeGetValuesPacket(incomingPacketID, ec, detail.getFields(), v);
		return returnPacket;
	}

	/**
	 * Sends out the methods associated with the reference type.
	 * 
	 * @param incomingPacketID
	 *            incoming packet id
	 * @param refTypeId
	 *            reference type id
	 */
	public Packet sendRefTypeMethods(int incomingPacketID, long refTypeId)
			throws IOException {
		Packet returnPacket = null;
		int methodCount = 0;

		PacketUtility.db.println("Entering method sendRefTypeMethods");
		Vector methods = new Vector();
		PacketUtility.db.println("sendRefTypeMethods: calling getMethodCount in reference type is " + refTypeId);
		if (refTypeMap.containsKey(new Long(refTypeId))) 
		{
			if (!arrayClassRefTypeMap.containsKey(new Long(refTypeId))) 
			{
				methodCount = this.getMethodCount(refTypeId);
				PacketUtility.db
						.println("sendRefTypeMethods: referenceTypeID found in Map, Map is  "
								+ refTypeMap);
				PacketUtility.db
						.println("sendRefTypeMethods: arrayClassRefTypeMap is  "
								+ arrayClassRefTypeMap);
			} else 
			{
				methodCount = 0;
				PacketUtility.db.println("sendRefTypeMethods: referenceTypeID not found in Map, Map is  "
								+ refTypeMap);
				PacketUtility.db
						.println("sendRefTypeMethods: arrayClassRefTypeMap is  "
								+ arrayClassRefTypeMap);
			}
		}

		PacketUtility.db.println("sendRefTypeMethods: getMethodCount returned "
						+ methodCount);
		for (int i = 0; i < methodCount; i++) 
		{

			PacketUtility.db.println("sendRefTypeMethods: asking for method " + i);
			String methodDefinition = getMethodDefinition(refTypeId, i);
			PacketUtility.db.println("sendRefTypeMethods: method definition is" + methodDefinition);
			StringTokenizer methodSignatureInfo = new StringTokenizer(methodDefinition, ",");

			String methodName = methodSignatureInfo.nextToken();
			String methodSignature = methodSignatureInfo.nextToken();
			String methodModifier = methodSignatureInfo.nextToken();

			Hashtable newMethod = new Hashtable();
			newMethod.put("MID", new Integer(i).toString());
			newMethod.put("NAME", methodName);
			newMethod.put("SIG", methodSignature);
			newMethod.put("MOD", methodModifier);

			methods.add(newMethod);
			String classMethodsKey; // key into the hashMap, "classIndex" + that
									// class's method index

			classMethodsKey = ((String) allClasses.get(new Long(refTypeId)))+ i;
			classMethods.put(classMethodsKey, methodName + methodSignature);
			PacketUtility.db.println("sendRefTypeMethods: methodIndices key is "
							+ (String) allClasses.get(new Long(refTypeId))
							+ (String) methodName + (String) methodSignature);
			methodIndices.put((String) allClasses.get(new Long(refTypeId))
					+ (String) methodName + (String) methodSignature, new Integer(i));
		}
		returnPacket = Packet.makeReplyReferenceTypeMethodsPacket(incomingPacketID, ec, methodCount,methods);
		returnPacket.getContents(); // Get the packet in byte array
		return returnPacket;
	}

	/**
	 * Sends out the signature of the class.
	 * 
	 * @param packetID
	 *            packet in byte array form
	 * @param refType
	 *            reference type of the class
	 */
	public Packet sendRefTypeSig(byte[] packetID, long refType) 
	{
		Packet returnPacket = null;
		String clsName = null;
		PacketUtility.db.println("sendRefTypeSig:  refTypeID  is " + refType);
		if (allClasses.containsKey(new Long(refType))) 
		{
			clsName = (String) allClasses.get(new Long(refType));
		}
		PacketUtility.db.println("sendRefTypeSig:  clsName is " + clsName);
		returnPacket = Packet.makeReplyReferenceTypeSignaturePacket(packetID,ec, clsName);
		PacketUtility.db.println("sendRefTypeSig:  packet is \n " + PacketUtility.display(returnPacket.getContents()));
		return returnPacket;
	}

	/**
	 * Sends out a reply packet.
	 * 
	 * @param pkt
	 *            packet to be sent out
	 */
	synchronized public void sendReplyPacket(Packet pkt) throws IOException {
		if (pkt == null) {
			PacketUtility.db.println("sendReplyPacket: pkt = null");
			return;
		}

		// Get the packet
		byte[] wholePkt = pkt.getContents();

		socketOut.write(wholePkt, 0, wholePkt.length);
		PacketUtility.db.println("=========================");
		PacketUtility.db.println("sendReplyPacket (sent):");
		PacketUtility.db.println("L = " + pkt.getLength() + "ID = " + pkt.getId());
		PacketUtility.db.println("=========================");
		PacketUtility.db.println("");
		socketOut.flush();
	}

	/**
	 * Gets the stack frame for the thread at the specified frame ID.
	 * 
	 * @param incomingPacketID
	 *            incoming packet id
	 * @param detail
	 *            contains the all the data from the packet
	 */
	public Packet sendStackFrameGetValues(int incomingPacketID,SfCommandValuesPacketDetail detail) throws IOException 
	{
		Packet returnPacket = null;
		Value[] v = new Value[detail.getSlots()];
		long threadID = detail.getThreadObject();
		PacketUtility.db.println("sendStackFrameGetValues: thread id is "+ threadID);
		long frameID = detail.getFrame();
		PacketUtility.db.println("sendStackFrameGetValues: frame id is " + frameID);
		Vector information = detail.getData();

		int i = 0;
		Enumeration enumer = information.elements();
		while (enumer.hasMoreElements()) 
		{
			SfCommandValuesData data = (SfCommandValuesData)enumer.nextElement();
			byte signatureByte = data.getSigByte();
			PacketUtility.db.println("sendStackFrameGetValues: signature is "
							+ signatureByte);
			int slot = data.getSlot();
			PacketUtility.db.println("sendStackFrameGetValues: slot is " + slot);

			 if (signatureByte == 's')
			{
				v[i] = new Value(signatureByte, 0L);
			} 
			else if ((signatureByte == 'I') || 
					(signatureByte == 'F')) 
			{
				int len2 = this
						.dbgGetFourByteValue(threadID, frameID, slot);
				v[i] = new Value(signatureByte, (int) len2);
			} 
			else if ((signatureByte == 'Z') ||
					(signatureByte == 'B')) {
				// convert the byte to array of bytes
				v[i] = new Value(signatureByte, this.dbgGetByteValue(threadID, frameID, slot));
			} 
			else if ((signatureByte == 'C') || 
					(signatureByte == 'S')) 
			{
				v[i] = new Value(signatureByte, this.dbgGetTwoByteValue(threadID, frameID, slot));
			} 
			else if ((signatureByte == 'J') ||
					(signatureByte  == 'D') ||
					(signatureByte  == 's')) 
			{
				long len2 = this.dbgGetEightByteValue(threadID, frameID, slot);
				v[i] = new Value(signatureByte, len2);
				PacketUtility.db.println("sendStackFrameGetValues:long double or string object value is  "+ len2);
				addToObjectTypeMap((new Long(len2).toString()) + i,new Byte(signatureByte));
			} 
			else // its an object type
			{
				long object = this.dbgGetLocalReferenceValue(threadID, frameID,slot);
				// tagged with the object's own type (a string 's', an array '[')
				v[i] = new Value(dbgGetArrayObjectType(object, false), object);
				PacketUtility.db.println("sendStackFrameGetValues: object value is  "+ object);
				addToObjectTypeMap((new Long(object).toString()) + i,new Byte(signatureByte));
			}
			addToObjectTypeMap("" + i + threadID + frameID, new Byte(signatureByte));
			PacketUtility.db.println("sendStackFrameGetValues: value is "	+ PacketUtility.display(v[i].getContents()));
			i++;
		}

		returnPacket = Packet.makeReplyStackFrameGetValuesPacket(incomingPacketID, ec, detail.getSlots(), v);

		return returnPacket;
	}

	/**
	 * Sets the stack frame for the thread at the specified frame ID. The key is
	 * the $BPnumber. Eg. $BP1
	 * 
	 * @param incomingPacketId
	 *            incoming packet id
	 * @param detail
	 *            contains frameID, threadID, slot values to be set and number of
	 *            slots to set
	 */
	public Packet sendStackFrameSetValues(int incomingPacketId,SfCommandSetValuesPacketDetail detail) throws IOException {
		Packet returnPacket = null;
		PacketUtility.db.println("Entering method sendStackFrameSetValues");

		long frameID = detail.getFrame();
		PacketUtility.db.println("sendStackFrameSetValues: frame id " + frameID);

		long threadID = detail.getThreadObject();
		PacketUtility.db.println("sendStackFrameSetValues: thread id " + threadID);

		int slots = detail.getSlots();
		PacketUtility.db.println("sendStackFrameSetValues: number of slots " + slots);

		Vector vec = detail.getData();

		Enumeration enumeration = vec.elements();

		while (enumeration.hasMoreElements()) 
		{

			SfCommandSetValuesData data = (SfCommandSetValuesData)enumeration.nextElement();
			int slot = data.getSlot();
			PacketUtility.db.println("sendStackFrameSetValues: inside for, slot is  "+ slot);
			Value value = data.getSlotValue();
			PacketUtility.db.println("sendStackFrameSetValues: inside for, value is  "+ PacketUtility.display(value.getContents()));
			Byte tag = new Byte(value.getTag());
			PacketUtility.db.println("sendStackFrameSetValues: tag is  " + tag);
			if (tag != null) 
			{
				if ((tag.byteValue() == 'I') || 
					(tag.byteValue() == 'F')) 
				{
					this.dbgSetFourByteValue(threadID, frameID, slot,(int) value.getValue());

				} 
				else if ((tag.byteValue() == 'B') ||
						(tag.byteValue() == 'Z')) 
				{

					this.dbgSetByteValue(threadID, frameID, slot,(byte) value.getValue());
				} 
				else if ((tag.byteValue() == 'C') ||
						(tag.byteValue() == 'S')) 
				{

					this.dbgSetTwoByteValue(threadID, frameID, slot,(short) value.getValue());

					PacketUtility.db.println("sendStackFrameSetValues: short is  "+ value.getValue());

				} 
				else 
				{
					this.dbgSetEightByteValue(threadID, frameID, slot, value.getValue());
				}
			}
		}

		returnPacket = Packet
				.makeReplyStackFrameSetValuesPacket(incomingPacketId, ec);
		return returnPacket;
	}

	/**
	 * Gets the string value of the referenced object.
	 * 
	 * @param incomingPacketId
	 *            packet id
	 * @param object
	 *            object id
	 */
	public Packet sendStringRefValue(int incomingPacketId, long object)
			throws IOException {
		Packet returnPacket = null;
		PacketUtility.db.println("Entering method sendStringRefValue");
		String value = dbgGetStringRefValue(object);
		addToObjectTypeMap(String.valueOf(object), new Byte(
				(byte) 's'));
		returnPacket = Packet.makeReplyStringReferenceValuePacket(
				incomingPacketId, ec, value);
		return returnPacket;
	}

	/**
	 * Sends out the super class of the class.
	 * 
	 * @param packetID
	 *            packet id
	 * @param classID
	 *            class ID
	 */
	public Packet sendSuperClass(byte[] packetID, long classID)
	{
		String clsName2 = "";
		String clsNameHashKey = "";
		Packet returnPacket = null;
		if (allClasses.containsKey(new Long(classID)))
			clsNameHashKey = (String)allClasses.get(new Long(classID));
		PacketUtility.db.println("sendSuperClass: about to call dbgGetSuperClass");
		if (clsNameHashKey
				.equalsIgnoreCase("Ljava/lang/Object;"))
		{
			PacketUtility.db.println("sendSuperClass: class is Object");
			returnPacket = Packet.makeReplyClassTypeSuperClassPacket(
					packetID, ec, PacketUtility.longToBytes(0L));
		}
			else
			{
			long clsIndex2 = dbgGetSuperClass(clsNameHashKey);
			if (allClasses.containsKey(new Long(clsIndex2)))
			{
				clsName2 = (String)allClasses.get(new Long(clsIndex2));
				PacketUtility.db.println("sendSuperClass: Super class is "+ clsName2);
			}
			PacketUtility.db.println("sendSuperClass: asking for superclass of "+ clsNameHashKey);
			PacketUtility.db.println("sendSuperClass: class  index  is "	+ classID);
			PacketUtility.db.println("sendSuperClass: super class name is "+ clsName2);
			PacketUtility.db.println("sendSuperClass: super class index is "+ clsIndex2);
			returnPacket = Packet.makeReplyClassTypeSuperClassPacket(packetID, ec, PacketUtility.longToBytes(clsIndex2));
		}
		return returnPacket;
	}

	/**
	 * Send out the children of a thread group.
	 * 
	 * @param packetID
	 *            packet id
	 * @param detail
	 *            thread group
	 */
	private Packet sendThreadGroupRefChildren(byte[] packetID,TgrCommandChildrenPacketDetail detail) throws IOException 
	{
		Packet returnPacket = null;
		PacketUtility.db.println("Entering method sendThreadGroupRefChildren");
		int index = 0;
		int numberOfChildThreads = 0;
		int numberOfChildGroups = 0;

		numberOfChildThreads = dbgGetChildThreadCount(detail.getGroup());
		PacketUtility.db.println("sendThreadGroupRefChildren: childFrames returned "
						+ numberOfChildThreads);
		PacketUtility.db.println("sendThreadGroupRefChildren: command frame getGroup() "
						+ detail.getGroup());
		long[] threadRefs = new long[numberOfChildThreads];
		long[] groupRefs = new long[numberOfChildGroups];

		for (int i = 0; i < numberOfChildThreads; i++) 
		{
			String result = dbgGetChildThread(detail.getGroup(), i);
			PacketUtility.db.println("sendThreadGroupRefChildren: data returned "
							+ result);
			StringTokenizer st = new StringTokenizer(result, ",");
			String thID = st.nextToken();
			threadRefs[i] = new Long(thID).longValue();

			String gID = st.nextToken();
			numberOfChildGroups = new Integer(gID).intValue();
			for (int j = 0; j < new Integer(gID).intValue(); j++) 
			{
				dbgGetChildGroup(new Long(thID).longValue(), j);
				groupRefs[j] = new Long(thID).longValue();
			}
		}

		returnPacket = Packet.makeReplyThreadGroupReferenceChildrenPacket(
				packetID, ec, numberOfChildThreads, threadRefs,
				numberOfChildGroups, groupRefs);
		return returnPacket;
	}

	/**
	 * Sends out all threads as children of the thread group.
	 * 
	 * @param id
	 *            incoming packet id
	 */
	public Packet sendThreadGroupReference(int id) throws IOException 
	{
		Packet returnPacket = null;
		PacketUtility.db.println("Entering method sendThreadGroupReference");

		String result = dbgGetAllThreads();
		StringTokenizer st = new StringTokenizer(result, "@@");
		int num = st.countTokens();

		PacketUtility.db.println("sendThreadGroupReference: resultString is " + result);
		PacketUtility.db.println("sendThreadGroupReference: numberOfChildThreads is " + num);

		long[] childThreadIDs = new long[num];

		for (int i = 0; i <= num - 1; i++) 
		{
			String val = (String) st.nextElement();
			Long thread = new Long(val);
			
			childThreadIDs[i] = thread.longValue();
			javaThreadMap.put(thread, thread);
		}
		long[] dummyGroupRef = new long[0];
		returnPacket = Packet.makeReplyThreadGroupReferenceChildrenPacket(
				PacketUtility.intToBytes(id), ec, num, childThreadIDs, 0, dummyGroupRef);

		PacketUtility.db.println("sendThreadGroupReference: reply Packet is "
				+ PacketUtility.display(returnPacket.getContents()));
		return returnPacket;
	}

	/**
	 * Send out all the frames in a thread from a specified index.
	 * 
	 * @param packetID
	 *            incoming packet id
	 * @param detail
	 *            command frame
	 */
	public Packet sendThreadRefFrames(byte[] packetID,TrCommandFramesPacketDetail detail) throws IOException {
		Packet returnPacket = null;
		PacketUtility.db.println("Entering method sendThreadRefFrames");
		// Collects the frames to return
		Vector cameoFrames = new Vector();

		int numberOfFrames = 0;

		// This is all the frames case
		if (detail.getLength() == -1) {
			numberOfFrames = dbgThreadRefFrameCount(detail.getThreadObject());
			PacketUtility.db.println("sendThreadRefFrames: frames returned "
							+ numberOfFrames);
			PacketUtility.db.println("sendThreadRefFrames: command frame getThreadObject() "
							+ detail.getThreadObject());
			PacketUtility.db.println("sendThreadRefFrames: command frame getLength() "
							+ detail.getLength());
			PacketUtility.db.println("sendThreadRefFrames: command frame getStartFrame() "
							+ detail.getStartFrame());

			for (int i = 0; i < numberOfFrames; i++) {
				// Get the frame information from the KVM
				String result = dbgThreadRefGetFrameData(detail
						.getThreadObject(), i);
				PacketUtility.db.println("sendThreadRefFrames: data returned " + result);
				// Tokenize DebugAgent data
				StringTokenizer st = new StringTokenizer(result, ",");

				// Create data fields for different parts of the DebugAgen data t
				String classID = st.nextToken();
				String methodID = st.nextToken();
				String frameIndexStr = st.nextToken();
				Long off = new Long(st.nextToken());

				// Stuff the data into the correct JDWP fields
				Location loc = new Location((byte) 1,
						new Integer(classID).longValue(), new Integer(methodID)
								.intValue(), PacketUtility.longToBytes(off.longValue()));

				Hashtable frame = new Hashtable();
				// FRAMEID is a Long in text form

				frame.put("FRAMEID", new Integer(new Long(
						frameIndexStr).intValue()).toString());
				frame.put("LOC", loc);
				// Add the frame to the table having them all
				cameoFrames.insertElementAt(frame, i);
			}
		} else if (dbgThreadRefFrameCount(detail.getThreadObject()) > detail.getStartFrame())
		// This is the 1 frame case (none when the thread has no such frame)
		{
			// Only 1 frame to return
			numberOfFrames = 1;

			// For the 1 frame case, use the startFrame value

			String result = dbgThreadRefGetFrameData(detail.getThreadObject(),
					detail.getStartFrame());
			PacketUtility.db.println("sendThreadRefFrames: data returned " + result);
			// Tokenize DebugAgent data
			StringTokenizer st = new StringTokenizer(result, ",");
			// Create data fields for different parts of the DebugAgen data t
			String classID = st.nextToken();
			String methodID = st.nextToken();
			String frameIndexStr = st.nextToken();
			Long off = new Long(st.nextToken());
			// Stuff the data into the correct JDWP fields
			Location loc = new Location((byte) 1,
					new Integer(classID).longValue(), new Integer(methodID)
							.intValue(), PacketUtility.longToBytes(off.longValue()));

			Hashtable frame = new Hashtable();
			// FRAMEID is a Long in text form
			frame.put("FRAMEID", new Integer(new Long(
					frameIndexStr).intValue()).toString());
			frame.put("LOC", loc);
			// Add the frame to the table with one frame
			cameoFrames.add(frame);
		}
		// Make packet
		returnPacket = Packet.makeReplyThreadReferenceFramesPacket(packetID,
				ec, numberOfFrames, cameoFrames);
		return returnPacket;
	}

	/**
	 * Sends out the thread name
	 * 
	 * @param packetID
	 *            incoming packet id
	 * @param threadID
	 *            thread ID
	 */
	public Packet sendThreadRefName(byte[] packetID, long threadID)
			throws IOException {
		Packet returnPacket = null;
		PacketUtility.db.println("Entering method sendThreadRefName threadID is "
						+ threadID);
		String result = dbgGetThreadName((int) threadID);
		PacketUtility.db.println("sendThreadRefName Threadid is " + threadID
				+ " name is " + result);
		returnPacket = Packet.makeReplyThreadReferenceNamePacket(packetID, ec,
				result);
		return returnPacket;
	}

	/**
	 * Sends out the resume thread packet.
	 * 
	 * @param packetID
	 *            incoming packet id
	 * @param threadID
	 *            thread ID
	 */
	public Packet sendThreadRefResume(byte[] packetID, long threadID)
			throws IOException {
		Packet returnPacket = null;
		PacketUtility.db.println("Entering method sendThreadRefResume threadID is "
						+ threadID);
		dbgResumeThread(threadID);
		returnPacket = Packet.makeReplyThreadReferenceResumePacket(packetID, ec);
		return returnPacket;
	}

	/**
	 * Retrieves the thread status from the referenced thread ID.
	 * 
	 * @param packetID
	 *            incoming packet id
	 * @param threadID
	 *            thread ID
	 */
	public Packet sendThreadRefStatus(byte[] packetID, long threadID)
			throws IOException {
		Packet returnPacket = null;
		PacketUtility.db.println("Entering method sendThreadRefStatus threadID is "
				+ threadID);
		String resultString = dbgGetThreadStatus(threadID);
		PacketUtility.db.println("sendThreadRefStatus resultString is "
						+ resultString);
		StringTokenizer st = new StringTokenizer(resultString, "@@");
		int status = new Integer(st.nextToken()).intValue();
		int suspendStatus = new Integer(st.nextToken()).intValue();
		returnPacket = Packet.makeReplyThreadReferenceStatusPacket(
				PacketUtility.bytesToInt(packetID), ec, status, suspendStatus);
		return returnPacket;
	}

	/**
	 * Stops the referenced thread.
	 * 
	 * @param packetID
	 *            incoming packet id
	 * @param threadID
	 *            thread ID
	 * @param throwable
	 *            object id for the exception
	 */
	public Packet sendThreadRefStop(byte[] packetID, long threadID,
			long throwable) throws IOException {
		Packet returnPacket = null;
		PacketUtility.db.println("Entering method sendThreadRefStop threadID is "
						+ threadID);
		dbgThreadStop(threadID, throwable);
		returnPacket = Packet.makeReplyThreadReferenceStopPacket(
				PacketUtility.bytesToInt(packetID), ec);
		return returnPacket;

	}

	/**
	 * Suspends the referenced thread.
	 * 
	 * @param packetID
	 *            incoming packet id
	 * @param threadID
	 *            thread ID
	 */
	public Packet sendThreadRefSuspend(byte[] packetID, long threadID)
			throws IOException {
		Packet returnPacket = null;
		PacketUtility.db.println("Entering method sendThreadRefSuspend threadID is "
						+ threadID);
		dbgSuspendThread(threadID);
		returnPacket = Packet.makeReplyThreadReferenceSuspendPacket(packetID,
				ec);
		return returnPacket;
	}

	/**
	 * Sends out the top level thread group.
	 * 
	 * @param id
	 *            incoming packet id
	 */
	public Packet sendTopLevelThreadGroups(int id) throws IOException {
		Packet returnPacket = null;
		PacketUtility.db.println("Entering method sendTopLevelThreadGroups");
		Vector dunno = new Vector(); // create a vector of one
		Hashtable topLevel = new Hashtable();
		topLevel.put("GROUPS", "1");
		dunno.add(topLevel);
		returnPacket = Packet.makeReplyTopLevelThreadGroupsPacket(id, ec, 1,
				dunno);
		return returnPacket;
	}

	/**
	 * Sends out the line table of a method from its class file's line numbers.
	 * 
	 * @param id
	 *            incoming packet id
	 * @param detail
	 *            class id and method id
	 */
	private Packet sendMethodLineTable(int id, MCommandVariableTablePacketDetail detail) {
		String prefix = detail.getClassID() + "," + detail.getMethodID() + ",";
		TreeMap lines = new TreeMap(); // code index -> line number
		Iterator keys = LineNumberTable.getClassTable().keySet().iterator();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			if (key.startsWith(prefix)) {
				lines.put(new Long(key.substring(prefix.length())), new Integer(
						new StringTokenizer(LineNumberTable.get(key), ",").nextToken()));
			}
		}
		// the code's length is not kept: every index from the first line on is taken as valid
		byte[] data = PacketUtility.addByteArrays(PacketUtility.longToBytes(Long.MAX_VALUE),
				PacketUtility.longToBytes(lines.isEmpty() ? 0 : ((Long) lines.firstKey()).longValue()));
		data = PacketUtility.addByteArrays(PacketUtility.intToBytes(lines.size()), data);
		Iterator rows = lines.keySet().iterator();
		while (rows.hasNext()) {
			Long pc = (Long) rows.next();
			data = PacketUtility.addByteArrays(PacketUtility.longToBytes(pc.longValue()), data);
			data = PacketUtility.addByteArrays(PacketUtility.intToBytes(((Integer) lines.get(pc)).intValue()), data);
		}
		return makeReply(id, ec, data);
	}

	/**
	 * Sends out all threads of the KVM.
	 * 
	 * @param id
	 *            incoming packet id
	 */
	public Packet sendVmAllThreads(int id) throws IOException {
		Vector threads = new Vector();
		StringTokenizer st = new StringTokenizer(dbgGetAllThreads(), "@@");
		while (st.hasMoreTokens()) {
			Hashtable thread = new Hashtable();
			thread.put("GROUPS", st.nextToken()); // a list of IDs, as the groups' list
			javaThreadMap.put(new Long((String) thread.get("GROUPS")), new Long((String) thread.get("GROUPS")));
			threads.add(thread);
		}
		return Packet.makeReplyTopLevelThreadGroupsPacket(id, ec, threads.size(), threads);
	}

	/**
	 * Sends out the base directory and the class path entries.
	 * 
	 * @param id
	 *            incoming packet id
	 */
	public Packet sendVmClassPaths(int id) throws IOException {
		StringTokenizer st = new StringTokenizer(clsPath, ";");
		byte[] data = PacketUtility.addByteArrays(PacketUtility.intToBytes(st.countTokens()),
				PacketUtility.stringToBytes(System.getProperty("user.dir")));
		while (st.hasMoreTokens()) {
			data = PacketUtility.addByteArrays(PacketUtility.stringToBytes(st.nextToken()), data);
		}
		// no boot class path
		return makeReply(id, ec, PacketUtility.addByteArrays(PacketUtility.intToBytes(0), data));
	}

	/**
	 * Sends the list of the classes the KVM has announced so far to the IDE.
	 * 
	 * @param id
	 *            incoming packet id
	 */
	public Packet sendVmAllClasses(int id) throws IOException {
		Packet returnPacket = null;
		Vector all = null;

		PacketUtility.db.println("Entering method sendVmAllClasses");
		// Create a new Vector
		all = new Vector();
		Iterator refIDs = allClasses.keySet().iterator();
		while (refIDs.hasNext()) {
			Long refID = (Long) refIDs.next();
			Hashtable cls = new Hashtable();
			cls.put("VM_ALL_CLASSES_DETAIL_CLASSES", refTypeMap.get(refID).toString());
			cls.put("TYPE_ID", refID.toString());
			cls.put("SIGNATURE", allClasses.get(refID));
			cls.put("STATUS", "7");
			all.add(cls);
		}
		returnPacket = Packet.makeReplyAllClassesPacket(id, ec, all.size(), all);
		return returnPacket;
	}

	/**
	 * Sends out the sizes of the IDs.
	 * 
	 * @param packetID
	 *            incoming packet id
	 */
	public Packet sendVmIDSizes(byte[] packetID) throws IOException {
		Packet returnPacket = null;
		System.out.println("Entering method sendVmIDSizes");

		returnPacket = Packet.makeReplyVmIDSizesPacket(packetID, ec,
				8, 8, 8, 8, 8);

		returnPacket.getContents(); // Get the packet in byte array
		return returnPacket;
	}

	/**
	 * Sends out a JDI virtual machine init event to IDE.
	 */
	private Packet sendVmInitEvent() 
	{
		Hashtable event = null;
		Vector composite = null;
		allEventIds.put(new Integer(90),
				new Integer(0));
		event = new Hashtable();
		// Prepare the vector to put all these hashtables in
		composite = new Vector();
		// Event Kind is 1 byte wide (VM start)
		event.put("EVNTKND", new Byte((byte) 90).toString());
		// Don't have a request ID so send up a zero
		event.put("REQ", "0");
		// Send out the thread ID of the thread where the event occurred
		event.put("THRD", new Integer(dbgGetCurrentThread()).toString());
		// Add the hashtable to the vector
		composite.add(event);
		// Make an EventPacket out of the pieces
		PacketUtility.db.println("Vm Init ----- Sending VMInit Event to IDE ");
		// suspend policy all: the KVM holds before its first bytecode until VM.Resume
		return (Packet.makeCommandEventPacket(idCount + 1, (byte) 0,
				new byte[] { 64, 100 }, (byte) 2, 1, composite));
	}

	/**
	 * Sends out a virtual Machine Resume packet.
	 * 
	 * @param incomingPacketId
	 *            incoming packet id
	 */
	private Packet sendVmResume(int incomingPacketId) throws IOException 
	{
		Packet returnPacket = null;
		PacketUtility.db.println("Entering method sendVmResume");
		dbgResume();
		returnPacket = Packet.makeReplyVmResumePacket(incomingPacketId, ec);
		classPrepareCount = 1;
		return returnPacket;
	}

	/**
	 * Sends out a breakpoint to the VM.
	 * 
	 * @param inPkt
	 *            packet to store breakpoint
	 */
	private void setBreakPoint(Packet inPkt) 
	{
		ErCommandSetPacketDetail detail = 
			(ErCommandSetPacketDetail) inPkt.getDetail();
		PacketUtility.db.println("setBreakPoint: Incoming Packet is \n " 
				+ PacketUtility.display(inPkt.getContents()));
		if (!(detail.getData().isEmpty())) 
		{
			EventRequestData data = 
				(EventRequestData) detail.getData().
					firstElement();
			// location only modifier
			if (data.getModKind() == 7)
			{
				Location tmpLoc =
					((EventRequestLocationOnlyData)
					detail.getData().firstElement()).getLoc();
				
				inSingleStep = false;
				inStepOut = false;
				inStepOver = false;

				long classID = tmpLoc.getClassID();
				int methodID = (int) tmpLoc.getMethodID();
				long byteCodeOffset = PacketUtility.bytesToLong(tmpLoc.getIndex());

				PacketUtility.db.println("setBreakPoint: Location classid is "
								+ classID);
				PacketUtility.db.println("setBreakPoint: Location methodid is "
								+ methodID);
				PacketUtility.db.println("setBreakPoint: Location tag is "
								+ tmpLoc.getTag());
				PacketUtility.db.println("setBreakPoint: Location offet within method is "
								+ byteCodeOffset);

				byte originalByteCode = (byte) this.dbgSetBreakpoint(classID,
						methodID, byteCodeOffset);

				String theKey = classID + "@@" + methodID + "@@" + byteCodeOffset;

				PacketUtility.db.println("setBreakPoint: original byte Code is  "
								+ originalByteCode);

				addBreakpoint(theKey, new Byte(originalByteCode));
				if (stepTable.containsKey(theKey)) 
				{
					PacketUtility.db.println("<><><><><><><><><><><><><><><><><><><>The breakpoint is present in step table at "  + theKey);
				}
				breakPointTableKeyedByRequestID.put(new Integer(getRequestIDCounter()), theKey);
				allEventIds.put(theKey, new Integer(getRequestIDCounter()));
			} 
			// step modifier
			else if (data.getModKind() == 10) 
			{
				EventRequestStepData dData = 
					(EventRequestStepData) detail.getData().firstElement();
				stepOnce = false;
				for (int i = 1; i < detail.getData().size(); i++)
					stepOnce |= detail.getData().elementAt(i) instanceof EventRequestCountData;
				PacketUtility.db.println("setBreakpoint: depth is " + dData.getDepth());
				PacketUtility.db.println("setBreakpoint: size is " + dData.getSize());
				//Hack for single step
				if (dData.getDepth() == 0) 
				{
					clearStepOutBreakpoints();
					clearStepOverBreakpoints();
					initializeForSingleStep();
				} 
				else if (dData.getDepth() == 1) 
				{
					clearStepOutBreakpoints();
					clearStepBreakpoints();
					initializeForStepOver();
				} 
				else if (dData.getDepth() == 2)
				{
					clearStepOverBreakpoints();
					clearStepBreakpoints();
					initializeForStepOut();
				} 
			}
		}
	}
	/**
	 * Makes the calling thread wait until it is notified.
	 * 
	 */
	synchronized public void setDebugAgentToWait() 
	{
		PacketUtility.db.println("DebugAgent: setDebugAgentToWait() entering method current thread is "+ currentThread);
		try 
		{
			currentThread = (java.lang.Thread.currentThread());
			wait();
		}
		catch (InterruptedException ie)
		{
		}
	}
	
	/**
	 * Records whether the KVM has started and wakes up the waiting thread.
	 * 
	 */	
	synchronized public void setKvmStarted(boolean kvmStarted) 
	{
		PacketUtility.db.println("setKvmStarted: entered method " + kvmStarted);
		this.kvmStarted = kvmStarted;
		notifyDebugAgent();
	}
	
	/**
	 * Sets the Request ID counter
	 * 
	 * @param requestCounter
	 *            value to set the counter to
	 */
	private void setRequestIDCounter(int requestCounter) {
		requestIDCounter = requestCounter;
	}

	/**
	 * Sets the mode to single step into mode.
	 */
	private void setToSingleStep() {
		PacketUtility.db.println("setting to Single Step  ");
		inStepOver = false;
		inStepOut = false;
		inSingleStep = true;
	}

	/**
	 * Sets the mode to step out mode.
	 */
	private void setToStepOut() {
		PacketUtility.db.println("setting to Step Out ");
		inStepOver = false;
		inStepOut = true;
		inSingleStep = false;
	}

	/**
	 * Sets the mod to step over mode.
	 */
	private void setToStepOver() {
		PacketUtility.db.println("setting to Step Over ");
		inStepOver = true;
		inStepOut = false;
		inSingleStep = false;
	}

	/**
	 * The KVM has been started. This is the callback.
	 */
	public static void vmStarted() 
	{
		PacketUtility.db.println("DebugAgent:  Entered vmStarted");
		getInstance().kvmStarted();
	}

}
