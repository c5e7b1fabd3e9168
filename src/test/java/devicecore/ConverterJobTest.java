package devicecore;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braberex.io.ByteToCharConverter;
import com.braberex.io.CharToByteConverter;
import com.braberex.util.UTF8;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.charset.Charset;
import java.time.Duration;
import org.junit.jupiter.api.Test;

/**
 * The device's text encodings, through the converters as the device String, InputStreamReader and
 * OutputStreamWriter drive them (those core classes run only on a device VM): convert, then flush
 * until it gives 0, with an output buffer smaller than the text.
 */
class ConverterJobTest {

    static final Charset EUC_KR = Charset.forName("EUC-KR");

    /** String.getBytes's loop. */
    static byte[] encode(CharToByteConverter c, String s, int bufSize) {
        return assertTimeout(() -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[bufSize];
            char[] chars = s.toCharArray();
            int n = c.convert(chars, 0, chars.length, buf, 0, buf.length);
            while (n > 0) {
                out.write(buf, 0, n);
                n = c.flush(buf, 0, buf.length);
            }
            return out.toByteArray();
        });
    }

    /** The String(byte[], enc) constructor's loop. */
    static String decode(ByteToCharConverter c, byte[] b, int bufSize) {
        return assertTimeout(() -> {
            StringBuilder out = new StringBuilder();
            char[] buf = new char[bufSize];
            int n = c.convert(b, 0, b.length, buf, 0, buf.length);
            while (n > 0) {
                out.append(buf, 0, n);
                n = c.flush(buf, 0, buf.length);
            }
            return out.toString();
        });
    }

    static <T> T assertTimeout(org.junit.jupiter.api.function.ThrowingSupplier<T> s) {
        return org.junit.jupiter.api.Assertions.assertTimeoutPreemptively(Duration.ofSeconds(5), s);
    }

    @Test
    void defaultEncodingTextToBytesAndBack() throws Exception {
        String text = "Caf\u00e9 \u00fcber 100\u00b0C";
        byte[] b = encode(CharToByteConverter.getDefault(), text, 5);
        assertArrayEquals(text.getBytes("ISO-8859-1"), b);
        assertEquals(text, decode(ByteToCharConverter.getDefault(), b, 5));
        assertEquals(text, decode(ByteToCharConverter.getConverter("Default"), encode(CharToByteConverter.getConverter("Default"), text, 128), 128));
    }

    @Test
    void eucKrTextToBytesAndBack() throws Exception {
        String text = "\ud55c\uae00 Hangul \u6f22\u5b57 \u3131\u00b7";   // 한글 Hangul 漢字 ㄱ·
        byte[] b = encode(CharToByteConverter.getConverter("EUC-KR"), text, 5);
        assertArrayEquals(text.getBytes(EUC_KR), b);
        assertEquals(text, decode(ByteToCharConverter.getConverter("EUC-KR"), b, 3));

        // a syllable EUC-KR lacks (똠) becomes '?', as the JDK's own EUC-KR writes it
        byte[] lacks = encode(CharToByteConverter.getConverter("EUC_KR"), "\ud55c\ub620", 128);
        assertArrayEquals("\ud55c\ub620".getBytes(EUC_KR), lacks);
        assertEquals("\ud55c?", decode(ByteToCharConverter.getConverter("EUC_KR"), lacks, 128));
    }

    @Test
    void modifiedUtf8DecodedAsReadUTFNeeds() throws Exception {
        String text = "a\u0000\u00e9\ud55c\uae00\ud834\udd1e";     // NUL, 2- and 3-byte forms, a surrogate pair
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeUTF(text);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(text, UTF8.decode(in, in.readUnsignedShort()));
    }
}
