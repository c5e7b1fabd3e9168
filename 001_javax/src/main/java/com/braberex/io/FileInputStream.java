/*
 * Adapts an XFile to InputStream by passing every read, available and close straight to it; the
 * single-byte read reuses a one-byte scratch array.
 */
package com.braberex.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream over an open XFile (a file or a resource).
 */
public class FileInputStream extends InputStream {
  private XFile file;
  private byte [] one = new byte [1];

  public FileInputStream (XFile file) {
    this.file = file;
  }

  public int read () throws IOException {
    // A result of 0 or less means end of stream; masking keeps byte 0xFF as 255, not -1.
    return file.read (one, 0, 1) > 0 ? one [0] & 0xff : -1;
  }

  public int read (byte [] b, int off, int len) throws IOException {
    // Zero-length reads return 0 without touching the file.
    if (len == 0) return 0;
    return file.read (b, off, len);
  }

  public int available () throws IOException {
    return file.available ();
  }

  public void close () throws IOException {
    file.close ();
  }
}
