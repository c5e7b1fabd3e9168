/*
 * Gathers the JDWP numbers the agent builds packets from: packet types, command sets paired with
 * commands, event kinds, ID sizes in bytes, type tags and status codes. Classes implement the
 * interface to use these names unqualified, as CommandNamePacketDetail does with THREADID. In
 * doing so they must also supply getContents, the byte encoding of their part of a packet.
 */
package com.garnera.tools.j2me.debugagent.jdwp;

/**
 * Contains many public constant values from JDWP specification. The values are used
 * by the agent while constructing command packets.
 * 
 */
public interface JDWPConstants
{
	/**
	 * Because it is declared here, every implementing class must define it, and as a public
	 * interface method. CommandNamePacketDetail, for example, returns the eight bytes of its
	 * thread ID.
	 */
	abstract byte[] getContents ();
	/**
     * Types of packets
     * 
     * command packet: 11 byte header + optional variable length data section.
     */
    public static final int COMMAND_PACKET = 0x00;
    public static final int REPLY_PACKET = 1;
    
    /**
	 * 
	 * Command sets: virtual machine, reference type, class type, array reference,
	 * object reference, thread reference, thread group reference and others.
	 */

    public static final int VIRTUAL_MACHINE = 1;
	/**
	 * Each command array is {commandSet, command}; CommandPacketHeader reads index 0 as the set
	 * and index 1 as the command, so VIRTUAL_MACHINE_VERSION gives set 1, command 1. In every
	 * group the first element equals the set int declared above it.
	 */
	public static final byte[] VIRTUAL_MACHINE_VERSION = { 1, 1 };
	public static final byte[] VIRTUAL_MACHINE_RESUME = {1, 9};
	public static final byte[] VIRTUAL_MACHINE_EXIT = {1, 10};
	public static final byte[] VIRTUAL_MACHINE_ALLCLASSES = { 1, 3 };
	public static final byte[] VIRTUAL_MACHINE_IDSIZES = {1, 7};
	public static final byte[] VIRTUAL_MACHINE_TOPLEVELTHREADGROUPS = {1, 5};
	
	public static final int REFERENCE_TYPE = 2;
	public static final byte[] REFERENCE_TYPE_SIGNATURE = { 2, 1 };
	public static final byte[] REFERENCE_TYPE_METHODS = { 2, 5 };
	public static final byte [] REFERENCE_TYPE_FIELDS = {2,4};
	public static final byte [] REFERENCE_TYPE_GETVALUES = {2,6};
	
	public static final int CLASS_TYPE = 3;
	public static final byte [] CLASS_TYPE_SUPERCLASS = {3,1};
	public static final byte [] CLASS_TYPE_SETVALUES = {3,2};

	/**
	 * Thread reference command set (0xB).
	 */
	public static final int THREAD_REFERENCE = 11;
	public static final byte[] THREAD_REFERENCE_FRAMES = {11,6};
	public static final byte[] THREAD_REFERENCE_SUSPEND = {11, 2 };
	public static final byte[] THREAD_REFERENCE_RESUME = {11, 3};
	public static final byte [] THREAD_REFERENCE_STOP = {11,10};
	public static final byte[] THREAD_REFERENCE_NAME = { 11, 1 };
	public static final byte[] THREAD_REFERENCE_STATUS = {11, 4};

	public static final int THREAD_GROUP_REFERENCE = 12;
	public static final byte [] THREAD_GROUP_REFERENCE_CHILDREN = {12,3};

    public static final int METHOD = 6;
	public static final byte [] METHOD_VARIABLETABLE = {6,2};

    public static final int STACK_FRAME = 16;
    public static final byte[] STACK_FRAME_GETVALUES = { 16, 1 };
    public static final byte[] STACK_FRAME_SETVALUES = { 16, 2 };
	
	public static final int ARRAY_REFERENCE = 13;
	public static final byte[] ARRAY_REFERENCE_LENGTH = { 13, 1 };
	public static final byte [] ARRAY_REFERENCE_GETVALUES = {13,2};
	public static final byte[] ARRAY_REFERENCE_SETVALUES = { 13, 3 };

    public static final int OBJECT_REFERENCE = 9;
    public static final byte[] OBJECT_REFERENCE_REFERENCETYPE = { 9, 1 };
    public static final byte[] OBJECT_REFERENCE_GETVALUES = { 9, 2 };
	public static final byte[] OBJECT_REFERENCE_SETVALUES = { 9, 3 };

	public static final int STRING_COMMAND_SET = 10;
	public static final byte [] STRING_REFERENCE_VALUE = {10,1};
    
    public static final int EVENT_REQUEST = 15;
    public static final byte[] EVENT_REQUEST_SET = { 15, 1 };
    public static final byte[] EVENT_REQUEST_CLEAR = { 15, 2 };
    
    public static final int EVENT = 64;
    
   /**
    * Event arrays pair set 64 with an event kind, and each second byte matches a kind int at the
    * end of this interface, e.g. EVENT_BREAKPOINT {64, 2} and BREAKPOINT = 2. COMPOSITE_EVENT puts
    * 100 in that slot.
    */
   public static final byte[] COMPOSITE_EVENT = {64, 100};
   
    //Types of events defined by JDWP
   public static final byte[] EVENT_SINGLE_STEP = {64, 1};
   public static final byte[] EVENT_BREAKPOINT = {64, 2};
   public static final byte[] EVENT_EXCEPTION = {64, 4};
   public static final byte[] EVENT_THREAD_START = {64, 6};
   public static final byte[] EVENT_THREAD_DEATH = {64, 7};
   public static final byte[] EVENT_CLASS_PREPARE = {64, 8};
   public static final byte[] EVENT_CLASS_LOAD = {64, 10};
   public static final byte[] EVENT_CLASS_UNLOAD = {64, 9};
   public static final byte[] EVENT_VM_DEATH = {64, 99};
    
    //TYPES
    
    public static final int OBJECTID = 8;
	/**
	 * Sizes are byte counts. A tagged object ID is one tag byte plus an 8-byte object ID, hence 9.
	 */
	public static final int TAGGEDOBJECTID = 9;
	public static final int THREADID = 8;
	public static final int THREADIDGROUP = 8;
	public static final int STRINGID = 8;
	public static final int CLASSLOADERID = 8;
	public static final int CLASSOBJECTID = 8;
	public static final int REFERENCETYPEID = 8;
	public static final int CLASSID = 8;
	public static final int INTERFACEID = 8;
	public static final int ARRAYID = 8;
	public static final int METHODID = 8;
	public static final int FIELDID = 8;
	public static final int FRAMEID = 8;
	
	/**
	 * A location is a one-byte type tag followed by class, method and code index values of 8 bytes
	 * each: 1 + 8 + 8 + 8 = 25.
	 */
	public static final int LOCATION = 25;

	//The Types
	public static final int ARRAY = 91;
	/**
	 * Type tags are the character codes of JDWP signature letters, e.g. BYTE 66 is 'B', ARRAY 91
	 * is '[' and OBJECT 76 is 'L'. Lower-case codes such as STRING 115 ('s') tag object kinds that
	 * have no signature letter of their own.
	 */
	public static final int BYTE = 66;
	public static final int CHAR = 67;
	public static final int OBJECT = 76;
	public static final int FLOAT = 70;
	public static final int DOUBLE = 68;
	public static final int INT = 73;
	public static final int LONG = 74;
	public static final int SHORT = 83;
	public static final int VOID = 86;
	public static final int BOOLEAN = 90;
	public static final int STRING = 115;
	public static final int THREAD = 116;
	public static final int THREAD_GROUP = 103;
	public static final int CLASS_LOADER = 108;
	public static final int CLASS_OBJECT = 99;
	
    public static final int TYPE_CLASS = 1;
    public static final int TYPE_INTERFACE = 2;
    public static final int TYPE_ARRAY = 3;
	
    /**
     * Class status values are separate bits, so a combined status is their OR: verified and
     * prepared together give 1 | 2 = 3, and verified, prepared and initialized give 7.
     */
    public static final int CLASS_STATUS_PREPARED = 2;
    public static final int CLASS_STATUS_VERIFIED = 1;
    public static final int CLASS_STATUS_INITIALIZED = 4;
    public static final int CLASS_STATUS_ERROR = 8;
    
    /**
     * These numbers equal the JVMDI_THREAD_STATUS values in JVMDIConstants, which also has UNKNOWN
     * = -1.
     */
    public static final int THREAD_STATUS_RUNNING = 1;
    public static final int THREAD_STATUS_WAIT = 4;
    public static final int THREAD_STATUS_SLEEPING = 2;
    public static final int THREAD_STATUS_ZOMBIE = 0;
    public static final int THREAD_STATUS_MONITOR = 3;
    
    public static final int SUSPEND_STATUS_SUSPENDED = 1;
    
 	/*
 	 * The kinds of events Values.
 	 */
 	public static final int SINGLE_STEP = 1;
  /**
   * VM_START (90) is the only kind here without a matching EVENT array above.
   */
  public static final int BREAKPOINT = 2;
  public static final int EXCEPTION = 4;
  public static final int THREAD_DEATH = 7;
  public static final int CLASS_PREPARE = 8;
  public static final int CLASS_LOAD = 10;
  public static final int CLASS_UNLOAD = 9;
  public static final int VM_DEATH = 99;
  public static final int VM_START = 90;
  public static final int THREAD_START = 6;

}
