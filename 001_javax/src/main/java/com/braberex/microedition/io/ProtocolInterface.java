package com.braberex.microedition.io;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * A protocol that Connector opens by its scheme name.
 */
public interface ProtocolInterface {

  /**
   * Opens a connection.
   *
   * @param name the URL after the scheme and its colon
   * @param mode Connector.READ, WRITE or READ_WRITE
   * @param timeouts whether the caller wants timeout exceptions
   */
  public Connection open(String name, int mode, boolean timeouts) throws IOException;
}
