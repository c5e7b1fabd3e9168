/*
 * Constant pool entry with tag 1, the tag Attribute.from checks before using an entry's text as an
 * attribute name. read and write use DataInput's modified UTF-8 form: a two-byte length, then the
 * encoded bytes.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantUtf8 extends GenericConstant {
    String value;

    public ConstantUtf8(String initialValue) {
        value = initialValue;
    }

    public String getValue() {
        return value;
    }

    public void read(DataInputStream in) throws IOException {
        // Replaces any value given to the constructor.
        value = in.readUTF();
    }

    public byte tag() {
        return 1;
    }

    @Override
    public String toString() {
        return (new StringBuffer()).append("UTF8 ").append(value).toString();
    }

    public void write(DataOutputStream dataoutputstream) throws IOException {
        super.write(dataoutputstream);
        dataoutputstream.writeUTF(value);
    }

}
