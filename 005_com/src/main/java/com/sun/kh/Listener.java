/*
 * Callback receiving an event together with the screen current when it occurred.
 */
package com.sun.kh;

public interface Listener {
    public void action(Event e, Screen current);
}
