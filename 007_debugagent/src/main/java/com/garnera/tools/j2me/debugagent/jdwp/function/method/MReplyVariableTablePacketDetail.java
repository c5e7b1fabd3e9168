/*
 * Builds the reply to a variable table request. The constructor turns a Vector of string-keyed
 * Hashtables into MReplyVariableTableData entries held in data. getContents writes the argument
 * count, then the slot count, then each entry's own bytes in Vector order. argCnt and slots are
 * stored as given and are not checked against the number of entries.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.method;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketConstants;
import com.garnera.tools.j2me.debugagent.jdwp.PacketDetail;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MReplyVariableTablePacketDetail extends PacketDetail
                                             implements JDWPConstants,
                                                        PacketConstants {

  private int argCnt;
  private int slots;
  private Vector data = new Vector();

  public MReplyVariableTablePacketDetail(int argCnt, int slots,
                                         Vector variables) {

    setArgCnt(argCnt);
    setSlots(slots);
    Enumeration elements = variables.elements();

    while (elements.hasMoreElements()) {
      Hashtable variable = (Hashtable)elements.nextElement();
      // Each Hashtable must hold IDX, SLOT and LNGHT as decimal strings. A missing key gives null,
      // and a null or non-numeric string makes the Long or Integer constructor throw
      // NumberFormatException; for example, IDX "12" gives code index 12.
      long codeIndex = (new Long((String)variable.get("IDX")))
                       .longValue();
      String name = (String)variable.get("NAME");
      int slot = (new Integer((String)variable.get("SLOT")))
                 .intValue();
      String signature = (String)variable.get("SIG");
      int length = (new Integer((String)variable.get("LNGHT")))
                   .intValue();
      data.add(new MReplyVariableTableData(codeIndex, name, signature,
               length, slot));
    }
  }

  public int getArgCnt() {
    return argCnt;
  }

  public byte[] getContents() {
    byte[] payload = intToBytes(getArgCnt());
    payload = addByteArrays(intToBytes(getSlots()), payload);

    Enumeration elements = getData().elements();
    while(elements.hasMoreElements()) {
      payload = addByteArrays(((MReplyVariableTableData)
        elements.nextElement()).getContents(), payload);
    }

    return payload;
  }

  public Vector getData() {
    return data;
  }

  public int getSlots() {
    return slots;
  }

  public void setArgCnt(int argCnt) {
    this.argCnt = argCnt;
  }

  public void setData(Vector data) {
    this.data = data;
  }

  public void setSlots(int slots) {
    this.slots = slots;
  }

}
