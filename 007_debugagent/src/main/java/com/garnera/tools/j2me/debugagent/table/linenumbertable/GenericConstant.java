package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An entry of the constant pool: the tag byte followed by the data of its kind.
 */
public abstract class GenericConstant {
    public abstract byte tag();

    public abstract void read(DataInputStream in) throws IOException;

    public void write(DataOutputStream dataoutputstream) throws IOException {
        dataoutputstream.writeByte(tag());
    }
}
