package com.braberex.io;

/**
 * The default char to byte converter
 * (simply forces each character into a single byte).
 */
public class CharToByteDefault extends CharToByteConverter {

  /**
   * Converts the given buffer of unicode characters to byte values.
   *
   * @param src       Unicode character buffer.
   * @param srcOff    The offset within the buffer at which to begin conversion.
   * @param srcLen    The number of characters to convert.
   * @param tgt       Output buffer for the resulting byte values.
   * @param tgtOff    The offset within the output buffer at which to begin writing the results.
   * @param tgtLen    The maximum number of bytes to write.
   * @return          The number of bytes converted.
   */
  public int convert (char [] src, int srcOff, int srcLen, 
                      byte [] tgt, int tgtOff, int tgtLen) {
    int endSrc = srcOff + srcLen;
    int endTgt = tgtOff + tgtLen;
    if (endSrc > src.length) endSrc = src.length;
    if (endTgt > tgt.length) endTgt = tgt.length;
    int start = tgtOff;
    int cnt = 0;
    while (cnt < blen && tgtOff < endTgt) {
      tgt [tgtOff ++] = (byte)buf [cnt ++];
    }
    if (cnt < blen) {
      System.arraycopy (buf, cnt, buf, 0, blen - cnt);
      blen -= cnt;
      if (srcLen > 0) carry (src, srcOff, srcLen);
      return tgtOff - start;
    }
    blen = 0;
    while (srcOff < endSrc && tgtOff < endTgt) {
      tgt [tgtOff ++] = (byte)src [srcOff ++];
    }
    if (srcOff < endSrc) {
      carry (src, srcOff, endSrc - srcOff);
    }
    return tgtOff - start;
  }


  /**
   * Returns the number of bytes that a character or group of 
   * characters would convert to.
   *
   * @param buf     The buffer containing the characters of interest.
   * @param off     The offset within the buffer at which to begin conversion.
   * @param len     The maximum number of characters to consider.
   * @return        The number of bytes the input characters will convert to.
   */
  public int getNumberOfBytes (char [] buf, int off, int len) {
    return len;
  }


}
