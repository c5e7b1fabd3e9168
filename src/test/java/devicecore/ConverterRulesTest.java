/*
 * Checks the device EUC-KR converters against the JDK's own EUC-KR charset, using the encode and
 * decode helpers and charset constant shared with ConverterJobTest. It covers the whole KS X 1001
 * table, the single-character lookup `unicodeToEUCKR`, bytes held over between `convert` calls and
 * released by `flush` and `bflush`, replacement of bad bytes by U+FFFD, unknown converter names,
 * and modified UTF-8 that `UTF8.decode` refuses. Each check takes a fresh converter from
 * `getConverter`, because a converter keeps unfinished bytes or chars from one call to the next.
 */
package devicecore;

import static devicecore.ConverterJobTest.EUC_KR;
import static devicecore.ConverterJobTest.decode;
import static devicecore.ConverterJobTest.encode;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braberex.io.ByteToCharConverter;
import com.braberex.io.CharToByteConverter;
import com.braberex.io.CharToByteEUC_KR;
import com.braberex.util.UTF8;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import org.junit.jupiter.api.Test;

/** The rules the converter jobs rest on. */
class ConverterRulesTest {

    @Test
    void everyKsX1001CharacterMatchesTheJdk() throws Exception {
        StringBuilder all = new StringBuilder();
        // Both bytes run over 0xA1..0xFE; each pair is decoded by the JDK, and only pairs that
        // give exactly one real character are kept, so unassigned pairs drop out.
        for (int lead = 0xA1; lead <= 0xFE; lead++) {
            for (int trail = 0xA1; trail <= 0xFE; trail++) {
                String s = new String(new byte[] {(byte) lead, (byte) trail}, EUC_KR);
                if (s.length() == 1 && s.charAt(0) != '\ufffd') all.append(s);
            }
        }
        String text = all.toString();
        byte[] b = encode(CharToByteConverter.getConverter("EUC-KR"), text, 4096);
        assertArrayEquals(text.getBytes(EUC_KR), b);
        assertTrue(text.equals(decode(ByteToCharConverter.getConverter("EUC-KR"), b, 4096)));
        // Counts the characters collected, so that both comparisons above are known to have
        // covered the whole table and not a near-empty string.
        assertEquals(8227, text.length());
    }

    @Test
    void unicodeToEUCKRAsTheInputMethodsNeedIt() {
        // The result packs the lead byte into the high 8 bits and the trail byte into the low 8
        // bits; 0 means that no mapping exists.
        assertEquals(0xB0A1, CharToByteEUC_KR.unicodeToEUCKR('\uac00'));      // 가
        assertEquals(0, CharToByteEUC_KR.unicodeToEUCKR('\uac02'));           // 갂: not in KS X 1001
        assertEquals(0xA4A1, CharToByteEUC_KR.unicodeToEUCKR(0x1100));        // conjoining ㄱ as compatibility ㄱ
        assertEquals(0xA4BE, CharToByteEUC_KR.unicodeToEUCKR(0x1112));        // ㅎ
        assertEquals(0xA4BF, CharToByteEUC_KR.unicodeToEUCKR(0x1161));        // ㅏ
        assertEquals(0xA4D3, CharToByteEUC_KR.unicodeToEUCKR(0x1175));        // ㅣ
        // ASCII maps to itself, while 0, negative values and values above U+FFFF all give 0.
        assertEquals('A', CharToByteEUC_KR.unicodeToEUCKR('A'));
        assertEquals(0, CharToByteEUC_KR.unicodeToEUCKR(0));
        assertEquals(0, CharToByteEUC_KR.unicodeToEUCKR(-1000));
        assertEquals(0, CharToByteEUC_KR.unicodeToEUCKR(0x10000));
    }

    @Test
    void partsOfACharacterAreCarriedOver() throws Exception {
        byte[] b = "\ud55c\uae00".getBytes(EUC_KR);      // B0 C7 B1 DB
        char[] out = new char[4];

        // the lead byte at the end of one read waits for its trail byte in the next
        ByteToCharConverter c = ByteToCharConverter.getConverter("EUC-KR");
        // From the three bytes B0 C7 B1 only the first character is complete, so 1 char is written
        // and the lead byte B1 is held back.
        assertEquals(1, c.convert(b, 0, 3, out, 0, 4));
        // The single trail byte DB completes the held B1, giving the second character at out[1].
        assertEquals(1, c.convert(b, 3, 1, out, 1, 3));
        assertEquals("\ud55c\uae00", new String(out, 0, 2));

        // a full output hands the rest back through bflush, as InputStreamReader caches it
        c = ByteToCharConverter.getConverter("EUC-KR");
        // There is room for only one char, so C7 completes the first character and B1 DB stay
        // held; `bflush` then returns them one byte per call (1, 1, then 0).
        assertEquals(1, c.convert(b, 0, 4, out, 0, 1));
        byte[] rest = new byte[1];
        assertEquals(1, c.bflush(rest, 0, 1));
        assertEquals(1, c.bflush(rest, 0, 1));
        assertEquals(0, c.bflush(rest, 0, 1));
        // Once `bflush` has emptied the held bytes, `flush` has nothing left to write.
        assertEquals(0, c.flush(out, 0, 4));

        // a lead byte cut off at the end of the input is U+FFFD
        assertEquals("\ud55c\ufffd", decode(ByteToCharConverter.getConverter("EUC-KR"), new byte[] {b[0], b[1], b[2]}, 8));

        // a two-byte character never splits over a one-byte gap of the output
        CharToByteConverter e = CharToByteConverter.getConverter("EUC-KR");
        byte[] o = new byte[3];
        // Three bytes of room fit one two-byte character; `convert` returns the 2 bytes written
        // and carries the second char, which the first `flush` writes.
        assertEquals(2, e.convert("\ud55c\uae00".toCharArray(), 0, 2, o, 0, 3));
        assertEquals(2, e.flush(o, 0, 3));
        assertEquals(0, e.flush(o, 0, 3));

        // the default converter's carried chars come out once
        assertArrayEquals("abcdefg".getBytes("ISO-8859-1"), encode(CharToByteConverter.getDefault(), "abcdefg", 2));
    }

    @Test
    void badBytesAndUnknownNames() throws Exception {
        byte[] bad = {(byte) 0x80, 'A', (byte) 0xB0, 'B', (byte) 0xC9, (byte) 0xA1, (byte) 0xA1, (byte) 0xA1};   // no lead, bad trail, unassigned
        // Traced: 0x80 gives U+FFFD, then 'A'; B0 followed by 'B' gives U+FFFD and 'B' is read
        // again as ASCII; C9 A1 gives U+FFFD; A1 A1 gives U+3000; the last A1, with no trail byte,
        // gives U+FFFD.
        assertEquals("\ufffdA\ufffdB\ufffd\u3000\ufffd", decode(ByteToCharConverter.getConverter("EUC-KR"), bad, 8));
        assertEquals(new String(bad, EUC_KR), decode(ByteToCharConverter.getConverter("EUC-KR"), bad, 8));
        // `getConverter` throws `UnsupportedEncodingException` for names it does not know, in both
        // directions.
        assertThrows(UnsupportedEncodingException.class, () -> CharToByteConverter.getConverter("KOI8_R"));
        assertThrows(UnsupportedEncodingException.class, () -> ByteToCharConverter.getConverter("Converter"));
    }

    @Test
    void malformedModifiedUtf8IsRefused() {
        // The second argument is the number of bytes `decode` reads from the stream.
        assertThrows(UTFDataFormatException.class, () -> UTF8.decode(in(0xC3), 1));          // cut-off 2-byte form
        assertThrows(UTFDataFormatException.class, () -> UTF8.decode(in(0xE0, 0x41, 0x80), 3)); // bad continuation
        assertThrows(UTFDataFormatException.class, () -> UTF8.decode(in(0xF0, 0x80, 0x80, 0x80), 4));
        assertThrows(UTFDataFormatException.class, () -> UTF8.decode(in(0x80), 1));
        // Two bytes are asked for but only one exists, so running out of input gives
        // `EOFException` rather than a format error.
        assertThrows(EOFException.class, () -> UTF8.decode(in('a'), 2));
    }

    /**
     * Takes ints so that bytes above 0x7F can be written without casts; each value is cut to its
     * low 8 bits.
     */
    static DataInputStream in(int... b) {
        byte[] bytes = new byte[b.length];
        for (int i = 0; i < b.length; i++) bytes[i] = (byte) b[i];
        return new DataInputStream(new ByteArrayInputStream(bytes));
    }
}
