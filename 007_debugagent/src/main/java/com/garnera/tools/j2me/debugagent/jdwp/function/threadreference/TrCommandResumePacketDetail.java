package com.garnera.tools.j2me.debugagent.jdwp.function.threadreference;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

/**
 * ResumeCommand Packet Detail
 */
public class TrCommandResumePacketDetail extends PacketDetail implements JDWPConstants {

	private long threadObject;
	
	/**
	 * 	ResumeCommand Constructor
	 * @param threadObject The thread object's ID to resume
	 */
	public TrCommandResumePacketDetail(long threadObject) {
		setThreadObject(threadObject);
	}
	
	/**
	 * 	Parsing ResumeCommand Packet Detail
	 * @param pd byte array to parse
	 */
	public TrCommandResumePacketDetail(byte[] pd){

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
	 * 	Gets the thread's ID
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
