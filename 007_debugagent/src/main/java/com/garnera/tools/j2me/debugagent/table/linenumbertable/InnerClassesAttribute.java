/*
 * Skips an InnerClasses attribute. The stream-only form reads the 4-byte length and discards that
 * many bytes, while the form taking the class and member reads nothing.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The InnerClasses attribute; its body is not needed and is skipped.
 */
public class InnerClassesAttribute extends Attribute {

    InnerClassesAttribute(int nameIndex) {
        super(nameIndex, 0);
    }

    public void from(JavaClass javaclass, InputStream inputstream, FieldMethodData fieldmethoddata) throws IOException {
    }

    public void from(InputStream inputstream) throws IOException {
        DataInputStream datainputstream = new DataInputStream(inputstream);
        attribute_length = datainputstream.readInt();
        // readFully blocks until all attribute_length bytes have arrived and throws EOFException
        // if the stream ends first.
        datainputstream.readFully(new byte[attribute_length]);
    }
}
