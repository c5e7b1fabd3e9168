/*
 * Runs the IBookSample program in the Emulator over a temporary file system that holds one
 * installed application, a jar and a jad. Handset values are set by -D options, and the test
 * checks the output lines and the scratch pad file the program writes.
 */
package mimedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emulator.EmulatorProcess;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The README's IBook sample in the Emulator gets each handset service's result. */
class IBookJobTest {

    @TempDir
    File fs;

    @Test
    void sampleGetsEachServicesResult() throws Exception {
        File apps = new File(fs, "ibook/apps");
        apps.mkdirs();
        // An empty jar with only a manifest; its size enters the expected storage numbers.
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(apps, "demo.jar")), new Manifest())) {
            jar.flush();
        }
        Files.writeString(new File(apps, "demo.jad").toPath(), "MIDlet-Name: Demo\nMIDlet-Version: 1.2\n");
        String out = EmulatorProcess.run(30, "-Dkvm.filesystem=" + fs, "-Dibook.phonenumber=0105551234",
                "-Dibook.esn=0x1234", "-Dibook.sid=2222", "-Dibook.baselat=37", "IBookSample", "world");
        long jar = new File(apps, "demo.jar").length(), jad = new File(apps, "demo.jad").length();
        // Storage is 1048576 bytes. The jar and jad are used at first, and 105 more after the
        // scratch pad write of 5 bytes at offset 100. The esn 0x1234 shows as 4660.
        for (String line : new String[] {"IBook: call 0123456789", "IBook: beep SND_BASE_SOL for 200 ms",
                "IBook: backlight always on", "IBook: vibrate for 500 ms", "phone 0105551234 esn 4660 nid 0 sid 2222",
                "base 0 at 37, 0", "used " + (jar + jad) + " free " + (1048576 - jar - jad),
                "scratch pad: wrote 5, read \"world\"",
                "used " + (jar + jad + 105) + " free " + (1048576 - jar - jad - 105) + " continuous " + (1048576 - jar - jad - 105),
                "1 applications", "  demo " + jar + " bytes, version 1.2"}) {
            assertTrue(out.contains(line + "\n"), line + " in " + out);
        }
        try (RandomAccessFile pad = new RandomAccessFile(new File(fs, "ibook/scratchpad"), "r")) {
            byte[] b = new byte[5];
            // The pad file must hold the argument world at offset 100.
            pad.seek(100);
            pad.readFully(b);
            assertEquals("world", new String(b));
        }
    }
}
