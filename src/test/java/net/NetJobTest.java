package net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emulator.EmulatorProcess;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The network jobs of a device program in the Emulator against the sample servers (NetServers):
 * HTTP GET, POST and HEAD, the datagram echo, the resolver, and the errors of a connection.
 */
class NetJobTest {

    static final String GET = "http://sample-host.example/app/servlet/HttpGetServlet";
    static final String POST = "http://www.sample-host.example/app/servlet/HttpPostServlet";

    static NetServers servers;
    static String out;

    @BeforeAll
    static void runJobs() throws Exception {
        servers = new NetServers();
        NetServers.startDatagramServer();
        EmulatorProcess e = EmulatorProcess.start(servers.dnsOption(), "-classpath",
                EmulatorProcess.TEST_CLASSES.getPath(), "net.NetJob",
                "get", GET + "?id=1234&password=secret", "get", GET + "?id=1234&password=",
                "get", GET + "?id=한글&password=secret",
                "post", POST, "UpperCase String", "post", POST, "", "post", POST, "한글",
                "head", GET, "datagram", "datagram://127.0.0.1:9000", "Reverse String",
                "resolve", "www.sample-host.example", "resolve", "nowhere.example",
                "get", "http://127.0.0.1:1/", "open", "nothing://here");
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
    void getLogsInOrTellsWhichFieldIsEmpty() {
        has("get> text/plain 46 ID is 1234, PASSWORD is secret.|Login Success|",
                "get> text/plain 29 PASSWORD is NULL.|Login Fail|");
    }

    @Test
    void postSendsItsBodyAndEmptyTextGetsTheFixedMessage() {
        has("post> text/html 47 UpperCase String UpperCase is UPPERCASE STRING|", "post> text/html 14 TEXT is NULL.|");
    }

    /**
     * Hangul takes more bytes than chars: the whole answer arrives. NetJob shows each byte as a char; the
     * POST servlet reads the body's UTF-8 bytes as one char each.
     */
    @Test
    void answersWithHangulArriveWhole() {
        String read = bytes("한글");
        has("get> text/plain 48 ID is " + read + ", PASSWORD is secret.|Login Success|",
                "post> text/html 39 " + bytes(read) + " UpperCase is " + bytes(read.toUpperCase()) + "|");
    }

    static String bytes(String s) {
        return new String(s.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
    }

    @Test
    void headGivesTypeAndLengthWithoutContent() {
        has("head> text/plain 23 ");
    }

    @Test
    void datagramComesBackReversed() {
        has("datagram> gnirtS esreveR");
    }

    @Test
    void resolverGivesTheAddressOrItsError() {
        has("resolve> " + servers.address, "resolve> java.io.IOException: Can't parse the DNS response");
    }

    @Test
    void unreachableHostAndUnknownSchemeAreConnectionNotFound() {
        has("get> javax.microedition.io.ConnectionNotFoundException: Cannot connect to //127.0.0.1:1",
                "open> javax.microedition.io.ConnectionNotFoundException: The requested protocol does not exist nothing://here");
    }
}
