package java.io;

import com.braberex.io.ByteToCharConverter;

/**
 * This driver transforms input bytestream into Unicode text stream. If the
 * caller has a non-unicode coding, he may pass this coding name as a parameter
 * in this driver.
 */

public class InputStreamReader extends Reader {
	private InputStream in;
	private ByteToCharConverter encoding = null;

	//byte buffer for reading byte Streams
	private static byte[] _bbuf;

	//char buffer for reading char Streams
	private char[] _cbuf = new char[1];

	//bytes left over in the converter after a full read
	private byte[] cache = new byte[1];

	//valid data in cache
	private int cacheLen = 0;

	/**
    * Construct a driver from the argument byte stream.
    *
    * @param strm 
    *        the original byte stream to be transformed
    */
	public InputStreamReader(InputStream strm) {
		if (strm == null) throw new NullPointerException("InputStream is null");

		in = strm;
		encoding = ByteToCharConverter.getDefault();
	}

	/**
    * Construct a driver from the argument byte stream, the second parameter is
    * the coding name of transforming.
    *
    * @param strm 
    *        the original byte stream to be transformed
    * @param charsetName 
    *        the coding name
    *
    * @exception UnsupportedEncodingException
    */
	public InputStreamReader(InputStream strm, String charsetName) throws UnsupportedEncodingException {
		if (strm == null) throw new NullPointerException("InputSteam is null");

		in = strm;
		encoding = ByteToCharConverter.getConverter(charsetName);
	}

	/**
    * Close the input stream
    *
    * @exception IOException
    */
	public void close() throws IOException {
		if (in != null) in.close();
	}

	/**
    * Query if we can read from this stream.
    * 
    * @return 
    *       true if we can read from this stream; false if we can not
    * @exception  IOException
    */
	public boolean ready() throws IOException {
		return (in.available() > 0);
	}

	/**
    * Read the next character from stream. The char just be read maybe combined
    * with several bytes in the transforming coding.
    *
    * @return 
    *       the next character from stream
    * @exception  IOException
    */
	public int read() throws IOException {
		synchronized (_cbuf) {
			if (read(_cbuf, 0, 1) > 0) return _cbuf[0];
			return -1;
		}
	}

	/**
    * Read several bytes from the input stream, transform them into Unicode,
    * and push the new chars into the specified char array. At most the
    * argument length of chars are appended into the array.
    *
    * @param cbuf 
    *           the returned char array
    * @param off 
    *           the start position of the returned array
    * @param length
    *           the length of the returned array
    *
    * @return 
    *       the number of characters read from the input stream, or -1 if none
    *
    * @exception  IOException
    */
	public int read(char[] cbuf, int off, int length)
			throws IOException {
		int cread = 0;
		int bread = 0;

		if (_bbuf == null) {
			_bbuf = new byte[256];
		}

		byte[] bbuf = _bbuf;

		if (length == 0) return 0;

		synchronized (lock) {
			synchronized (encoding) {
				
				if (cacheLen > 0) {
					cread = encoding
							.convert(cache, 0, cacheLen, cbuf, off, length);
					cacheLen = 0;
				}

				for (; cread < length;) {
					synchronized (bbuf) {
						if (length - cread > bbuf.length)
							bread = in.read(bbuf, 0, bbuf.length);
						else
							bread = in.read(bbuf, 0, length - cread);

						if (bread > 0) {
							cread += encoding.convert(bbuf, 0, bread, cbuf, off
									+ cread, length - cread);
						} else
							break;
					}
				}

				if (cread == length) {
					for (;;) {
						cacheLen += encoding.bflush(cache, cacheLen, cache.length
								- cacheLen);
						if (cacheLen < cache.length) break;
						byte[] tmp = new byte[cacheLen << 1];
						System.arraycopy(cache, 0, tmp, 0, cacheLen);
						cache = tmp;
					}
				}
			}
			return (cread > 0 ? cread : -1);
		}
	}

	/**
    * Report the requested number of characters as skipped; no input is
    * consumed.
    *
    * @param n 
    *         the number of characters to be skipped
    *
    * @exception  IOException
    */
	public long skip(long n) throws IOException {
		return n;
	}

	/**
    * Reset the input stream.
    *
    * @exception  IOException
    */
	public void reset() throws IOException {
		in.reset();
	}

	/**
    * Set a mark at the current position.
    *
    * @param readlimit
    *       the limit of underlying data to be buffered for re-reading
    *
    */
	public void mark(int readlimit) throws IOException {
		in.mark(readlimit);
	}

	/**
    * Return true if the current Reader supports the mark().
    *
    * @return 
    *         true if the current input stream supports mark() method
    */
	public boolean markSupported() {
		return in.markSupported();
	}
}
