package com.garnera.cldc.io.j2me.socket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.StreamConnection;

import com.braberex.microedition.io.ProtocolInterface;

/**
 * The socket protocol: "socket://host:port" opens a TCP connection (port 80 if none is given).
 * Host names are resolved on the device (Resolver); the natives are carried out by the emulator,
 * which hands back its socket and the thread that watches it as opaque objects.
 */
public class Protocol implements ProtocolInterface, StreamConnection {

  /** The emulator's value for a failed read, write or available. */
  private static final int ERR_IO = -2;

  private static int nextId = 1;

  /** The emulator's socket, null once closed. */
  private Object socket;

  public Connection open(String name, int mode, boolean timeouts) throws IOException {
    if (!name.startsWith("//")) {
      throw new IllegalArgumentException("Protocol must start with \"//\" " + name);
    }
    String host = name.substring(2);
    String port = "";
    int colon = host.indexOf(':');
    if (colon >= 0) {
      port = host.substring(colon);
      host = host.substring(0, colon);
    }
    Object[] handles = open0(com.garnera.cldc.io.j2me.datagram.Protocol.resolve(host) + port, mode, false);
    if (handles == null) {
      throw new ConnectionNotFoundException("Cannot connect to " + name);
    }
    socket = handles[0];
    setid0(handles[1], nextId++);
    return this;
  }

  public InputStream openInputStream() {
    return new SocketInputStream();
  }

  public DataInputStream openDataInputStream() {
    return new DataInputStream(openInputStream());
  }

  public OutputStream openOutputStream() {
    return new SocketOutputStream();
  }

  public DataOutputStream openDataOutputStream() {
    return new DataOutputStream(openOutputStream());
  }

  public void close() throws IOException {
    if (socket != null) {
      Object closing = socket;
      socket = null;
      if (close0(closing) != 0) {
        throw new IOException("Cannot close socket");
      }
    }
  }

  private Object socket() throws IOException {
    if (socket == null) {
      throw new IOException("Connection closed");
    }
    return socket;
  }

  private static int check(int result) throws IOException {
    if (result == ERR_IO) {
      throw new IOException("Socket error");
    }
    return result;
  }

  /** Reads from the socket; closing it leaves the connection open. */
  private class SocketInputStream extends InputStream {

    public int read() throws IOException {
      return check(read0(socket(), null, 0, 0));
    }

    public int read(byte[] b, int off, int len) throws IOException {
      return check(read0(socket(), b, off, len));
    }

    public int available() throws IOException {
      return check(available0(socket()));
    }
  }

  /** Writes to the socket; closing it leaves the connection open. */
  private class SocketOutputStream extends OutputStream {

    public void write(int b) throws IOException {
      write(new byte[] {(byte) b}, 0, 1);
    }

    public void write(byte[] b, int off, int len) throws IOException {
      check(write0(socket(), b, off, len));
    }
  }

  /** Connects to "address[:port]"; gives the socket and its watching thread, null on failure. */
  private static native Object[] open0(String name, int mode, boolean lookup);

  /** Starts the thread that tells the event queue about the socket with this id. */
  private static native void setid0(Object receiveThread, int id);

  /** Reads len bytes into b, or one byte when b is null; -1 at the end. */
  private static native int read0(Object socket, byte[] b, int off, int len);

  private static native int write0(Object socket, byte[] b, int off, int len);

  private static native int available0(Object socket);

  private static native int close0(Object socket);
}
