package com.garnera.tools.j2me.debugagent.table.linenumbertable;

/**
 * One row of a LineNumberTable attribute: where a source line's code starts.
 */
public class LineNumberTableEntry {
    private int start_pc;
    private int line_number;

    public LineNumberTableEntry(int startPc, int lineNumber) {
        start_pc = startPc;
        line_number = lineNumber;
    }

    public int start_pc() {
        return start_pc;
    }

    public int line_number() {
        return line_number;
    }
}
