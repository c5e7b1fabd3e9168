/*
 * Reads, writes and prints a constant pool NameAndType entry: two unsigned 16-bit indexes, the
 * name's first, then the descriptor's. JavaClass reads the tag byte before calling read.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantNameAndType extends GenericConstant {
    private int name_index;
    private int descriptor_index;

    public ConstantNameAndType(int name_idx, int descriptor_idx) {
        name_index = name_idx;
        descriptor_index = descriptor_idx;
    }

    public void read(DataInputStream in) throws IOException {
        name_index = in.readUnsignedShort();
        descriptor_index = in.readUnsignedShort();
    }

    /**
     * Tag 12 matches the case in JavaClass.readConstantPool that creates this kind of constant,
     * and the superclass write emits it before the two indexes.
     */
    public byte tag() {
        return 12;
    }

    @Override
    public String toString() {
        return (new StringBuffer()).append("NameAndType name #").append(name_index).append(" descriptor #").append(descriptor_index).toString();
    }

    public void write(DataOutputStream dataoutputstream) throws IOException {
        super.write(dataoutputstream);
        // writeShort keeps the low 16 bits, the same width that read took with readUnsignedShort.
        dataoutputstream.writeShort(name_index);
        dataoutputstream.writeShort(descriptor_index);
    }
}
