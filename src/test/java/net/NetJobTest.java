package net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dns.DnsServer;
import emulator.EmulatorProcess;
import java.io.File;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.StandardOpenOption;
import java.util.Random;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.xml.XmlConfiguration;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The network jobs of a device program in the Emulator against the sample servers: the servlets
 * in Jetty as jetty.xml sets them up (on a loopback address of its own, port 80), the datagram
 * server, and the DNS stand-in that maps the samples' names to that address.
 */
class NetJobTest {

    static final String GET = "http://sample-host.example/app/servlet/HttpGetServlet";
    static final String POST = "http://www.sample-host.example/app/servlet/HttpPostServlet";

    static FileLock lock;
    static String address;
    static Server jetty;
    static DnsServer dns;
    static String out;

    @BeforeAll
    static void runJobs() throws Exception {
        // the datagram server's port is fixed: one such test on this machine at a time
        lock = FileChannel.open(new File(System.getProperty("java.io.tmpdir"), "netjobtest.lock").toPath(),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
        Random r = new Random();
        address = "127.0." + (1 + r.nextInt(254)) + "." + (2 + r.nextInt(253));
        XmlConfiguration config = new XmlConfiguration(Resource.newResource(new File("003_part/src/main/jetty/jetty.xml")));
        config.getProperties().put("jetty.host", address);
        jetty = (Server) config.configure();
        jetty.start();
        dns = new DnsServer(0, DnsServer.sampleHosts(address));
        start(dns);
        start(() -> {
            try { // a plain main of the default package
                Class.forName("DatagramConnectionServer").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            } catch (ReflectiveOperationException x) {
                throw new IllegalStateException(x);
            }
        });
        EmulatorProcess e = EmulatorProcess.start("-Dkvm.dns=127.0.0.1:" + dns.getPort(), "-classpath",
                EmulatorProcess.TEST_CLASSES.getPath(), "net.NetJob",
                "get", GET + "?id=1234&password=secret", "get", GET + "?id=1234&password=",
                "post", POST, "UpperCase String", "post", POST, "",
                "head", GET, "datagram", "datagram://127.0.0.1:9000", "Reverse String",
                "resolve", "www.sample-host.example", "resolve", "nowhere.example",
                "get", "http://127.0.0.1:1/", "open", "nothing://here");
        assertEquals(0, e.waitFor(60), e.output());
        out = e.output();
    }

    static void start(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    @AfterAll
    static void stop() throws Exception {
        if (jetty != null) {
            jetty.stop();
        }
        if (dns != null) {
            dns.close();
        }
        lock.release();
    }

    static void has(String... lines) {
        for (String l : lines) {
            assertTrue(out.contains(l + "\n"), l + " missing in:\n" + out);
        }
    }

    @Test
    void getLogsInOrTellsWhichFieldIsEmpty() {
        has("get> text/plain 45 ID is 1234, PASSWORD is secret.|Login Success",
                "get> text/plain 28 PASSWORD is NULL.|Login Fail");
    }

    @Test
    void postSendsItsBodyAndEmptyTextGetsTheFixedMessage() {
        has("post> text/html 46 UpperCase String UpperCase is UPPERCASE STRING", "post> text/html 13 TEXT is NULL.");
    }

    @Test
    void headGivesTypeAndLengthWithoutContent() {
        has("head> text/plain 22 ");
    }

    @Test
    void datagramComesBackReversed() {
        has("datagram> gnirtS esreveR");
    }

    @Test
    void resolverGivesTheAddressOrItsError() {
        has("resolve> " + address, "resolve> java.io.IOException: Can't parse the DNS response");
    }

    @Test
    void unreachableHostAndUnknownSchemeAreConnectionNotFound() {
        has("get> javax.microedition.io.ConnectionNotFoundException: Cannot connect to //127.0.0.1:1",
                "open> javax.microedition.io.ConnectionNotFoundException: The requested protocol does not exist nothing://here");
    }
}
