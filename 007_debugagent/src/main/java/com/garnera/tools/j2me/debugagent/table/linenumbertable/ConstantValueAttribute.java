/*
 * ConstantValue attribute whose body is one two-byte constant pool index. Both constructors fix
 * the length at 2, and reading replaces it with the length stored in the stream.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ConstantValueAttribute extends Attribute {
    private int constantvalue_index;

    ConstantValueAttribute(int nameIndex) {
        super(nameIndex, 2);
        constantvalue_index = 0;
    }

    ConstantValueAttribute(JavaClass jc, int constantvalueIndex) {
        super(jc.lookupConstantString("ConstantValue"), 2);
        constantvalue_index = 0;
        constantvalue_index = constantvalueIndex;
    }

    public int constantvalue_index() {
        return constantvalue_index;
    }

    /**
     * Reads nothing; both Attribute.from methods read this type through the one-stream overload.
     */
    public void from(JavaClass javaclass, InputStream inputstream, FieldMethodData fieldmethoddata) throws IOException {
    }

    public void from(InputStream inputstream) throws IOException {
        DataInputStream datainputstream = new DataInputStream(inputstream);
        // The stream's length overwrites the constructor's 2 before the index is read.
        attribute_length = datainputstream.readInt();
        // The read is signed, so an index above 32767 is stored negative.
        constantvalue_index = datainputstream.readShort();
    }

    @Override
    public String toString() {
        return (new StringBuffer()).append(super.toString()).append(" constant value: ").append(constantvalue_index).toString();
    }
}
