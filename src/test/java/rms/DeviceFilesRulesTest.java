/*
 * Checks the file rules of XFile and RandomAccessFile by calling them straight from the test JVM,
 * on the temporary device file system that DeviceVM sets up. Each test writes files through the
 * write helper or the classes themselves, then asserts contents, sizes, end-of-file results and
 * the exceptions that wrong modes or missing paths raise. All tests share that one file system,
 * and each works on its own file names.
 */
package rms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.braberex.io.XFile;
import com.garnera.midp.j2me.io.IOProperties;
import com.garnera.midp.j2me.io.RandomAccessFile;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules of XFile and RandomAccessFile on the device's files, called directly in the test JVM. */
class DeviceFilesRulesTest {

    /**
     * Touching DeviceVM runs its static set-up once, so the natives and kvm.filesystem are in
     * place before any device class is used here.
     */
    @BeforeAll
    static void device() {
        DeviceVM.start();
    }

    /**
     * Opens, writes all of b and closes; the test below shows that WRITE empties the file first,
     * while READ_WRITE overwrites in place from offset 0.
     */
    static void write(String name, int mode, byte[] b) throws IOException {
        XFile f = new XFile(name, mode);
        f.write(b, 0, b.length);
        f.close();
    }

    @Test
    void xfileModesAndEnds() throws Exception {
        write("/modes.txt", XFile.WRITE, "long text".getBytes());
        write("/modes.txt", XFile.WRITE, "new".getBytes());
        assertEquals(3, XFile.filesize("/modes.txt")); // WRITE empties the file
        // READ_WRITE keeps the three bytes and overwrites only the first one, so "new" becomes
        // "New" and the size stays 3.
        write("/modes.txt", XFile.READ_WRITE, "N".getBytes());
        XFile f = new XFile("/modes.txt", XFile.READ);
        assertThrows(IOException.class, () -> f.write(new byte[1], 0, 1));
        // A seek to before the start of the file is refused with an IOException.
        assertThrows(IOException.class, () -> f.seek(-1, XFile.SEEK_SET));
        byte[] b = new byte[8];
        assertEquals(3, f.read(b, 0, 8));
        assertEquals("New", new String(b, 0, 3));
        // Once the three bytes are read, read reports end of file with -1, not 0.
        assertEquals(-1, f.read(b, 0, 8));
        f.close();
        XFile w = new XFile("/modes.txt", XFile.WRITE);
        assertThrows(IOException.class, () -> w.read(b, 0, 1));
        w.close();
        // A missing file, a missing directory and a missing resource all fail when opened, as do
        // filesize and unlink on a missing file.
        assertThrows(IOException.class, () -> new XFile("/none.txt", XFile.READ));
        assertThrows(IOException.class, () -> new XFile("/none/", XFile.READ_DIRECTORY));
        assertThrows(IOException.class, () -> new XFile("/none.txt", XFile.READ_RESOURCE));
        assertThrows(IOException.class, () -> XFile.filesize("/none.txt"));
        assertThrows(IOException.class, () -> XFile.unlink("/none.txt"));
    }

    @Test
    void directoriesAndJarEntries() throws Exception {
        XFile.mkdir("/d");
        assertThrows(IOException.class, () -> XFile.mkdir("/d"));
        XFile.mkdir("/d/e");
        // Builds a jar in memory with one entry, "x/y.txt", that holds the five bytes "entry".
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(jar)) {
            z.putNextEntry(new ZipEntry("x/y.txt"));
            z.write("entry".getBytes());
        }
        write("/d/e/a.jar", XFile.WRITE, jar.toByteArray());
        // rmdir refuses a directory that is not empty; rmrdir below removes it along with
        // everything inside.
        assertThrows(IOException.class, () -> XFile.rmdir("/d"));

        // The two-argument constructor opens an entry inside the jar, and "/x/y.txt" with a
        // leading slash finds the stored "x/y.txt".
        XFile entry = new XFile("/d/e/a.jar", "/x/y.txt");
        // SEEK_END counts from the entry's end: 5 - 3 = offset 2, so the read returns "try".
        entry.seek(-3, XFile.SEEK_END);
        byte[] b = new byte[8];
        assertEquals(3, entry.read(b, 0, 8));
        assertEquals("try", new String(b, 0, 3));
        entry.close();
        assertThrows(IOException.class, () -> new XFile("/d/e/a.jar", "nothing"));

        XFile.rmrdir("/d");
        assertFalse(XFile.exists("/d"));
        assertEquals("/", IOProperties.getProperty("file.separator"));
    }

    @Test
    void randomAccessFileModesAndValues() throws Exception {
        // An unknown mode string raises IllegalArgumentException, while a missing file in mode "r"
        // raises an IOException.
        assertThrows(IllegalArgumentException.class, () -> new RandomAccessFile("/raf.bin", "w"));
        assertThrows(IOException.class, () -> new RandomAccessFile("/none.bin", "r"));
        RandomAccessFile f = new RandomAccessFile("/raf.bin", "rw");
        f.writeLong(-2L);
        f.writeUTF("\ud55c\u00e9a");
        f.writeBytes("one\r\ntwo");
        f.seek(0);
        assertEquals(-2L, f.readLong());
        assertEquals("\ud55c\u00e9a", f.readUTF());
        // readLine stops at '\n' and here keeps the '\r'; the last line "two" has no terminator,
        // and after it readLine returns null.
        assertEquals("one\r", f.readLine());
        assertEquals("two", f.readLine());
        assertNull(f.readLine());
        // readFully with no bytes left throws EOFException.
        assertThrows(EOFException.class, () -> f.readFully(new byte[1]));
        f.close();
        RandomAccessFile r = new RandomAccessFile("/raf.bin", "r");
        assertThrows(IOException.class, () -> r.write(1));
        r.close();
    }

    @Test
    void randomAccessFileWritesOneBytePerCharAndEndsShortValues() throws Exception {
        RandomAccessFile f = new RandomAccessFile("/short.bin", "rw");
        // writeBytes keeps only the low byte of each char: U+00E9 gives 0xe9 and U+D55C gives
        // 0x5c, so the file is 2 bytes long.
        f.writeBytes("\u00e9\ud55c");
        assertEquals(2, f.length());
        f.seek(0);
        assertEquals(0xe9, f.readUnsignedByte());
        assertEquals(0x5c, f.readUnsignedByte());
        f.seek(0);
        // With only 2 bytes, both readInt (which needs 4) and readLong (which needs 8) throw
        // EOFException instead of returning part of a value.
        assertThrows(EOFException.class, f::readInt);
        f.seek(0);
        assertThrows(EOFException.class, f::readLong);
        f.close();
    }
}
