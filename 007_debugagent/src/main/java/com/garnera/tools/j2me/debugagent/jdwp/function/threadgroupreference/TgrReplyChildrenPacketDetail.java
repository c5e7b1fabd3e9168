/*
 * Builds the reply body that lists a thread group's children: a thread count, the thread IDs, a
 * group count, then the group IDs, each ID written as eight bytes. All values come in through the
 * constructor. It is the only way to set the thread array, because that array's accessors are
 * private.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.threadgroupreference;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

public class TgrReplyChildrenPacketDetail  extends PacketDetail implements JDWPConstants, PacketConstants {
    private int childThreads;
    private long [] childThread = null;
    private int childGroups;
    private long [] childGroup = null;

    public TgrReplyChildrenPacketDetail(int childThreads, long[] childThread, int childGroups, long[] childGroup){
        setChildThreads(childThreads);
        setChildThread(childThread);
        setChildGroups(childGroups);
        setChildGroup(childGroup);
    }

    public long[] getChildGroup() {
        return childGroup;
    }

    public int getChildGroups() {
        return childGroups;
    }

    private long[] getChildThread() {
        return childThread;
    }

    public int getChildThreads() {
        return childThreads;
    }

    public byte[] getContents() {
        byte[] childThreadContents = intToBytes(getChildThreads());
        // Both loops run over the array lengths, while the written counts come from the separate
        // count fields, so callers must keep the counts and lengths equal. A null array throws
        // NullPointerException here.
        for (int i=0; i<getChildThread().length; ++i){
            childThreadContents = addByteArrays(longToBytes(getChildThread()[i]), childThreadContents);
        }
        // The group count is added only after every thread ID, which gives each list a
        // count-then-IDs layout.
        byte []result = addByteArrays(intToBytes(getChildGroups()), childThreadContents);

        for (int i=0; i< getChildGroup().length; ++i){
            result = addByteArrays(longToBytes(getChildGroup()[i]), result);
        }
        return result;
    }

    public void setChildGroup(long[] childGroup) {
        this.childGroup = childGroup;
    }
    public void setChildGroups(int childGroups) {
        this.childGroups = childGroups;
    }
    private void setChildThread(long[] childThread) {
        this.childThread = childThread;
    }
    public void setChildThreads(int childThreads) {
        this.childThreads = childThreads;
    }
}
