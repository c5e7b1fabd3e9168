/*
 * Exceptions attribute holding a list of constant pool indexes. It is either read from a stream,
 * which fills the table after a two-byte count, or built from an array. A built instance gets
 * length 2 + 2 × count, so three entries give 8.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ExceptionsAttribute extends Attribute {
    private int exception_index_table[];

    /**
     * The table stays null until from runs; length 2 matches an empty list.
     */
    ExceptionsAttribute(int nameIndex) {
        super(nameIndex, 2);
    }

    ExceptionsAttribute(JavaClass jc, int exceptionIndexTable[]) {
        super(jc.lookupConstantString("Exceptions"), 2 + 2 * exceptionIndexTable.length);
        exception_index_table = exceptionIndexTable;
    }

    public int[] exception_index_table() {
        return exception_index_table;
    }

    /**
     * Reads nothing; both Attribute.from methods read this type through the one-stream overload.
     */
    public void from(JavaClass javaclass, InputStream inputstream, FieldMethodData fieldmethoddata) throws IOException {
    }

    public void from(InputStream inputstream) throws IOException {
        DataInputStream datainputstream = new DataInputStream(inputstream);
        attribute_length = datainputstream.readInt();
        // A signed count above 32767 comes back negative and makes the allocation throw
        // NegativeArraySizeException.
        int count = datainputstream.readShort();
        exception_index_table = new int[count];
        for (int i = 0; i < count; i++)
            exception_index_table[i] = datainputstream.readShort();

    }

    @Override
    public String toString() {
        // Each index is followed by one space, so a table of 4 and 7 gives "4 7 ", and an empty
        // table gives an empty string.
        String s = new String();
        for (int i = 0; i < exception_index_table.length; i++)
            s = (new StringBuffer()).append(s).append(exception_index_table[i]).append(" ").toString();

        return s;
    }
}
