package java.io;

import com.braberex.util.UTF8;

/**
 * This class provides methods to read binary data from a stream.
 */

public class DataInputStream extends InputStream implements DataInput {
	// stream to read from
	protected InputStream in;

	/**
    * Construct an input stream to read data from the argument InputStream.
    *
    * @param in 
    *       the input stream to read data from
    */
	public DataInputStream(InputStream in) {
		this.in = in;
	}

	/**
    * Return the available data for reading from this stream.
    *
    * @return
    *       the amount of data that can be read from this stream
    *
    * @exception IOException
    *
    */
	public int available() throws IOException {
		return in.available();
	}

	/**
    * Close this input stream.
    *
    * @exception IOException
    *
    */
	public void close() throws IOException {
		in.close();
	}

	/**
    * Set a mark at the current position.
    *
    * @param readlimit
    *       the limit of underlying data to be buffered for re-reading
    *
    */
	public void mark(int readlimit) {
		in.mark(readlimit);
	}

	/**
    * Return true if the underlying stream supports mark().
    *
    */
	public boolean markSupported() {
		return in.markSupported();
	}

	/**
    * Read the next byte of data
    *
    * @exception IOException
    *
    */
	public int read() throws IOException {
		return in.read();
	}

	/**
    * Read  len bytes of data from the input stream into an array of bytes.
    * Return the actual number of bytes read or -1 if the end of stream is
    * reached. The first byte is read into b[off]
    *
    * @param b          the buffer read in to
    * @param off        the start offset of buffer
    * @param len        the maximum number of bytes to read
    *
    * @exception IOException
    *
    */
	public final int read(byte[] b, int off, int len) throws IOException {
		return in.read(b, off, len);
	}

	/**
    * Response the next byte of data as BOOLEAN.
    *
    * @exception IOException
    */
	public final boolean readBoolean() throws IOException {
		return readUnsignedByte() != 0;
	}

	/**
    * Response the next byte of data.
    *
    * @exception IOException
    */
	public final byte readByte() throws IOException {
		int result = read();

		if (result == -1) throw new EOFException("EOF in read()");

		return (byte) result;
	}

	/**
    * Response the next two bytes of data as CHAR.
    *
    * @exception IOException
    */
	public final char readChar() throws IOException {
		int result = (read() << 8) | (read());

		if (result == -1) throw new EOFException("EOF in read()");

		return (char) result;
	}

	/**
    * Read the length of the argument array from the input stream.
    *
    * @param buf        the buffer read in to
    *
    * @exception IOException
    */
	public final void readFully(byte[] buf) throws IOException {
		readFully(buf, 0, buf.length);
	}

	public final void readFully(byte[] buf, int offset, int length)
			throws IOException {
		if (buf == null) throw new NullPointerException("buf is null");

		for (int readcount = 0; readcount < length;) {
			int readvalue = read(buf, offset + readcount, length - readcount);

			if (readvalue == -1) throw new EOFException("EOF in read()");

			readcount += readvalue;
		}
	}

	/**
    * Response the next four bytes of data, in int.
    *
    * @exception IOException
    */
	public final int readInt() throws IOException {
		int result = (read() << 24) | (read() << 16) | (read() << 8);

		int data = read();

		if (data == -1) throw new EOFException("EOF in read()");

		return result | data;
	}

	/**
    * Response the next eight bytes of data, in long.
    *
    * @exception IOException
    */
	public final long readLong() throws IOException {
		return ((long) readInt() << 32) | ((long) readInt() & 0xFFFFFFFFL);
	}

	public final float readFloat() throws IOException {
		return Float.intBitsToFloat(readInt());
	}

	public final double readDouble() throws IOException {
		return Double.longBitsToDouble(readLong());
	}

	/**
    * Read bytes up to '\n' as one line ('\r' dropped); null at the end of the stream.
    *
    * @exception IOException
    */
	public final String readLine() throws IOException {
		StringBuffer line = new StringBuffer();
		int c;
		while ((c = read()) != -1 && c != '\n') {
			if (c != '\r') line.append((char) c);
		}
		return (c == -1 && line.length() == 0) ? null : line.toString();
	}
	
	/**
    * Response the next two bytes of data, in short.
    *
    * @exception IOException
    */
	public final short readShort() throws IOException {
		int result = (read() << 8) | read();

		if (result == -1) throw new EOFException("EOF in read()");

		return (short) result;
	}

	public final String readUTF() throws IOException {
		return UTF8.decode(this, readUnsignedShort()); 	
    }

	public static final String readUTF(DataInput in) throws IOException {
		return UTF8.decode(in, in.readUnsignedShort());		
    }
	
	/**
    * Response the next byte of data, in unsigned.
    *
    * @exception IOException
    */
	public final int readUnsignedByte() throws IOException {
		return readByte() & 0x00FF;
	}

	/**
    * Response the next two byte of data, in unsigned.
    *
    * @exception IOException
    */
	public final int readUnsignedShort() throws IOException {
		return readShort() & 0x0000FFFF;
	}

	/**
    * Skip <i>count</i> number of bytes in the input stream. Subsequent read()'s
    * will not return these bytes unless reset() is used.
    *
    * @param count 
    *         the number of bytes to be skipped.
    *
    * exception IOException
    */
	public final int skipBytes(int count) throws IOException {
		int remaining = count;
		while (remaining > 0) {
			int skipped = (int) in.skip(remaining);
			if (skipped <= 0) break;
			remaining -= skipped;
		}

		return count - remaining;
	}

	/**
    * This method re-positions the byte stream, that is, re-fills the pointers
    * in the reading buffer.
    *
    *
    * @exception IOException
    */
	public void reset() throws IOException {
		in.reset();
	}

	/**
    * Skip a number of bytes from the stream. 
    *
    * @param n  the number of bytes to be skipped.
    *
    * @exception IOException
    */
	public long skip(long n) throws IOException {
		return in.skip(n);
	}
}
