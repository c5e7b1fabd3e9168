/*
 * Gives each field of a packet detail a string identifier, so classes refer to a shared constant
 * instead of repeating literal text. Constants are grouped by prefix, one group per command or
 * event, and within a group split into COMMAND and REPLY fields where both exist. Values are plain
 * strings, so two constants with equal text are indistinguishable wherever the strings are
 * compared.
 */
package com.garnera.tools.j2me.debugagent.jdwp;

/**
 * This class contains the values of fields that are common to multiple command packets. Instead
 * of using hardcoded text all over a class, like String id = "id", classes can probably share the
 * same String constants.
 * 
 *
 */

public interface PacketConstants
{

 	/**
 	 * These version constants, like VM_EXIT_PACKET_DETAIL_EXITCODE below, use their own names as
 	 * values, so none collides with another constant.
 	 */
 	public static final String VERSIONPACKETDETAIL_DESCRITPION = "VERSIONPACKETDETAIL_DESCRITPION";
 	public static final String VERSIONPACKETDETAIL_JDWPMAJOR = "VERSIONPACKETDETAIL_JDWPMAJOR";
 	public static final String VERSIONPACKETDETAIL_JDWPMINOR = "VERSIONPACKETDETAIL_JDWPMINOR";
 	public static final String VERSIONPACKETDETAIL_VMVERSION = "VERSIONPACKETDETAIL_VMVERSION";
 	public static final String VERSIONPACKETDETAIL_VMNAME ="VERSIONPACKETDETAIL_VMNAME";
    public static final String VM_EXIT_PACKET_DETAIL_EXITCODE ="VM_EXIT_PACKET_DETAIL_EXITCODE";
    /**
     * The value here is "VM_ALL_CLASSES_DETAIL_CLASSES", not the constant's name, so code that
     * compares strings sees that text.
     */
    public static final String VM_ALL_CLASSES_REFTYPETAG ="VM_ALL_CLASSES_DETAIL_CLASSES";
    public static final String VM_ALL_CLASSES_TYPE_ID ="TYPE_ID";
    /**
     * VM_ALL_CLASSES_SIGNATURE has the same value, "SIGNATURE", as RT_COMMAND_SIG_SIGNATURE.
     */
    public static final String VM_ALL_CLASSES_SIGNATURE ="SIGNATURE";
    public static final String VM_ALL_CLASSES_STATUS="STATUS";
    public static final String FIELDIDSIZES = "FIELDIDSIZES";
    public static final String METHODIDSIZES = "METHODIDSIZES";
    public static final String OBJECTIDSIZES = "OBJECTIDSIZES";
    public static final String REFERENCETYPEIDSIZES = "REFEREENCETYPEIDSIZES";
    public static final String FRAMEIDSIZES = "FRAMEIDSIZES";
    public static final String GROUPS = "GROUPS";
    /**
     * "REFTYPE" appears three times in this group. "SIG", "NAME", "MOD", "SLOT" and "LOC" also
     * repeat elsewhere, so a field is told apart only by the packet it belongs to, never by its
     * string alone.
     */
    public static final String RT_COMMAND_SIG_REFTYPE = "REFTYPE";
    public static final String RT_COMMAND_SIG_SIGNATURE = "SIGNATURE";
    public static final String RT_COMMAND_METHODS_REFTYPE = "REFTYPE";
    public static final String RT_REPLY_METHODS_METHODID = "MID";
    public static final String RT_REPLY_METHODS_NAME = "NAME";
    public static final String RT_REPLY_METHODS_SIG = "SIG";
    public static final String RT_REPLY_METHODS_MODBITS = "MOD";
    public static final String RT_COMMAND_FIELDS_REFTYPE = "REFTYPE";
    public static final String RT_REPLY_FIELDS_DECLARED = "DEC";
	public static final String RT_REPLY_FIELDS_FIELDID = "FLD"; 
	public static final String RT_REPLY_FIELDS_NAME = "NAME";
	public static final String RT_REPLY_FIELDS_SIG = "SIG";
	public static final String RT_REPLY_FIELDS_MODBITS = "MOD";
	public static final String RT_COMMAND_GETVAL_FIELDID="FLDID";
	public static final String RT_REPLY_GETVAL_VALUES = "VAL";
    /**
     * These equal RT_COMMAND_GETVAL_FIELDID ("FLDID") and RT_REPLY_GETVAL_VALUES ("VAL").
     */
    public static final String COMMAND_SETVALUES_FIELDID = "FLDID";
    public static final String COMMAND_SETVALUES_VALUE = "VAL";
    public static final String TR_REPLY_FRAMES_FRAMEID = "FRAMEID";
    public static final String TR_REPLY_FRAMES_LOCATION = "LOC";
	public static final String M_REPLY_VAR_TAB_CODEINDEX = "IDX";
	public static final String M_REPLY_VAR_TAB_NAME = "NAME";
	public static final String M_REPLY_VAR_TAB_SIG = "SIG";
	public static final String M_REPLY_VAR_TAB_LENGTH = "LNGHT";
	public static final String M_REPLY_VAR_TAB_SLOT = "SLOT";
	public static final String SF_COMMAND_GET_VAL_SLOT = "SLOT";
	public static final String SF_COMMAND_GET_VAL_SIGBYTE = "SIG";
	public static final String SF_REPLY_GET_VAL_SLOTVALUE = "SLOT";
	
	/**
	 * ER_DECLARING and ER_FIELDID reuse "DEC" and "FLD" from the reference-type field reply.
	 */
	public static final String ER_MODKIND = "MOD";
	public static final String ER_COUNT = "COUNT";
	public static final String ER_EXPRID = "EXPR";
	public static final String ER_THREAD = "THRD";
	public static final String ER_CLAZZ = "CLZZ";
	public static final String ER_MATCH_CLASSPATTERN = "MATCHCLSPAT";
	public static final String ER_EXCLUDE_CLASSPATTERN = "EXCCLASPAT";
	public static final String ER_LOC = "LOC";
	public static final String ER_EXCEPTIONORNULL = "EXCP";
	public static final String ER_CAUGHT = "CAU";
	public static final String ER_UNCAUGHT = "UNCAU";
	public static final String ER_DECLARING = "DEC";
	public static final String ER_FIELDID = "FLD";
	public static final String ER_STEP_THREAD = "STPTHRD";
	public static final String ER_SIZE = "SIZE";
	public static final String ER_DEPTH = "DEPTH";
	
	/**
	 * EVENT_THREAD shares "THRD" with ER_THREAD, and EVENT_STATUS shares "STATUS" with
	 * VM_ALL_CLASSES_STATUS.
	 */
	public static final String EVENT_EVENT_KIND = "EVNTKND"; 
	public static final String EVENT_REQUEST_ID = "REQ";
	public static final String EVENT_THREAD = "THRD";
	public static final String EVENT_LOCATION = "LOC";
	public static final String EVENT_EXCEPTION = "EXCPT";
	public static final String EVENT_CATCH_LOCATION = "CATCH";
	public static final String EVENT_REF_TYPE_TAG = "REF";
	public static final String EVENT_TYPE_ID = "TYP";
	public static final String EVENT_SIGNATURE = "SIG";
	public static final String EVENT_STATUS = "STATUS"; 
	public static final String EVENT_OBJECT = "OBJ";
	public static final String EVENT_VALUE_TO_BE = "VTB";

}
