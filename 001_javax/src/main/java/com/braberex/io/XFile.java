/*
 * XFile wraps native file handles of four kinds: the standard streams, normal files, directories,
 * and jar entries that are loaded whole into a byte array. The type chosen by the constructor
 * decides how each instance method dispatches, and a negative fd marks a handle that failed to
 * open or, for jar entries, has been closed. Jar entries are read and positioned purely in Java
 * through buf and offset, under a lock on the instance. Static helpers create and remove
 * directories, check existence and size, and delete files by name.
 */
package com.braberex.io;

import java.io.IOException;

public class XFile {

  public static final int STDSTREAM = 0;
  public static final int NORMAL = 1;
  public static final int DIRECTORY = 2;
  public static final int FILE_JAR = 3;

  public static final int STDIN = 0;
  public static final int STDOUT = 1;
  public static final int STDERR = 2;

  public static final int SEEK_SET = 0;
  public static final int SEEK_CUR = 1;
  public static final int SEEK_END = 2;

  /**
   * READ and WRITE are bit flags, so READ_WRITE is 3; methods compare mode by equality against
   * these values.
   */
  public static final int READ = 1;
  public static final int WRITE = 2;
  public static final int READ_WRITE = READ | WRITE;

  /**
   * READ_DIRECTORY and READ_RESOURCE only select a constructor branch, matched by equality, so a
   * combined value such as 5 falls through to a normal file open.
   */
  public static final int READ_DIRECTORY = 4;
  public static final int READ_RESOURCE = 8;

  protected int type;
  protected int mode;
  protected int fd;
  /**
   * Read position used only for jar entries; normal files keep their position natively.
   */
  protected int offset;
  /**
   * Whole contents of an opened jar entry; null for other types and after a jar entry is closed.
   */
  protected byte[] buf;

  /**
   * Maps 0 to a read-only stream and 1 or 2 to write-only streams; write later uses fd 1 to pick
   * stdout and anything else for stderr.
   */
  public XFile(int fd) {
    if (fd != 0 && fd != 1 && fd != 2)
      throw new IllegalArgumentException("illegal standard IO");
    this.fd = fd;
    this.type = STDSTREAM;
    if (fd == 0)
      this.mode = READ;
    if (fd == 1 || fd == 2)
      this.mode = WRITE;
  }

  public XFile(String name, int mode) throws IOException {
    if (name == null)
      throw new IllegalArgumentException("name is null");
    if (mode == READ_DIRECTORY) {
      this.mode = READ;
      this.type = DIRECTORY;
      this.fd = nativeDirOpen(name.getBytes());
    } else if (mode == READ_RESOURCE) {
      this.mode = READ;
      this.buf = null;
      this.fd = nativeResourceOpen(name.getBytes());
      if (this.type == FILE_JAR) {
        this.offset = 0;
      }
    } else {
      this.mode = mode;
      this.type = NORMAL;
      this.fd = nativeFileOpen(name.getBytes(), mode);
    }
    // One failure check covers all three branches, because each native open signals failure with a
    // negative descriptor.
    if (fd < 0)
      throw new IOException("File not found: " + name);
  }

  public XFile(String jarfile, String name) throws IOException {
    if (jarfile == null || name == null)
      throw new IllegalArgumentException("jarfile or name is null");
    this.mode = READ;
    this.type = FILE_JAR;
    // Zero marks the entry as open, since the other methods only treat a negative fd as invalid;
    // the data itself lives in buf.
    this.fd = 0;
    this.offset = 0;
    this.buf = nativeJarOpen(jarfile.getBytes(), name.getBytes());
    if (this.buf == null)
      throw new IOException("File not found (in jar): " + name);
  }

  public int available() throws IOException {
    if (fd < 0)
      throw new IOException("fd is negative");
    int stat = -1;
    switch (type) {
    case STDSTREAM:
      // Standard streams and directories always report 1 rather than a real count.
      stat = 1;
      break;
    case NORMAL:
      stat = nativeFileAvailable(fd);
      if (stat < 0)
        throw new IOException("err in available()");
      break;
    case DIRECTORY:
      stat = 1;
      break;
    case FILE_JAR:
      // Remaining bytes, e.g. a 10-byte entry at offset 7 reports 3.
      stat = buf.length - offset;
      break;
    default:
      throw new IOException("invalid xfile type");
    }
    return stat;
  }

  public void close() throws IOException {
    if (fd < 0)
      throw new IOException("invalid fd");
    int stat = -1;
    switch (type) {
    case STDSTREAM:
      stat = 0;
      break;
    case NORMAL:
      ;
      stat = nativeFileClose(fd);
      break;
    case DIRECTORY:
      stat = nativeDirClose(fd);
      break;
    case FILE_JAR:
      // Locked so a read running at the same time sees either the open entry or fd already at -1,
      // never a null buf with a valid fd.
      synchronized (this) {
        fd = -1;
        this.offset = 0;
        this.buf = null;
        stat = 0;
      }
      break;
    }
    if (stat < 0)
      throw new IOException("err in close()");
}

  public int read (byte[] b, int off, int len) throws IOException {
    if (fd < 0)
      throw new IOException("invalid fd");
    if (off+len > b.length)
      throw new ArrayIndexOutOfBoundsException("xfile.read()");

    // Starting at -2 means a directory, or a jar entry closed before the lock was taken, ends in
    // the IOException below.
    int stat = -2;
    switch (type) {
    case STDSTREAM:
      if (mode != READ)
        throw new IOException("can't access to read");
      stat = nativeStdinRead(b, off, len);
      break;
    case NORMAL:
      if (mode != READ && mode != READ_WRITE)
        throw new IOException("can't access to read");
      stat = nativeFileRead(fd, b, off, len);
      break;
    case DIRECTORY: {
    }
      break;
    case FILE_JAR:
      if (mode !=  READ && mode != READ_WRITE)
        throw new IOException("can't access to read");
      synchronized(this) {
        if (fd >= 0) {
          // Clamps to what remains: with a 10-byte buffer at offset 8 and len 5, len becomes 2, 2
          // bytes are copied and 2 is returned.
          if (offset+len > buf.length)
            len = buf.length - offset;
          if (len > 0)
            System.arraycopy(buf, offset, b, off, len);
          offset += len;
          stat = len;
        }
      }
      break;
    }
    if (stat < 0) {
      throw new IOException("err in read()");
    }
    // A zero-byte result is reported as -1, the end-of-stream marker, so a jar entry read at its
    // end returns -1.
    if (stat == 0)
      stat = -1;
    return stat;
  }

  public static void mkdir(String path)
      throws IOException {
    int result = nativeDirMake(path.getBytes());
    if (result < 0)
      throw new IOException("err in mkdir()");
  }

  public static void rmrdir(String path)
      throws IOException {
    // Ensures a trailing slash so entry names can be appended directly to form child paths.
    if(!path.endsWith("/")) {
      path = path + "/";
    }
    XFile d = new XFile(path, READ_DIRECTORY);
    String s;
    try {
      while ((s = d.readdir()) != null) {
        // Entries returned with a trailing slash are treated as subdirectories and emptied
        // recursively; others are deleted as files.
        if (s.endsWith("/")) {
          rmrdir(path + s);
        } else {
          unlink(path + s);
        }
      }
      // The directory is removed only after all its entries are gone; the finally block still
      // closes the listing handle if any step throws.
      XFile.rmdir(path);
    } finally {
      d.close();
    }
  }

  public static void rmdir(String path)
      throws IOException {
    int result = nativeDirRemove(path.getBytes());
    if (result < 0)
      throw new IOException("err in rmdir()");
  }

  public String readdir() throws IOException {
    if (fd < 0 || type != DIRECTORY)
      throw new IOException("err in readdir()");
    byte[] av = nativeDirRead(fd);
    // A null result from the native read means no more entries, which ends the rmrdir loop.
    return (av != null) ? new String(av) : null;
  }

  public int write(byte[] b, int off, int len) throws IOException {
    if (fd < 0)
      throw new IOException("invalid fd");
    if (off+len > b.length)
      throw new ArrayIndexOutOfBoundsException("buf length error");

    int stat = -1;
    // Checked before the type switch, so directories and jar entries, which are opened with READ,
    // fail here.
    if (mode != WRITE && mode != READ_WRITE)
      throw new IOException("can't access to write");
    switch (type) {
    case STDSTREAM:
      if (fd == 1)
        stat = nativeStdoutWrite(b, off, len);
      else
        stat = nativeStderrWrite(b, off, len);
      break;
    case NORMAL:
      stat = nativeFileWrite(fd, b, off, len);
      break;
    }
    if (stat < 0)
      throw new IOException("err in write()");
    return stat;
  }

  public void flush() throws IOException {
    if (fd < 0)
      throw new IOException("invalid fd");
    // Non-writable handles, directories and jar entries pass silently; standard streams also go
    // through nativeFileFlush with their fd of 0, 1 or 2.
    if ((mode == WRITE || mode == READ_WRITE) &&
        (type == NORMAL || type == STDSTREAM))
      if (nativeFileFlush(fd) < 0)
        throw new IOException("err in flush()");
  }

  public int seek(int offset, int whence) throws IOException {
    if (fd < 0)
      throw new IOException("invalid fd");
    // Standard streams and directories leave result at -1, so seeking them always throws.
    int result = -1;
    switch (type) {
    case STDSTREAM:
      ;
      break;
    case NORMAL:
      if (fd >= 0)
        result = nativeFileSeek(fd, offset, whence);
      break;
    case DIRECTORY:
      ;
      break;
    case FILE_JAR:
      synchronized(this) {
        if (fd >= 0) {
          int new_offset;
          if (whence == SEEK_SET)
            new_offset = offset;
          else if (whence == SEEK_END)
            new_offset = buf.length + offset;
          else if (whence == SEEK_CUR)
            new_offset = this.offset + offset;
          else {
            throw new IllegalArgumentException("invalid whence value");
          }
          // A target outside 0 to buf.length leaves the position unchanged and result at -1, so
          // the call throws; seeking exactly to the end is allowed.
          if (new_offset < 0 || new_offset > buf.length)
            ;
          else {
            this.offset = new_offset;
            result = new_offset;
          }
        }
      }
      break;
    default:
    }
    if (result < 0)
      throw new IOException("err in seek()");
    return result;
  }

  public static boolean exists(String name) throws IOException {
    if (name == null)
      throw new IllegalArgumentException("name is null");
    int result = nativeFileExists(name.getBytes());
    if (result < 0)
      throw new IOException("err in exists()");
    // A negative native result is an error, zero means absent and any positive value means
    // present.
    return (result != 0);
  }

  public static int filesize(String name) throws IOException {
    if (name == null)
      throw new IllegalArgumentException("filename is null");
    int result = nativeFileSize(name.getBytes());
    if (result < 0)
      throw new IOException("err in filesize()");
    return result;
  }

  public static int unlink(String name) throws IOException {
    if (name == null)
      throw new IllegalArgumentException("filename is null");
    int result = nativeFileUnlink(name.getBytes());
    if (result < 0)
      throw new IOException("err in unlink");
    return result;
  }

  public static native int fsused();
  public static native int fsavail();
  private native int nativeResourceOpen(byte[] name);
  private static native byte[] nativeJarOpen(byte[] jarfile, byte[] name);
  private static native int    nativeFileOpen(byte[] name, int flag);
  private static native int    nativeDirOpen(byte[] path);
  private static native int    nativeDirMake(byte[] path);
  private static native int    nativeDirRemove(byte[] path);
  private static native int    nativeFileAvailable(int fd);
  private static native int    nativeFileClose(int fd);
  private static native int    nativeDirClose(int fd);
  private static native int    nativeStdinRead(byte[] buf, int off, int len);
  private static native int    nativeFileRead(int fd, byte[] buf, int off, int len);
  private static native byte[] nativeDirRead(int fd);
  private static native int    nativeStdoutWrite(byte[] buf, int off, int len);
  private static native int    nativeStderrWrite(byte[] buf, int off, int len);
  private static native int    nativeFileWrite(int fd, byte[] buf, int off, int len);
  private static native int    nativeFileFlush(int fd);
  private static native int    nativeFileSeek(int fd, int offset, int whence);
  private static native int    nativeFileExists(byte[] name);
  private static native int    nativeFileSize(byte[] filename);
  private static native int    nativeFileUnlink(byte[] name);
}
