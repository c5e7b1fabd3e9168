/*
 * A device program, run in the Emulator by FileJobTest, that uses XFile on files, directories and
 * a class-path resource and then RandomAccessFile on typed values. It prints one labelled line per
 * step, and the test matches those lines. Changing a label or a printed value breaks FileJobTest.
 */
package rms;

import com.braberex.io.XFile;
import com.garnera.midp.j2me.io.RandomAccessFile;

/** A device program using the device's files through XFile and RandomAccessFile; run in the Emulator. */
class FileJob {

    public static void main(String[] args) throws Exception {
        XFile.mkdir("/notes");
        XFile f = new XFile("/notes/a.txt", XFile.WRITE);
        f.write("hello world".getBytes(), 0, 11);
        f.close();
        System.out.println("size " + XFile.filesize("/notes/a.txt"));
        f = new XFile("/notes/a.txt", XFile.READ_WRITE);
        // Overwrites bytes 6 to 10, "world", in place, so the file reads "hello WORLD".
        f.seek(6, XFile.SEEK_SET);
        f.write("WORLD".getBytes(), 0, 5);
        f.seek(0, XFile.SEEK_SET);
        System.out.println("read " + read(f));
        // The file is 11 bytes long, so -5 from the end is offset 6, and the read gives "WORLD".
        f.seek(-5, XFile.SEEK_END);
        System.out.println("tail " + read(f));
        f.close();
        XFile.mkdir("/notes/sub");
        f = new XFile("/notes/sub/b.txt", XFile.WRITE);
        f.close();
        XFile d = new XFile("/notes", XFile.READ_DIRECTORY);
        StringBuffer names = new StringBuffer();
        String s;
        // readdir returns null after the last name; the test expects the subdirectory to be listed
        // as "sub/".
        while ((s = d.readdir()) != null) {
            names.append(s).append(' ');
        }
        d.close();
        System.out.println("dir " + names.toString().trim());
        XFile.rmrdir("/notes");
        System.out.println("removed " + !XFile.exists("/notes"));
        // READ_RESOURCE reads /rms/note.txt from the class path, not from the device file system.
        XFile r = new XFile("/rms/note.txt", XFile.READ_RESOURCE);
        System.out.println("resource " + read(r).trim());
        r.close();

        RandomAccessFile raf = new RandomAccessFile("/values.bin", "rw");
        raf.writeInt(-2);
        raf.writeLong(0x123456789AL);
        raf.writeUTF("caf\u00e9");
        raf.writeBoolean(true);
        raf.writeShort(-300);
        raf.writeChar('Z');
        raf.writeDouble(2.5);
        // Bytes written: int 4 + long 8 + UTF 7 (a 2-byte length plus c, a, f and 2 bytes for é) +
        // boolean 1 + short 2 + char 2 + double 8 = 32.
        System.out.println("length " + raf.length() + " at " + raf.getFilePointer());
        raf.seek(0);
        System.out.println("values " + raf.readInt() + " " + Long.toHexString(raf.readLong())
                + " " + raf.readUTF().equals("caf\u00e9") + " " + raf.readBoolean()
                + " " + raf.readShort() + " " + raf.readChar() + " " + raf.readDouble());
        // Offset 4 skips the int, so the long is read back as 123456789a.
        raf.seek(4);
        System.out.println("seek 4 " + Long.toHexString(raf.readLong()));
        raf.close();
    }

    /**
     * Reads at most 64 bytes in a single call and turns the -1 at end of file into an empty
     * string.
     */
    static String read(XFile f) throws Exception {
        byte[] b = new byte[64];
        int n = f.read(b, 0, b.length);
        return n < 0 ? "" : new String(b, 0, n);
    }
}
