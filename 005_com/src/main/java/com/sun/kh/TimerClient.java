/*
 * Callback interface that TimerService notifies once a scheduled time has passed.
 */
package com.sun.kh;

public interface TimerClient {

    /**
     * Notify the client the time is up.
     * @param time the originally scheduled time
     */
    void timerWentOff(long time);
    
}
