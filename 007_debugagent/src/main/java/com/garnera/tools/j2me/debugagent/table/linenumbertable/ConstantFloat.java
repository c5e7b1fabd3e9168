/*
 * Constant pool entry with tag 4 holding a float. read takes four big-endian bytes, and write puts
 * them back after GenericConstant's own output.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantFloat extends GenericConstant {
    private float value;

    public ConstantFloat(float initialValue) {
        value = initialValue;
    }

    /**
     * Replaces any value given to the constructor.
     */
    public void read(DataInputStream in) throws IOException {
        value = in.readFloat();
    }

    public byte tag() {
        return 4;
    }

    public String toString() {
        return (new StringBuffer()).append("Float ").append(value).toString();
    }

    public float value() {
        return value;
    }

    public void write(DataOutputStream dataoutputstream) throws IOException {
        super.write(dataoutputstream);
        dataoutputstream.writeFloat(value);
    }
}
