/*
 * Holds one thread ID as a long, either given directly or read from a raw packet at offset 11,
 * just past the 11-byte header, with THREADID (8) as its size; getContents encodes it back.
 */
package com.garnera.tools.j2me.debugagent.jdwp;

public class CommandNamePacketDetail extends PacketDetail implements JDWPConstants
{
	private long threadObject;
	
	public CommandNamePacketDetail(long threadObject)
	{
		setThreadObject(threadObject);
	}
	
	public CommandNamePacketDetail(byte[] contents)
	{				
		setThreadObject(bytesToLong(parseByteArray(contents, 
				11, 18, (THREADID))));
		
	}
		
	public byte[] getContents() 
	{
		
		return longToBytes(getThreadObject());
	}

	/**
	 * @return Returns the threadObject.
	 */
	public long getThreadObject() {
		return threadObject;
	}
	/**
	 * @param threadObject The threadObject to set.
	 */
	public void setThreadObject(long threadObject)
	{
		this.threadObject = threadObject;
	}
}
