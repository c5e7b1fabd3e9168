package net;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.Datagram;
import javax.microedition.io.DatagramConnection;
import javax.microedition.io.HttpConnection;

import com.garnera.cldc.io.j2me.Resolver;

/**
 * Device program for the network tests, run in the Emulator: each pair of arguments is a job and
 * its URL or name, a third argument for post and datagram; prints one line per job.
 * <pre>get URL | head URL | post URL TEXT | datagram URL TEXT | resolve NAME | open URL</pre>
 */
public class NetJob {

    public static void main(String[] args) {
        for (int i = 0; i < args.length; i += 2) {
            String job = args[i];
            String url = args[i + 1];
            try {
                if (job.equals("get") || job.equals("head")) {
                    HttpConnection hc = (HttpConnection) Connector.open(url);
                    hc.setRequestMethod(job.equals("get") ? HttpConnection.GET : HttpConnection.HEAD);
                    System.out.println(job + "> " + hc.getType() + " " + hc.getLength() + " " + read(hc.openInputStream()));
                    hc.close();
                } else if (job.equals("post")) {
                    HttpConnection hc = (HttpConnection) Connector.open(url, Connector.READ_WRITE);
                    hc.setRequestMethod(HttpConnection.POST);
                    OutputStream out = hc.openDataOutputStream();
                    out.write(("text=" + args[i + 2]).getBytes());
                    i++;
                    System.out.println(job + "> " + hc.getType() + " " + hc.getLength() + " " + read(hc.openInputStream()));
                    hc.close();
                } else if (job.equals("datagram")) {
                    DatagramConnection dc = (DatagramConnection) Connector.open(url);
                    byte[] text = args[i + 2].getBytes();
                    i++;
                    dc.send(dc.newDatagram(text, text.length, url));
                    Datagram dgram = dc.newDatagram(128);
                    dc.receive(dgram);
                    System.out.println(job + "> " + new String(dgram.getData(), 0, dgram.getLength()));
                    dc.close();
                } else if (job.equals("open")) {
                    System.out.println(job + "> " + Connector.open(url).getClass().getName());
                } else if (job.equals("resolve")) {
                    System.out.println(job + "> " + Resolver.getByName(url));
                }
            } catch (Exception e) {
                System.out.println(job + "> " + e);
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        StringBuffer s = new StringBuffer();
        int c;
        while ((c = in.read()) != -1) {
            s.append(c == '\n' ? '|' : (char) c);
        }
        in.close();
        return s.toString();
    }
}
