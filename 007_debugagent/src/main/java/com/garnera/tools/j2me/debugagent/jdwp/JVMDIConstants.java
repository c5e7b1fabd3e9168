/*
 * Lists the error codes and thread status numbers the agent reports to the debugger. The codes are
 * plain ints grouped in ranges by subject. JVMDI_ERROR_NONE (0) marks success, so any nonzero code
 * is an error.
 */
package com.garnera.tools.j2me.debugagent.jdwp;

/**
 * This class contains the JVMDI error codes as defined by JDWP specification.
 * The values are used to communicate the appropriate error to the debugger.
 * 
 */

public interface JVMDIConstants
{
	/**
     * Error values.
     * This section defines some constants used by the JVM - some of them
     * may be redundant
     * 
     */
  public static final int JVMDI_ERROR_NONE = 0;


  /**
   * Codes come in blocks of ten: 10s for threads, 20s for objects, classes, methods, locations and
   * fields, 30s for frames and slots, 40s for duplicates and lookups, 50s for monitors and 60s for
   * class definitions. Gaps such as 15 to 19 have no constant here.
   */
  public static final int JVMDI_ERROR_INVALID_THREAD = 10;
  public static final int JVMDI_ERROR_INVALID_THREAD_GROUP = 11;
  public static final int JVMDI_ERROR_INVALID_PRIORITY = 12;
  public static final int JVMDI_ERROR_THREAD_NOT_SUSPENDED = 13;
  public static final int JVMDI_ERROR_THREAD_SUSPENDED = 14;
  public static final int JVMDI_ERROR_INVALID_OBJECT = 20;
  public static final int JVMDI_ERROR_INVALID_CLASS = 21;
  public static final int JVMDI_ERROR_CLASS_NOT_PREPARED = 22;
  public static final int JVMDI_ERROR_INVALID_METHODID = 23;
  public static final int JVMDI_ERROR_INVALID_LOCATION = 24;
  public static final int JVMDI_ERROR_INVALID_FIELDID = 25;
  public static final int JVMDI_ERROR_INVALID_FRAMEID = 30;
  public static final int JVMDI_ERROR_NO_MORE_FRAMES = 31;
  public static final int JVMDI_ERROR_OPAQUE_FRAME = 32;
  public static final int JVMDI_ERROR_NOT_CURRENT_FRAME = 33;
  public static final int JVMDI_ERROR_TYPE_MISMATCH = 34;
  public static final int JVMDI_ERROR_INVALID_SLOT = 35;
  public static final int JVMDI_ERROR_DUPLICATE = 40;
  public static final int JVMDI_ERROR_NOT_FOUND = 41;
  public static final int JVMDI_ERROR_INVALID_MONITOR = 50;
  public static final int JVMDI_ERROR_NOT_MONITOR_OWNER = 51;
  public static final int JVMDI_ERROR_INTERRUPT = 52;
  public static final int JVMDI_ERROR_INVALID_CLASS_FORMAT = 60;
  public static final int JVMDI_ERROR_CIRCULAR_CLASS_DEFINITION = 61;
  public static final int JVMDI_ERROR_FAILS_VERIFICATION = 62;
  public static final int JVMDI_ERROR_ADD_METHOD_NOT_IMPLEMENTED = 63;
  public static final int JVMDI_ERROR_SCHEMA_CHANGE_NOT_IMPLEMENTED = 64;
  public static final int JVMDI_ERROR_INVALID_TYPESTATE = 65;
  public static final int JVMDI_ERROR_NOT_IMPLEMENTED = 99;
  /**
   * From 99 upward the codes cover general failures: unimplemented features, null or bad arguments
   * and absent information.
   */
  public static final int JVMDI_ERROR_NULL_POINTER = 100;
  public static final int JVMDI_ERROR_ABSENT_INFORMATION = 101;
  public static final int JVMDI_ERROR_INVALID_EVENT_TYPE = 102;
  /** null parameter or something else **/
  public static final int JVMDI_ERROR_ILLEGAL_ARGUMENT = 103;
  /**
   * Codes 110 to 115 cover memory, access, a dead VM and internal faults; 114 has no constant
   * here.
   */
  public static final int JVMDI_ERROR_OUT_OF_MEMORY = 110;
  public static final int JVMDI_ERROR_ACCESS_DENIED = 111;
  public static final int JVMDI_ERROR_VM_DEAD = 112;
  public static final int JVMDI_ERROR_INTERNAL = 113;
  public static final int JVMDI_ERROR_UNATTACHED_THREAD = 115;

  /**
   * What are the possible status's for a thread
   */
  public static final int JVMDI_THREAD_STATUS_UNKNOWN = -1;
  /**
   * These numbers are the same as the THREAD_STATUS constants in JDWPConstants. UNKNOWN (-1) has
   * no counterpart there.
   */
  public static final int JVMDI_THREAD_STATUS_ZOMBIE = 0;
  public static final int JVMDI_THREAD_STATUS_RUNNING = 1;
  public static final int JVMDI_THREAD_STATUS_SLEEPING = 2;
  public static final int JVMDI_THREAD_STATUS_MONITOR = 3;
  public static final int JVMDI_THREAD_STATUS_WAIT = 4;	

}
