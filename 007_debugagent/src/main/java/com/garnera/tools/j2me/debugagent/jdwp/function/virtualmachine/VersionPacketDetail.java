package com.garnera.tools.j2me.debugagent.jdwp.function.virtualmachine;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

import java.util.Hashtable;

/**
 * Packet Detail for the JDWP Version Command
 */
public class VersionPacketDetail extends PacketDetail implements JDWPConstants, PacketConstants {

	private String description;
	private byte jdwpMajor [] = new byte[4];
	private byte jdwpMinor [] = new byte[4];
	private String vmVersion;
	private String vmName;
	
	/**
	 * Constructs Packet Detail for the JDWP Version Command Reply
	 * @param des Description
	 * @param jMajor JDWP Major Version Number
	 * @param jMinor JDWP Minor Version Number
	 * @param vmVers Virtual Machine Version
	 * @param vName Virtual Machine Name
	 */
	public VersionPacketDetail(

		String des,
		byte[] jMajor,
		byte[] jMinor,
		String vmVers,
		String vName
	) {

		setDescription(des);
		setJdwpMajor(jMajor);
		setJdwpMinor(jMinor);
		setVmVersion(vmVers);
		setVmName(vName);
	}
	
	
	/**
	 * Construct a Packet Detail for a Version Command Reply from a
	 * hashtable.
	 * @param h Hashtable storage
	 */
	public VersionPacketDetail(Hashtable h) {
		setDescription((String)h.get("VERSIONPACKETDETAIL_DESCRITPION"));
		setJdwpMajor((byte[])h.get("VERSIONPACKETDETAIL_JDWPMAJOR"));
		setJdwpMinor((byte[])h.get("VERSIONPACKETDETAIL_JDWPMINOR"));
		setVmVersion((String)h.get("VERSIONPACKETDETAIL_VMVERSION"));
		setVmName((String)h.get("VERSIONPACKETDETAIL_VMNAME"));
	}

	/**
	 * Returns the data in the contents section of the packet detail.
	 * @return contents of the packet
	 */
	public byte[] getContents() {

		byte[] bytes = new byte[0];

		int len = 0;

		len += getDescription().length();
		len += getJdwpMajor().length;
		len += getJdwpMinor().length;
		len += getVmVersion().length();
		len += getVmName().length();

		bytes = stringToBytes(getDescription());
		bytes = addByteArrays(getJdwpMajor(), bytes);
		bytes = addByteArrays(getJdwpMinor(), bytes);
		bytes = addByteArrays(stringToBytes(getVmVersion()), bytes);
		bytes = addByteArrays(stringToBytes(getVmName()), bytes);

		return bytes;
	}

	/**
	 * Gets the description.
	 * @return description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Gets the jdwpMajor.
	 * @return jdwpMajor
	 */
	public byte[] getJdwpMajor() {
		return jdwpMajor;
	}

	/**
	 * Gets the jdwpMinor.
	 * @return jdwpMinor
	 */
	public byte[] getJdwpMinor() {
		return jdwpMinor;
	}

	/**
	 * Gets the vmName.
	 * @return vmName
	 */
	public String getVmName() {
		return vmName;
	}

	/**
	 * Gets the vmVersion.
	 * @return vmVersion
	 */
	public String getVmVersion() {
		return vmVersion;
	}

	/**
	 * Sets the description.
	 * @param description The description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Sets the jdwpMajor.
	 * @param jdwpMainVersion The jdwpMajor to set
	 */
	public void setJdwpMajor(byte[] jdwpMainVersion) {
		this.jdwpMajor = jdwpMainVersion;
	}

	/**
	 * Sets the jdwpMinor.
	 * @param jdwpMinVersion The jdwpMinor to set
	 */
	public void setJdwpMinor(byte[] jdwpMinVersion) {
		this.jdwpMinor = jdwpMinVersion;
	}

	/**
	 * Sets the vmName.
	 * @param vmName The vmName to set
	 */
	public void setVmName(String vmName) {
		this.vmName = vmName;
	}

	/**
	 * Sets the vmVersion.
	 * @param vmVersion The vmVersion to set
	 */
	public void setVmVersion(String vmVersion) {
		this.vmVersion = vmVersion;
	}

}
