package com.garnera.tools.j2me.debugagent.jdwp.function.threadreference;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

/**
 * 	Command Status Packet Detail
 */

public class TrCommandStatusPacketDetail extends PacketDetail implements JDWPConstants, PacketConstants {

	private long threadObject;
	
	/**
	 * 	statusCommand Constructor
	 * @param thread
	 */
	public TrCommandStatusPacketDetail(long thread) {

		setThreadObject(thread);
	}
	
	/**
	 * 	Parsing statusCommand Packet Detail
	 * @param pd byte array to parse
	 */
	public TrCommandStatusPacketDetail(byte[] pd) {

		setThreadObject(bytesToLong(parseByteArray(pd, 11, 18, 8)));
	}

	/**
	 * 	Returns the contents of the Packet Detail field
	 * @return 
	 */
	public byte[] getContents() {

		return longToBytes(getThreadObject());
	}

	public long getThreadObject() {
		return threadObject;
	}

	public void setThreadObject(long l) {
		threadObject = l;
	}

}
