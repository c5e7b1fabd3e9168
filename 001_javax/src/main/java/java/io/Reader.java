package java.io;

/**
 * This class is a abstract class, and it provide a common API for several 
 * reader subclass. It could response functions like read(), mark() and 
 * other functions that read a char stream.
 */

public abstract class Reader  {
	
	private char [] _cbuf1 = new char[1];
	private static  char[] _cbuf;

	/**
	 * The synchronized object for reader subclass.
	 */
	protected Object lock;

	/**
	 * Construct a reader subclass and assign itself lock object with.
	 */	
    protected Reader() {
        lock = this;
    }
	
	/**
	 * Construct a reader subclass and assigned with argument lock object.
	 *
	 * @param lock the lock object for synchronized.
	 */
    protected Reader(Object lock) {
        if (lock == null) {
            throw new NullPointerException("Reader object is null");
        }
        this.lock = lock;
    }
	
	/**
	 * Close the reader, and release the relative resources that be used by 
	 * this reader.
	 *
	 * @exception IOException
	 */
    public abstract void close() throws IOException ;
	
	/**
	 * Set a mark at the current position. Does nothing by default.
	 *
	 * @param readlimit the position of marker should be in this limit.
	 *
	 * @exception IOException
	 */
    public void mark(int readlimit) throws IOException {
    }
	
	/**
	 * Query whether this reader supports mark() and reset().
	 *
	 * @return
	 *      true if this reader support the mark/reset functions.
	 */
    public boolean markSupported() {
        return false;
    }
	
	/**
	 * Read one char, and the read-head should be forward one Unicode.
	 *
	 * @return
	 *      the char that read by this read-head.
	 *
	 * @exception IOException
	 */
    public int read() throws IOException {
        if (read(_cbuf1, 0, 1) > 0) {
            return _cbuf1[0];
        }
        return -1;
    }

	/**
	 * Read several characters and store them into a character array.	 
	 *
	 * @param array 
	 *             the char array will be read as buffer.
	 *
	 * @return
	 *      the number of char being read. 
	 *
	 * @exception IOException
	 */
    public  int read(char[] array) throws IOException {
        return read(array, 0, array.length);
    }
	
	/**
	 * Read len character and put them into the array, the start offset is assigned by 
	 * the argument to_offset.
	 *
	 * @param a 
	 *          array to be read.
	 * @param to_offset
	 *          the start offset of the a array.
	 * @param len
	 *          the length of being read.
	 *          
	 * @return
	 *         the number of char being read.
	 *
	 * @exception IOException
	 */
    public abstract int read(char[] a, int to_offset, int len) throws IOException;
	
	/**
	 * Query whether this reader is ready to be read. Always true by default.
	 * 
	 * @return
	 *          if true than the input device is ready. 
	 * 
	 * @exception IOException
	 */
    public boolean ready() throws IOException {
        return true;
    }
	
	/**
	 * Reset the read-head.
	 *
	 * @exception IOException
	 */
    public void reset() throws IOException {
        throw new IOException("reset() not allowed");
    }

	/**
	 * Skip several characters when reading.
	 *
	 * @param n 
	 *          the number of characters to be skipped.
	 *
	 * @return 
	 *         the actual number of characters to be skipped.
	 *
	 * @exception IOException
	 */    
    public long skip(long n) throws IOException {
        int numread = 0;
        long t = 0;

        if (_cbuf == null) {
            _cbuf = new char[128];
        }

        char [] cbuf = _cbuf;

        while (t < n) {
            synchronized (cbuf) {
                numread = read(cbuf, 0,
                    cbuf.length < n - t ? cbuf.length : (int)(n - t));
            }
            if (numread < 0) {
                break ;
            }
            t += numread;
        }
        return t;
    }
}
