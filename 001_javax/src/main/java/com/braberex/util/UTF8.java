package com.braberex.util;

import java.io.DataInput;
import java.io.IOException;
import java.io.UTFDataFormatException;

/**
 * Decodes modified UTF-8, the form DataOutput.writeUTF writes: one byte for
 * U+0001..U+007F, two for U+0000 and U+0080..U+07FF, three for the rest.
 */
public class UTF8 {

    /**
     * Reads utflen bytes of modified UTF-8 and returns the characters.
     *
     * @exception UTFDataFormatException if the bytes are not modified UTF-8.
     */
    public static String decode(DataInput in, int utflen) throws IOException {
        byte[] b = new byte[utflen];
        char[] c = new char[utflen];
        int n = 0;
        in.readFully(b, 0, utflen);
        for (int i = 0; i < utflen; ) {
            int x = b[i++] & 0xff;
            int more = x < 0x80 ? 0 : x >= 0xc0 && x < 0xe0 ? 1 : x >= 0xe0 && x < 0xf0 ? 2 : -1;
            if (more < 0 || i + more > utflen)
                throw new UTFDataFormatException();
            if (more > 0)
                x &= 0x3f >> more;
            for (; more > 0; more--) {
                int y = b[i++];
                if ((y & 0xc0) != 0x80)
                    throw new UTFDataFormatException();
                x = (x << 6) | (y & 0x3f);
            }
            c[n++] = (char)x;
        }
        return new String(c, 0, n);
    }
}
