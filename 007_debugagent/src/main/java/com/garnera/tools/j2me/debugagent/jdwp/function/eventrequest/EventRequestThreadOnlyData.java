/*
 * Holds the single thread ID of a thread-only entry in a composite event request; getContents
 * returns only that ID's bytes, and the event kind is passed to EventRequestData.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;

/**
 * ByteArrayWrapper to contain data for a single ThreadOnly within
 * a Composite Event Request
 */
public class EventRequestThreadOnlyData extends EventRequestData
                                        implements JDWPConstants {

  private long thread;

  public EventRequestThreadOnlyData(byte eventKind, long thread) {
    super(eventKind);
    setThread(thread);
  }

  /**
   * The thread stays zero after this constructor until setThread is called.
   */
  public EventRequestThreadOnlyData(byte[] byteArray) {
    super(byteArray);
  }

  public byte[] getContents() {
    byte[] byteArray = longToBytes(getThread());
    return byteArray;
  }

  // Accessors...

  public long getThread() {
    return thread;
  }

  public void setThread(long thread) {
    this.thread = thread;
  }

}
