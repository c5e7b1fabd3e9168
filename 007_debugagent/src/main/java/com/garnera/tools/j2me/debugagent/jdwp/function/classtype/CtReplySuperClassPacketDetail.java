/*
 * Wraps the body of a Superclass reply as an opaque byte array that is stored and handed back
 * unchanged; nothing here parses or checks its layout.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.classtype;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

public class CtReplySuperClassPacketDetail extends PacketDetail implements
        JDWPConstants, PacketConstants {

    private byte[] superClass;

    /**
     * Constructor for CtReplySuperClassPacketDetail.
     */
    public CtReplySuperClassPacketDetail() {
        super();
    }

    /**
     * Constructor for CtReplySuperClassPacketDetail.
     */
    public CtReplySuperClassPacketDetail(byte[] ref) {
        this.superClass = ref;
    }

    /**
     * A null array, as left by the no-argument constructor, yields an empty body. Otherwise the
     * stored array itself is returned, so a caller's changes to it show up in later calls.
     */
    public byte[] getContents() {
        byte[] contents = new byte[0];
        if (this.getSuperClass() != null) {
            contents = this.getSuperClass();
        }
        return contents;
    }

    public byte[] getSuperClass() {
        return superClass;
    }

    public void setSuperClass(byte[] superClass) {
        this.superClass = superClass;
    }

}
