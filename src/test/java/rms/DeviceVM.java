package rms;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Lets the device classes run in the test JVM: the KVM stand-in's natives, on a fresh device file system. */
final class DeviceVM {

    static final File FS;

    static {
        try {
            FS = Files.createTempDirectory("devicefs").toFile();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("kvm.filesystem", FS.getPath());
        System.loadLibrary("KVM");
    }

    private DeviceVM() {
    }

    /** Loads the class, which runs the static set-up once. */
    static void start() {
    }
}
