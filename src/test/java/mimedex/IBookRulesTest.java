package mimedex;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import emulator.EmulatorProcess;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Mimedex handset's application manager and edges, and what stays out of the build. */
class IBookRulesTest {

    @TempDir
    File fs;

    @Test
    void applicationManagerInstallsStartsAndDeletes() throws Exception {
        Manifest m = new Manifest();
        m.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        m.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "mimedex.JamHello");
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        new JarOutputStream(jar, m).close();
        byte[] jad = "MIDlet-Name: Demo\nMIDlet-Version: 2.0\n".getBytes(StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", x -> {
            byte[] body = x.getRequestURI().getPath().endsWith("demo.jad") ? jad
                    : x.getRequestURI().getPath().endsWith("demo.jar") ? jar.toByteArray() : null;
            x.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                x.getResponseBody().write(body);
            }
            x.close();
        });
        http.start();
        try {
            String out = EmulatorProcess.run(30, "-Dkvm.filesystem=" + fs, "-Dibook.jamurl=http://up.example/jam",
                    "mimedex.JamProgram",
                    "http://127.0.0.1:" + http.getAddress().getPort(), String.valueOf(jar.size()));
            for (String line : new String[] {"jad MIDlet-Name: Demo", "wrong size -1", "missing -1", "count 0",
                    "installed " + jar.size(), "app demo " + jar.size() + " 2.0 null", "IBook: start demo",
                    "hello from demo", "IBook: demo deleted", "count 0", "subid sub7 mode 2 url http://up.example/jam",
                    "pad -1 null 6", "IBook: backlight always off", "IBook: backlight on for 3000 ms",
                    "IBook: beep note 200 for 10 ms"}) {
                assertTrue(out.contains(line + "\n"), line + " in " + out);
            }
        } finally {
            http.stop(0);
        }
    }

    /** As the README says: no Connector reaches a serial: connection, and the serial classes and Helper are out. */
    @Test
    void serialConnectionAndEncodingHelperStayOut() {
        assertThrows(ConnectionNotFoundException.class, () -> Connector.open("serial://port=9600"));
        for (String name : new String[] {"com.mimedex.cldc.io.j2me.serial.Protocol",
                "com.mimedex.cldc.io.j2me.SerialConnection", "com.sun.cldc.i18n.Helper"}) {
            assertThrows(ClassNotFoundException.class, () -> Class.forName(name));
        }
    }
}
