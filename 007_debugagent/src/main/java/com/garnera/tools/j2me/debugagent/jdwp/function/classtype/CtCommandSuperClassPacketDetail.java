/*
 * Carries the body of a ClassType Superclass command, which is a single 8-byte class ID. The ID is
 * either set from a known reference or read from bytes 11..18 of a raw packet, just after the
 * 11-byte header, and getContents returns those 8 bytes.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.classtype;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

public class CtCommandSuperClassPacketDetail extends PacketDetail implements
        JDWPConstants, PacketConstants {

    private long clazz;

    /**
     * Constructor for CtCommandSuperClassPacketDetail.
     */
    public CtCommandSuperClassPacketDetail(long ref) {
        this.clazz = ref;
    }

    public CtCommandSuperClassPacketDetail(byte[] data) {

        this.setClazz(bytesToLong(parseByteArray(data, 11, 18, 8)));

    }

    public long getClazz() {
        return clazz;
    }

    public byte[] getContents() {
        byte[] contents = longToBytes(this.getClazz());

        return contents;
    }

    public void setClazz(long clazz) {
        this.clazz = clazz;
    }

}
