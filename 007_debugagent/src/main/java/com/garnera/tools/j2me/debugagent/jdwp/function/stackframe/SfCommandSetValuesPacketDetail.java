/*
 * Parses a full stack-frame set-values command packet into a thread ID, a frame ID, a slot count
 * and a list of slot/value entries, and turns them back into bytes. The constructor reads the
 * header fields at fixed offsets, then walks the entries, using each tag byte to find the width of
 * the value that follows. getContents emits only the body, without the 11-byte packet header that
 * the constructor skips.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.stackframe;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.Value;
import com.garnera.tools.j2me.debugagent.jdwp.utility.PacketUtility;

import java.util.Enumeration;
import java.util.Vector;

public class SfCommandSetValuesPacketDetail extends PacketDetail implements JDWPConstants, PacketConstants {

    //thread
    private long threadObject;
    //frame
    private long frame;

    //slots
    private int slots;

    private Vector data = new Vector();

    public SfCommandSetValuesPacketDetail(byte[] data){
        //parse the data
        PacketUtility.db.println("SfCommandSetValuesPacketDetail:  Incoming byte[] is  "+PacketUtility.display(data));
        // Offsets start at 11 to skip the packet header: the thread ID is at bytes 11-18, the
        // frame ID at 19-26 and the slot count at 27-30.
        byte [] threadObject1 = parseByteArray(data,11,18,8);

        byte [] frame = parseByteArray(data,19,26,8);

        byte [] slots = parseByteArray(data,27,30,4);

        setThreadObject(bytesToLong(threadObject1));
        setFrame(bytesToLong(frame));
        setSlots(bytesToInt(slots));

        int startPosition = 31;
        int actualStartPosition;
        int nextPosition;

        // For an entry whose tag gives width 4 and that starts at 31, the slot is bytes 31-34, the
        // tag 35 and the value 36-39, and the next entry begins at 40. The loop runs slots times
        // whatever the packet length, so the count must not exceed the entries present.
        for (int i =0, index = startPosition; i<getSlots(); ++i){
            byte [] slotID = new byte [4];
            slotID = parseByteArray(data,index, index+3,4);
            index += 4;
            byte sigbyte = data[index];
            actualStartPosition = ++index;

            nextPosition = PacketUtility.getNextPostion(sigbyte);
            PacketUtility.db.println("SfCommandSetValuesPacketDetail: startPosition is "+actualStartPosition);
            PacketUtility.db.println("SfCommandSetValuesPacketDetail: nextPosition is "+nextPosition);
            // A width of -1 makes the value run to the end of the packet, which also moves index
            // to data.length, so any later entry would fail when its tag byte is read.
            if (nextPosition == -1){
                nextPosition = data.length - actualStartPosition;
            }
            byte [] valueArray = parseByteArray(data,actualStartPosition, actualStartPosition+nextPosition);
            PacketUtility.db.println("SfCommandSetValuesPacketDetail: value Array is "+PacketUtility.display(valueArray));

            int value1 ;
            long value = 0 ;
            index+=nextPosition;
            // A one-byte value is sign-extended (0xFF gives -1), and any width other than 1, 2, 4
            // or 8 leaves the value at 0.
            if (nextPosition == 4){
                value = bytesToInt(valueArray);
            }else if (nextPosition == 8){
                value = bytesToLong(valueArray);
            }
            else if (nextPosition == 1){
                value1 = valueArray[0];
                value = (long) value1 ;
            }else if (nextPosition == 2){
                value = PacketUtility.bytesToShort(valueArray);
            }
            getData().add(new SfCommandSetValuesData(bytesToInt(slotID),new Value(sigbyte, value)));
        }

    }

    public byte[] getContents() {
        byte[] threadObjectBytes = longToBytes(getThreadObject());
        byte[] temp = addByteArrays(longToBytes(getFrame()),threadObjectBytes);
        // The count written comes from the slots field, not data.size(), so a list replaced
        // through setData must match it.
        temp  = addByteArrays(intToBytes(getSlots()),temp);
        for (Enumeration entries = getData().elements() ; entries.hasMoreElements() ;){
            SfCommandSetValuesData sfCommandSetValuesData = ((SfCommandSetValuesData)entries.nextElement());
            temp = addByteArrays(sfCommandSetValuesData.getContents(), temp);
        }
        return temp;
    }

    public Vector getData() {
        return data;
    }

    public long getFrame() {
        return frame;
    }

    public int getSlots() {
        return slots;
    }

    public long getThreadObject() {
        return threadObject;
    }

    public void setData(Vector values) {
        this.data = values;
    }

    public void setFrame(long frame) {
        this.frame = frame;
    }

    public void setSlots(int slots) {
        this.slots = slots;
    }

    public void setThreadObject(long threadObject) {
        this.threadObject = threadObject;
    }

}
