/*
 * Opens connections by turning the text before the first ':' of a URL into a protocol handler
 * class name and loading that class by reflection. Each `open` overload funnels into the
 * three-argument form, which builds the class name from `classRoot`, instantiates the handler and
 * passes it the rest of the URL. The stream helpers open with a fixed READ or WRITE mode and ask
 * the resulting connection for a data stream.
 */
package javax.microedition.io;

import com.braberex.microedition.io.ProtocolInterface;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Connector {

  public static final int READ = 1;

  public static final int WRITE = 2;

  public static final int READ_WRITE = 3;

  /**
   * Package prefix for handler classes; each protocol is expected at classRoot + "." + scheme +
   * ".Protocol".
   */
  private static String classRoot = "com.garnera.cldc.io.j2me";

  private Connector() {
  }

  public static Connection open(String url) throws IOException {
    return Connector.open(url, READ_WRITE, false);
  }

  public static Connection open(String url, int mode) throws IOException {
    return Connector.open(url, mode, false);
  }

  public static Connection open(String url, int mode, boolean timeouts) throws IOException {
    if (url == null) {
      throw new NullPointerException("Null URL");
    }
    int separatePos = url.indexOf(':');
    // Rejects both a missing colon (-1) and an empty scheme (colon at index 0).
    if (separatePos <= 0) {
      throw new IllegalArgumentException("missing ':'");
    }
    // Lower-casing lets "HTTP:" and "http:" resolve to the same handler.
    String protocolName = url.substring(0, separatePos).toLowerCase();
    if (protocolName.equals("http")) { // http is served by the testhttp protocol
      protocolName = "testhttp";
    }
    String url2 = url.substring(separatePos + 1);
    String className = classRoot + "." + protocolName + ".Protocol";

    try {
      // The handler needs an accessible no-argument constructor. A class that does not implement
      // ProtocolInterface causes a ClassCastException, which none of the catch clauses below
      // handle.
      Connection connection = ((ProtocolInterface) Class.forName(className).newInstance()).open(url2, mode, timeouts);
      return connection;
    } catch (ClassNotFoundException exception) {
      // An unknown scheme surfaces as ConnectionNotFoundException, carrying the full original URL
      // in its message.
      throw new ConnectionNotFoundException("The requested protocol does not exist " + url);
    } catch (IllegalAccessException exception) {
      throw new IOException(exception.toString());
    } catch (InstantiationException exception) {
      throw new IOException(exception.toString());
    }
  }

  public static DataInputStream openDataInputStream(String url) throws IOException {
    // Throws ClassCastException if the protocol's connection is not an InputConnection.
    InputConnection connection = (InputConnection) Connector.open(url, READ);
    DataInputStream dataInputStream;
    try {
      dataInputStream = connection.openDataInputStream();
    } finally {
      connection.close();
    }
    return dataInputStream;
  }

  public static DataOutputStream openDataOutputStream(String url) throws IOException {
    OutputConnection connection = (OutputConnection) Connector.open(url, WRITE);
    DataOutputStream dataOutputStream;
    try {
      dataOutputStream = connection.openDataOutputStream();
    } finally {
      connection.close();
    }
    return dataOutputStream;
  }

  /**
   * Returns the DataInputStream typed only as a plain InputStream.
   */
  public static InputStream openInputStream(String url) throws IOException {
    return Connector.openDataInputStream(url);
  }

  public static OutputStream openOutputStream(String url) throws IOException {
    return Connector.openDataOutputStream(url);
  }
}
