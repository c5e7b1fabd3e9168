package java.io;

import com.braberex.io.CharToByteConverter;

public class OutputStreamWriter extends Writer {
	private OutputStream strm;
	private int buflen;
	private boolean closed = false;

	// character encoding
	private CharToByteConverter encoding;

	// byte buffer for the encoded output
	private static byte[] _bbuf;

	// char buffer for writing a single char
	private char[] _cbuf = new char[1];

	/**
     * Construct a driver from the argument byte stream.
     *
     * @param strm 
     *        the original byte stream to be transformed by driver
     */
	public OutputStreamWriter(OutputStream strm) {
		this.strm = strm;
		encoding = CharToByteConverter.getDefault();
	}

	/**
     * Construct a driver from the argument byte stream, the second parameter is
     * the coding name of transforming
     *
     * @param strm 
     *            the original byte stream to be transformed by this driver
     * @param charsetName 
     *            the coding name
     *
     * @exception UnsupportedEncodingException
     */
	public OutputStreamWriter(OutputStream strm, String charsetName)
			throws UnsupportedEncodingException {
		this.strm = strm;
		encoding = CharToByteConverter.getConverter(charsetName);
	}

	/**
     * Close the output driver.
     *
     * @exception  IOException
     */
	public void close() throws IOException {
		if (!closed) {
			try {
				flush();
			} finally {
				strm.close();
			}
			strm = null;
			closed = true;
		}
	}

	/**
     * Flush the output driver.
     *
     * @exception  IOException
     */
	public void flush() throws IOException {
		if (closed) throw new IOException("stream closed");
		strm.flush();
	}

	/**
     * Write several characters into this driver from a Java String. The number
     * of Java chars appended to the output driver be as same as the argument
     * length.
     *
     * @param str
     *            the original String to be written into this driver
     * @param offset
     *            the start position in the String
     * @param length
     *            the length of the written String into this driver
     *
     * @exception  IOException
     */
	public void write(String str, int offset, int length)
			throws IOException {
		write(str.toCharArray(), offset, length);
	}

	/**
     * Write several characters into this driver from a Java char array. The
     * number of Java chars appended to the output driver be as same as the argument
     * length.
     *
     * @param cbuf
     *            the original char array to be written into this stream
     * @param off
     *            the start position in the char array
     * @param length
     *            the length of the written char array into this driver
     *
     * @exception  IOException
     */
	public void write(char[] cbuf, int off, int length)
			throws IOException {
		if (strm == null) throw new IOException("stream closed");

		if (_bbuf == null) {
			_bbuf = new byte[256];
		}

		byte[] bbuf = _bbuf;

		synchronized (lock) {
			synchronized (encoding) {
				synchronized (bbuf) {
					buflen = encoding
							.convert(cbuf, off, length, bbuf, 0, bbuf.length);
					while (buflen > 0) {
						strm.write(bbuf, 0, buflen);
						buflen = encoding.flush(bbuf, 0, bbuf.length);
					}
				}
			}
		}
		strm.flush();
	}

	/**
     * Write one char into the OutputStreamWriter, and flush this driver.
     *
     * @param c
     *            the character that be written into this driver
     *
     * @exception  IOException
     */
	public void write(int c) throws IOException {
		_cbuf[0] = (char) c;
		write(_cbuf, 0, 1);
	}
}
