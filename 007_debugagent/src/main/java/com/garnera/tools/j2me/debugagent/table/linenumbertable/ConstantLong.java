/*
 * Constant pool entry with tag 5 holding a long. read and write move eight big-endian bytes, and
 * write does so after GenericConstant's own output.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantLong extends GenericConstant {
    /**
     * Package-visible, so other classes in this package can read or set it directly.
     */
    long value;

    public ConstantLong(long initialValue) {
        value = initialValue;
    }

    public void read(DataInputStream in) throws IOException {
        value = in.readLong();
    }

    public byte tag() {
        return 5;
    }

    public String toString() {
        return (new StringBuffer()).append("Long ").append(value).toString();
    }

    public long value() {
        return value;
    }

    public void write(DataOutputStream dataoutputstream) throws IOException {
        super.write(dataoutputstream);
        dataoutputstream.writeLong(value);
    }

}
