package com.braberex.io;

/**
 * The default byte to char converter
 * (each byte is one character, the counterpart of CharToByteDefault).
 */
public class ByteToCharDefault extends ByteToCharConverter {

  /**
   * Converts the given bytes to unicode characters.
   *
   * @param src       Byte buffer.
   * @param srcOff    The offset within the buffer at which to begin conversion.
   * @param srcLen    The number of bytes to convert.
   * @param tgt       Output buffer for the resulting characters.
   * @param tgtOff    The offset within the output buffer at which to begin writing the results.
   * @param tgtLen    The maximum number of characters to write.
   * @return          The number of characters converted.
   */
  public int convert (byte [] src, int srcOff, int srcLen,
                      char [] tgt, int tgtOff, int tgtLen) {
    if (blen > 0) {
      src = joined (src, srcOff, srcLen);
      srcOff = 0;
      srcLen = src.length;
    }
    int n = srcLen < tgtLen ? srcLen : tgtLen;
    for (int i = 0; i < n; i ++) {
      tgt [tgtOff + i] = (char)(src [srcOff + i] & 0xff);
    }
    if (n < srcLen) carry (src, srcOff + n, srcLen - n);
    return n;
  }
}
