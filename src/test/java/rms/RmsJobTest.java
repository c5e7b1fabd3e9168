/*
 * Runs RmsJob twice in the Emulator, "create" and then "again", on one temporary device file
 * system, so the second run finds the store the first run left. The tests match lines in the two
 * outputs, and the has helper is shared with FileJobTest.
 */
package rms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emulator.EmulatorProcess;
import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The record store used by a device program in the Emulator, on a fresh device file system, over two runs. */
class RmsJobTest {

    static File fs;
    static String first;
    static String second;

    /**
     * The order matters: "again" opens "fruit" without creating it, so "create" must run first.
     */
    @BeforeAll
    static void runTwice() throws Exception {
        fs = Files.createTempDirectory("rmsjob").toFile();
        first = run("create");
        second = run("again");
    }

    static String run(String mode) throws Exception {
        EmulatorProcess e = EmulatorProcess.start("-Dkvm.filesystem=" + fs, "-classpath",
                EmulatorProcess.TEST_CLASSES.getPath(), "rms.RmsJob", mode);
        assertEquals(0, e.waitFor(60), e.output());
        return e.output();
    }

    /**
     * Each expected line must be followed by "\n", so "added kiwi 1" cannot match a line such as
     * "added kiwi 10".
     */
    static void has(String out, String... lines) {
        for (String l : lines) {
            assertTrue(out.contains(l + "\n"), l + " missing in:\n" + out);
        }
    }

    @Test
    void addsGetsSetsAndDeletesRecords() {
        has(first, "added kiwi 1", "added cherry 4", "get 2 apple", "grown 1 kiwifruit 9", "shrunk 3 fig 3",
                "count 3 next 5 size 30 available 51170");
    }

    @Test
    void enumerationIsFilteredSortedAndKeptUpdated() {
        has(first, "enumeration apple kiwifruit", "enumeration updated apple date kiwifruit");
    }

    @Test
    void listenerHearsAddsChangesAndDeletes() {
        // "heard added 6" is the add of "ox", which shows the listener still hears adds after the
        // enumeration was made.
        has(first, "heard added 1", "heard changed 1", "heard changed 3", "heard deleted 4", "heard added 6");
    }

    @Test
    void recordsSurviveANewRunUntilTheStoreIsDeleted() {
        has(second, "again 1=kiwifruit 2=apple 3=fig 4=- 5=date 6=ox count 5", "stores fruit");
        // "again" deleted "fruit" and the first run deleted "big", so the store directory under fs
        // ends up empty.
        assertEquals(0, new File(fs, "rs").list().length);
    }
}
