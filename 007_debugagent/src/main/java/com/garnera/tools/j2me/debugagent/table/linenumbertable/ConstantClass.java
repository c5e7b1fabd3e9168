/*
 * Constant pool entry with tag 7 that stores the index of another pool entry naming a class. read
 * takes the index as an unsigned short, and write emits it after GenericConstant's own output.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantClass extends GenericConstant {
    private int name_index;

    public ConstantClass(int name_idx) {
        name_index = 0;
        name_index = name_idx;
    }

    public int name_index() {
        return name_index;
    }

    /**
     * The unsigned read keeps indexes above 32767 positive.
     */
    public void read(DataInputStream in) throws IOException {
        name_index = in.readUnsignedShort();
    }

    public byte tag() {
        return 7;
    }

    @Override
    public String toString() {
        return (new StringBuffer()).append("Class name #").append(name_index).toString();
    }

    public void write(DataOutputStream dataoutputstream) throws IOException {
        super.write(dataoutputstream);
        dataoutputstream.writeShort(name_index);
    }
}
