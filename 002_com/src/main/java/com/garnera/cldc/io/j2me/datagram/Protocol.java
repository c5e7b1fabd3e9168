package com.garnera.cldc.io.j2me.datagram;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.Datagram;
import javax.microedition.io.DatagramConnection;

import com.braberex.microedition.io.ProtocolInterface;
import com.garnera.cldc.io.j2me.Resolver;

/**
 * The datagram protocol. "datagram://host:port" opens a client connection whose datagrams go to
 * that address, "datagram://:port" a server connection that receives on that local port. Host
 * names are resolved on the device (Resolver); the natives are carried out by the emulator.
 */
public class Protocol implements ProtocolInterface, DatagramConnection {

  private static final String SCHEME = "datagram:";

  /** How long receive waits between looks for a packet, in milliseconds. */
  private static final int POLL = 20;

  /** The emulator's id of the socket, 0 once closed. */
  private int id;

  /** The address of a client connection, null for a server connection. */
  private String address;

  public Connection open(String name, int mode, boolean timeouts) throws IOException {
    if (!name.startsWith("//")) {
      throw new IllegalArgumentException("Protocol must start with \"//\" " + name);
    }
    int localport = 0;
    if (name.startsWith("//:")) {
      localport = Integer.parseInt(name.substring(3));
    } else {
      address = SCHEME + name;
    }
    id = open0(mode, (mode & Connector.READ) != 0, localport);
    if (id == 0) {
      throw new IOException("Cannot open datagram connection " + name);
    }
    return this;
  }

  public int getMaximumLength() {
    return getMaximumLength0();
  }

  public Datagram newDatagram(int size) {
    return new DatagramObject(new byte[size], size, address);
  }

  public Datagram newDatagram(byte[] buf, int size) {
    return new DatagramObject(buf, size, address);
  }

  public Datagram newDatagram(byte[] buf, int size, String addr) {
    return new DatagramObject(buf, size, addr);
  }

  public void send(Datagram dgram) throws IOException {
    DatagramObject d = (DatagramObject) dgram;
    if (d.address == null) {
      throw new IOException("No address in datagram");
    }
    int colon = d.address.lastIndexOf(':');
    String host = d.address.substring(SCHEME.length() + 2, colon);
    int port = Integer.parseInt(d.address.substring(colon + 1));
    int ip = getIpNumber(resolve(host));
    if (ip == 0 || !send0(ip, port, d.buf, d.length, id)) {
      throw new IOException("Cannot send datagram to " + d.address);
    }
  }

  public void receive(Datagram dgram) throws IOException {
    DatagramObject d = (DatagramObject) dgram;
    int[] info = new int[3]; // length, address, port
    byte[] data;
    while ((data = receive0(info, d.buf.length, id)) == null) {
      if (id == 0) {
        throw new IOException("Connection closed");
      }
      try {
        Thread.sleep(POLL);
      } catch (InterruptedException e) {
        throw new InterruptedIOException();
      }
    }
    System.arraycopy(data, 0, d.buf, 0, info[0]);
    d.length = info[0];
    int ip = info[1];
    d.address = SCHEME + "//" + ((ip >> 24) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 8) & 0xff) + "."
        + (ip & 0xff) + ":" + info[2];
  }

  public void close() throws IOException {
    if (id != 0) {
      int closing = id;
      id = 0;
      close0(closing);
    }
  }

  /**
   * The dotted address of a host: the host itself when it is one, else the address the DNS
   * gives for the name.
   */
  public static String resolve(String host) throws IOException {
    for (int i = 0; i < host.length(); i++) {
      char c = host.charAt(i);
      if (c != '.' && (c < '0' || c > '9')) {
        try {
          return Resolver.getByName(host);
        } catch (IOException e) {
          throw e;
        } catch (Exception e) {
          throw new IOException(e.toString());
        }
      }
    }
    return host;
  }

  private static native int open0(int mode, boolean reading, int localport);

  private static native boolean close0(int id);

  private static native boolean send0(int ipAddr, int port, byte[] data, int len, int id);

  /** Fills info with the length, address and port of the next packet, null if none is waiting. */
  private static native byte[] receive0(int[] info, int maxlen, int id);

  private static native int getIpNumber(String host);

  private static native int getMaximumLength0();
}
