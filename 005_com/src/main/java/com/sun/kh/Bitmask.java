package com.sun.kh;

/**
 * Bitmasks serve as secondary arguments to Graphics drawing calls.
 *
 * Bitmasks are stored one scanline after another, each scanline taking
 * (width+7)/8 bytes. Unused bits in the right-most byte of a scanline are
 * not used.
 */
public class Bitmask extends Image {
    /** Constructor for internal use. The data array is created without
     * source bits.
     */
    Bitmask(int width, int height) {
        super(width, height);
        data = new byte[bytecount(width,height)];
        createBitmask(width, height, (width+7) >> 3, null, data);
    }
    public Bitmask(int width, int height, byte[] data) {
        super(width, height);
        if (data == null) throw new NullPointerException();
        this.data = new byte[bytecount(width,height)];
        createBitmask(width, height, (width+7) >> 3, data, this.data);
    }
    public Bitmask(short stride, byte[] data) {
        this(stride*8, data.length/stride, data);
    }
    private static native int bytecount(int width, int height);
    private static native void createBitmask(int width,  int height, int stride, byte[] src, byte[] dst);
}
