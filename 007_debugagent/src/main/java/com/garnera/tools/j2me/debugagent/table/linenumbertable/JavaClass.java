package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * A class file read from a stream. Reading the methods' code fills the debug
 * agent's StepTable, LineNumberTable and LocalVarTable (see LineNumberTableAttribute
 * and LocalVariableTableAttribute). The stream is closed when the class is read.
 */
public class JavaClass {
    private GenericConstant constant_pool[];
    private int access_flags;
    private int this_class;
    private int super_class;
    private int interfaces[];
    private Vector fields = new Vector();
    private Vector methods = new Vector();
    private Vector attributes = new Vector();
    private long classID;

    /**
     * Reads a class file; the LineNumberTable keys then carry class ID 0.
     */
    public JavaClass(InputStream inputstream) throws IOException, ClassFileException {
        this(inputstream, 0);
    }

    /**
     * Reads a class file whose LineNumberTable keys carry the given class ID
     * (the reference type ID the KVM gave the class).
     */
    public JavaClass(InputStream inputstream, long classID) throws IOException, ClassFileException {
        this.classID = classID;
        DataInputStream in = new DataInputStream(new BufferedInputStream(inputstream));
        try {
            if (in.readInt() != 0xCAFEBABE)
                throw new BadClassFileException("bad magic number");
            in.readUnsignedShort();
            in.readUnsignedShort();
            readConstantPool(in);
            access_flags = in.readUnsignedShort();
            this_class = in.readUnsignedShort();
            super_class = in.readUnsignedShort();
            interfaces = new int[in.readUnsignedShort()];
            for (int i = 0; i < interfaces.length; i++)
                interfaces[i] = in.readUnsignedShort();
            int count = in.readUnsignedShort();
            for (int i = 0; i < count; i++) {
                FieldData field = new FieldData(this, in.readUnsignedShort(), in.readUnsignedShort(), in.readUnsignedShort());
                readAttributes(in, field);
                fields.add(field);
            }
            count = in.readUnsignedShort();
            for (int i = 0; i < count; i++) {
                FieldMethodData method = new FieldMethodData(this, in.readUnsignedShort(), in.readUnsignedShort(), in.readUnsignedShort());
                method.index = i;
                readAttributes(in, method);
                methods.add(method);
            }
            count = in.readUnsignedShort();
            for (int i = 0; i < count; i++)
                attributes.add(Attribute.from(this, in));
        } finally {
            in.close();
        }
    }

    private void readAttributes(DataInputStream in, FieldMethodData fmd) throws IOException {
        int count = in.readUnsignedShort();
        for (int i = 0; i < count; i++)
            fmd.add(Attribute.from(this, fmd, in));
    }

    private void readConstantPool(DataInputStream in) throws IOException, ClassFileException {
        constant_pool = new GenericConstant[in.readUnsignedShort()];
        for (int i = 1; i < constant_pool.length; i++) {
            int tag = in.readUnsignedByte();
            GenericConstant constant;
            switch (tag) {
            case 1: constant = new ConstantUtf8(null); break;
            case 3: constant = new ConstantInteger(0); break;
            case 4: constant = new ConstantFloat(0); break;
            case 5: constant = new ConstantLong(0); break;
            case 6: constant = new ConstantDouble(0); break;
            case 7: constant = new ConstantClass(0); break;
            case 8: constant = new ConstantString(0); break;
            case 9: constant = new ConstantFieldref(0, 0); break;
            case 10: constant = new ConstantMethodref(0, 0); break;
            case 11: constant = new ConstantInterfaceMethodref(0, 0); break;
            case 12: constant = new ConstantNameAndType(0, 0); break;
            // Later kinds (MethodHandle, MethodType, Dynamic, InvokeDynamic, Module,
            // Package) are not needed here: their bytes are skipped.
            case 15: in.readFully(new byte[3]); continue;
            case 16: case 19: case 20: in.readFully(new byte[2]); continue;
            case 17: case 18: in.readFully(new byte[4]); continue;
            default: throw new BadConstantTagException("bad constant tag " + tag + " at #" + i);
            }
            constant.read(in);
            constant_pool[i] = constant;
            if (tag == 5 || tag == 6)
                i++;
        }
    }

    public GenericConstant getConstant(int cpIndex) {
        return constant_pool[cpIndex];
    }

    /**
     * Returns the constant pool index of the Utf8 constant with the given text, or 0.
     */
    public int lookupConstantString(String utf8) {
        for (int i = 1; i < constant_pool.length; i++)
            if (constant_pool[i] instanceof ConstantUtf8 && ((ConstantUtf8) constant_pool[i]).getValue().equals(utf8))
                return i;
        return 0;
    }

    /**
     * Returns the name of this class with '/' separators.
     */
    public String getClassName() {
        return ((ConstantUtf8) getConstant(((ConstantClass) getConstant(this_class)).name_index())).getValue();
    }

    public long getClassID() {
        return classID;
    }

    /**
     * Returns the source file name of the SourceFile attribute, or null.
     */
    public String getSourceFile() {
        for (int i = 0; i < attributes.size(); i++)
            if (attributes.get(i) instanceof SourceFileAttribute)
                return ((ConstantUtf8) getConstant(((SourceFileAttribute) attributes.get(i)).sourcefile_index())).getValue();
        return null;
    }
}
