/*
 * Stand-in for CLDC's com.sun.cldc.io.ConnectionBase, the base of the connection classes that a
 * CLDC Connector opens by name: a new instance is opened with open(name, mode, timeouts). Only
 * what the KH events: protocol uses.
 */
package com.sun.cldc.io;

import java.io.IOException;

public abstract class ConnectionBase {

    /**
     * Opens the connection.
     *
     * @param name the part of the URL after the protocol name
     * @param mode Connector.READ, WRITE or READ_WRITE
     * @param timeouts whether the caller wants timeout exceptions
     */
    public abstract void open(String name, int mode, boolean timeouts) throws IOException;
}
