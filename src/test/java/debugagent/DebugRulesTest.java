/*
 * Checks the agent's JDWP handling by speaking the wire protocol directly over a socket, with no
 * debugger in between. Each test starts the agent on DebugMain through DebugSession.server. open()
 * then does the handshake and stores the streams in the fields that command(), read() and reply()
 * share, so it must run before any packet is sent. command() writes a packet and returns its ID,
 * read() parses whatever packet comes next, and reply() discards packets until the reply with that
 * ID, which skips any events that arrive in between.
 */
package debugagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emulator.EmulatorProcess;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

/** Rules of the agent's JDWP handling that jdb rests on, checked with raw packets against a running agent. */
class DebugRulesTest {
    /**
     * Classpath given to the device program, and the one entry the ClassPaths reply must echo
     * back.
     */
    static final String TESTS = EmulatorProcess.TEST_CLASSES.getPath();

    private DataInputStream in;
    private DataOutputStream out;
    /**
     * ID of the last command sent; command() pre-increments it, so a test's first command has ID
     * 1.
     */
    private int id;

    @Test
    void everyCommandIsAnsweredUnknownOnesAsNotImplemented() throws Exception {
        try (DebugSession s = DebugSession.server(TESTS, "debugagent.DebugMain", "go"); Socket socket = open(s)) {
            // Error 99 is JDWP's NOT_IMPLEMENTED; both commands must get a reply carrying it
            // rather than no reply.
            assertEquals(99, reply(command(17, 1)).error, "a command set the agent has no entry for");
            assertEquals(99, reply(command(1, 8)).error, "VirtualMachine.Suspend, parsed but not handled");
            Packet version = reply(command(1, 1));
            assertEquals(0, version.error, "the agent still answers");
            // The Version reply starts with a length-prefixed description, skipped here; the JDWP
            // major and minor versions follow.
            version.data.skipBytes(version.data.readInt());
            assertEquals(1, version.data.readInt());
            assertEquals(3, version.data.readInt());
        }
    }

    @Test
    void vmStartEventIsACommandThatHoldsTheVmAndClassesAreAnnounced() throws Exception {
        try (DebugSession s = DebugSession.server(TESTS, "debugagent.DebugMain", "go"); Socket socket = open(s)) {
            // The data is event kind 8, suspend policy 0 and a four-byte modifier count of 0.
            Packet set = reply(command(15, 1, 8, 0, 0, 0, 0, 0)); // class prepare, suspend none, no modifiers
            int request = set.data.readInt();
            // Read directly, not through reply(), because the very next packet must be the start
            // event.
            Packet start = read();
            assertEquals(0, start.flags, "an event is a command, not a reply");
            // For a command packet read() leaves set and command in error: 64 * 256 + 100 = 16484.
            assertEquals(64 * 256 + 100, start.error); // command set Event, command Composite
            assertEquals(2, start.data.readByte(), "suspend policy all: the KVM holds until VM.Resume");
            assertEquals(1, start.data.readInt());
            // One event of kind 90 (VM start), with request ID 0 since nothing requested it.
            assertEquals(90, start.data.readByte());
            assertEquals(0, start.data.readInt());
            assertTrue(start.data.readLong() > 0, "the device main thread");

            boolean mainAnnounced = false;
            // Other classes may be prepared before DebugMain, so events are read until its
            // signature appears, and each must carry the request ID from the set reply.
            while (!mainAnnounced) {
                Packet prepare = read();
                // Skips the suspend policy byte and the four-byte event count.
                prepare.data.skipBytes(5);
                assertEquals(8, prepare.data.readByte());
                assertEquals(request, prepare.data.readInt());
                // Skips the thread ID (8 bytes), the type tag (1) and the type ID (8), leaving the
                // signature string.
                prepare.data.skipBytes(17);
                mainAnnounced = string(prepare).equals("Ldebugagent/DebugMain;");
            }
            Packet all = reply(command(1, 3));
            // The AllClasses reply is searched as text, which finds the signatures among the
            // binary IDs without parsing each entry.
            String classes = new String(all.bytes, StandardCharsets.UTF_8);
            assertTrue(classes.contains("Ldebugagent/DebugMain;") && classes.contains("Ljava/lang/Thread;"), classes);
            Packet paths = reply(command(1, 13));
            // The base directory comes first and is skipped; the entry count and entries follow.
            string(paths);
            assertEquals(1, paths.data.readInt());
            assertEquals(TESTS, string(paths));
        }
    }

    @Test
    void classPrepareRequestForOneClassAloneGetsItsEvents() throws Exception {
        try (DebugSession s = DebugSession.server(TESTS, "debugagent.DebugMain", "go"); Socket socket = open(s)) {
            String pattern = "debugagent.DebugMain";
            // Eleven fixed bytes are kind, policy, four-byte modifier count, modifier kind and
            // four-byte string length, so the 20-character pattern makes 31. Only the low byte of
            // each count is set, which holds while the pattern stays under 256 characters.
            int[] data = new int[11 + pattern.length()];
            data[0] = 8; // class prepare, suspend none, one modifier: class match
            data[5] = 1;
            data[6] = 5;
            data[10] = pattern.length();
            for (int i = 0; i < pattern.length(); i++) {
                data[11 + i] = pattern.charAt(i);
            }
            int request = reply(command(15, 1, data)).data.readInt();
            // Byte 5 is the event kind, after the policy byte and the event count.
            assertEquals(90, read().bytes[5], "VM start");
            // No other class passes the filter, so the first prepare event must already be
            // DebugMain's.
            Packet prepare = read();
            prepare.data.skipBytes(5);
            assertEquals(8, prepare.data.readByte());
            assertEquals(request, prepare.data.readInt());
            prepare.data.skipBytes(17);
            assertEquals("Ldebugagent/DebugMain;", string(prepare), "only the class asked for");
            assertEquals(0, reply(command(1, 1)).error, "the agent still answers");
        }
    }

    @Test
    void handshakeAndPacketsThatComeInPartsAreReadWhole() throws Exception {
        // connect() rather than open(), since this test writes the handshake by hand.
        try (DebugSession s = DebugSession.server(TESTS, "debugagent.DebugMain", "go"); Socket socket = s.connect()) {
            socket.setSoTimeout(20000);
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            byte[] handshake = "JDWP-Handshake".getBytes(StandardCharsets.US_ASCII);
            // Five bytes, a pause, then the other nine, so the agent has to join a handshake split
            // across reads.
            out.write(handshake, 0, 5);
            out.flush();
            Thread.sleep(500);
            out.write(handshake, 5, 9);
            out.flush();
            in.readFully(new byte[14]);
            out.writeInt(11); // VirtualMachine.Version, its header sent in two parts
            out.writeInt(++id);
            out.flush();
            Thread.sleep(500);
            out.write(new byte[] {0, 1, 1});
            out.flush();
            // reply(id) because this command bypassed command() and incremented id itself.
            assertEquals(0, reply(id).error);
            assertEquals(0, reply(command(1, 1)).error, "the next packet is read as one too");
        }
    }

    @Test
    void agentEndsWhenTheDebuggersConnectionIsLost() throws Exception {
        try (DebugSession s = DebugSession.server(TESTS, "debugagent.DebugMain", "go"); Socket socket = open(s)) {
            assertEquals(0, reply(command(1, 1)).error);
            socket.setSoLinger(true, 0); // closed with a reset, as when the debugger's host drops it
            socket.close();
            // agentExit gives -1 while the JVM still runs, so 0 means it ended within 30 seconds
            // with a normal exit code.
            assertEquals(0, s.agentExit(30), "the session ends as with exit");
        }
    }

    private Socket open(DebugSession s) throws Exception {
        Socket socket = s.connect();
        // The read timeout makes a missing packet fail the test instead of hanging it.
        socket.setSoTimeout(20000);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        out.write("JDWP-Handshake".getBytes(StandardCharsets.US_ASCII));
        in.readFully(new byte[14]);
        return socket;
    }

    /** Sends a command with the given data bytes; returns its ID. */
    private int command(int set, int cmd, int... data) throws IOException {
        // The length counts the 11-byte header; each data int goes out as one byte, its low eight
        // bits.
        out.writeInt(11 + data.length);
        out.writeInt(++id);
        out.writeByte(0);
        out.writeByte(set);
        out.writeByte(cmd);
        for (int b : data) {
            out.writeByte(b);
        }
        out.flush();
        return id;
    }

    /** Reads packets until the reply to the given command. */
    private Packet reply(int command) throws IOException {
        Packet p;
        do {
            p = read();
        } while (p.flags != (byte) 0x80 || p.id != command);
        return p;
    }

    private Packet read() throws IOException {
        Packet p = new Packet();
        int length = in.readInt();
        p.id = in.readInt();
        p.flags = in.readByte();
        p.error = in.readUnsignedShort();
        // The length includes the 11 header bytes already read.
        p.bytes = new byte[length - 11];
        in.readFully(p.bytes);
        // The raw body is kept for whole-packet checks; the stream reads its fields in order.
        p.data = new DataInputStream(new java.io.ByteArrayInputStream(p.bytes));
        return p;
    }

    private static String string(Packet p) throws IOException {
        // A JDWP string: a four-byte length, then that many UTF-8 bytes.
        byte[] b = new byte[p.data.readInt()];
        p.data.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    /** A packet: for a reply, error is the error code; for a command, command set and command. */
    private static final class Packet {
        int id;
        byte flags;
        int error;
        byte[] bytes;
        DataInputStream data;
    }
}
