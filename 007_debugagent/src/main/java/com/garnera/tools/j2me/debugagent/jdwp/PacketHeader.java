/*
 * Holds the common parts of a JDWP packet header: a 4-byte length, a 4-byte id and a flag byte.
 * Byte conversions are forwarded to PacketUtility. Here the command, command set, contents and
 * error code getters return zero or empty arrays, and ReplyPacketHeader replaces contents, error
 * codes and flags. toString joins contents, length and id through PacketUtility.display.
 */
package com.garnera.tools.j2me.debugagent.jdwp;

import com.garnera.tools.j2me.debugagent.jdwp.utility.PacketUtility;

public class PacketHeader {
    /**
     * Defaults to four zero bytes. setLength and setId store the caller's array itself, not a
     * copy.
     */
    private byte[] length = new byte[4];
    private byte[] id = new byte[4];
    private byte flags;

    public byte[] addByteArrays(byte[] a1, byte[] a2) {
        return PacketUtility.addByteArrays(a1, a2);
    }

    public int bytesToInt(byte bytes[]) {
        return PacketUtility.bytesToInt(bytes);
    }

    public long bytesToLong(byte[] rawData) {
        return PacketUtility.bytesToLong(rawData);
    }

    public String bytesToString(byte[] unparsedString) {
        return PacketUtility.bytesToString(unparsedString);
    }

    public String display(byte[] bytes) {
        return PacketUtility.display(bytes);
    }

    /**
     * Always 0 here, since this class stores no command or command set.
     */
    public byte getCommand() {
        return 0;
    }

    public byte getCommandSet() {
        return 0;
    }

    /**
     * Returns a new empty array on each call, so toString on a bare header shows no contents.
     */
    public byte[] getContents() {
        return new byte[0];
    }

    public byte[] getErrorCodes() {
        return new byte[0];
    }

    public byte getFlags() {
        return flags;
    }

    public byte[] getId() {
        return id;
    }

    public byte[] getLength() {
        return length;
    }

    public byte[] intToBytes(int theInt) {
        return PacketUtility.intToBytes(theInt);
    }

    public byte[] longToBytes(long theLong) {
        return PacketUtility.longToBytes(theLong);
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public void setId(byte[] id) {
        this.id = id;
    }

    public void setLength(byte[] size) {
        this.length = size;
    }

    public String toString() {
        return ("Header is ".concat(String.valueOf(PacketUtility.display(getContents())))
                .concat(" Length is ").concat(String.valueOf(PacketUtility.display(getLength())))
                .concat(" ID is ").concat(String.valueOf(PacketUtility.display(getId()))));
    }
}
