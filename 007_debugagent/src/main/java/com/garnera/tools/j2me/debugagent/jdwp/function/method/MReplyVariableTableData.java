/*
 * Holds one variable entry of a variable table reply (code index, name, signature, length and
 * slot) and turns it into bytes. MReplyVariableTablePacketDetail appends one such block for each
 * variable it holds.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.method;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

/**
 * ByteArrayWrapper to contain a single Variable within a VariableTable
 */
public class MReplyVariableTableData extends PacketDetail
                                     implements JDWPConstants {

  private long codeIndex;
  private String name;
  private String signature;
  private int length;
  private int slot;

  /**
   * The parameters come in the order code index, name, signature, length, slot; the compiler
   * cannot catch a swap of the two int arguments length and slot.
   */
  public MReplyVariableTableData(long codeIndex, String name,
                                 String signature, int length, int slot) {
    setCodeIndex(codeIndex);
    setName(name);
    setSignature(signature);
    setLength(length);
    setSlot(slot);
  }

  public long getCodeIndex() {
    return codeIndex;
  }

  public byte[] getContents() {
    // The running array is always the second argument of addByteArrays; keep that pattern when
    // adding fields so their position stays consistent with the other payload builders.
    byte[] payload = longToBytes(getCodeIndex());
    payload = addByteArrays(stringToBytes(getName()), payload);
    payload = addByteArrays(stringToBytes(getSignature()), payload);
    payload = addByteArrays(intToBytes(getLength()), payload);
    payload = addByteArrays(intToBytes(getSlot()), payload);
    return payload;
  }

  public int getLength() {
    return length;
  }

  public String getName() {
    return name;
  }

  public String getSignature() {
    return signature;
  }

  public int getSlot() {
    return slot;
  }

  public void setCodeIndex(long codeIndex) {
    this.codeIndex = codeIndex;
  }

  public void setLength(int length) {
    this.length = length;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  public void setSlot(int slot) {
    this.slot = slot;
  }

}
