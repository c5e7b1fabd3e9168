package java.io;

/**
 * ByteArrayInputStream is an input stream that reads its contents from a byte
 * array in memory.
 */

public class ByteArrayInputStream extends InputStream {
	protected byte[] buf;
    
    /**
    * The currently marked position in the stream. 
    */
	protected int mark;

    /**
    * The current read position in the stream. 
    */
	protected int pos = 0;

    /**
    * The number of valid characters in this Stream's buffer. 
    */
	protected int count;

	private int off;

	public ByteArrayInputStream(byte[] buffer) {
		this(buffer, 0, buffer.length);
	}

	public ByteArrayInputStream(byte[] buffer, int offset, int length) {
		count = length;
		off = offset;
		buf = buffer;
		mark = 0;
		pos = 0;
	}

	public synchronized int available() {
		return count - pos;
	}

	public void mark(int readlimit) {
		mark = pos; // readLimit is ignored
	}

	public boolean markSupported() {
		return true;
	}

	public synchronized int read() {
		if (pos == count) return -1; // EOF        
		return (buf[off + pos++] & 0xFF);
	}

	public synchronized int read(byte[] buffer, int offset, int len) {
		if (pos == count) return -1; // EOF
		len = Math.min(available(), len);
		System.arraycopy(buf, off + pos, buffer, offset, len);
		pos += len;
		return len;
	}

	public synchronized void reset() {
		pos = mark;
	}

	public synchronized long skip(long n) {
		// available returns count-pos. Since count & pos are ints, the result is
		// also an int. Safe to cast result to int 
		n = Math.min(n, available());
		pos += n;
		return n;
	}
}
