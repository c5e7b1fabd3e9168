/*
 * Starts the Emulator through its main in a JVM of its own, using EmulatorProcess, and checks the
 * exit code and printed output for a device class run with arguments, for no arguments, for a main
 * that ends before its thread does, and for names that cannot be run.
 */
package emulator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The Emulator, started through its main, runs a device class through the KVM stand-in and ends. */
class EmulatorStartTest {

    @Test
    void runsArrayCopyTestAndExits() throws Exception {
        EmulatorProcess e = EmulatorProcess.start("ArrayCopyTest", "one", "two");
        // `waitFor` returns -1 when the process had to be killed, so a hang fails here and the
        // message shows the output.
        assertEquals(0, e.waitFor(60), e.output());
        String out = e.output();
        for (String label : new String[] {"bytes OK", "shorts OK", "ints OK", "longs OK", "args OK",
                "args to obj OK", "matrix row 0 OK", "matrix row 2 OK"}) {
            assertTrue(out.contains(label), label + " missing in:\n" + out);
        }
    }

    @Test
    void withoutArgumentsPrintsUsage() throws Exception {
        String out = EmulatorProcess.run(30);
        assertTrue(out.startsWith("Usage: com.garnera.tools.j2me.emulator.Emulator"), out);
    }

    @Test
    void deviceMainEndsOnlyWhenItsThreadsEnd() throws Exception {
        // `-classpath` gives the Emulator the test classes so that it can find the device program.
        String out = EmulatorProcess.run(60, "-classpath", EmulatorProcess.TEST_CLASSES.getPath(),
                "emulator.LastThreadProgram");
        // "worker done" is printed 500 ms after "main done", so seeing it at all shows the run
        // waited for the thread.
        assertTrue(out.contains("main done") && out.indexOf("worker done") > out.indexOf("main done"), out);
    }

    @Test
    void classNotFoundOrWithoutMainPrintsOneLineAndExits() throws Exception {
        // Both a class that is missing and a class without a main must give exactly one line of
        // output and exit code 0.
        for (String name : new String[] {"NoSuchClass", "java.lang.Object"}) {
            EmulatorProcess e = EmulatorProcess.start(name);
            assertEquals(0, e.waitFor(60), e.output());
            assertEquals(1, e.output().lines().count(), e.output());
        }
    }
}
