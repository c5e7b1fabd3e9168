/*
 * Checks the kssl Utils helpers in one test: hex encoding of whole and partial arrays, including
 * the empty and bad-argument results; big-endian packing of a long; comparison of byte ranges; and
 * which log levels reach standard output. System.out is swapped for a capture buffer and restored
 * in finally, so later output prints normally.
 */
package com.sun.kssl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

/** The kssl helpers give what their comments say (in the package, as the helpers are package-private). */
class UtilsTest {

    @Test
    void helpersDoWhatTheirCommentsSay() {
        byte[] b = {0x0f, (byte) 0xa0, -1};
        assertEquals("0fa0ff", Utils.hexEncode(b));
        assertEquals("a0", Utils.hexEncode(b, 1, 1));
        assertEquals("", Utils.hexEncode(null));
        assertEquals("", Utils.hexEncode(b, 0, 0));
        // Offset 2 with length 2 runs past the three-byte array, and a negative offset is refused
        // as well; both return the marker text instead of throwing.
        assertEquals("<bad args>", Utils.hexEncode(b, 2, 2));
        assertEquals("<bad args>", Utils.hexEncode(b, -1, 1));

        assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 0, 1}, Utils.longToBytes(1L));
        // The leading 0x81 shows the most significant byte comes first and keeps its sign bit as a
        // raw byte.
        assertArrayEquals(new byte[] {(byte) 0x81, 2, 3, 4, 5, 6, 7, 8}, Utils.longToBytes(0x8102030405060708L));

        assertTrue(Utils.byteMatch(new byte[] {9, 1, 2}, 1, new byte[] {1, 2}, 0, 2));
        assertFalse(Utils.byteMatch(new byte[] {9, 1, 3}, 1, new byte[] {1, 2}, 0, 2));
        // Offset 1 plus length 2 runs past the two-byte first array, so the result is false rather
        // than an exception.
        assertFalse(Utils.byteMatch(new byte[] {1, 2}, 1, new byte[] {1, 2}, 0, 2));

        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try {
            Utils.log(Utils.LOG_NOTICE, "notice ");
            Utils.log(Utils.LOG_WARN, "warn ");
            Utils.logln(Utils.LOG_CRIT, "crit");
            Utils.logln(Utils.LOG_DEBUG, "debug");
        } finally {
            System.setOut(out);
        }
        // Only warn and crit are captured, so notice and debug are expected to be filtered at the
        // current level, and logln appends the platform line separator.
        assertEquals("warn crit" + System.lineSeparator(), seen.toString());
    }
}
