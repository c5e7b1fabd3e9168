/*
 * Builds class-file attribute objects from a byte stream. Each static from reads a two-byte name
 * index and looks it up in cf's constant pool. If that constant has tag 1 (the tag ConstantUtf8
 * reports), from picks a subclass by matching the text; unmatched names and constants with other
 * tags become UnrecognizedAttribute. The chosen object then reads its own body from the same
 * stream, so the stream must sit at the start of an attribute. Subclasses keep the body length in
 * the protected attribute_length field.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class Attribute {
    /**
     * Constant pool index of the attribute's name, as read or passed in.
     */
    private int attribute_name;
    /**
     * Body length in bytes, not counting the six-byte name-and-length header; subclasses overwrite
     * it when they read their body.
     */
    protected int attribute_length;

    /**
     * Code, LineNumberTable and LocalVariableTable read through the three-argument from, so they
     * receive cf and fmd. The other known names read through the one-stream from.
     */
    public static Attribute from(JavaClass cf, FieldMethodData fmd, InputStream inputstream) throws IOException {
        // DataInputStream keeps no buffer of its own, so the body readers below see the bytes
        // right after the index.
        DataInputStream datainputstream = new DataInputStream(inputstream);
        int nameIndex = datainputstream.readUnsignedShort();
        GenericConstant genericconstant = cf.getConstant(nameIndex);
        Attribute attribute;
        // When the constant is not tag 1, this branch calls no body reader.
        if (genericconstant.tag() != 1) {
            attribute = new UnrecognizedAttribute(nameIndex);
        } else {
            String name = ((ConstantUtf8) genericconstant).getValue();
            if (name.equals("SourceFile")) {
                attribute = new SourceFileAttribute(nameIndex);
                attribute.from(inputstream);
            } else if (name.equals("ConstantValue")) {
                attribute = new ConstantValueAttribute(nameIndex);
                attribute.from(inputstream);
            } else if (name.equals("Code")) {
                attribute = new CodeAttribute(cf, nameIndex);
                attribute.from(cf, inputstream, fmd);
            } else if (name.equals("Exceptions")) {
                attribute = new ExceptionsAttribute(nameIndex);
                attribute.from(inputstream);
            } else if (name.equals("LineNumberTable")) {
                attribute = new LineNumberTableAttribute(nameIndex);
                attribute.from(cf, inputstream, fmd);
            } else if (name.equals("LocalVariableTable")) {
                attribute = new LocalVariableTableAttribute(nameIndex);
                attribute.from(cf, inputstream, fmd);
            } else if (name.equals("InnerClasses")) {
                attribute = new InnerClassesAttribute(nameIndex);
                attribute.from(inputstream);
            } else {
                attribute = new UnrecognizedAttribute(nameIndex);
                attribute.from(inputstream);
            }
        }
        return attribute;
    }

    /**
     * Uses the same name dispatch as the overload above, but every subclass reads its body through
     * the one-stream from, with no field or method context.
     */
    public static Attribute from(JavaClass cf, InputStream inputstream) throws IOException {
        DataInputStream datainputstream = new DataInputStream(inputstream);
        int nameIndex = datainputstream.readUnsignedShort();
        GenericConstant genericconstant = cf.getConstant(nameIndex);
        Attribute attribute;
        if (genericconstant.tag() != 1) {
            attribute = new UnrecognizedAttribute(nameIndex);
        } else {
            String name = ((ConstantUtf8) genericconstant).getValue();
            if (name.equals("SourceFile")) {
                attribute = new SourceFileAttribute(nameIndex);
            } else if (name.equals("ConstantValue")) {
                attribute = new ConstantValueAttribute(nameIndex);
            } else if (name.equals("Code")) {
                attribute = new CodeAttribute(cf, nameIndex);
            } else if (name.equals("Exceptions")) {
                attribute = new ExceptionsAttribute(nameIndex);
            } else if (name.equals("LineNumberTable")) {
                attribute = new LineNumberTableAttribute(nameIndex);
            } else if (name.equals("LocalVariableTable")) {
                attribute = new LocalVariableTableAttribute(nameIndex);
            } else if (name.equals("InnerClasses")) {
                attribute = new InnerClassesAttribute(nameIndex);
            } else {
                attribute = new UnrecognizedAttribute(nameIndex);
            }
        }
        attribute.from(inputstream);
        return attribute;
    }

    abstract void from(JavaClass cf, InputStream inputstream, FieldMethodData fmd) throws IOException;

    abstract void from(InputStream inputstream) throws IOException;

    protected Attribute(int nameIndex, int length) {
        attribute_name = 0;
        attribute_length = 0;
        attribute_name = nameIndex;
        attribute_length = length;
    }

    public int attribute_name() {
        return attribute_name;
    }

    public final int length() {
        return attribute_length;
    }

    /**
     * The base returns an empty array, so any attribute can be asked for line numbers and yields
     * none unless a subclass overrides this.
     */
    public LineNumberTableEntry[] line_number_table() {
        return new LineNumberTableEntry[0];
    }

    @Override
    public String toString() {
        return (new StringBuffer()).append("length: ").append(attribute_length).toString();
    }
}
