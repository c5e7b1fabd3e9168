/*
 * Constant pool entry with tag 10; its class and name-and-type indexes are held by ConstantRef.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

public class ConstantMethodref extends ConstantRef {
    public ConstantMethodref(int class_idx, int name_and_type_idx) {
        super(class_idx, name_and_type_idx);
    }

    public byte tag() {
        return 10;
    }

    public String toString() {
        return (new StringBuffer()).append("Methodref class #").append(class_index).append(" name-and-type #").append(name_and_type_index).toString();
    }
}
