/*
 * Runs FileJob once in the Emulator on a fresh temporary device file system, then checks its
 * printed lines and the file it left on the host. The run happens once before all tests, and the
 * tests only read the shared output.
 */
package rms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import emulator.EmulatorProcess;
import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Device files through XFile and RandomAccessFile, used by a device program in the Emulator. */
class FileJobTest {

    static File fs;
    static String out;

    @BeforeAll
    static void run() throws Exception {
        fs = Files.createTempDirectory("filejob").toFile();
        EmulatorProcess e = EmulatorProcess.start("-Dkvm.filesystem=" + fs, "-classpath",
                EmulatorProcess.TEST_CLASSES.getPath(), "rms.FileJob");
        // The program must exit with 0 within 60 seconds; if it does not, its output becomes the
        // failure message.
        assertEquals(0, e.waitFor(60), e.output());
        out = e.output();
    }

    @Test
    void xfileReadsWritesSeeksListsDirectoriesAndResources() {
        RmsJobTest.has(out, "read hello WORLD", "tail WORLD", "dir a.txt sub/", "resource a resource on the class path");
    }

    @Test
    void randomAccessFileReadsBackTypedValues() {
        // The first "true" is the readUTF comparison and the second is the boolean read back.
        RmsJobTest.has(out, "length 32 at 32", "values -2 123456789a true true -300 Z 2.5");
        // values.bin sits at the root of the device file system, so the host file under fs holds
        // those same 32 bytes.
        assertEquals(32, new File(fs, "values.bin").length());
    }
}
