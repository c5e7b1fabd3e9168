/*
 * Holds an attribute whose body is kept as raw bytes. from(InputStream) reads a 4-byte length and
 * then exactly that many bytes, while the JavaClass constructor takes the length from the given
 * array.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UnrecognizedAttribute extends Attribute
{
        private byte[] unrecognized_data;

        UnrecognizedAttribute(int cp_index)
        {
                // The length starts at zero (-0 is 0) until from(InputStream) sets it.
                super(cp_index, -0);
        }

        UnrecognizedAttribute(JavaClass jc, String name, byte[] data)
        {
                super(jc.lookupConstantString(name), data.length);
                this.unrecognized_data = data;
        }

        public byte[] data()
        {
                return unrecognized_data;
        }

        public void from(JavaClass jc, InputStream is, FieldMethodData fieldmethodinfo) throws IOException
        {
        }

        public void from(InputStream is) throws IOException
        {
                DataInputStream dis = new DataInputStream(is);

                this.attribute_length = dis.readInt();
                // A negative length makes this allocation throw NegativeArraySizeException;
                // readFully throws EOFException if fewer bytes remain.
                this.unrecognized_data = new byte[this.attribute_length];

                dis.readFully(this.unrecognized_data, 0, this.attribute_length);
        }
}
