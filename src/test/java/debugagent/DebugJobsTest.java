/*
 * Exercises the debug agent through real jdb sessions. Each test opens a DebugSession that starts
 * the agent as a subprocess and drives jdb over stdin, pairing each command with text its reply
 * must contain. Most tests run DebugMain from the test classes with the argument go: they set
 * breakpoints, inspect or change state, then let it finish and check the result line in the
 * agent's output. Others cover deferred breakpoints in a MIDlet under AppManager, the agent's
 * client mode, its argument check and its packet log. try-with-resources closes each session even
 * when a send fails.
 */
package debugagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emulator.EmulatorProcess;
import java.awt.Color;
import java.awt.Robot;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;

/** The Debug Agent's jobs with jdb, each run as the README says (agent as a subprocess, jdb through stdin). */
class DebugJobsTest {
    /**
     * The test classes directory is given to the agent as the classpath from which DebugMain is
     * loaded.
     */
    static final String TESTS = EmulatorProcess.TEST_CLASSES.getPath();
    static final String MAIN = "debugagent.DebugMain";

    @Test
    void attachesStopsShowsThreadsAndFramesAndGoesOn() throws Exception {
        try (DebugSession s = DebugSession.attach(TESTS, MAIN, "go")) {
            // Before run the program is still held, and the thread list must show main.
            assertTrue(s.send("threads", "cond. waiting").contains("(java.lang.Thread)2 main"));
            s.send("stop at debugagent.DebugMain:19", "Set breakpoint debugagent.DebugMain:19");
            s.send("run", "Breakpoint hit: \"thread=main\", debugagent.DebugMain.work(), line=19 bci=0");
            String where = s.send("where", "[2]");
            assertTrue(where.contains("[1] debugagent.DebugMain.work (DebugMain.java:19)"), where);
            // main's frame, the caller of work, must appear second in the same where listing.
            s.expect(0, "[2] debugagent.DebugMain.main (DebugMain.java:14)");
            s.send("cont", "The application has been disconnected");
            // result 27 7 5 2 abc is the output of a run whose values were not changed; the set
            // test expects different numbers.
            assertTrue(s.agentOutput().contains("result 27 7 5 2 abc"), s.agentOutput());
        }
    }

    @Test
    void breakpointsSetBeforeTheirClassLoadsStopTheMidlet() throws Exception {
        // The MIDlet runs from the main classes under AppManager, so CanvasTest is not yet loaded
        // when the breakpoints are set and jdb defers them.
        try (DebugSession s = DebugSession.attach(EmulatorProcess.CLASSES.getPath(),
                "javax.microedition.midlet.AppManager", "CanvasTest")) {
            s.send("stop in CanvasTest.startApp", "It will be set after the class is loaded");
            s.send("stop at CanvasTest:90", "It will be set after the class is loaded");
            String hit = s.send("run", "Breakpoint hit: \"thread=main\", CanvasTest.startApp(), line=88 bci=0");
            // The run reply must report the deferred breakpoint being set before it is hit at the
            // start of startApp.
            assertTrue(hit.contains("Set deferred breakpoint CanvasTest.startApp"), hit);
            // AppManager's main sits third on the stack below startApp.
            s.send("where", "[3] javax.microedition.midlet.AppManager.main");
            s.send("cont", "Breakpoint hit: \"thread=main\", CanvasTest.startApp(), line=90 bci=16");
            Robot screen = new Robot();
            // While stopped inside startApp the sampled pixel is not yet white.
            assertFalse(white(screen), "the canvas is shown only after startApp");
            // After the last cont jdb only prints its prompt; the screen is then polled every 100
            // ms for up to 20 seconds for the canvas' white.
            s.send("cont", ">");
            long end = System.currentTimeMillis() + 20000;
            while (!white(screen) && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            assertTrue(white(screen), "the MIDlet goes on and paints its canvas");
        }
    }

    /** The device screen (at 30,60 in the skin window at the top left) shows the canvas' white. */
    private static boolean white(Robot screen) {
        // Samples (40,100), 10 right of and 40 below the screen corner at 30,60, and needs exact
        // white.
        return screen.getPixelColor(40, 100).equals(Color.WHITE);
    }

    @Test
    void clearRemovesBreakpointAndExitEndsSession() throws Exception {
        try (DebugSession s = DebugSession.attach(TESTS, MAIN, "go")) {
            s.send("stop in debugagent.DebugMain.work", "Set breakpoint debugagent.DebugMain.work");
            s.send("stop in debugagent.DebugMain.add", "Set breakpoint debugagent.DebugMain.add");
            // Clearing work leaves only the breakpoint in add, so run must stop there first.
            s.send("clear debugagent.DebugMain.work", "Removed: breakpoint debugagent.DebugMain.work");
            s.send("run", "Breakpoint hit: \"thread=main\", debugagent.DebugMain.add(), line=26");
            s.send("exit", "");
            // exit in jdb also ends the debugged program: the agent exits with status 0 and no
            // result line was printed.
            assertEquals(0, s.agentExit(30));
            assertFalse(s.agentOutput().contains("result"), s.agentOutput());
        }
    }

    @Test
    void clientModeConnectsToListeningDebugger() throws Exception {
        // listen reverses the roles: jdb waits for a connection and the agent connects to it.
        try (DebugSession s = DebugSession.listen(TESTS, MAIN, "go")) {
            s.send("stop at debugagent.DebugMain:26", "Set breakpoint debugagent.DebugMain:26");
            s.send("run", "Breakpoint hit: \"thread=main\", debugagent.DebugMain.add(), line=26 bci=0");
            s.send("cont", "The application has been disconnected");
            assertTrue(s.agentOutput().contains("result 27"), s.agentOutput());
        }
    }

    @Test
    void tooFewArgumentsAreReported() throws Exception {
        // The agent is given only two arguments, which it must reject.
        Process agent = new ProcessBuilder(new java.io.File(DebugSession.JAVA_HOME, "bin/java").getPath(), "-cp",
                EmulatorProcess.CLASSES.getPath(), "com.garnera.tools.j2me.debugagent.DebugAgent", MAIN, "go")
                .redirectErrorStream(true).start();
        String output = new String(agent.getInputStream().readAllBytes());
        // The whole output is this one message, and the exit status is still 0.
        assertEquals("Wrong Number of arguments passed in to debug agent", output.trim());
        assertEquals(0, agent.waitFor());
    }

    @Test
    void logRecordsPackets() throws Exception {
        try (DebugSession s = DebugSession.attach(TESTS, MAIN, "go")) {
            s.send("threads", "cond. waiting");
            // The log is read after the thread listing has been answered, so the startup packets
            // are already in it.
            String log = Files.readString(s.log.toPath());
            // The log runs the command and the command set together with no separator, so the
            // match has no space before SET; the assertion messages name the commands matched.
            assertTrue(log.contains("receivePacket (received):\nCMD = 1SET = 1"), "Version command logged");
            assertTrue(log.contains("CMD = 3SET = 12"), "ThreadGroupReference.Children logged");
            assertTrue(log.contains("sendReplyPacket (sent):"), "replies logged");
        }
    }

    @Test
    void showsAndSetsLocalsFieldsStaticsArrayElementsAndStrings() throws Exception {
        try (DebugSession s = DebugSession.attach(TESTS, MAIN, "go")) {
            // The breakpoint at the entry of work gives a frame with n, this and the array to
            // inspect.
            s.send("stop in debugagent.DebugMain.work", "Set breakpoint");
            s.send("run", "Breakpoint hit");
            s.send("locals", "n = 3");
            s.send("print this.field", "this.field = 7");
            s.send("print debugagent.DebugMain.total", "debugagent.DebugMain.total = 5");
            s.send("print this.values[1]", "this.values[1] = 2");
            s.send("print this.text", "this.text = \"hello\"");
            // Waiting for the closing brace makes the reply hold the whole object.
            String dump = s.send("dump this", "}");
            assertTrue(dump.contains("label: \"sum\"") && dump.contains("values: instance of int[3]"), dump);
            s.send("dump this.values", "1, 2, 3");
            // up moves to main's frame to read its local s, and down returns to work for the set
            // commands.
            s.send("up", "main[2]");
            s.send("print s", "s = \"abc\"");
            s.send("down", "main[1]");
            // jdb echoes each assignment as name = value = value.
            s.send("set n = 4", "n = 4 = 4");
            s.send("set this.field = 9", "this.field = 9 = 9");
            s.send("set debugagent.DebugMain.total = 11", "debugagent.DebugMain.total = 11 = 11");
            s.send("set this.values[1] = 42", "this.values[1] = 42 = 42");
            s.send("cont", "The application has been disconnected");
            // Each set shows in the result: field 9, total 11 and values[1] 42, with the first
            // number moved from 27 to 35.
            assertTrue(s.agentOutput().contains("result 35 9 11 42 abc"), s.agentOutput());
        }
    }

    @Test
    void stepsIntoOverAndOut() throws Exception {
        try (DebugSession s = DebugSession.attach(TESTS, MAIN, "go")) {
            s.send("stop in debugagent.DebugMain.work", "Set breakpoint");
            // jdb prints "Breakpoint hit:" before it reads the frame; a resuming command typed before the
            // whole line is out invalidates that frame and ends jdb's event handler
            s.send("run", "Breakpoint hit: \"thread=main\", debugagent.DebugMain.work(), line=19 bci=0");
            // next stays in work and moves one line at a time without entering calls.
            s.send("next", "Step completed: \"thread=main\", debugagent.DebugMain.work(), line=20");
            s.send("next", "Step completed: \"thread=main\", debugagent.DebugMain.work(), line=21");
            // step enters the call to add from work, and step up then returns to work after it.
            s.send("step", "Step completed: \"thread=main\", debugagent.DebugMain.add(), line=26");
            s.send("step up", "Step completed: \"thread=main\", debugagent.DebugMain.work(), line=22");
            s.send("cont", "The application has been disconnected");
            assertTrue(s.agentOutput().contains("result 27"), s.agentOutput());
        }
    }
}
