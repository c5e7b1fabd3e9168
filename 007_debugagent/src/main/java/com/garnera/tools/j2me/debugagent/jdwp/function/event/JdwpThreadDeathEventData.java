/*
 * Carries the thread ID of a thread-death event; getContents builds 13 bytes from the one-byte
 * kind, the 4-byte request ID and the 8-byte thread ID.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.event;

public class JdwpThreadDeathEventData extends JdwpEventData {

    private long thread;


    public JdwpThreadDeathEventData(byte eventKind, int requestID, long thread) {
        super(eventKind, requestID);
        setThread(thread);
    }



    /**
     * The method starts from a one-byte array so that the kind is the first piece.
     */
    public byte[] getContents() {
        byte[] eK = new byte[1];
        eK[0] = this.getEventKind();
        eK = addByteArrays(intToBytes(getRequestID()), eK);
        eK = addByteArrays(longToBytes(getThread()), eK);
        return eK;
    }

    public long getThread() {
        return thread;
    }

    public void setThread(long thread) {
        this.thread = thread;
    }

}
