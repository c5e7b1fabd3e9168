/*
 * Reply form of the header. It adds a 2-byte error code and reports the 0x80 reply flag whatever
 * flag value is stored. The constructors take the fields as ints or byte arrays, or slice them
 * from a raw 11-byte header. getContents packs the id, flag and error code into 7 bytes and leaves
 * out the length.
 */
package com.garnera.tools.j2me.debugagent.jdwp;

import com.garnera.tools.j2me.debugagent.jdwp.utility.PacketUtility;

public class ReplyPacketHeader extends PacketHeader {
    /**
     * Two zero bytes by default. getContents reads indexes 0 and 1, so any array set here needs at
     * least two bytes.
     */
    private byte[] errorCodes = new byte[2];

    /**
     * size and id are converted with PacketUtility.intToBytes before they are stored.
     */
    public ReplyPacketHeader(int size, int id, byte[] errorCodes) {
        setLength(intToBytes(size));
        setId(intToBytes(id));
        setErrorCodes(errorCodes);
    }

    /**
     * The length keeps the base default of four zero bytes.
     */
    public ReplyPacketHeader(int id, byte[] bareErrors) {
        setId(intToBytes(id));
        setErrorCodes(bareErrors);
    }

    /**
     * Raw layout is length at bytes 0-3, id at 4-7, flag at 8 and error code at 9-10. Input
     * shorter than 11 bytes returns early and keeps every default. The flag byte is skipped
     * because getFlags returns a fixed value.
     */
    public ReplyPacketHeader(byte bytes[]) {
        if (bytes.length < 11) {
            return;
        }
        byte[] size = {bytes[0], bytes[1], bytes[2], bytes[3]};
        byte[] id = {bytes[4], bytes[5], bytes[6], bytes[7]};
        byte[] errors = {bytes[9], bytes[10]};
        setLength(size);
        setId(id);
        setErrorCodes(errors);
    }

    /**
     * Reads only an array of exactly 11 bytes; any other length leaves every field at its default.
     * The flag byte is stored here, but getFlags below does not read it.
     */
    public ReplyPacketHeader(byte[] bytes, byte reply, byte byte2) {
        if (bytes.length == 11) {
            byte[] size = {bytes[0], bytes[1], bytes[2], bytes[3]};
            byte[] id = {bytes[4], bytes[5], bytes[6], bytes[7]};
            byte[] errors = {bytes[9], bytes[10]};
            setLength(size);
            setId(id);
            setFlags(bytes[8]);
            setErrorCodes(errors);
        }
    }

    public ReplyPacketHeader(byte[] id, byte[] bareErrors) {
        setId(id);
        setErrorCodes(bareErrors);
    }

    public ReplyPacketHeader(byte[] size, byte[] id, byte[] bareErrors) {
        setLength(size);
        setId(id);
        setErrorCodes(bareErrors);
    }

    /**
     * For example, id 00 00 00 05 with error code 00 00 gives 00 00 00 05 80 00 00.
     */
    public byte[] getContents() {
        byte[] contents = new byte[7];
        contents[0] = getId()[0];
        contents[1] = getId()[1];
        contents[2] = getId()[2];
        contents[3] = getId()[3];
        contents[4] = getFlags();
        contents[5] = getErrorCodes()[0];
        contents[6] = getErrorCodes()[1];
        return contents;
    }

    public byte[] getErrorCodes() {
        return errorCodes;
    }

    public byte getFlags() {
        // Reply packets always carry the reply flag
        return (byte) 0x80;
    }

    public void setErrorCodes(byte[] codes) {
        errorCodes = codes;
    }

    public String toString() {
        return (" REPLY PACKET \nID is  ".concat(String.valueOf(PacketUtility.display(getId())))
                .concat("  \nError Codes are ").concat(String.valueOf(PacketUtility.display(getErrorCodes()))));
    }
}
