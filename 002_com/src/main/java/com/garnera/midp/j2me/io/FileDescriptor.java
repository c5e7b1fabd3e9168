/*
 * Stands for the open file of a RandomAccessFile; the native file handle is the device VM's own.
 */
package com.garnera.midp.j2me.io;

public final class FileDescriptor {
    public FileDescriptor() {
    }
}
