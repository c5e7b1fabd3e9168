/*
 * Resolves a host name to a dotted IPv4 string by sending one DNS query over a CLDC datagram
 * connection and reading the address from fixed offsets in the reply. getByName builds the query
 * with createDNSQuery, sends it to the server taken from kvm.dns or the fallback address, and
 * waits for one reply. It then uses count to step from the first answer's type byte to the four
 * address bytes. The offsets assume the reply echoes the question unchanged and that each answer
 * name is a two-byte compression pointer.
 */
package com.garnera.cldc.io.j2me;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.Datagram;
import javax.microedition.io.DatagramConnection;

/**
 * @Description: 这个函数  利用UDP 协议将域名解析成IP
 */
public class Resolver {


    private final static String udp = "datagram://";

    /* DNS server "host[:port]" from the setting kvm.dns */
    private final static String dns_server = System.getProperty("kvm.dns") != null ? System.getProperty("kvm.dns") : "203.0.113.53";

    private final static int dns_colon = dns_server.indexOf(':');

    private final static String dns_ip_addr = dns_colon < 0 ? dns_server : dns_server.substring(0, dns_colon);/*DNS*/

    /**
     * A non-numeric value after the colon makes parseInt throw while the class initializes; with
     * no colon the standard DNS port 53 is used.
     */
    private final static int dns_port = dns_colon < 0 ? 53 : Integer.parseInt(dns_server.substring(dns_colon + 1));

    /**
     * Given the offset of the low byte of an answer's TYPE, returns the offset of its IPv4 data.
     * For type 1 it skips that byte, CLASS, TTL and RDLENGTH (1+2+4+2). For type 5 it reads the
     * CNAME's RDLENGTH low byte at offset+8 and skips that data. It then skips the next record's
     * name pointer, TYPE, CLASS, TTL and RDLENGTH (12 bytes), expecting that record to hold the
     * address.
     */
    private static int count(byte bytes[], int rdlength_i) throws IOException {
        int deltaLength = 0;
        /*TYPE*/
        if (((bytes[rdlength_i]) & 0xFF) == 1) {

            deltaLength = rdlength_i + 1 + 8;

        } else if (((bytes[rdlength_i]) & 0xFF) == 5) {
/*TYPE包含了URL的一部分*/
            deltaLength = rdlength_i + 8 + (bytes[rdlength_i + 8] & 0xFF) + 12 + 1;
        } else {
            throw new IOException("Can't parse the DNS response");
        }
        return deltaLength;
    }


    /**
     * @Description: Create DNS Query
     */
    private static byte[] createDNSQuery(String hostName) {
        int current_i = 1;
        int i, j, host_len = hostName.length(), name_i, query_i = 0, length_i, char_i;
        // A 12-byte header, the encoded name of host_len + 2 bytes and 4 bytes of type and class
        // need host_len + 18. The whole buffer, including unused zero bytes, is what gets sent.
        byte qry[] = new byte[Math.max(128, host_len + 18)];
        char name[] = new char[host_len + 1];
        // Header: ID 0x0001 from current_i, flags 0x0100 asking for recursion, one question and no
        // other records.
        qry[query_i++] = (byte) 0x00;
        qry[query_i++] = (byte) current_i;
        qry[query_i++] = (byte) 0x01;
        qry[query_i++] = (byte) 0x00;
        qry[query_i++] = (byte) 0x00;
        qry[query_i++] = (byte) 0x01;
        qry[query_i++] = (byte) 0x00;
        qry[query_i++] = (byte) 0x00;
        qry[query_i++] = (byte) 0x00;
        qry[query_i++] = (byte) 0x00;
        qry[query_i++] = (byte) 0x00;
        qry[query_i++] = (byte) 0x00;
        length_i = 0;
        name_i = 0;
        char_i = 0;
        // Each dot or the last character closes a label: its length byte is written, then its
        // characters are copied from char_i, and char_i++ steps over the dot. For "ab.c" this
        // writes 2 'a' 'b' 1 'c'.
        for (i = 0; i < host_len; i++) {
            if (hostName.charAt(i) == '.' || (i == host_len - 1)) {
                if (i == host_len - 1) {
                    length_i += 1;
                }
                name[name_i++] = (char) length_i;
                qry[query_i++] = (byte) name[name_i - 1];

                for (j = 0; j < length_i; j++) {

                    name[name_i++] = hostName.charAt(char_i++);
                    qry[query_i++] = (byte) name[name_i - 1];
                }
                length_i = 0;
                char_i++;
            } else {
                length_i += 1;
            }

        }
        // A zero byte ends the name, followed by QTYPE 1 (A) and QCLASS 1 (IN).
        qry[query_i++] = (byte) 0x00;
        qry[query_i++] = (byte) 0x00;
        qry[query_i++] = (byte) 0x01;
        qry[query_i++] = (byte) 0x00;
        qry[query_i++] = (byte) 0x01;
        return qry;
    }

    /**
     * @Description: DNS解析过程
     */
    public static String getByName(String hostname) throws Exception {

        DatagramConnection dg = null;
        Datagram dgram = null;
        int datagram_length = 0;
        if (null == dns_ip_addr) {
            throw new IOException("No DNS server IP address!");
        }
        String host_addr = udp + dns_ip_addr + ":" + dns_port;
        if (hostname == null) {
            throw new IllegalArgumentException("Invalid hostName: " + hostname);
        }

        byte query[] = null;
        try {
            // The connection is closed in finally once the single reply arrives; dgram keeps its
            // buffer for the parsing below.
            dg = (DatagramConnection) Connector.open(host_addr);
            query = createDNSQuery(hostname);

            dgram = dg.newDatagram(query, query.length);
            dg.send(dgram);
/*接收DNS服务器的响应*/
            dgram = dg.newDatagram(dg.getMaximumLength());
            dg.receive(dgram);
            datagram_length = dgram.getData().length;
            String ipdt = new String(dgram.getData(), 0, dgram.getLength());

            String str = new String(dgram.getData());
        } catch (IOException ioe) {
            throw ioe;
        } finally {
            if (dg != null) {
                dg.close();
            }
        }
        byte[] rdata_buf = dgram.getData();
        int resp_len = dgram.getLength();
        // The reply must hold at least a full header and carry the query's ID in its first two
        // bytes.
        if (resp_len < 12 || resp_len > rdata_buf.length
                || rdata_buf[0] != query[0] || rdata_buf[1] != query[1]) {
            throw new IOException("Can't parse the DNS response");
        }
        int rdlength_str_len = hostname.length();
        // Offset of the low TYPE byte in the first answer. The question name at 12 takes len+2
        // bytes, QTYPE and QCLASS 4, the answer's name pointer 2 and the high TYPE byte 1. For
        // "ab.c" this gives 25.
        int rdlength_i = 12 + (rdlength_str_len + 1) + 8;

        // count reads the CNAME RDLENGTH byte at rdlength_i + 8, so that byte must lie inside the
        // reply.
        if (rdlength_i + 8 >= resp_len) {
            throw new IOException("Can't parse the DNS response");
        }

        if (((rdata_buf[rdlength_i]) & 0xFF) != 1 && ((rdata_buf[rdlength_i]) & 0xFF) != 5) {
            throw new IOException("DNS response type: " + rdata_buf[rdlength_i] + " hostName= " + hostname);
        }

        rdlength_i = count(rdata_buf, rdlength_i);

        // All four address bytes must lie within the received length.
        if (rdlength_i < 0 || rdlength_i + 4 > resp_len) {
            throw new IOException("Can't parse the DNS response");
        }

        int ip[] = new int[4];
        ip[0] = rdata_buf[rdlength_i] & 0xFF;
        ip[1] = rdata_buf[rdlength_i + 1] & 0xFF;
        ip[2] = rdata_buf[rdlength_i + 2] & 0xFF;
        ip[3] = rdata_buf[rdlength_i + 3] & 0xFF;

        return new String(String.valueOf(ip[0]) + "." + String.valueOf(ip[1]) + "." + String.valueOf(ip[2]) + "."
                + String.valueOf(ip[3]));
    }
}
