package debugagent;

import emulator.EmulatorProcess;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A debugging session as the README runs it: the Debug Agent (its main, in a JVM of its own started with the debug
 * stand-in's JDWP options) on a device program, and the JDK's jdb talking to it through stdin.
 */
final class DebugSession implements AutoCloseable {
    static final String JAVA_HOME = System.getProperty("java.home");

    final File log;
    private final int port;
    private final String[] program;
    private Process agent;
    private Process jdb;
    private Writer jdbIn;
    private final StringBuffer out = new StringBuffer();
    private File agentOut;

    private DebugSession(String... program) throws IOException {
        this.program = program;
        log = File.createTempFile("agent", ".log");
        log.deleteOnExit();
        port = freePort();
    }

    /** Starts the agent as a server on the device program (classpath, class, argument) and attaches jdb. */
    static DebugSession attach(String... program) throws Exception {
        DebugSession s = new DebugSession(program);
        s.startAgent();
        long end = System.currentTimeMillis() + 30000;
        do {
            Thread.sleep(300);
            s.startJdb("-attach", "127.0.0.1:" + s.port);
            while (s.jdb.isAlive() && !s.out.toString().contains("Initializing jdb")) {
                Thread.sleep(50);
            }
        } while (!s.jdb.isAlive() && System.currentTimeMillis() < end); // the agent was not listening yet
        s.expect(0, "VM Started");
        return s;
    }

    /** Starts the agent as a server and connects to it as a debugger of its own (no jdb). */
    static DebugSession server(String... program) throws Exception {
        DebugSession s = new DebugSession(program);
        s.startAgent();
        return s;
    }

    /** Connects to the agent started by server(), once it listens. */
    java.net.Socket connect() throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try {
                return new java.net.Socket("127.0.0.1", port);
            } catch (java.net.ConnectException notYet) {
                if (System.currentTimeMillis() > end) {
                    throw notYet;
                }
                Thread.sleep(200);
            }
        }
    }

    /** Starts jdb listening, then the agent as a client (-hlocalhost) that connects to it. */
    static DebugSession listen(String... program) throws Exception {
        DebugSession s = new DebugSession(program);
        s.startJdb("-listen", Integer.toString(s.port));
        s.expect(0, "Listening at address");
        s.startAgent("-hlocalhost");
        s.expect(0, "VM Started");
        return s;
    }

    private void startAgent(String... options) throws IOException {
        int jdwp = freePort();
        List<String> cmd = new ArrayList<>(List.of(new File(JAVA_HOME, "bin/java").getPath(),
                "-Djava.library.path=" + EmulatorProcess.NATIVE, "-Dkvm.jdwp.port=" + jdwp,
                "-agentlib:jdwp=transport=dt_socket,server=y,suspend=n,address=127.0.0.1:" + jdwp,
                "--add-opens", "jdk.jdi/com.sun.tools.jdi=ALL-UNNAMED",
                "-cp", EmulatorProcess.CLASSES.getPath(), "com.garnera.tools.j2me.debugagent.DebugAgent"));
        cmd.addAll(List.of(options));
        cmd.addAll(List.of("-p" + port, "-f" + log, "-classpath" + program[0], program[1], program[2]));
        agentOut = File.createTempFile("agent", ".out");
        agentOut.deleteOnExit();
        agent = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(agentOut).start();
    }

    private void startJdb(String... args) throws IOException {
        List<String> cmd = new ArrayList<>(List.of(new File(JAVA_HOME, "bin/jdb").getPath()));
        cmd.addAll(List.of(args));
        jdb = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        jdbIn = new OutputStreamWriter(jdb.getOutputStream(), StandardCharsets.UTF_8);
        InputStream in = jdb.getInputStream();
        Thread reader = new Thread(() -> {
            try {
                for (int c; (c = in.read()) >= 0;) {
                    out.append((char) c);
                }
            } catch (IOException e) {
                // jdb ended
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    /** Sends a jdb command and waits until what jdb prints from then on contains the text; returns that. */
    String send(String command, String expected) throws Exception {
        int from = out.length();
        jdbIn.write(command + "\n");
        jdbIn.flush();
        return expect(from, expected);
    }

    /** Waits until jdb's output from the given position on contains the text; returns that output. */
    String expect(int from, String expected) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!out.substring(from).contains(expected)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("jdb did not print \"" + expected + "\":\n" + out.substring(from)
                        + "\n--- agent:\n" + agentOutput());
            }
            Thread.sleep(50);
        }
        return out.substring(from);
    }

    /** Waits for the agent's JVM to end; returns its exit code or -1 when it is still running. */
    int agentExit(long seconds) throws InterruptedException {
        return agent.waitFor(seconds, java.util.concurrent.TimeUnit.SECONDS) ? agent.exitValue() : -1;
    }

    String agentOutput() throws IOException {
        return agentOut == null ? "" : Files.readString(agentOut.toPath());
    }

    @Override
    public void close() {
        if (jdb != null) {
            jdb.destroyForcibly();
        }
        if (agent != null) {
            agent.destroyForcibly();
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
