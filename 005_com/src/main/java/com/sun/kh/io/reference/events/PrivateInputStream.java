/*
 * Byte input stream over a natively opened events source, serving each int from readInt as four
 * bytes.
 */
package com.sun.kh.io.reference.events;

import java.io.IOException;
import java.io.InputStream;

class PrivateInputStream
        extends InputStream {

    private byte[] byteArray = new byte[4];
    private int byteCount = 4;

    public PrivateInputStream() throws IOException {
        open();
    }

    private native void open() throws IOException;

    /**
     * Bytes come most significant first; byteCount starting at 4 makes the first read fetch an
     * int, and another is fetched after every four bytes.
     */
    public int read() throws IOException {
        if (byteCount > 3) {
            byteCount = 0;
            int i = readInt();
            for (int j = 0; j < 4; j++) {
                byteArray[3 - j] = (byte) (i & 0xFF);
                i >>= 8;
            }
            return read();
        } else {
            return byteArray[byteCount++] & 0xFF;
        }
    }

    public native int readInt() throws IOException;

    public native byte[] readByteArray() throws IOException;

    public native void close() throws IOException;
}
