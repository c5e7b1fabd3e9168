/*
 * Field entry that can attach a ConstantValue attribute, built with the JavaClass held by
 * FieldMethodData, for a given constant pool index.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

public class FieldData extends FieldMethodData {
    public FieldData(JavaClass jc, int accessFlags, int nameIndex, int descriptorIndex) {
        super(jc, accessFlags, nameIndex, descriptorIndex);
    }

    public void addConstantValue(int constantvalueIndex) {
        add(new ConstantValueAttribute(jc, constantvalueIndex));
    }
}
