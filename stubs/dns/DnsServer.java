/*
 * Stand-in for a DNS server (not part of the product): answers A queries over UDP on loopback
 * from a small hosts table, so the host names in the samples' URLs reach this machine; a name
 * not in the table gets "no such name". Start: dns.DnsServer [port [name=address ...]]
 * (port 10053; the table holds the samples' names and localhost, all 127.0.0.1, plus the
 * pairs given).
 */
package dns;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public class DnsServer implements Runnable {

    public static final int PORT = 10053;

    private final DatagramSocket socket;

    private final Map<String, String> hosts;

    /** Binds the port on loopback (0: any free port) and answers from hosts (lower-case names). */
    public DnsServer(int port, Map<String, String> hosts) throws IOException {
        this.socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        this.hosts = hosts;
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void close() {
        socket.close();
    }

    /** The table of the samples' names. */
    public static Map<String, String> sampleHosts(String address) {
        Map<String, String> hosts = new HashMap<>();
        hosts.put("localhost", "127.0.0.1");
        hosts.put("sample-host.example", address);
        hosts.put("www.sample-host.example", address);
        return hosts;
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> hosts = sampleHosts("127.0.0.1");
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            hosts.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
        }
        DnsServer server = new DnsServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT, hosts);
        System.out.println("DNS stand-in on 127.0.0.1:" + server.getPort() + " " + hosts);
        server.run();
    }

    /** Answers queries until the socket is closed. */
    public void run() {
        byte[] buf = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket query = new DatagramPacket(buf, buf.length);
                socket.receive(query);
                byte[] reply = answer(buf, query.getLength());
                if (reply != null) {
                    socket.send(new DatagramPacket(reply, reply.length, query.getSocketAddress()));
                }
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    System.err.println("DNS stand-in: " + e);
                }
            }
        }
    }

    /** The response to one query: its question and an A record, or "no such name". */
    private byte[] answer(byte[] q, int len) {
        StringBuilder name = new StringBuilder();
        int i = 12;
        while (i < len && q[i] != 0) {
            int label = q[i] & 0xff;
            if (name.length() > 0) {
                name.append('.');
            }
            name.append(new String(q, i + 1, Math.min(label, len - i - 1)));
            i += label + 1;
        }
        int end = i + 5; // the name's 0, QTYPE, QCLASS
        if (len < 12 || end > len) {
            return null;
        }
        String address = hosts.get(name.toString().toLowerCase());
        boolean typeA = q[end - 4] == 0 && q[end - 3] == 1;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(q[0]);
        out.write(q[1]);
        out.write(0x81); // response, recursion desired
        out.write(address == null ? 0x83 : 0x80); // no such name, or no error
        out.write(new byte[] {0, 1, 0, (byte) (address != null && typeA ? 1 : 0), 0, 0, 0, 0}, 0, 8);
        out.write(q, 12, end - 12);
        if (address != null && typeA) {
            out.write(new byte[] {(byte) 0xc0, 12, 0, 1, 0, 1, 0, 0, 0, 60, 0, 4}, 0, 12);
            for (String part : address.split("\\.")) {
                out.write(Integer.parseInt(part));
            }
        }
        return out.toByteArray();
    }
}
