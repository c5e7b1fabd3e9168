package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import com.garnera.tools.j2me.debugagent.table.LineNumberTable;
import com.garnera.tools.j2me.debugagent.table.StepTable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The LineNumberTable attribute of a method's code. Read with its method, it also
 * fills the debug agent's StepTable and LineNumberTable for that method.
 */
public class LineNumberTableAttribute extends Attribute {
    private LineNumberTableEntry line_number_table[] = new LineNumberTableEntry[0];

    LineNumberTableAttribute(int nameIndex) {
        super(nameIndex, 0);
    }

    /**
     * Reads the table and records each line's start in the StepTable
     * ("start_pc,class/name,methodDescriptor") and in the LineNumberTable
     * ("classID,methodID,start_pc" -> "line,start_pc of the next line or 0 for the last").
     */
    public void from(JavaClass jc, InputStream inputstream, FieldMethodData fmd) throws IOException {
        from(inputstream);
        LineNumberTableEntry rows[] = (LineNumberTableEntry[]) line_number_table.clone();
        Arrays.sort(rows, Comparator.comparingInt(LineNumberTableEntry::start_pc));
        String method = fmd.name() + fmd.descriptor();
        for (int i = 0; i < rows.length; i++) {
            int pc = rows[i].start_pc();
            int next = i + 1 < rows.length ? rows[i + 1].start_pc() : 0;
            StepTable.put(pc + "," + jc.getClassName() + "," + method);
            LineNumberTable.put(jc.getClassID() + "," + fmd.index + "," + pc, rows[i].line_number() + "," + next);
        }
    }

    public void from(InputStream inputstream) throws IOException {
        DataInputStream datainputstream = new DataInputStream(inputstream);
        attribute_length = datainputstream.readInt();
        int count = datainputstream.readUnsignedShort();
        line_number_table = new LineNumberTableEntry[count];
        for (int i = 0; i < count; i++)
            line_number_table[i] = new LineNumberTableEntry(datainputstream.readUnsignedShort(), datainputstream.readUnsignedShort());
    }

    public LineNumberTableEntry[] line_number_table() {
        return line_number_table;
    }
}
