/*
 * Constant pool entry with tag 6 holding a double. read and write move its eight big-endian bytes,
 * and write does so after GenericConstant's own output.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantDouble extends GenericConstant {
    private double value;

    ConstantDouble(double initialValue) {
        value = initialValue;
    }

    /**
     * Replaces any value given to the constructor.
     */
    public void read(DataInputStream in) throws IOException {
        value = in.readDouble();
    }

    public byte tag() {
        return 6;
    }

    public String toString() {
        return (new StringBuffer()).append("Double ").append(value).toString();
    }

    public double value() {
        return value;
    }

    public void write(DataOutputStream dataoutputstream) throws IOException {
        super.write(dataoutputstream);
        dataoutputstream.writeDouble(value);
    }
}
