/*
 * KVM stand-in (not the real KVM): the handset's application management natives of
 * javax.microedition.midlet.AppManager. The Emulator runs the one MIDlet named on its command
 * line, so no MIDlet follows a state change; the application's descriptor attributes are read
 * from the JAD file that the setting kvm.jad names (none by default: no attributes).
 */
package kvm;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public final class AppManagement {
    private static Properties jad;

    private AppManagement() {
    }

    /** The MIDlet's new state is taken; returns the class of the MIDlet to start next, or null. */
    public static String changeAppState0(int state) {
        return null;
    }

    /** The value of a descriptor attribute ("Name: value" lines), or null. */
    public static synchronized String getAppProperty0(String key) {
        if (jad == null) {
            jad = new Properties();
            String file = System.getProperty("kvm.jad");
            if (file != null) {
                try (Reader r = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                    jad.load(r);
                } catch (IOException e) {
                    System.err.println("KVM: cannot read " + file + ": " + e.getMessage());
                }
            }
        }
        return jad.getProperty(key);
    }
}
