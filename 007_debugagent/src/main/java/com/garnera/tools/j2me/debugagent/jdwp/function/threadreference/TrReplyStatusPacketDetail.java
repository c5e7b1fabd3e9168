/*
 * Holds the thread status and suspend status ints of a thread status reply and serializes them as
 * its body.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.threadreference;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

/**
 * TrReplyStatusPacketDetail
 */
public class TrReplyStatusPacketDetail extends PacketDetail implements JDWPConstants {

	private int threadStatus;
	private int suspendStatus;
	
	/**
	 * 	Reply Status Constructor
	 * @param ts
	 * @param ss
	 */
	public TrReplyStatusPacketDetail(int ts, int ss) {

		setThreadStatus(ts);
		setSuspendStatus(ss);
	}
	
	
	/**
	 * 	Returns the contents of the Packet Detail field
	 * @return 
	 */
	public byte[] getContents() {

		// Suspend status is passed first and thread status second, the argument order other
		// details use to append a later field to earlier bytes.
		return addByteArrays(intToBytes(getSuspendStatus()), intToBytes(getThreadStatus()));
	}

	public int getSuspendStatus() {
		return suspendStatus;
	}

	public int getThreadStatus() {
		return threadStatus;
	}

	public void setSuspendStatus(int i) {
		suspendStatus = i;
	}

	public void setThreadStatus(int i) {
		threadStatus = i;
	}

}
