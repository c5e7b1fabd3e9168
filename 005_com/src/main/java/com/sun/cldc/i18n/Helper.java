/*
 * Finds encoding-specific stream reader and writer classes by name and uses them to wrap streams
 * or to convert whole char and byte arrays. Under J2ME the class name is a package path plus the
 * encoding name; otherwise one fixed default class loads whatever the encoding. Stream wrappers
 * get a fresh converter on every call. The array conversions reuse one cached reader and one
 * cached writer, keyed by the last encoding string, so those methods are synchronized on the
 * class. The static initializer sets the environment flag, default encoding and package path
 * before any of this runs.
 */
package com.sun.cldc.i18n;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class Helper {
    /**
     * Writer cache used only by charToByteArray. It is replaced whenever the encoding string
     * differs from the last one.
     */
    private static String lastWriterEncoding;
    private static StreamWriter lastWriter;

    /**
     * Reader cache used only by byteToCharArray, with the same rule as the writer cache.
     */
    private static String lastReaderEncoding;
    private static StreamReader lastReader;

    private static String defaultEncoding;
    private static String defaultMEPath;
    /**
     * True only when the microedition.configuration property exists. It picks how converter class
     * names are built.
     */
    private static boolean j2me = false;

    /**
     *  Set the default encoding
     */
    static {
	// A missing property falls back to ISO8859_1.
	defaultEncoding = System.getProperty("microedition.encoding");
	if (defaultEncoding == null) {
	    defaultEncoding = "ISO8859_1";
	}

	if (System.getProperty("microedition.configuration") != null) {
	    j2me = true;
	}

	// Package prefix for converter classes. It is only used when j2me is true.
	defaultMEPath = System.getProperty("microedition.i18npath");
	if (defaultMEPath == null) {
	    defaultMEPath = "com.sun.cldc.i18n.j2me";
	}
    }

    /**
     *  Get a reader with the default encoding
     *  @param inputStream read from this input stream
     *  @return The opened stream reader
     */
    public static Reader getStreamReader(InputStream inputStream)
    {
	try {
	    // UnsupportedEncodingException cannot be declared here, so a default encoding with no
	    // class becomes a RuntimeException.
	    return getStreamReader(inputStream, defaultEncoding);
	} catch (UnsupportedEncodingException e) {
	    throw new RuntimeException("Missing default encoding "+
				       defaultEncoding);
	}
    }

    /**
     *  Get a reader with the specified encoding
     *  @param inputStream read from this input stream
     *  @param encoding The encoding
     *  @return The opened stream reader
     *  @exception UnsupportedEncodingException When the encoding is not
     *  supported
     */
    public static Reader getStreamReader(InputStream inputStream,
					 String encoding)
	throws UnsupportedEncodingException
    {
	// A null argument fails here, before any class lookup.
	if (inputStream == null || encoding == null) {
	    throw new NullPointerException();
	}

	// Each call loads and creates a new converter, so the returned reader shares no state with
	// other callers.
	StreamReader reader = getStreamReaderPrim(encoding);
	return reader.open(inputStream, encoding);
    }		

    /**
     *  Get a stream reader. This is the primordial method, the
     *  other methods call this method to do the real work.
     *
     *  @param encoding The encoding
     *  @exception UnsupportedEncodingException When the encoding is not
     *  supported
     */
    private static StreamReader getStreamReaderPrim(String encoding) 
	throws UnsupportedEncodingException
    {
	if (encoding == null) {
	    throw new NullPointerException();
	}

	try {
	    String fullname;
	    if (j2me) {
		// For example, encoding "ISO8859_1" with the default path gives
		// "com.sun.cldc.i18n.j2me.ISO8859_1_Reader".
		fullname = defaultMEPath+'.'+encoding+"_Reader";
	    } else {
		// Outside J2ME the encoding name does not affect which class loads, though it is still
		// passed to open.
		fullname = "com.sun.cldc.i18n.j2se.Default_Reader";
	    }
	    
	    // The class must exist, have a public no-argument constructor and extend StreamReader.
	    // Each failure is mapped below.
	    Class clazz = Class.forName(fullname);
	    StreamReader reader = (StreamReader)clazz.newInstance();
	    return reader;
	} catch (ClassNotFoundException e) {
	    // Only a missing class counts as an unsupported encoding; the other failures become
	    // RuntimeExceptions.
	    throw new UnsupportedEncodingException("Encoding "+encoding+
						   " not found");
	} catch (InstantiationException e) {
	    throw new RuntimeException("InstantiationException "+
						     e.getMessage());
	} catch (IllegalAccessException e) {
	    throw new RuntimeException("IllegalAccessException "+
						     e.getMessage());
	} catch (ClassCastException e) {
	    throw new RuntimeException("ClassCastException "+
						     e.getMessage());
	}
    }

    /**
     *  Get a writer with the default encoding
     *  @param outputStream write to this output stream
     *  @return The opened stream writer with the default encoding
     */
    public static Writer getStreamWriter(OutputStream outputStream)
    {
	try {
	    return getStreamWriter(outputStream, defaultEncoding);
	} catch (UnsupportedEncodingException e) {
	    throw new RuntimeException("Missing default encoding "+
				       defaultEncoding);
	}
    }

    /**
     *  Get a writer with the specified encoding
     *  @param outputStream write to this output stream
     *  @param encoding The encoding
     *  @return The opened stream writer
     *  @exception UnsupportedEncodingException When the encoding is not
     *  supported
     */
    public static Writer getStreamWriter(OutputStream outputStream,
					 String encoding)
	throws UnsupportedEncodingException
    {
	if (outputStream == null || encoding == null) {
	    throw new NullPointerException();
	}
	
	// Like the reader path: a new writer instance on each call, with the stream and encoding given
	// to open.
	StreamWriter writer = getStreamWriterPrim(encoding);
	return writer.open(outputStream, encoding);
    }		

    /**
     *  Get a stream writer. This is the primordial method, the
     *  other methods call this method to do the real work.
     *
     *  @param encoding The encoding
     *  @exception UnsupportedEncodingException When the encoding is not
     *  supported
     */
    private static StreamWriter getStreamWriterPrim(String encoding) 
	throws UnsupportedEncodingException
    {
	if (encoding == null) {
	    throw new NullPointerException();
	}

	try {
	    String fullname;
	    if (j2me) {
		// For example, "ISO8859_1" gives "com.sun.cldc.i18n.j2me.ISO8859_1_Writer".
		fullname = defaultMEPath+'.'+encoding+"_Writer";
	    } else {
		fullname = "com.sun.cldc.i18n.j2se.Default_Writer";
	    }
	    
	    Class clazz = Class.forName(fullname);
	    // A class that is not a StreamWriter fails this cast and becomes a RuntimeException below.
	    StreamWriter writer = (StreamWriter)clazz.newInstance();
	    return writer;
	} catch (ClassNotFoundException e) {
	    throw new UnsupportedEncodingException("Encoding "+encoding+
						   " not found");
	} catch (InstantiationException e) {
	    throw new RuntimeException("InstantiationException "+
						     e.getMessage());
	} catch (IllegalAccessException e) {
	    throw new RuntimeException("IllegalAccessException "+
						     e.getMessage());
	} catch (ClassCastException e) {
	    throw new RuntimeException("ClassCastException "+
						     e.getMessage());
	}
    }

    /**
     * Convert a byte array to a Unicode char array
     * @param bytes the byte array
     * @param offset the first byte to convert
     * @param length the number of bytes to convert
     * @return The converted char array
     */
    public static char[] byteToCharArray(byte[] bytes, int offset,
					 int length)
    {
	try {
	    // Same failure mapping as getStreamReader: a default with no converter class becomes a
	    // RuntimeException.
	    return byteToCharArray(bytes, offset, length, defaultEncoding);
	} catch (UnsupportedEncodingException e) {
	    throw new RuntimeException("Missing default encoding "+
				       defaultEncoding);
	}
    }

    /**
     * Convert a Unicode char array to a byte array 
     * @param chars the character array
     * @param offset the first character to convert
     * @param length the number of characters to convert
     * @return The converted byte array
     */
    public static byte[] charToByteArray(char[] chars, int offset,
					 int length)
    {
	try {
	    return charToByteArray(chars, offset, length, defaultEncoding);
	} catch (UnsupportedEncodingException e) {
	    throw new RuntimeException("Missing default encoding "+
				       defaultEncoding);
	}
    }

    /**
     * Convert a byte array to a Unicode char array
     * @param bytes the byte array
     * @param offset the first byte to convert
     * @param length the number of bytes to convert
     * @param encoding the character encoding for the input byte array
     * @return The converted char array
     * @exception UnsupportedEncodingException if the encoding argument
     *  is invalid
     */
    public static synchronized
    char[] byteToCharArray(byte[] bytes, int offset,
			   int length, String encoding)
        throws UnsupportedEncodingException
    {
	// Range checks come first. A null bytes array throws NullPointerException at bytes.length.
	if (offset < 0) {
	    throw new ArrayIndexOutOfBoundsException(offset);
	}
	if (length < 0) {
	    throw new ArrayIndexOutOfBoundsException(length);
	}
	// With 10 bytes, offset 4 and length 7, 4 > 3, so this throws with index 11.
	if (offset > (bytes.length-length)) {
	    throw new StringIndexOutOfBoundsException(offset+length);
	}

	// The cache is reused only when the encoding string matches the last one. A new encoding
	// replaces both the reader and its key.
	if (lastReaderEncoding == null || 
	    !lastReaderEncoding.equals(encoding)) {
	    lastReader = getStreamReaderPrim(encoding);
	    lastReaderEncoding = encoding;
	}

	// Compute the number of output characters
	int nChars = lastReader.sizeOf(bytes, offset, length);

	// Create the output array
	char[] chars = new char[nChars];

	// Convert the string
	InputStream in = new ByteArrayInputStream(bytes, offset, length);
	// The cached reader is reopened on a new stream over just the requested range on every call.
	// Class-level synchronization keeps callers from sharing it at the same time.
	lastReader.open(in, encoding);
	try {
	    // A single read fills the array that sizeOf sized.
	    lastReader.read(chars, 0, chars.length);
	    lastReader.close();
	} catch (IOException e) {
	    // The stream is in memory, so the method declares no IOException and wraps any that
	    // arises.
	    throw new RuntimeException("IOException reading reader "+
				       e.getMessage());
	}
        return chars;
    }

    /**
     * Convert a Unicode char array to a byte array 
     * @param chars the character array
     * @param offset the first character to convert
     * @param length the number of characters to convert
     * @param encoding the character encoding for the output byte array
     * @return The converted byte array
     * @exception UnsupportedEncodingException if the encoding argument
     *  is invalid
     */
    public static synchronized 
    byte[] charToByteArray(char[] chars, int offset,
			     int length, String encoding)
	throws UnsupportedEncodingException
    {
	if (offset < 0) {
	    throw new ArrayIndexOutOfBoundsException(offset);
	}
	if (length < 0) {
	    throw new ArrayIndexOutOfBoundsException(length);
	}
	// With 5 chars, offset 2 and length 4, 2 > 1, so this throws with index 6.
	if (offset > (chars.length-length)) {
	    throw new StringIndexOutOfBoundsException(offset+length);
	}

	// Same caching rule as the reader path; the writer and its key always change together.
	if (lastWriterEncoding == null || 
	    !lastWriterEncoding.equals(encoding)) {
	    lastWriter = getStreamWriterPrim(encoding);
	    lastWriterEncoding = encoding;
	}

	// Compute the number of bytes needed
	int nbytes = lastWriter.sizeOf(chars, offset, length);

	// The sizeOf result presizes the buffer so it need not grow while writing.
	ByteArrayOutputStream out = new ByteArrayOutputStream(nbytes);
	lastWriter.open(out, encoding);
	try {
	    // Unlike the reader path, the writer receives the caller's offset and length directly, not
	    // a copied range.
	    lastWriter.write(chars, offset, length);
	    // Closing the writer comes before the bytes are collected, so it can finish its output
	    // first.
	    lastWriter.close();
	} catch (IOException e) {
	    throw new RuntimeException("IOException writing writer "+
				       e.getMessage());
	}

        try {
	    // Closing an in-memory stream has no effect on its contents, so the exception is ignored.
	    out.close();
	} catch (IOException e) {
	}
	// Returns exactly the bytes written, whatever the size estimate was.
	return out.toByteArray();

    }
}
