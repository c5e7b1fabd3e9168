/*
 * Static helpers: lowercase hex encoding of byte ranges, big-endian conversion of a long to eight
 * bytes, bounded byte-range comparison, and console logging filtered by one shared level
 * threshold.
 */
package com.sun.kssl;

class Utils {
    static final byte LOG_CRIT = 5;
    static final byte LOG_ERR = 4;
    static final byte LOG_WARN = 3;
    static final byte LOG_NOTICE = 2;
    static final byte LOG_INFO = 1;
    static final byte LOG_DEBUG = 0;

    /**
     * Shared threshold; the default WARN lets WARN, ERR and CRIT through.
     */
    private static byte logLevel = LOG_WARN;

    private static char hc[] = {
	'0', '1', '2', '3', '4', '5', '6', '7',
	'8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    static String hexEncode(byte b[], int offset, int len)
    {
	char h[];
	int i, k, v;

	if ((b == null) || (len <= 0)) {
	    return "";
	}
	// Out-of-range arguments return a marker string rather than throwing.
	if ((offset < 0) || (b.length < offset+len)) {
	    return "<bad args>";
	}
	// Two characters per byte, so {0x0f, 0xa0} gives "0fa0".
	h = new char[len<<1];
	for (i=0, k=0; i < len; ++i) {
	    // Masking drops sign extension, so byte -1 becomes 255.
	    v = (b[offset+i] & 0xff);
	    h[k++] = hc[v >>> 4];  // divide by 16
	    h[k++] = hc[v & 0x0f]; // mod 16
	}
	return new String(h);
    }

    /* Return an empty string rather than throw when b is null. */
    static String hexEncode(byte b[])
    {
	if (b == null) return "";
	return hexEncode(b, 0, b.length);
    }

    static byte[] longToBytes (long l) {
        int b, n;
        byte[] bArray = new byte[8];

        // Shifts go from 56 down to 0, most significant byte first; 1L yields seven zero bytes
        // then 1.
        for (b=0,n=64-8; n>=0; n-=8)
            bArray[b++] = (byte)((l >> n) & 0xff);

	return (bArray);
    }

    static boolean byteMatch(byte a[], int offA, byte b[], int offB, int len)
    {
	    // Ranges past either array's end report no match instead of throwing.
	    if (a.length < (offA + len)) {
	        return (false);
        }
	    if (b.length < (offB + len)) {
	        return (false);
        }
	    for (int i=0; i < len; ++i) {
	        if (a[i+offA] != b[i+offB]) {
		    return (false);
	        }
	    }
	    return (true);
    }

    static void log(byte level, String s)
    {
        // Levels rise with severity; anything below the threshold is dropped.
        if (level < logLevel) {
            return;
        }
        try {
            System.out.print(s);
        } catch (Exception e) {
            System.out.println("log() caught <" + e + ">");
        }
    }

    static void logln(byte level, String s)
    {
        if (level < logLevel) {
            return;
        }
	try {
            System.out.println(s);
        } catch (Exception e) {
            System.out.println("logln() caught <" + e + ">");
        }
    }
}
