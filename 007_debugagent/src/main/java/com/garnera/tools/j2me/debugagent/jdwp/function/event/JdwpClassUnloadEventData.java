/*
 * Holds one class unload event, which carries only the event kind, the request ID and the
 * signature of the unloaded class.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.event;

public class JdwpClassUnloadEventData extends JdwpEventData {

    private String signature;

    /**
     * Constructor for JdwpClassUnloadEventData.
     */
    public JdwpClassUnloadEventData(byte EventKind, int requestID, String signature) {
        super(EventKind, requestID);

        this.setSignature(signature);

    }

    /**
     * The kind byte and 4-byte request ID are followed directly by the signature, with no thread
     * ID, matching the class unload layout EventPacketDetail parses.
     */
    public byte[] getContents() {
        byte[] EK = { this.getEventKind() };
        byte[] RI = intToBytes(this.getRequestID());
        byte[] contents = addByteArrays(RI, EK);
        contents = addByteArrays(stringToBytes(this.getSignature()), contents);
        return contents;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

}
