/*
 * Runs Display.newevents_loop on a thread of its own once started.
 */
package com.sun.kh;

class NewEventsThread extends Thread {
    public void run() {
        Display.newevents_loop();
    }
}
