package com.garnera.tools.j2me.emulator.util;

import java.io.PrintStream;

/**
 * Simple queue primitive for keeping emulator user input
 */
public class Queue {
  QueueEntry first = null;
  QueueEntry last = null;

  /**
   * Add a new object to Queue
   */
  public synchronized void add(Object obj) {
    if (obj == null ){
      throw new IllegalArgumentException("Can't add null object to Queue");
    }
    QueueEntry entry = new QueueEntry(obj);
    if (first == null) {
      first = entry;
      last = entry;
    }
    else {
      last.next = entry;
      last = entry;
    }
    notifyAll();
  }

  /**
   * Check if queue is empty
   */
  public synchronized boolean isEmpty() {
    return (first == null);
  }

  /**
   * Get first object (eldest) from Queue
   */
  public synchronized Object pop() {
    if (first == last) {
      last = null;
    }
    QueueEntry entry = first;
    if (entry!=null) {
      first = first.next;
      Object obj = entry.obj;
      notifyAll();
      return obj;
    }
    return null;
  }

  /**
   * List contents of Queue to System.out
   */
  public synchronized void printQueue() {
    printQueue(System.out);
  }

  /**
   * List contents of Queue to stream
   */
	public synchronized void printQueue(PrintStream out) {
    out.println("Emulator event queue:");
    if (first==null) {
			out.println("  >> empty <<  ");
			return;
		}
		for (QueueEntry runner = first;runner != null;runner = runner.next) {
			out.println("  "+runner.obj);
    }
	}

  /**
   * Remove first object equal to o from queue.
   * Returns true if an object was removed.
   */
  public synchronized boolean remove(Object o) {
    if (first == null) return false;
    QueueEntry entry = first;
    if (first.obj.equals(o)) {
        first = first.next;
        if (first == null) last = null;
        notifyAll();
        return true;
    }
    while (entry.next != null) {
      if (entry.next.obj.equals(o)) {
        entry.next = entry.next.next;
        if (entry.next == null) last = entry;
        notifyAll();
        return true;
      }
      entry = entry.next;
    }
    return false;   //didn't find it
  }

  /**
   * Empty entire Queue
   */
  public synchronized void removeAll() {
    boolean wasEmpty = (first == null);
    first = last = null;
    if (!wasEmpty) notifyAll();
  }

  class QueueEntry {
    QueueEntry(Object obj) {
      this.obj = obj;
    }
    QueueEntry next = null;
    Object obj;
  }

}
