/*
 * Recycles timer queue nodes through a static free list shared by all callers. makeEntry pops a
 * node, first stocking MIN_POOL_SIZE fresh nodes when the list is empty. freeEntry returns the
 * node's successor, keeping the node only while fewer than MAX_POOL_SIZE are stored.
 */
package com.sun.kh;

class QueueEntry {
    TimerClient client;
    long time;
    QueueEntry next;
    // pool of unused entries, to save garbage generation
    static QueueEntry pool = null;
    static int poolLength = 0;
    static int MIN_POOL_SIZE = 4;
    static int MAX_POOL_SIZE = 16;

    static QueueEntry makeEntry(TimerClient tc, long time,
				QueueEntry next) {
	if (poolLength == 0)
	    while (poolLength < MIN_POOL_SIZE) {
		QueueEntry qe = new QueueEntry();
		qe.next = pool;
		pool = qe;
		poolLength++;
	    }
	QueueEntry qe = pool;
	pool = pool.next;
	poolLength--;
	qe.client = tc;
	qe.time = time;
	qe.next = next;
	return qe;
    }

    static QueueEntry freeEntry(QueueEntry qe) {
	QueueEntry next = qe.next;
	if (poolLength < MAX_POOL_SIZE) {
	    qe.next = pool;
	    pool = qe;
	    poolLength++;
	}
	return next;
    }
}
