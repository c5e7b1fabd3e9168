/*
 * Names a file of the device by its path.
 */
package com.garnera.midp.j2me.io;

public class File {
    private String path;

    public File(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
