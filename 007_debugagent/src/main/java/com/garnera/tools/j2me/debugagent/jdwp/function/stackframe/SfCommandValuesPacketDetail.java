/*
 * Represents a stack-frame get-values command: a thread ID, a frame ID, a slot count and one
 * slot/signature entry per requested slot. It is built either from a Vector of Hashtables or by
 * parsing a full packet whose body starts after the 11-byte header. getContents writes the body
 * back in the same field order.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.stackframe;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SfCommandValuesPacketDetail extends PacketDetail implements JDWPConstants, PacketConstants {
    //thread
    private long threadObject;
    //frame
    private long frame;

    //slots
    private int slots;

    private Vector data = new Vector();

    //construct from a vector of slot hashtables
    public SfCommandValuesPacketDetail(long threadObject, long frame, int slots, Vector data){
        setThreadObject(threadObject);
        setFrame(frame);
        setSlots(slots);
        //data.
        for (Enumeration entries = data.elements() ; entries.hasMoreElements() ;){
            Hashtable currentSlotValue = (Hashtable)entries.nextElement();
            int slot = new Integer((String)currentSlotValue.get("SLOT")).intValue();
            byte sigByte = new Byte((String)currentSlotValue.get("SIG")).byteValue();
            getData().add(new SfCommandValuesData(slot, sigByte));
        }
    }

    //contruct from the byte arrays of a packet
    public SfCommandValuesPacketDetail(byte[] data){
        //parse the data
        byte [] threadObject1 = parseByteArray(data,11,18,8);

        byte [] frame = parseByteArray(data,19,26,8);

        byte [] slots = parseByteArray(data,27,30,4);

        setThreadObject(bytesToLong(threadObject1));
        setFrame(bytesToLong(frame));
        setSlots(bytesToInt(slots));

        int startPosition = 31;

        // Each entry takes exactly five bytes, four for the slot and one for the tag, so with two
        // slots the entries occupy bytes 31-35 and 36-40.
        for (int i =0, index = startPosition; i<getSlots(); ++i){
            byte [] slotID = new byte [4];//read 4 bytes slotID;
            slotID = parseByteArray(data,index, index+3,4);
            index += 4;
            byte [] sigByte = parseByteArray(data,index,index , 1);
            ++index;
            getData().add(new SfCommandValuesData(bytesToInt(slotID),sigByte[0]));
        }
    }


    public byte[] getContents() {
        byte[] threadObjectBytes = longToBytes(getThreadObject());
        byte[] temp = addByteArrays(longToBytes(getFrame()),threadObjectBytes);
        // As with set-values, the count written comes from the slots field rather than the size of
        // data.
        temp  = addByteArrays(intToBytes(getSlots()),temp);
        for (Enumeration entries = getData().elements() ; entries.hasMoreElements() ;){
            SfCommandValuesData sfCommandValuesData = ((SfCommandValuesData)entries.nextElement());
            temp = addByteArrays(sfCommandValuesData.getContents(), temp);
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


    public void setData(Vector data) {
        this.data = data;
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
