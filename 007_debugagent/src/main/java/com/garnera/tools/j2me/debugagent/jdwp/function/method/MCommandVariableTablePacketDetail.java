/*
 * Carries the class ID and method ID of a Method VariableTable command. The values are either
 * given directly or read from fixed offsets of a received packet, and getContents turns them back
 * into a payload.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.method;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

public class MCommandVariableTablePacketDetail extends PacketDetail
                                               implements JDWPConstants {

  private long classID;
  private long methodID;

  public MCommandVariableTablePacketDetail(long classID, long methodID) {
    setClassID(classID);
    setMethodID(methodID);
  }

  public MCommandVariableTablePacketDetail(byte[] packet) {

    // IDs follow the 11-byte packet header
    setClassID(bytesToLong(parseByteArray(packet,
      11, 18, 8)));
    // The arguments are start index, inclusive end index and length, so bytes 19 to 26 are the
    // eight bytes right after the class ID.
    setMethodID(bytesToLong(parseByteArray(packet,
      19, 26, 8)));
  }

  // ===========================================================
  // Getters/Setters
  // ===========================================================

  public long getClassID() {
    return classID;
  }

  public byte[] getContents() {
    // The method ID is passed first and the class ID second, the same pattern of newer piece, then
    // bytes so far, that the other payload builders use.
    byte[] payload = addByteArrays(longToBytes(getMethodID()),
                     longToBytes(getClassID()));
    return payload;
  }

  public long getMethodID() {
    return methodID;
  }

  public void setClassID(long classID) {
    this.classID = classID;
  }

  public void setMethodID(long methodID) {
    this.methodID = methodID;
  }

}
