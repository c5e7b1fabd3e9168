/*
 * Models a class-file SourceFile attribute, whose body is a single unsigned 16-bit constant-pool
 * index. It is either filled from a stream by from(InputStream) or built from a JavaClass, with
 * the attribute length fixed at 2.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SourceFileAttribute extends Attribute
{
        private int sourcefile_index;

        SourceFileAttribute(int cp_index)
        {
                super(cp_index, 2);
        }

        public SourceFileAttribute(JavaClass jc, int sourcefile_index)
        {
                super(jc.lookupConstantString("SourceFile"), 2);
                this.sourcefile_index = sourcefile_index;
        }

        /**
         * Reads nothing and leaves the fields unchanged.
         */
        public void from(JavaClass jc, InputStream is, FieldMethodData fieldmethodinfo) throws IOException
        {
        }

        public void from(InputStream is) throws IOException
        {
                DataInputStream dis = new DataInputStream(is);
                // Expects a 4-byte big-endian length followed by the 2-byte index; the length read
                // replaces the 2 set by the constructor.
                this.attribute_length = dis.readInt();
                this.sourcefile_index = dis.readUnsignedShort();
        }

        public int sourcefile_index()
        {
                return sourcefile_index;
        }

        public String toString()
        {
                return super.toString() + " sourcefile: " + sourcefile_index;
        }
}
