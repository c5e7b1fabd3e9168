/*
 * Holds a method's Code attribute: stack and local limits, the raw bytecode, the exception table
 * and nested attributes. An instance is either read from a stream or built directly. The three
 * from overloads differ only in which JavaClass resolves nested attribute names and whether fmd is
 * passed down. A directly built instance gets attribute_length computed from its parts. Nested
 * attributes go through Attribute.from, so a LineNumberTable inside the code is dispatched like a
 * top-level attribute.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CodeAttribute extends Attribute {
    private int max_stack;
    private int max_locals;
    private byte code[];
    private ExceptionTableEntry exception_table[];
    private Attribute attributes[];
    /**
     * Kept so the overloads without a JavaClass parameter can still resolve nested attribute
     * names.
     */
    private JavaClass cf;

    /**
     * Length stays 0 until a from overload reads it from the stream.
     */
    CodeAttribute(JavaClass jc, int nameIndex) {
        super(nameIndex, 0);
        cf = jc;
    }

    CodeAttribute(JavaClass jc, int maxStack, int maxLocals, byte codeBytes[], ExceptionTableEntry exceptionTable[], Attribute attrs[]) {
        super(jc.lookupConstantString("Code"), 0);
        // Null tables become empty arrays, so the length sum and the getters never meet null.
        if (exceptionTable == null)
            exceptionTable = new ExceptionTableEntry[0];
        if (attrs == null)
            attrs = new Attribute[0];
        max_stack = maxStack;
        max_locals = maxLocals;
        code = codeBytes;
        exception_table = exceptionTable;
        attributes = attrs;
        cf = jc;
        // The first 8 covers max_stack, max_locals and the four-byte code length. Then come the
        // code bytes, 2 for the exception count, 8 per exception entry and 2 for the attribute
        // count. For example, 10 code bytes and one entry give 8 + 10 + 2 + 8 + 2 = 30.
        attribute_length = 8 + codeBytes.length + 2 + 8 * exceptionTable.length + 2;
        for (int i = 0; i < attrs.length; i++)
            attribute_length = attribute_length + (attrs[i].length() + 6);

    }

    public Attribute[] attributes() {
        return attributes;
    }

    public byte[] code() {
        return code;
    }

    public ExceptionTableEntry[] exception_table() {
        return exception_table;
    }

    /**
     * Fields are read in class-file order, and moving any read shifts every later field. Nested
     * attributes resolve through jc here, not the stored cf.
     */
    public void from(JavaClass jc, InputStream inputstream, FieldMethodData fmd) throws IOException {
        DataInputStream datainputstream = new DataInputStream(inputstream);
        attribute_length = datainputstream.readInt();
        max_stack = datainputstream.readShort();
        max_locals = datainputstream.readShort();
        int codeLength = datainputstream.readInt();
        code = new byte[codeLength];
        datainputstream.readFully(code, 0, codeLength);
        // readShort is signed, so a count above 32767 comes back negative and the array allocation
        // throws NegativeArraySizeException.
        int exceptionCount = datainputstream.readShort();
        exception_table = new ExceptionTableEntry[exceptionCount];
        for (int i = 0; i < exceptionCount; i++) {
            exception_table[i] = new ExceptionTableEntry();
            exception_table[i].from(inputstream);
        }

        int attributeCount = datainputstream.readShort();
        attributes = new Attribute[attributeCount];
        for (int i = 0; i < attributeCount; i++)
            attributes[i] = Attribute.from(jc, fmd, inputstream);

    }

    /**
     * Same as the overload above, but nested names resolve through the stored cf and no fmd is
     * passed.
     */
    public void from(InputStream inputstream) throws IOException {
        DataInputStream datainputstream = new DataInputStream(inputstream);
        attribute_length = datainputstream.readInt();
        max_stack = datainputstream.readShort();
        max_locals = datainputstream.readShort();
        int codeLength = datainputstream.readInt();
        code = new byte[codeLength];
        datainputstream.readFully(code, 0, codeLength);
        int exceptionCount = datainputstream.readShort();
        exception_table = new ExceptionTableEntry[exceptionCount];
        for (int i = 0; i < exceptionCount; i++) {
            exception_table[i] = new ExceptionTableEntry();
            exception_table[i].from(inputstream);
        }

        int attributeCount = datainputstream.readShort();
        attributes = new Attribute[attributeCount];
        for (int i = 0; i < attributeCount; i++)
            attributes[i] = Attribute.from(cf, inputstream);

    }

    /**
     * Uses the stored cf but still passes fmd to the nested attributes.
     */
    public void from(InputStream inputstream, FieldMethodData fmd) throws IOException {
        DataInputStream datainputstream = new DataInputStream(inputstream);
        attribute_length = datainputstream.readInt();
        max_stack = datainputstream.readShort();
        max_locals = datainputstream.readShort();
        int codeLength = datainputstream.readInt();
        code = new byte[codeLength];
        datainputstream.readFully(code, 0, codeLength);
        int exceptionCount = datainputstream.readShort();
        exception_table = new ExceptionTableEntry[exceptionCount];
        for (int i = 0; i < exceptionCount; i++) {
            exception_table[i] = new ExceptionTableEntry();
            exception_table[i].from(inputstream);
        }

        int attributeCount = datainputstream.readShort();
        attributes = new Attribute[attributeCount];
        for (int i = 0; i < attributeCount; i++)
            attributes[i] = Attribute.from(cf, fmd, inputstream);

    }

    public int max_locals() {
        return max_locals;
    }

    public int max_stack() {
        return max_stack;
    }
}
