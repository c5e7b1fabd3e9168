package net;

import dns.DnsServer;
import java.io.File;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.xml.XmlConfiguration;

/**
 * The sample servers for the network tests: the servlets in Jetty as jetty.xml sets them up, on a
 * loopback address of their own and port 80 (the samples' port), with a log of the requests they
 * answered; the DNS stand-in, which maps the samples' names to that address; the datagram server.
 */
final class NetServers implements AutoCloseable {

    final String address;
    final Server jetty;
    final DnsServer dns;
    /** "METHOD uri?query status content-length" of each request answered. */
    final List<String> requests = new CopyOnWriteArrayList<>();
    private final FileLock lock;

    NetServers() throws Exception {
        // the datagram server's port is fixed: one such test on this machine at a time
        lock = FileChannel.open(new File(System.getProperty("java.io.tmpdir"), "netservers.lock").toPath(),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
        Random r = new Random();
        address = "127.0." + (1 + r.nextInt(254)) + "." + (2 + r.nextInt(253));
        XmlConfiguration config = new XmlConfiguration(Resource.newResource(new File("003_part/src/main/jetty/jetty.xml")));
        config.getProperties().put("jetty.host", address);
        jetty = (Server) config.configure();
        jetty.setRequestLog((req, res) -> requests.add(req.getMethod() + " " + req.getRequestURI()
                + (req.getQueryString() == null ? "" : "?" + req.getQueryString()) + " " + res.getStatus() + " "
                + res.getHeader("Content-Length")));
        jetty.start();
        dns = new DnsServer(0, DnsServer.sampleHosts(address));
        start(dns);
    }

    /** The Emulator option that points the device at the DNS stand-in. */
    String dnsOption() {
        return "-Dkvm.dns=127.0.0.1:" + dns.getPort();
    }

    /** Starts DatagramConnectionServer's main (default package), which answers one datagram. */
    static void startDatagramServer() {
        start(() -> {
            try {
                Class.forName("DatagramConnectionServer").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            } catch (ReflectiveOperationException x) {
                throw new IllegalStateException(x);
            }
        });
    }

    private static void start(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void close() throws Exception {
        try {
            jetty.stop();
            dns.close();
        } finally {
            lock.release();
        }
    }
}
