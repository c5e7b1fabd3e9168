/*
 * Process-wide timer queue: a singly linked list of entries sorted by due time, with at most one
 * entry per client, and a native timer armed for the head's time. Scheduling and unscheduling edit
 * the list under the lock on the singleton and re-arm the native timer whenever the head changes.
 * When the timer fires, newevents_timerWentOff dispatches to timerWentOff, which detaches the head
 * and every following entry that is due, then calls each client in time order.
 */
package com.sun.kh;

public class TimerService {

    /** the head of the queue */
    private static QueueEntry head;

    /** the singleton instance, also used as lock */
    private static TimerService t = new TimerService();

    static {
	// The native service is initialised only when the microedition.new.events property is absent.
	if (System.getProperty("microedition.new.events") == null) {
	    initTimerService(t);
	}
    }

    /** 
     * Add a timed callback to the queue.
     *
     * @param client The TimerClient instance to notify at the specified time.
     * @param timeout How long from now to do the callback.
     */
    public static void scheduleRelative(TimerClient client, int timeout) {
	// Converts the delay into an absolute time in milliseconds.
	scheduleAbsolute(client, System.currentTimeMillis() + timeout);
    }

    /** 
     * Add a timed callback to the queue.
     *
     * @param client The TimerClient instance to notify at the specified time.
     * @param time The absolute time of the next callback.
     */
    public static void scheduleAbsolute(TimerClient client, long time) {

	// validate the request
	if (client == null) { 
	    throw new NullPointerException("Client may not be null"); 
	}

	synchronized(t) {

	    // remove the client from any existing timeouts
	    unschedule(client);

	    // if it is the soonest, reset the timer
	    if (head == null || time < head.time) {
		head = QueueEntry.makeEntry(client, time, head);
		setTimer(time);
	    } else {
		// put it in the list
		QueueEntry cur = head;
		// Inserts before the first entry that is not earlier: with times 10, 20, 20, a new 20 goes
		// after 10 and ahead of both existing 20s.
		while (cur.next != null && cur.next.time < time) {
		    cur = cur.next;
		}
		cur.next = QueueEntry.makeEntry(client, time, cur.next);
	    }
	}
    }
    
    /**
     * Stop the callback from triggering.
     *
     * @param client The TimerClient to remove from the list
     */
    public static void unschedule(TimerClient client) {

	if (client == null) {
	    return;
	}

	synchronized(t) {

	    // the queue is empty
	    if (head == null) {
		return;
	    }

	    // if it is first in the queue
	    if (head.client == client) {
		head = QueueEntry.freeEntry(head);
		// Removing the head re-arms the timer for the new head, or with 0 when the queue is empty;
		// removing a later entry leaves the head and the timer unchanged.
		setTimer(head==null?0:head.time);
	    } else {

		// find it somewhere in the queue
		QueueEntry cur = head;
		while (cur.next != null && cur.next.client != client) {
		    cur = cur.next;
		}

		// did we find it?
		if (cur.next != null && cur.next.client == client) {
		    cur.next = QueueEntry.freeEntry(cur.next);
		}
	    }

	}
    }

    /** 
     * Removes timed-out entries from the list and notifies their clients
     */
    private void timerWentOff() {
	
	// figure out which tasks have timed out and notify them
	synchronized(t) {

	    // is there anything to do?
	    if (head == null) {
		return;
	    }

	    long now = System.currentTimeMillis();

	    QueueEntry nexthead = head;

	    // first, skip the head entry 
	    QueueEntry cur = nexthead;

	    // find the entries that have timed out already
	    while (cur.next != null && cur.next.time <= now) {
		cur = cur.next;
	    }
	    
	    // the new head starts after the last completed entry
	    head = cur.next;

	    // terminate the loop
	    cur.next = null;

	    // reset the timer if applicable
	    setTimer(head==null?0:head.time);

	    // go back through the items and do the callbacks
	    cur = nexthead;
	    do {
		// notify the client
		cur.client.timerWentOff(cur.time);
		// free the node
		cur = QueueEntry.freeEntry(cur);
	    } while (cur != null);
	    
	}
    }

    /** sets the event time to the new time specified.  */
    private static native void setTimer(long time);

    /** initializes internal bookkeeping */
    private static native void initTimerService(TimerService t);

    /** callback to trigger checking for timed-out entries*/
    static void newevents_timerWentOff() {
	t.timerWentOff();
    }

    TimerService() {}

}
