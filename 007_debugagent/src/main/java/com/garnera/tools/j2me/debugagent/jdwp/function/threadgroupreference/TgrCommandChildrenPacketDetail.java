/*
 * Carries the thread group ID of a thread-group children command, either read from a packet or
 * given directly, and writes it as an eight-byte body.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.threadgroupreference;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

public class TgrCommandChildrenPacketDetail extends PacketDetail implements JDWPConstants, PacketConstants {
    private long group;

    public TgrCommandChildrenPacketDetail(long group){
        setGroup(group);
    }

    /**
     * The group ID sits at bytes 11-18, right after the packet header.
     */
    public TgrCommandChildrenPacketDetail(byte[] contents){
        setGroup(bytesToLong(parseByteArray(contents, 11, 18, 8)));
    }

    public byte[] getContents() {
        return longToBytes(getGroup());
    }
    public long getGroup() {
        return group;
    }
    public void setGroup(long group) {
        this.group = group;
    }
}
