package com.garnera.tools.j2me.debugagent.jdwp.function.threadreference;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

/**
 * Command Frames Packet Detail
 */
public class TrCommandFramesPacketDetail extends PacketDetail implements JDWPConstants, PacketConstants {

	private long threadObject;
	private int startFrame;
	private int length;
	
	/**
	 * 	framesCommand Constructor
	 * @param thread
	 * @param start
	 * @param len
	 */
	public TrCommandFramesPacketDetail(long thread, int start, int len) {
		setThreadObject(thread);
		setStartFrame(start);
		setLength(len);
	}
	
	/**
	 * 	Parsing framesCommand Packet Detail
	 * @param pd byte array to parse
	 */
	public TrCommandFramesPacketDetail(byte[] pd) {
		setThreadObject(bytesToLong(parseByteArray(pd, 11, 18, 8)));
		setStartFrame(bytesToInt(parseByteArray(pd, 19, 22, 4)));
		setLength(bytesToInt(parseByteArray(pd, 23, 26, 4)));
	}
	
	/**
	 * 	Returns the contents of the Packet Detail field
	 * @return 
	 */
	public byte[] getContents(){
		byte[] bytes=longToBytes(getThreadObject());
		bytes = addByteArrays(intToBytes(getStartFrame()), bytes);
		return addByteArrays(intToBytes(getLength()), bytes);
	}
	

	
	public int getLength() {
		return length;
	}

	public int getStartFrame() {
		return startFrame;
	}

	public long getThreadObject() {
		return threadObject;
	}

	public void setLength(int i) {
		length = i;
	}

	public void setStartFrame(int j) {
		startFrame = j;
	}

	public void setThreadObject(long l) {
		threadObject = l;
	}

}
