/*
 * Parses a LocalVariableTable attribute in one of two ways. Given the class and member, it decodes
 * every entry into LocalVarTable; without them, it skips the body by its length. Either way, the
 * stream must sit at the attribute's 4-byte length.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import com.garnera.tools.j2me.debugagent.table.LocalVarTable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The LocalVariableTable attribute of a method's code. Read with its method, it also
 * fills the debug agent's LocalVarTable: "slot class/name methodDescriptor" ->
 * "name,descriptor,start_pc,length".
 */
public class LocalVariableTableAttribute extends Attribute {

    LocalVariableTableAttribute(int nameIndex) {
        super(nameIndex, 0);
    }

    public void from(JavaClass jc, InputStream inputstream, FieldMethodData fmd) throws IOException {
        DataInputStream datainputstream = new DataInputStream(inputstream);
        attribute_length = datainputstream.readInt();
        // Each entry is five unsigned shorts (10 bytes), and this count alone decides how much is
        // read; attribute_length is stored but does not bound the loop.
        int count = datainputstream.readUnsignedShort();
        // The parts are joined with no separator: slot 1 of run()V in class a/B gives the key
        // "1a/Brun()V".
        String method = jc.getClassName() + fmd.name() + fmd.descriptor();
        for (int i = 0; i < count; i++) {
            int startPc = datainputstream.readUnsignedShort();
            int length = datainputstream.readUnsignedShort();
            // The name and descriptor indexes must point at Utf8 constants, or the cast throws
            // ClassCastException.
            String name = ((ConstantUtf8) jc.getConstant(datainputstream.readUnsignedShort())).getValue();
            String descriptor = ((ConstantUtf8) jc.getConstant(datainputstream.readUnsignedShort())).getValue();
            int slot = datainputstream.readUnsignedShort();
            LocalVarTable.put(slot + method, name + "," + descriptor + "," + startPc + "," + length);
        }
    }

    public void from(InputStream inputstream) throws IOException {
        DataInputStream datainputstream = new DataInputStream(inputstream);
        attribute_length = datainputstream.readInt();
        datainputstream.readFully(new byte[attribute_length]);
    }
}
