package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import java.util.Vector;

/**
 * A field or method of a class file with its attributes.
 */
public class FieldMethodData {
    protected JavaClass jc;
    private int access_flags;
    private int name_index;
    private int descriptor_index;
    private Vector attributes = new Vector();
    /** Position of the method among the methods of the class file (its method ID). */
    int index;

    public FieldMethodData(JavaClass jc, int accessFlags, int nameIndex, int descriptorIndex) {
        this.jc = jc;
        access_flags = accessFlags;
        name_index = nameIndex;
        descriptor_index = descriptorIndex;
    }

    void add(Attribute attribute) {
        attributes.add(attribute);
    }

    public String name() {
        return ((ConstantUtf8) jc.getConstant(name_index)).getValue();
    }

    public String descriptor() {
        return ((ConstantUtf8) jc.getConstant(descriptor_index)).getValue();
    }
}
