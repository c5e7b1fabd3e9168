/*
 * Holds one class prepare event: the kind and request ID from JdwpEventData, plus the thread,
 * reference type tag, type ID, signature and status. Its fields and byte layout are the same as
 * the class load event; only the kind value that EventPacketDetail dispatches on differs.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.event;

public class JdwpClassPrepareEventData extends JdwpEventData {

    private byte refTypeTag;

    private String signature;

    private long thread;

    private long typeID;

    private int status;

    /**
     * Constructor for JdwpClassPrepareEventData.
     * 
     * @param EventKind
     * @param requestID
     */
    public JdwpClassPrepareEventData(byte EventKind, int requestID, long thread,
            byte refTypeTag, long typeID, String signature, int status) {
        super(EventKind, requestID);
        this.setThread(thread);
        this.setRefTypeTag(refTypeTag);
        this.setTypeID(typeID);
        this.setSignature(signature);
        this.setStatus(status);

    }

    /**
     * The tag byte RT is created up front but placed after the 8-byte thread ID, giving kind,
     * request ID, thread, tag, type ID, signature and status. The signature must encode as a
     * 4-byte length plus bytes, because that is how the parser in EventPacketDetail reads it back
     * and advances past it.
     */
    public byte[] getContents() {
        byte[] RT = { this.getRefTypeTag() };
        byte[] EK = { this.getEventKind() };
        byte[] RI = intToBytes(this.getRequestID());
        byte[] contents = addByteArrays(RI, EK);

        contents = addByteArrays(longToBytes(this.getThread()), contents);
        contents = addByteArrays(RT, contents);
        contents = addByteArrays(longToBytes(this.getTypeID()), contents);
        contents = addByteArrays(stringToBytes(this.getSignature()), contents);
        contents = addByteArrays(intToBytes(this.getStatus()), contents);
        return contents;

    }

    public byte getRefTypeTag() {
        return refTypeTag;
    }

    public String getSignature() {
        return signature;
    }

    public int getStatus() {
        return status;
    }

    public long getThread() {
        return thread;
    }

    public long getTypeID() {
        return typeID;
    }

    public void setRefTypeTag(byte refTypeTag) {
        this.refTypeTag = refTypeTag;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThread(long thread) {
        this.thread = thread;
    }

    public void setTypeID(long typeID) {
        this.typeID = typeID;
    }

}
