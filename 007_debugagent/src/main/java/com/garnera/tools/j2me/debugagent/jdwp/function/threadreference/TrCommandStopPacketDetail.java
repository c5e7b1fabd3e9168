package com.garnera.tools.j2me.debugagent.jdwp.function.threadreference;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

/**
 * Command Stop Packet Detail
 */
public class TrCommandStopPacketDetail extends PacketDetail implements JDWPConstants {

	private long threadObject;
	private long throwable;
	
	/**
	 * 	stopCommand Constructor
	 * @param thread
	 * @param t
	 */
	public TrCommandStopPacketDetail(long thread, long t) {

		setThreadObject(thread);
		setThrowable(t);
	}
	
	/**
	 * 	Parsing stopCommand Packet Detail; only the thread ID is read
	 * @param pd byte array to parse
	 */
	public TrCommandStopPacketDetail(byte[] pd) {

		setThreadObject(bytesToLong(parseByteArray(pd, 11, 18, 8)));
	}

	/**
	 * 	Returns the contents of the Packet Detail field
	 * @return 
	 */
	public byte[] getContents() {

		byte bytes[] = longToBytes(getThreadObject());
		bytes = addByteArrays(longToBytes(getThrowable()), bytes);

		return bytes;
	}

	public long getThreadObject() {
		return threadObject;
	}

	public long getThrowable() {
		return throwable;
	}

	public void setThreadObject(long l) {
		threadObject = l;
	}

	public void setThrowable(long l) {
		throwable = l;
	}

}
