package com.garnera.tools.j2me.debugagent.jdwp.function.threadreference;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

/**
 * SuspendCommand Packet Detail
 */
public class TrCommandSuspendPacketDetail extends PacketDetail implements JDWPConstants, PacketConstants {

	private long threadObject;
	
	/**
	 * Blank Constructor
	 */
	public TrCommandSuspendPacketDetail() {
	}
	
	/**
	 * 	SuspendCommand Constructor
	 * @param threadObject The thread object's ID to suspend
	 */
	public TrCommandSuspendPacketDetail(long threadObject) {
		setThreadObject(threadObject);
	}
	
	/**
	 * 	Parsing SuspendCommand Packet Detail
	 * @param pd byte array to parse
	 */
	public TrCommandSuspendPacketDetail(byte[] pd){

		setThreadObject(bytesToLong(parseByteArray(pd, 11, 18, 8)));
	}

	/**
	 * getContents Method
	 * @return The contents of the Packet Detail field
	 */
	public byte[] getContents() {

		return longToBytes(getThreadObject());
	}

	/**
	 * 	Gets the threads's ID
	 * @return
	 */
	public long getThreadObject() {
		return threadObject;
	}

	/**
	 * Sets the thread's ID
	 * @param l
	 */
	public void setThreadObject(long l) {
		threadObject = l;
	}

}
