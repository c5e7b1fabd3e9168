/*
 * Keeps the class index and the name-and-type index shared by reference constants. Subclasses
 * supply tag(), which write puts before the two indexes.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The shape shared by Fieldref, Methodref and InterfaceMethodref constants.
 */
public abstract class ConstantRef extends GenericConstant {
    protected int class_index;
    protected int name_and_type_index;

    public ConstantRef(int class_idx, int name_and_type_idx) {
        class_index = class_idx;
        name_and_type_index = name_and_type_idx;
    }

    /**
     * The caller has already consumed the tag byte, so the stream starts at the class index.
     */
    public void read(DataInputStream in) throws IOException {
        class_index = in.readUnsignedShort();
        name_and_type_index = in.readUnsignedShort();
    }

    /**
     * Writes the same layout that read expects: the tag, then both indexes as 16-bit values.
     */
    public void write(DataOutputStream dataoutputstream) throws IOException {
        super.write(dataoutputstream);
        dataoutputstream.writeShort(class_index);
        dataoutputstream.writeShort(name_and_type_index);
    }
}
