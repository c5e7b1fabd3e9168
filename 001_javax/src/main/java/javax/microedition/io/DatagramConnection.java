/*
 * Declares a connection that makes datagrams from a size, a caller's buffer, or a buffer and an
 * address, and sends and receives them; implementations supply all of the behaviour.
 */
package javax.microedition.io;

import java.io.IOException;

/**
 * A connection that sends and receives datagrams.
 */
public interface DatagramConnection extends Connection {

  public int getMaximumLength() throws IOException;

  public Datagram newDatagram(int size) throws IOException;

  public Datagram newDatagram(byte[] buf, int size) throws IOException;

  public Datagram newDatagram(byte[] buf, int size, String addr) throws IOException;

  public void send(Datagram dgram) throws IOException;

  public void receive(Datagram dgram) throws IOException;
}
