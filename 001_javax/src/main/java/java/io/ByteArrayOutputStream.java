package java.io;

/**
 * ByteArrayOutputStream is an output stream that writes bytes into a byte
 * array which grows as needed.
 */

public class ByteArrayOutputStream extends OutputStream {
	protected byte[] buf;
	protected int count;

	public ByteArrayOutputStream() {
		this(32); // the array buffer size
	}

	public ByteArrayOutputStream(int size) {
		buf = new byte[size];
		count = 0;
	}

	private void ensureCapacity(int requested) {
		if (requested > buf.length) {
			byte[] tmp = buf;
			buf = new byte[requested + 0x20];
			System.arraycopy(tmp, 0, buf, 0, tmp.length);
		}
	}

	public synchronized void reset() {
		count = 0;
	}

	public int size() {
		return count;
	}

	public synchronized byte[] toByteArray() {
		byte[] r = new byte[count];
		System.arraycopy(buf, 0, r, 0, count);
		return r;
	}

	public synchronized void write(byte[] buffer, int offset, int len) {
		ensureCapacity(count + len);
		System.arraycopy(buffer, offset, buf, count, len);
		count += len;
	}

	public synchronized void write(int oneByte) {
		ensureCapacity(count + 1);
		buf[count++] = (byte) oneByte;
	}
}
