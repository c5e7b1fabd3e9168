package com.garnera.tools.j2me.debugagent.jdwp.function.threadreference;

import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.Location;

/**
 * Reply Frames Data
 */
public class TrReplyFramesData extends PacketDetail {

	private long frameID;
	private Location location;
	
	/**
	 * 	TrReplyFramesData Constructor
	 * @param fID Frame ID
	 * @param loc Location object
	 */
	public TrReplyFramesData(long fID, Location loc) {

		setFrameID(fID);
		setLocation(loc);
	}
	
	/**
	 * 	Returns the contents of the Reply Frames Data field
	 * @return 
	 */
	public byte[] getContents() {

		return addByteArrays(getLocation().getContents(), longToBytes(getFrameID()));
	}

	public long getFrameID() {
		return frameID;
	}

	public Location getLocation() {
		return location;
	}

	public void setFrameID(long l) {
		frameID = l;
	}

	public void setLocation(Location l) {
		location = l;
	}

}
