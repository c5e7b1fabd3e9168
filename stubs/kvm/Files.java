/*
 * KVM stand-in (not the real KVM): the device's file system, standing for the natives of
 * com.braberex.io.XFile, com.garnera.midp.j2me.io.RandomAccessFile and IOProperties.
 *
 * The device's files live in the folder of this machine that the setting kvm.filesystem names
 * (default "device", relative to the working folder): the device path /rs/a.db is the file
 * rs/a.db in it. Like the device's file system, it comes with the record store folder /rs.
 * File descriptors 0, 1 and 2 are stdin, stdout and stderr; opened files and directories get the
 * next free numbers. Resources are read from the device program's class path.
 */
package kvm;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.zip.ZipFile;

public final class Files {

    /** The folder standing for the device's file system. */
    static final File ROOT = new File(System.getProperty("kvm.filesystem", "device"));

    static {
        new File(ROOT, "rs").mkdirs();
    }

    /** Open XFile files (RandomAccessFile) and directories (Iterator of names) by descriptor. */
    private static final Map<Integer, Object> open = new HashMap<>();

    /** The host file behind each open device RandomAccessFile. */
    private static final Map<Object, RandomAccessFile> rafs = Collections.synchronizedMap(new WeakHashMap<>());

    private Files() {
    }

    static File file(String path) {
        return new File(ROOT, path);
    }

    private static File file(byte[] path) {
        return file(new String(path));
    }

    private static synchronized int add(Object o) {
        int fd = 3;
        while (open.containsKey(fd)) {
            fd++;
        }
        open.put(fd, o);
        return fd;
    }

    private static synchronized RandomAccessFile raf(int fd) throws IOException {
        Object o = open.get(fd);
        if (!(o instanceof RandomAccessFile)) {
            throw new IOException("bad file descriptor " + fd);
        }
        return (RandomAccessFile) o;
    }

    // ---- XFile ----

    public static int fsused() {
        return (int) Math.min(Integer.MAX_VALUE, used(ROOT));
    }

    private static long used(File f) {
        File[] list = f.listFiles();
        if (list == null) {
            return f.length();
        }
        long n = 0;
        for (File c : list) {
            n += used(c);
        }
        return n;
    }

    public static int fsavail() {
        return (int) Math.min(Integer.MAX_VALUE, ROOT.getUsableSpace());
    }

    /** Reads a resource of the device program whole; the XFile then reads it like a jar entry. */
    public static int nativeResourceOpen(Object xfile, byte[] name) {
        String n = new String(name);
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (InputStream in = (loader != null ? loader : Files.class.getClassLoader())
                .getResourceAsStream(n.startsWith("/") ? n.substring(1) : n)) {
            if (in == null) {
                return -1;
            }
            set(xfile, "buf", in.readAllBytes());
            set(xfile, "type", 3); // XFile.FILE_JAR
            return 0;
        } catch (IOException | ReflectiveOperationException e) {
            return -1;
        }
    }

    private static void set(Object o, String name, Object value) throws ReflectiveOperationException {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(o, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static byte[] nativeJarOpen(byte[] jarfile, byte[] name) {
        String n = new String(name);
        try (ZipFile zip = new ZipFile(file(jarfile))) {
            var entry = zip.getEntry(n.startsWith("/") ? n.substring(1) : n);
            if (entry == null) {
                return null;
            }
            try (InputStream in = zip.getInputStream(entry)) {
                return in.readAllBytes();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** READ (1) opens an existing file, WRITE (2) creates or empties one, READ_WRITE (3) creates one if missing. */
    public static int nativeFileOpen(byte[] name, int flag) {
        try {
            RandomAccessFile f = new RandomAccessFile(file(name), flag == 1 ? "r" : "rw");
            if (flag == 2) {
                f.setLength(0);
            }
            return add(f);
        } catch (IOException e) {
            return -1;
        }
    }

    /** Lists the directory: names in order, directories ending in "/". */
    public static int nativeDirOpen(byte[] path) {
        File dir = file(path);
        File[] list = dir.listFiles();
        if (list == null) {
            return -1;
        }
        Arrays.sort(list);
        String[] names = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            names[i] = list[i].getName() + (list[i].isDirectory() ? "/" : "");
        }
        return add(Arrays.asList(names).iterator());
    }

    public static int nativeDirMake(byte[] path) {
        return file(path).mkdir() ? 0 : -1;
    }

    public static int nativeDirRemove(byte[] path) {
        File dir = file(path);
        return dir.isDirectory() && dir.delete() ? 0 : -1;
    }

    public static int nativeFileAvailable(int fd) {
        try {
            RandomAccessFile f = raf(fd);
            return (int) Math.max(0, f.length() - f.getFilePointer());
        } catch (IOException e) {
            return -1;
        }
    }

    public static int nativeFileClose(int fd) {
        try {
            raf(fd).close();
            synchronized (Files.class) {
                open.remove(fd);
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public static synchronized int nativeDirClose(int fd) {
        if (!(open.get(fd) instanceof Iterator)) {
            return -1;
        }
        open.remove(fd);
        return 0;
    }

    /** Returns the count read, 0 at the end. */
    public static int nativeStdinRead(byte[] buf, int off, int len) {
        try {
            return Math.max(0, System.in.read(buf, off, len));
        } catch (IOException e) {
            return -1;
        }
    }

    /** Returns the count read, 0 at the end of the file. */
    public static int nativeFileRead(int fd, byte[] buf, int off, int len) {
        try {
            return Math.max(0, raf(fd).read(buf, off, len));
        } catch (IOException e) {
            return -1;
        }
    }

    /** The next name of the directory, or null after the last. */
    public static synchronized byte[] nativeDirRead(int fd) {
        Object o = open.get(fd);
        if (o instanceof Iterator && ((Iterator<?>) o).hasNext()) {
            return ((String) ((Iterator<?>) o).next()).getBytes();
        }
        return null;
    }

    public static int nativeStdoutWrite(byte[] buf, int off, int len) {
        System.out.write(buf, off, len);
        return len;
    }

    public static int nativeStderrWrite(byte[] buf, int off, int len) {
        System.err.write(buf, off, len);
        return len;
    }

    public static int nativeFileWrite(int fd, byte[] buf, int off, int len) {
        try {
            raf(fd).write(buf, off, len);
            return len;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Files are written through; stdout and stderr are flushed. */
    public static int nativeFileFlush(int fd) {
        if (fd == 1 || fd == 2) {
            (fd == 1 ? System.out : System.err).flush();
            return 0;
        }
        try {
            raf(fd);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** whence: 0 from the start, 1 from the current position, 2 from the end; returns the new position. */
    public static int nativeFileSeek(int fd, int offset, int whence) {
        try {
            RandomAccessFile f = raf(fd);
            long pos = offset + (whence == 1 ? f.getFilePointer() : whence == 2 ? f.length() : 0);
            if (whence < 0 || whence > 2 || pos < 0) {
                return -1;
            }
            f.seek(pos);
            return (int) pos;
        } catch (IOException e) {
            return -1;
        }
    }

    public static int nativeFileExists(byte[] name) {
        return file(name).exists() ? 1 : 0;
    }

    public static int nativeFileSize(byte[] name) {
        File f = file(name);
        return f.isFile() ? (int) f.length() : -1;
    }

    public static int nativeFileUnlink(byte[] name) {
        File f = file(name);
        return f.isFile() && f.delete() ? 0 : -1;
    }

    // ---- com.garnera.midp.j2me.io.RandomAccessFile (instance natives: the object comes first) ----

    private static RandomAccessFile raf(Object self) throws IOException {
        RandomAccessFile f = rafs.get(self);
        if (f == null) {
            throw new IOException("file not open");
        }
        return f;
    }

    public static void open(Object self, String name, boolean writeable) throws IOException {
        rafs.put(self, new RandomAccessFile(file(name), writeable ? "rw" : "r"));
    }

    public static void close(Object self) throws IOException {
        RandomAccessFile f = rafs.remove(self);
        if (f != null) {
            f.close();
        }
    }

    public static int read(Object self) throws IOException {
        return raf(self).read();
    }

    public static int readBytes(Object self, byte[] b, int off, int len) throws IOException {
        return raf(self).read(b, off, len);
    }

    public static long getFilePointer(Object self) throws IOException {
        return raf(self).getFilePointer();
    }

    public static long length(Object self) throws IOException {
        return raf(self).length();
    }

    public static void seek(Object self, long pos) throws IOException {
        raf(self).seek(pos);
    }

    public static void write(Object self, int b) throws IOException {
        raf(self).write(b);
    }

    public static void writeBytes(Object self, byte[] b, int off, int len) throws IOException {
        raf(self).write(b, off, len);
    }

    // ---- com.garnera.midp.j2me.io.IOProperties ----

    /** The device's paths are separated by "/" and start at its root, the current directory. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Hashtable initProperties(Hashtable defs) {
        defs.put("file.separator", "/");
        defs.put("user.dir", "/");
        return defs;
    }
}
