package com.braberex.io;

import java.io.UnsupportedEncodingException;

/**
 * Converts unicode characters to the bytes of one encoding.
 * Characters that do not fit into the output buffer are carried over
 * and come out first on the next convert or flush.
 */
public abstract class CharToByteConverter {

  /** Characters carried over from the last call. */
  protected char [] buf;

  /** Number of characters in buf. */
  protected int blen;

  /**
   * Returns a new converter for the default encoding.
   */
  public static CharToByteConverter getDefault () {
    return new CharToByteDefault ();
  }

  /**
   * Returns a new converter for the named encoding, the class
   * com.braberex.io.CharToByte&lt;name&gt; ('-' read as '_', so "EUC-KR"
   * finds CharToByteEUC_KR).
   *
   * @param enc     The encoding name.
   * @return        The converter.
   * @exception UnsupportedEncodingException if there is no converter of that name.
   */
  public static CharToByteConverter getConverter (String enc)
      throws UnsupportedEncodingException {
    return (CharToByteConverter)load ("CharToByte", enc);
  }

  /**
   * Creates the converter class kind + enc of this package.
   */
  static Object load (String kind, String enc)
      throws UnsupportedEncodingException {
    try {
      return Class.forName ("com.braberex.io." + kind + enc.replace ('-', '_')).newInstance ();
    } catch (Exception e) {
      throw new UnsupportedEncodingException (enc);
    }
  }

  /**
   * Converts the given characters, carrying over those the output buffer has no room for.
   *
   * @return          The number of bytes written.
   */
  public abstract int convert (char [] src, int srcOff, int srcLen,
                               byte [] tgt, int tgtOff, int tgtLen);

  /**
   * Writes the carried-over characters.
   *
   * @return          The number of bytes written, 0 when nothing is left.
   */
  public int flush (byte [] tgt, int tgtOff, int tgtLen) {
    if (blen == 0) return 0;
    return convert (new char [0], 0, 0, tgt, tgtOff, tgtLen);
  }

  /**
   * Returns the number of bytes the given characters convert to.
   */
  public abstract int getNumberOfBytes (char [] buf, int off, int len);

  /**
   * Appends characters to the carried-over ones.
   */
  protected void carry (char [] src, int off, int len) {
    if (buf == null || blen + len > buf.length) {
      char [] b = new char [(blen + len) * 2];
      if (blen > 0) System.arraycopy (buf, 0, b, 0, blen);
      buf = b;
    }
    System.arraycopy (src, off, buf, blen, len);
    blen += len;
  }

  /**
   * Returns the carried-over characters followed by the given ones,
   * and forgets the carried-over ones.
   */
  protected char [] joined (char [] src, int off, int len) {
    char [] all = new char [blen + len];
    System.arraycopy (buf, 0, all, 0, blen);
    System.arraycopy (src, off, all, blen, len);
    blen = 0;
    return all;
  }
}
