/*
 * Serial-port connection that reads a baud rate from the connection name, opens the native port,
 * and hands out at most one input stream and one output stream. openPrim must run first, because
 * it sets the open flag and the access mode that the stream methods check. A shared open count
 * gets one for the connection itself and one more per stream. The native port closes only when
 * realClose brings that count back to zero. Opening streams and closing synchronize on this
 * object.
 */
package com.mimedex.cldc.io.j2me.serial;

import com.mimedex.cldc.io.j2me.SerialConnection;
import com.sun.cldc.io.ConnectionBase;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;

/**
 * The J2ME specification requires that every protocol
 * implementation have a compatible class to implement
 * the interface appropriate for the protocol name.
 * 
 * This class implements SIO
 * @see com.sun.cldc.io.ConnectionBase
 */
public class Protocol extends ConnectionBase
    implements SerialConnection {
    
    /**
     * Access mode from openPrim, tested bitwise against Connector.READ (1) and Connector.WRITE
     * (2).
     */
    private	int	mode;
    
    /**
     * Holders of the native port: the connection plus each stream handed out. realClose closes the
     * port when this falls to zero.
     */
    int opens = 0;
    /**
     * Set only by openPrim and cleared by close, so ensureOpen fails before openPrim and after
     * close.
     */
    private boolean copen = false;

    /**
     * Once set, a second request for that stream throws. This class never clears these flags.
     */
    protected boolean isopen = false;
    protected boolean osopen = false;

    //
    // shared constants
    //
    public static final int LGT_115200	= 115200;
    public static final int LGT_57600	= 57600;
    public static final int LGT_38400	= 38400;
    public static final int LGT_19200	= 19200;
    /**
     * No code here assigns this, so SIOOpen0 always receives 0 for the device type.
     */
    private int devicetype = 0;
    private int	baudrate = LGT_115200;

    /**
     * Connections are opened through openPrim instead, so this entry point always throws.
     */
    public void open(String name, int mode,
                  boolean timeouts) throws IOException {
        throw new RuntimeException("should not be called");
    }

	/**
	*
	* Open the connection and return the connection
	* object.
	*
	* @param name the target for the connection
	* @param mode READ_WRITE, READ or WRITE
	* @param timeouts a flag to indicate that
	*         the caller wants timeout exceptions
	* @return this Connection object.
	* @exception IOException if an I/O error occurs
 	*/

    public Connection openPrim(String name,
			       int mode,
			       boolean timeouts)
	throws IOException {
	
        // snip the protocol prefix, the baud rate follows the '='
        String				s=name.substring(2);
        // The first two characters are dropped. For "//x=57600", s is "x=57600", equalsPos is 1
        // and the rate parsed is 57600.
        int                          equalsPos = s.indexOf('=');

        // At least one character must come before the '='. An '=' at position 0 or no '=' at all
        // (-1) is rejected.
        if (equalsPos < 1) {
            throw new IllegalArgumentException("no '=' in URL");
        }

	// Text after the '=' that is not an integer makes parseInt throw NumberFormatException.
	baudrate = Integer.parseInt(s.substring(equalsPos + 1));

	// The field already holds the rejected rate when this throws. Only rates above 115200 are
	// refused here.
	if( baudrate > LGT_115200 ) {
		throw new IOException ("maximum speed exceeded");
	}

	// The native port opens before any state changes, so a failure leaves copen false.
	SIOOpen0(devicetype, baudrate);

	// Counts the connection itself; close later removes this share.
	opens++;
	copen = true;
	this.mode = mode;

	return this;
    }
    
    /**
     * Precondition for opening either stream: openPrim has run and close has not.
     */
    void ensureOpen() throws IOException {
        if (!copen) {
            throw new IOException("connection closed");
        }
    }

    //
    // Input Methods
    //
    
    /**
     * Open and return a data input stream for a connection. 
     *
     * @return An input stream
     *
     * @exception IOException  If an I/O error occurs
     */
    public synchronized InputStream openInputStream() 
        throws IOException {

        ensureOpen();

 	// For example, mode WRITE (2) & READ (1) is 0, so a write-only connection cannot give an input
 	// stream.
 	if ((mode & Connector.READ) == 0) {
	    throw new IOException("connection not open for reading");
	}       
	if (isopen) {
	    throw new IOException("input stream already opened");
	}        

        // mark it
        isopen = true;
        // There is a reference to the outer class,
        // so increment the number of opens.
        PrivateSerialInputStream dis =
            new PrivateSerialInputStream(this);
	// The stream holds a reference to this connection, so it counts as a holder of the port.
	opens++;
        return dis;
    }

    /**
     * Open and return a data output stream for a connection
     *
     * @return An output stream
     *
     * @exception IOException  If an I/O error occurs
     */
    public synchronized OutputStream openOutputStream()
        throws IOException {

        ensureOpen();

	if ((mode & Connector.WRITE) == 0) {
	    throw new IOException("connection not open for writing");
	}       
	if (osopen) {
	    throw new IOException("output stream already opened");
	}        

        osopen = true;
        PrivateSerialOutputStream dos =
            new PrivateSerialOutputStream(this);
	opens++;
        return dos;
    }

    /**
     * The copen guard makes a repeated close a no-op, so the connection's own share is taken off
     * only once.
     */
    public synchronized void close() throws IOException {
	if (copen) {
	    copen = false;
	    realClose();
	}
    }

    /**
     * Open streams keep the count above zero, so the native port stays open until the last holder
     * is gone.
     */
    synchronized void realClose() throws IOException {
	opens--;
	if (opens == 0) {
	    SIOClose0();
	}
    }	    

    /**
     * Native bridge to the serial hardware: open with device type and rate, move bytes in each
     * direction, and close.
     */
    protected native void SIOOpen0(int dtype, int baudrate);
    protected native int SIOTransmit0(byte [] buf, int leng);
    protected native int SIOReceive0(byte [] buf, int leng);
    protected native void SIOClose0();

}
