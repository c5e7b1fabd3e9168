package com.garnera.tools.j2me.debugagent.jdwp.function.threadreference;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.Location;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reply Frames Packet Detail
 */
public class TrReplyFramesPacketDetail extends PacketDetail implements JDWPConstants, PacketConstants {

	private int frames;
	private TrReplyFramesData[] data;
	
	/**
	 * 	Reply Frames Packet Detail Constructor
	 * @param fCount number of frames
	 * @param v frame entries, each a Hashtable with "FRAMEID" and "LOC"
	 */
	public TrReplyFramesPacketDetail(int fCount, Vector v) {

		data=new TrReplyFramesData[fCount];
		setFrames(fCount);

		int count = 0;
		Hashtable h;

		
		for (Enumeration e = v.elements(); e.hasMoreElements(); ) {

			h = (Hashtable)e.nextElement();
			long frameID = new Long((String)h.get("FRAMEID")).longValue();
			Location location = (Location)h.get("LOC");
			data[count]=new TrReplyFramesData(frameID, location);
			count++;
		}
	}
	
	/**
	 * 	Returns the contents of the Reply Frames Packet field
	 * @return 
	 */
	public byte[] getContents() {

		byte bytes[] = intToBytes(getFrames());

		for (int i = 0; i < getFrames(); i++) {
			bytes = addByteArrays(data[i].getContents(), bytes);
		}

		return bytes;
	}

	public int getFrames() {
		return frames;
	}

	public void setFrames(int i) {
		frames = i;
	}

}
