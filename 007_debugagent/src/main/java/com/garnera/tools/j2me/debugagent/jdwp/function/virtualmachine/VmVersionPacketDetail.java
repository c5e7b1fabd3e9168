package com.garnera.tools.j2me.debugagent.jdwp.function.virtualmachine;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

/**
 * Packet Detail for VM Version
 */
public class VmVersionPacketDetail extends PacketDetail implements
	JDWPConstants,
	PacketConstants {

	private String description;
	private int jdwpMajor;
	private int jdwpMinor;
	private String vmVersion;
	private String vmName;

	/**
	 * Constructs a Packet Detail for the Virtual Machine Version Command Reply.
	 * @param des Description
	 * @param jMajor JDWP Major Version Number
	 * @param jMinor JDWP Minor Version Number
	 * @param vmVers Virtual Machine Version
	 * @param vName Virtual Machine Name
	 */
	public VmVersionPacketDetail(String des,
						   		 int jMajor,
						   		 int jMinor,
						   		 String vmVers,
						   		 String vName) {

		setDescription(des);
		setJdwpMajor(jMajor);
		setJdwpMinor(jMinor);
		setVmVersion(vmVers);
		setVmName(vName);
	}

	/**
	 * Returns the data in the contents section of the packet detail.
	 * @return contents of packet detail
	 */
	public byte[] getContents() {

		byte bytes[] = stringToBytes(getDescription());

		bytes = addByteArrays(intToBytes(getJdwpMajor()), bytes);
		bytes = addByteArrays(intToBytes(getJdwpMinor()), bytes);
		bytes = addByteArrays(stringToBytes(getVmVersion()), bytes);
		bytes = addByteArrays(stringToBytes(getVmName()), bytes);

		return bytes;
	}

	/**
	 * Returns the description.
	 * @return String
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Returns the jdwpMajor.
	 * @return int
	 */
	public int getJdwpMajor() {
		return jdwpMajor;
	}

	/**
	 * Returns the jdwpMinor.
	 * @return int
	 */
	public int getJdwpMinor() {
		return jdwpMinor;
	}

	/**
	 * Returns the vmName.
	 * @return String
	 */
	public String getVmName() {
		return vmName;
	}

	/**
	 * Returns the vmVersion.
	 * @return String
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
	 * @param jdwpMajor The jdwpMajor to set
	 */
	public void setJdwpMajor(int jdwpMajor) {
		this.jdwpMajor = jdwpMajor;
	}

	/**
	 * Sets the jdwpMinor.
	 * @param jdwpMinor The jdwpMinor to set
	 */
	public void setJdwpMinor(int jdwpMinor) {
		this.jdwpMinor = jdwpMinor;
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
