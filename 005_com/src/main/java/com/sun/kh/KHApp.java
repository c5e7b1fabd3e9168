/*
 * Base class for applications: init must be implemented, while resumed and cleanup do nothing by
 * default.
 */
package com.sun.kh;

public abstract class KHApp {
    public abstract void init();
    public void resumed() { }
    public void cleanup() { }
}
