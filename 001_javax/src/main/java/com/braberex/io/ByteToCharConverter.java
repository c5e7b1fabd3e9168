package com.braberex.io;

import java.io.UnsupportedEncodingException;

/**
 * Converts the bytes of one encoding to unicode characters.
 * Bytes whose characters do not fit into the output buffer, and the first
 * bytes of a character whose last bytes have not come yet, are carried over
 * and are converted first on the next convert or flush.
 */
public abstract class ByteToCharConverter {

  /** Bytes carried over from the last call. */
  protected byte [] buf;

  /** Number of bytes in buf. */
  protected int blen;

  /**
   * Returns a new converter for the default encoding.
   */
  public static ByteToCharConverter getDefault () {
    return new ByteToCharDefault ();
  }

  /**
   * Returns a new converter for the named encoding, the class
   * com.braberex.io.ByteToChar&lt;name&gt; ('-' read as '_').
   *
   * @param enc     The encoding name.
   * @return        The converter.
   * @exception UnsupportedEncodingException if there is no converter of that name.
   */
  public static ByteToCharConverter getConverter (String enc)
      throws UnsupportedEncodingException {
    return (ByteToCharConverter)CharToByteConverter.load ("ByteToChar", enc);
  }

  /**
   * Converts the given bytes, carrying over those the output buffer has no room for.
   *
   * @return          The number of characters written.
   */
  public abstract int convert (byte [] src, int srcOff, int srcLen,
                               char [] tgt, int tgtOff, int tgtLen);

  /**
   * Writes the characters of the carried-over bytes; the first bytes of a
   * character cut off at the end of the input come out as U+FFFD.
   *
   * @return          The number of characters written, 0 when nothing is left.
   */
  public int flush (char [] tgt, int tgtOff, int tgtLen) {
    if (blen == 0) return 0;
    int n = convert (new byte [0], 0, 0, tgt, tgtOff, tgtLen);
    if (n == 0 && tgtLen > 0) {
      blen = 0;
      tgt [tgtOff] = '\uFFFD';
      return 1;
    }
    return n;
  }

  /**
   * Hands back the carried-over bytes unconverted, as many as fit.
   *
   * @return          The number of bytes written.
   */
  public int bflush (byte [] tgt, int tgtOff, int tgtLen) {
    if (blen == 0) return 0;
    int n = blen < tgtLen ? blen : tgtLen;
    System.arraycopy (buf, 0, tgt, tgtOff, n);
    System.arraycopy (buf, n, buf, 0, blen - n);
    blen -= n;
    return n;
  }

  /**
   * Appends bytes to the carried-over ones.
   */
  protected void carry (byte [] src, int off, int len) {
    if (buf == null || blen + len > buf.length) {
      byte [] b = new byte [(blen + len) * 2];
      if (blen > 0) System.arraycopy (buf, 0, b, 0, blen);
      buf = b;
    }
    System.arraycopy (src, off, buf, blen, len);
    blen += len;
  }

  /**
   * Returns the carried-over bytes followed by the given ones,
   * and forgets the carried-over ones.
   */
  protected byte [] joined (byte [] src, int off, int len) {
    byte [] all = new byte [blen + len];
    System.arraycopy (buf, 0, all, 0, blen);
    System.arraycopy (src, off, all, blen, len);
    blen = 0;
    return all;
  }
}
