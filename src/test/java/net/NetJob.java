package net;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import com.garnera.cldc.io.j2me.Resolver;

/**
 * Device program for the network tests, run in the Emulator: each pair of arguments is a job and
 * its URL or name; prints one line per job.
 * <pre>get URL | resolve NAME | open URL</pre>
 */
public class NetJob {

    public static void main(String[] args) {
        for (int i = 0; i < args.length; i += 2) {
            String job = args[i];
            String url = args[i + 1];
            try {
                if (job.equals("get")) {
                    HttpConnection hc = (HttpConnection) Connector.open(url);
                    System.out.println(job + "> " + read(hc.openInputStream()));
                    hc.close();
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
