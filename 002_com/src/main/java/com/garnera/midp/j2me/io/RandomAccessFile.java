/*
 * Reads and writes a file at any position: native methods do the single-byte and block reads and
 * writes, and every typed value is built on them in big-endian byte order. The constructor checks
 * the mode and opens the file, so every other call assumes an open file. Multi-byte values go
 * either through single-byte read and write calls or through a byte buffer passed to the native
 * block calls; readUTF and writeUTF use the modified UTF-8 format with a two-byte length prefix.
 */
package com.garnera.midp.j2me.io;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.EOFException;
import java.io.IOException;
import java.io.UTFDataFormatException;

public class RandomAccessFile implements DataOutput, DataInput {
    private boolean writeable;
    private FileDescriptor fd;
    String filename;
    long filePos = 0;

    // CONSTRUCTORS

    public RandomAccessFile(String filename, String mode) throws IOException {
	// Only the exact strings "rw" and "r" are accepted; any other mode throws before anything is
	// opened.
	writeable = mode.equals("rw");
        this.filename = filename;

        if (writeable || mode.equals("r"))
            {
                fd = new FileDescriptor();
                open(this.filename, writeable);
            }
        else
            throw new IllegalArgumentException("mode must be r or rw");
    }

    public RandomAccessFile(File file, String mode) throws IOException {
       this(file.getPath(), mode);
    }

    // NATIVE METHODS

    public native void close() throws IOException;
    private native void open(String name, boolean writeable) throws IOException;
    public native int read() throws IOException;
    private native int readBytes(byte[] b, int off, int len) throws IOException;
    public native long getFilePointer() throws IOException;
    public native long length() throws IOException;
    public native void seek(long pos) throws IOException;
    public native void write(int b) throws IOException;
    private native void writeBytes(byte[] b, int off, int len) throws IOException;

    // REGULAR METHODS

    public final FileDescriptor getFD() throws IOException {
        if (fd != null)
            return fd;
        throw new IOException();
    }

    public boolean getWriteable()  {
        return writeable;
    }

    public int read(byte b[]) throws IOException {
        return readBytes(b, 0, b.length);
    }

    public int read(byte b[], int off, int len) throws IOException {
        return readBytes(b, off, len);
    }

    public final boolean readBoolean() throws IOException {
        int ch = read();
        if (ch < 0)
            throw new EOFException();
        return (ch != 0);
    }

    public final byte readByte() throws IOException {
        int ch = read();
        if (ch < 0)
            throw new EOFException();
        return (byte)(ch);
    }

    public final char readChar() throws IOException {
        int ch1 = read();
        int ch2 = read();
        // read() gives a negative value at end of file, so OR-ing the two results is negative if
        // either byte is missing.
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        return (char) ((ch1 << 8) + ch2);
    }

    public final double readDouble() throws IOException {
        return Double.longBitsToDouble(readLong());
    }

    public final float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    public final void readFully(byte b[]) throws IOException {
        readFully(b, 0, b.length);
    }

    public final void readFully(byte b[], int off, int len) throws IOException {
        int count = 0, n;
        // Keeps calling read until len bytes are stored, since one call may return fewer; a
        // negative count before then throws EOFException.
        while (count < len)
            {
                if ((n = read(b, off+count, len-count)) < 0)
                    throw new EOFException();
                count += n;
            }
    }

    public final int readInt() throws IOException {
	byte ba[] = new byte[4];
	readFully(ba);

	// The first byte keeps its sign and each later byte is masked to 0..255 before being added, so
	// FF FF FF FE gives -1, -1, -1, then -2.
	int temp = ba[0];
	for (int i = 1; i < ba.length; i++)
	    temp = (temp << 8) + (ba[i] & 0xff);

	return temp;
    }

    public final String readLine() throws IOException {
        StringBuffer input = new StringBuffer();
        int c;

        // Each byte becomes one char; reading stops at '\n', which is dropped, while a '\r' stays
        // in the text.
        while (((c = read()) != -1) && (c != '\n'))
            {
                input.append((char)c);
            }

        // Null only when end of file comes before any byte; a last line without '\n' is still
        // returned.
        if ((c == -1) && (input.length() == 0))
            {
                return null;
            }

        return input.toString();
    }

    public final long readLong() throws IOException {
	byte ba[] = new byte[8];
	readFully(ba);

	int i;
	// The first four bytes form the high int with its sign; the loop leaves i at 4 for the low
	// half.
	int temp = ba[0];
	for (i = 1; i < 4; i++)
	    temp = (temp << 8) + (ba[i] & 0xff);

	long result = (long) temp;
	result <<= 32;

	temp = ba[i++];
	for (; i < ba.length; i++)
	    temp = (temp << 8) + (ba[i] & 0xff);

	// Masking to an unsigned value stops a low half such as 0x80000000 from being added as a
	// negative number and borrowing from the high half.
	result += (temp & 0xffffffffL);
	return result;
    }

    public final short readShort() throws IOException {
	int ch1 = read();
        int ch2 = read();
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        return (short)((ch1 << 8) + ch2);
    }

    public final String readUTF() throws IOException {
        return DataInputStream.readUTF(this);
    }

    public final int readUnsignedByte() throws IOException {
	int ch = read();
        if (ch < 0)
            throw new EOFException();
        return ch;
    }

    public final int readUnsignedShort() throws IOException {
        int ch1 = read();
        int ch2 = read();
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        return (ch1 << 8) + ch2;
    }

    public int skipBytes(int n) throws IOException {
	// Moves the pointer n bytes on from the current position and returns n as given.
	seek(getFilePointer() + n);
	return n;
    }

    public void write(byte b[]) throws IOException {
        writeBytes(b, 0, b.length);
    }

    public void write(byte b[], int off, int len) throws IOException {
        writeBytes(b, off, len);
    }

    public final void writeBoolean(boolean v) throws IOException {
        write(v ? 1 : 0);
    }

    public final void writeByte(int v) throws IOException {
        write(v);
    }

    public final void writeBytes(String s) throws IOException {
        int len = s.length();
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++)
            b[i] = (byte) s.charAt(i);
        writeBytes(b, 0, len);
    }

    public final void writeChar(int v) throws IOException {
        write((v >>> 8) & 0xFF);
        write((v >>> 0) & 0xFF);
    }

    public final void writeChars(String s) throws IOException {
        int clen = s.length();
        int blen = 2*clen;
        byte[] b = new byte[blen];
        char[] c = new char[clen];
        s.getChars(0, clen, c, 0);
        // Each char becomes two bytes, high byte first, gathered in one buffer so the file gets a
        // single block write.
        for (int i = 0, j = 0; i < clen; i++)
            {
                b[j++] = (byte)(c[i] >>> 8);
                b[j++] = (byte)(c[i] >>> 0);
            }
        writeBytes(b, 0, blen);
    }

    public final void writeDouble(double v) throws IOException {
        writeLong(Double.doubleToLongBits(v));
    }

    public final void writeFloat(float v) throws IOException {
        writeInt(Float.floatToIntBits(v));
    }

    public final void writeInt(int v) throws IOException {
	byte ba[] = new byte[4];

	// Fills from the last index down, taking the low byte each time, so 0x01020304 is written as
	// 01 02 03 04.
	for (int i = 3 ; i >= 0; i--)
	    {
		ba[i] = (byte) v ;
		v = v >> 8;
	    }

	writeBytes(ba, 0, ba.length);
    }
    public final void writeLong(long v) throws IOException {
	byte ba[] = new byte[8];

	int t;
	int i;

	t = (int) v;

	// Bytes 7 down to 4 take the low int, one byte per shift; the loop leaves i at 3.
	for (i = 7; i >= 4; i--)
	    {
		ba[i] = (byte) t;
		t >>= 8 ;
	    }

	t = (int) (v >> 32);

	// Byte 3 takes the lowest byte of the high int; the loop then shifts before each store for
	// bytes 2 to 0.
	ba[i--] = (byte) t;

	for (; i >= 0; i--)
	    {
		t >>= 8 ;
		ba[i] = (byte) t;
	    }

        writeBytes(ba, 0, ba.length);
    }

    public final void writeShort(int v) throws IOException {
        write((v >>> 8) & 0xFF);
        write((v >>> 0) & 0xFF);
    }

    public final void writeUTF(String str) throws IOException {
        int strlen = str.length();
        int charstr = 0;
        // The first pass totals the encoded length: one byte for 0x0001..0x007F, three above
        // 0x07FF, and two otherwise, which includes char 0.
        for (int i = 0; i < strlen; i++) {
            int c = str.charAt(i);
            if ((c >= 0x0001) && (c <= 0x007F)) {
                charstr++;
            } else if (c > 0x07FF) {
                charstr += 3;
            } else {
                charstr += 2;
            }
        }
        // The length must fit the two-byte prefix; the check runs before any byte is written, so a
        // too-long string leaves the file untouched.
        if (charstr > 65535) {
            throw new UTFDataFormatException();
        }
        write((charstr >>> 8) & 0xFF);
        write((charstr >>> 0) & 0xFF);
        for (int i = 0; i < strlen; i++) {
            int c = str.charAt(i);
            if ((c >= 0x0001) && (c <= 0x007F)) {
                write(c);
            } else if (c > 0x07FF) {
                write(0xE0 | ((c >> 12) & 0x0F));
                write(0x80 | ((c >>  6) & 0x3F));
                write(0x80 | ((c >>  0) & 0x3F));
            } else {
                // Two-byte form: for 0xE9, 0xC0 | 0x03 gives C3 and 0x80 | 0x29 gives A9.
                write(0xC0 | ((c >>  6) & 0x1F));
                write(0x80 | ((c >>  0) & 0x3F));
            }
        }

    }
}
