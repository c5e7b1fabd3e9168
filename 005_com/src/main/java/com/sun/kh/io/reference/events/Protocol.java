package com.sun.kh.io.reference.events;

import com.sun.cldc.io.ConnectionBase;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.InputConnection;

public class Protocol extends ConnectionBase implements InputConnection {

    /**
     * Opens the connection; nothing needs to be done here.
     *
     * @param name The name of the requested connection.
     * @param mode The access mode.
     * @param timeouts A flag to indicate that the caller wants
     *                     timeout exceptions
     */
    public void open(String name, int mode, boolean timeouts)
            throws IOException {
    }

    public InputStream openInputStream()
            throws IOException {
        return new PrivateInputStream();
    }

    public DataInputStream openDataInputStream()
            throws IOException {
        return new DataInputStream(new PrivateInputStream());
    }

    public void close() throws IOException {
    }
}
