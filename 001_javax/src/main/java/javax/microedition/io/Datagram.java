package javax.microedition.io;

/**
 * A packet sent or received through a DatagramConnection.
 */
public interface Datagram {

  public byte[] getData();

  /** The number of bytes of data the packet holds. */
  public int getLength();
}
