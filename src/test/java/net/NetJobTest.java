package net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emulator.EmulatorProcess;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The network jobs of a device program in the Emulator, with the sample servers (NetServers): an
 * answer in Hangul arrives whole; the errors of a name the resolver doesn't find, a host that doesn't
 * answer, an unknown scheme.
 */
class NetJobTest {

    /** A name of 171 chars (four labels of 40 letters), too long for the resolver's old 128-byte query. */
    static final String LONG_NAME = ("a".repeat(40) + ".").repeat(3) + "a".repeat(40) + ".example";

    static NetServers servers;
    static String out;

    @BeforeAll
    static void runJobs() throws Exception {
        servers = new NetServers();
        EmulatorProcess e = EmulatorProcess.start(servers.dnsOption(), "-classpath",
                EmulatorProcess.TEST_CLASSES.getPath(), "net.NetJob",
                "get", "http://sample-host.example/app/servlet/HttpGetServlet?id=한글&password=secret",
                "resolve", "nowhere.example", "get", "http://127.0.0.1:1/", "open", "nothing://here",
                "resolve", LONG_NAME);
        assertEquals(0, e.waitFor(60), e.output());
        out = e.output();
    }

    @AfterAll
    static void stop() throws Exception {
        if (servers != null) {
            servers.close();
        }
    }

    static void has(String... lines) {
        for (String l : lines) {
            assertTrue(out.contains(l + "\n"), l + " missing in:\n" + out);
        }
    }

    @Test
    void answerWithHangulArrivesWhole() {
        // Hangul takes more bytes than chars; NetJob shows each byte as a char
        has("get> ID is " + new String("한글".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1)
                + ", PASSWORD is secret.|Login Success|");
    }

    @Test
    void unknownNameIsTheResolversError() {
        has("resolve> java.io.IOException: Can't parse the DNS response");
    }

    @Test
    void longNameIsAskedAndAnsweredAsAnyName() {
        // the DNS stand-in knows no such name: the resolver's error, as for nowhere.example
        has("open> javax.microedition.io.ConnectionNotFoundException: The requested protocol does not exist nothing://here\n"
                + "resolve> java.io.IOException: Can't parse the DNS response");
    }

    @Test
    void unreachableHostAndUnknownSchemeAreConnectionNotFound() {
        has("get> javax.microedition.io.ConnectionNotFoundException: Cannot connect to //127.0.0.1:1",
                "open> javax.microedition.io.ConnectionNotFoundException: The requested protocol does not exist nothing://here");
    }
}
