package com.braberex.io;

/**
 * Converts EUC-KR bytes to unicode characters: bytes below 0x80 are ASCII,
 * two bytes 0xA1..0xFE are the KS X 1001 character of that row and cell
 * (table in CharToByteEUC_KR); any other byte gives U+FFFD (for a lead byte
 * the byte after it is then read afresh, as the JDK's EUC-KR does).
 */
public class ByteToCharEUC_KR extends ByteToCharConverter {

  /**
   * Converts the given bytes to unicode characters; a lead byte at the end
   * is carried over until its second byte comes.
   *
   * @return          The number of characters converted.
   */
  public int convert (byte [] src, int srcOff, int srcLen,
                      char [] tgt, int tgtOff, int tgtLen) {
    if (blen > 0) {
      src = joined (src, srcOff, srcLen);
      srcOff = 0;
      srcLen = src.length;
    }
    int end = srcOff + srcLen;
    int endTgt = tgtOff + tgtLen;
    int start = tgtOff;
    while (srcOff < end && tgtOff < endTgt) {
      int b = src [srcOff] & 0xff;
      char c = '\uFFFD';
      if (b < 0x80) {
        c = (char)b;
      } else if (b >= 0xA1 && b <= 0xFE) {
        if (srcOff + 1 == end) break;
        int cell = (src [srcOff + 1] & 0xff) - 0xA1;
        char t = (cell >= 0 && cell < 94) ? CharToByteEUC_KR.TABLE.charAt ((b - 0xA1) * 94 + cell) : 0;
        if (t != 0) {
          c = t;
          srcOff ++;
        }
      }
      tgt [tgtOff ++] = c;
      srcOff ++;
    }
    if (srcOff < end) carry (src, srcOff, end - srcOff);
    return tgtOff - start;
  }
}
