/*
 * Reads one exception table row as four unsigned 16-bit values in class-file order, and prints it
 * as a range, a handler and a catch type index.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One row of a Code attribute's exception table.
 */
public class ExceptionTableEntry {
    private int start_pc;
    private int end_pc;
    private int handler_pc;
    private int catch_type;

    public ExceptionTableEntry() {
    }

    /**
     * The wrapper adds no buffering, so the caller's stream stays positioned just after these
     * eight bytes, ready for the next row.
     */
    public void from(InputStream inputstream) throws IOException {
        DataInputStream datainputstream = new DataInputStream(inputstream);
        start_pc = datainputstream.readUnsignedShort();
        end_pc = datainputstream.readUnsignedShort();
        handler_pc = datainputstream.readUnsignedShort();
        catch_type = datainputstream.readUnsignedShort();
    }

    @Override
    public String toString() {
        // For start 0, end 12, handler 15 and catch 3, this prints "0-12 -> 15 catch #3".
        return (new StringBuffer()).append(start_pc).append("-").append(end_pc).append(" -> ").append(handler_pc).append(" catch #").append(catch_type).toString();
    }
}
