/*
 * Holds the thread, size and depth of one step entry in a composite event request and turns them
 * into bytes. The byte-array constructor only passes the bytes to EventRequestData, so these three
 * fields are filled by the first constructor or by the setters.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;

/**
 * ByteArrayWrapper to contain data for a single Step within
 * a Composite Event Request
 */
public class EventRequestStepData extends EventRequestData
                                  implements JDWPConstants {

  private long thread;
  private int size;
  private int depth;

  public EventRequestStepData(byte eventKind, long thread, int size, int depth) {
    super(eventKind);
    setThread(thread);
    setSize(size);
    setDepth(depth);
  }

  /**
   * The thread, size and depth fields keep their default of zero here until the setters are
   * called.
   */
  public EventRequestStepData(byte[] byteArray) {
    super(byteArray);
  }

  public byte[] getContents() {
    byte[] byteArray = longToBytes(getThread());
    // The bytes built so far always go in as the second argument of addByteArrays, which keeps the
    // three values in a fixed sequence.
    byteArray = addByteArrays(intToBytes(getSize()), byteArray);
    byteArray = addByteArrays(intToBytes(getDepth()), byteArray);
    return byteArray;
  }

  // Accessors...

  public int getDepth() {
    return depth;
  }

  public int getSize() {
    return size;
  }

  public long getThread() {
    return thread;
  }

  public void setDepth(int depth) {
    this.depth = depth;
  }

  public void setSize(int size) {
    this.size = size;
  }

  public void setThread(long thread) {
    this.thread = thread;
  }

}
