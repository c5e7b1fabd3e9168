package com.garnera.tools.j2me.debugagent.jdwp.function.virtualmachine;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

import java.util.Hashtable;

/**
 * Packet Detail for the Exit Command.
 */
public class VmExitPacketDetail extends PacketDetail implements
	JDWPConstants,
	PacketConstants {

	private int exitCode;
	
	/**
	 * Packet Detail for the Exit Command Reply.
	 * @param eCode Exit Code
	 */
	public VmExitPacketDetail(int eCode) {

		setExitCode(eCode);
	}

	/**
	 * Construct a packet detail for an Exit Command Reply from a
	 * hashtable.
	 * @param h Hashtable storage
	 */
	public VmExitPacketDetail(Hashtable h) {
		setExitCode(new Integer((String)h.get("VM_EXIT_PACKET_DETAIL_EXITCODE")).intValue());
	}
	
	/**
	 * Construct a packet detail for a Exit Command Reply from raw data.
	 * @param pd stream of raw data from debugger
	 */
	public VmExitPacketDetail(byte[] pd) {
		setExitCode(bytesToInt(parseByteArray(pd, 11, 14, 4)));
	}

	/**
	 * 	Returns the data in the contents section of the 
	 * Exit Command Reply packet detail.
	 * @return contents of the packet detail
	 */
	public byte[] getContents() {
		return intToBytes(getExitCode());
	}

	/**
	 * Gets the exitCode.
	 * @return exitCode
	 */
	public int getExitCode() {
		return exitCode;
	}

	/**
	 * Sets the exitCode.
	 * @param exitCode The exitCode to set
	 */
	public void setExitCode(int exitCode) {
		this.exitCode = exitCode;
	}

}
