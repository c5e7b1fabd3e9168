package com.garnera.tools.j2me.debugagent.jdwp;

/**
 * Reply detail carrying one JDWP string (a name or a string value).
 */
public class ReplyNamePacketDetail extends PacketDetail implements JDWPConstants
{
	private String name;

	public ReplyNamePacketDetail(String name)
	{
		setName(name);
	}

	public byte[] getContents()
	{
		return stringToBytes(getName());
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name)
	{
		this.name = name;
	}
}
