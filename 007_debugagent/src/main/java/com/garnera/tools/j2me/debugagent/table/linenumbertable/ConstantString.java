/*
 * Constant pool entry with tag 8 that stores the index of another pool entry. write emits the
 * index as two bytes after GenericConstant's own output.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantString extends GenericConstant {
    int string_index;

    public ConstantString(int string_idx) {
        string_index = 0;
        string_index = string_idx;
    }

    public void read(DataInputStream in) throws IOException {
        // Reads a signed short, unlike ConstantClass, so an index above 32767 is stored negative.
        string_index = in.readShort();
    }

    public int string_index() {
        return string_index;
    }

    public byte tag() {
        return 8;
    }

    @Override
    public String toString() {
        return (new StringBuffer()).append("String #").append(string_index).toString();
    }

    public void write(DataOutputStream dataoutputstream) throws IOException {
        super.write(dataoutputstream);
        dataoutputstream.writeShort(string_index);
    }
}
