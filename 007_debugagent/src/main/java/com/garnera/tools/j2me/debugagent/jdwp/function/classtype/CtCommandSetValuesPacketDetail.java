/*
 * Holds the body of a ClassType SetValues command: a class ID, a value count and a Vector of
 * CommandSetValuesData field/value pairs. It is built either from Hashtables that carry a field ID
 * string and an UnTaggedValue, or by parsing a received packet whose body starts after the 11-byte
 * JDWP header. getContents then joins class ID, count and each pair's bytes. The byte[] path
 * decodes one pair and treats everything after its field ID as the value, because an untagged
 * value carries no length of its own.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.classtype;

import com.garnera.tools.j2me.debugagent.jdwp.CommandSetValuesData;
import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.UnTaggedValue;
import com.garnera.tools.j2me.debugagent.jdwp.utility.PacketUtility;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CtCommandSetValuesPacketDetail extends PacketDetail implements
        JDWPConstants, PacketConstants {

    private long clazz;

    private int values;

    /**
     * Filled by either constructor. setData replaces the Vector wholesale, and getContents walks
     * whatever it holds at call time.
     */
    private Vector data = new Vector();

    public CtCommandSetValuesPacketDetail(long clazz, int values,
            Vector values2) {
        super();
        this.setClazz(clazz);
        // The count is stored as passed and is not compared with the number of entries in values2,
        // so getContents writes whatever the caller supplied.
        this.setValues(values);
        // Each element must be a Hashtable whose FLDID entry is the field ID as a decimal String
        // and whose VAL entry is an UnTaggedValue. A missing or non-numeric FLDID makes the Long
        // constructor throw NumberFormatException.
        for (Enumeration e = values2.elements(); e.hasMoreElements();) {
            Hashtable h1 = (Hashtable) e.nextElement();
            long fieldID = new Long((String) h1.get("FLDID")).longValue();
            UnTaggedValue value = (UnTaggedValue) h1.get("VAL");
            this.getData().add(new CommandSetValuesData(fieldID, value));
        }
    }

    public CtCommandSetValuesPacketDetail(byte[] data) {

        // Offsets count from the start of the whole packet, past the 11-byte JDWP header, and end
        // indexes are inclusive. Bytes 11..18 hold the class ID and 19..22 the value count, so the
        // first field ID begins at 23.
        this.setClazz(bytesToLong(parseByteArray(data, 11, 18, 8)));
        this.setValues(bytesToInt(parseByteArray(data, 19, 22, 4)));
        int pos = 23;

        for (int i = 0; i < 1; i++) { // only one value in this packet
            int id = 8;
            byte[] bId = new byte[id];
            int value_size = 8;
            byte[] bValue = new byte[value_size];
            long fieldID = 0;
            // The field ID fills pos..pos+7, which is 23..30 for the first pair, and pos then
            // moves to 31.
            fieldID = bytesToLong(parseByteArray(data, pos, pos + 7, 8));
            pos = pos + id;
            int restOfPacket = data.length - pos; // unknown length

            PacketUtility.db
                    .println("CtCommandSetValuesPacketDetail: restOfPacket is "
                            + restOfPacket);
            PacketUtility.db
                    .println("CtCommandSetValuesPacketDetail: incoming array is  "
                            + PacketUtility.display(data));
            PacketUtility.db
                    .println("CtCommandSetValuesPacketDetail: startPosition array is  "
                            + pos);
            // With no length on the wire, the value is every byte from pos to the end. For a
            // 35-byte packet, pos is 31, restOfPacket is 4 and bytes 31..34 become the
            // UnTaggedValue.
            byte[] value = parseByteArray(data, pos, data.length - 1,
                    restOfPacket);
            PacketUtility.db
                    .println("CtCommandSetValuesPacketDetail: value array is  "
                            + PacketUtility.display(value));
            UnTaggedValue dValue = new UnTaggedValue(value);
            this.getData().add(new CommandSetValuesData(fieldID, dValue));
        }

    } // end constructor

    public long getClazz() {
        return clazz;
    }

    /**
     * Class ID (8 bytes) and count (4 bytes) come first, in the order the byte[] constructor reads
     * them, with the accumulated array passed as the second argument to addByteArrays. Each
     * CommandSetValuesData then adds its own bytes in Vector order.
     */
    public byte[] getContents() {
        byte[] contents1 = longToBytes(this.getClazz());
        byte[] contents2 = intToBytes(this.getValues());
        byte[] contents = addByteArrays(contents2, contents1);

        for (Enumeration en = this.getData().elements(); en.hasMoreElements();) {
            CommandSetValuesData element = (CommandSetValuesData) en
                    .nextElement();
            contents = addByteArrays(element.getContents(), contents);
        }
        return contents;
    }

    public Vector getData() {
        return data;
    }

    public int getValues() {
        return values;
    }

    public void setClazz(long clazz) {
        this.clazz = clazz;
    }

    public void setData(Vector data) {
        this.data = data;
    }

    public void setValues(int values) {
        this.values = values;
    }

}
