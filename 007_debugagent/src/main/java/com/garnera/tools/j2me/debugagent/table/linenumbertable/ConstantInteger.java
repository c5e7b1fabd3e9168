/*
 * Constant pool entry with tag 3 holding an int. read takes four big-endian bytes, and write emits
 * them after GenericConstant's own output.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantInteger extends GenericConstant {
    private int value;

    ConstantInteger(int initialValue) {
        value = initialValue;
    }

    /**
     * Replaces any value given to the constructor.
     */
    public void read(DataInputStream in) throws IOException {
        value = in.readInt();
    }

    public byte tag() {
        return 3;
    }

    public String toString() {
        return (new StringBuffer()).append("Integer ").append(value).toString();
    }

    public int value() {
        return value;
    }

    public void write(DataOutputStream dataoutputstream) throws IOException {
        super.write(dataoutputstream);
        dataoutputstream.writeInt(value);
    }
}
