/*
 * KVM stand-in (not the real KVM): the Mimedex handset's services, the static natives of
 * com.mimedex.hw.IBook.
 *
 * The handset's flash is the folder ibook in the stand-in's file folder (setting kvm.filesystem):
 * the scratch pad is its file scratchpad (setting ibook.scratchpad bytes, default 4096), the
 * installed Java applications are apps/NAME.jar with their descriptors apps/NAME.jad, and the
 * JAM's SUBID and run mode are the files subid and runmode. The flash holds ibook.flash bytes
 * (default 1048576); what these files take is used, the rest is free. The phone number and the
 * network numbers come from the settings ibook.phonenumber, ibook.esn, ibook.nid, ibook.sid,
 * ibook.baseid, ibook.baselat, ibook.baselong, the JAM URL from ibook.jamurl. A call, beep,
 * backlight or vibration is reported on the console. Descriptors and archives are fetched over HTTP.
 */
package kvm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.jar.JarFile;

public final class IBookNatives {

    private static final File FLASH = new File(System.getProperty("kvm.filesystem", "device"), "ibook");
    private static final File APPS = new File(FLASH, "apps");
    private static final File PAD = new File(FLASH, "scratchpad");
    private static final String[] NOTES = {"DO", "DO_SHARP", "RE", "RE_SHARP", "MI", "FA", "FA_SHARP", "SOL",
                                           "SOL_SHARP", "RA", "RA_SHARP", "SI"};
    private static final String[] OCTAVES = {"LOWER", "LOW", "BASE", "HIGH", "HIGHER", "HIGHEST"};

    /** The descriptor fetched last, stored with the archive fetched next. */
    private static String lastDescriptor;

    static {
        APPS.mkdirs();
    }

    private IBookNatives() {
    }

    // ---- calls, sound, light, vibration

    public static void placeCall(String number) {
        System.out.println("IBook: call " + number);
    }

    public static void playBeep(long note, long duration) {
        String name = note >= 82 && note <= 142 ? "SND_" + OCTAVES[(int) (note - 82) / 12] + "_" + NOTES[(int) (note - 82) % 12]
                                              : "note " + note;
        System.out.println("IBook: beep " + name + " for " + duration + " ms");
    }

    public static void Backlight(long duration) {
        System.out.println("IBook: backlight " + (duration == 0 ? "always on" : duration == -1 ? "always off"
                                                                             : "on for " + duration + " ms"));
    }

    public static void Vibrator(long duration) {
        System.out.println("IBook: vibrate for " + duration + " ms");
    }

    // ---- numbers

    public static String getPhoneNumber() {
        return System.getProperty("ibook.phonenumber", "01000000000");
    }

    private static int number(String name) {
        return Integer.decode(System.getProperty("ibook." + name, "0"));
    }

    public static int getPhoneESN() {
        return number("esn");
    }

    public static int getNID() {
        return number("nid");
    }

    public static int getSID() {
        return number("sid");
    }

    public static int getBASEID() {
        return number("baseid");
    }

    public static int getBASELAT() {
        return number("baselat");
    }

    public static int getBASELONG() {
        return number("baselong");
    }

    // ---- scratch pad and flash space

    private static long padSize() {
        return Long.decode(System.getProperty("ibook.scratchpad", "4096"));
    }

    /** Writes len bytes of buffer at offset; the count written, or -1 outside the scratch pad. */
    public static long writeScratchPad(byte[] buffer, long offset, long len) {
        if (offset < 0 || len < 0 || len > buffer.length || offset + len > padSize()
                || offset + len - PAD.length() > getFreeSpace()) {
            return -1;
        }
        try (RandomAccessFile pad = new RandomAccessFile(PAD, "rw")) {
            pad.seek(offset);
            pad.write(buffer, 0, (int) len);
            return len;
        } catch (IOException e) {
            return -1;
        }
    }

    /** len bytes from offset (never written ones are 0), or null outside the scratch pad. */
    public static byte[] readScratchPad(long offset, long len) {
        if (offset < 0 || len < 0 || offset + len > padSize()) {
            return null;
        }
        byte[] b = new byte[(int) len];
        if (PAD.exists()) {
            try (RandomAccessFile pad = new RandomAccessFile(PAD, "r")) {
                pad.seek(offset);
                pad.read(b);
            } catch (IOException e) {
                return null;
            }
        }
        return b;
    }

    public static int getUsedSpace() {
        long used = 0;
        for (File f : new File[] {PAD, new File(FLASH, "subid"), new File(FLASH, "runmode")}) {
            used += f.length();
        }
        for (File f : apps()) {
            used += f.length() + new File(APPS, name(f) + ".jad").length();
        }
        return (int) used;
    }

    public static int getFreeSpace() {
        return (int) Math.max(0, Long.decode(System.getProperty("ibook.flash", "1048576")) - getUsedSpace());
    }

    /** The host's files are not fragmented: all the free space is one piece. */
    public static int getContinuousFreeSpace() {
        return getFreeSpace();
    }

    public static void compactFlash() {
        System.out.println("IBook: flash compacted, " + getContinuousFreeSpace() + " bytes free in one piece");
    }

    // ---- the Java application manager

    private static File[] apps() {
        File[] jars = APPS.listFiles((dir, n) -> n.endsWith(".jar"));
        jars = jars == null ? new File[0] : jars;
        Arrays.sort(jars);
        return jars;
    }

    private static String name(File jar) {
        return jar.getName().substring(0, jar.getName().length() - 4);
    }

    private static File app(int i) {
        File[] jars = apps();
        return i >= 0 && i < jars.length ? jars[i] : null;
    }

    public static int getCountOfJavaApps() {
        return apps().length;
    }

    public static String getNameOfJavaApp(int i) {
        File jar = app(i);
        return jar == null ? null : name(jar);
    }

    public static String getSizeOfJavaApp(int i) {
        File jar = app(i);
        return jar == null ? null : String.valueOf(jar.length());
    }

    /** The MIDlet-Version of the installed application's descriptor ("" without one). */
    public static String getOldVerOfJavaApp(int i) {
        File jar = app(i);
        if (jar == null) {
            return null;
        }
        Properties jad = new Properties();
        try (InputStream in = new FileInputStream(new File(APPS, name(jar) + ".jad"))) {
            jad.load(in);
        } catch (IOException e) {
            return "";
        }
        return jad.getProperty("MIDlet-Version", "");
    }

    /** Runs the main class (Main-Class of its manifest) of the installed application as a device program. */
    public static void StartKVM(String appName) {
        File jar = new File(APPS, appName + ".jar");
        try (JarFile file = new JarFile(jar)) {
            String main = file.getManifest() == null ? null : file.getManifest().getMainAttributes().getValue("Main-Class");
            if (main == null) {
                throw new IOException("no Main-Class");
            }
            ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, IBookNatives.class.getClassLoader());
            Method m = Class.forName(main, true, loader).getMethod("main", String[].class);
            System.out.println("IBook: start " + appName);
            Thread t = new Thread(VM.DEVICE, () -> {
                try {
                    m.invoke(null, (Object) new String[0]);
                } catch (ReflectiveOperationException e) {
                    System.err.print("Uncaught exception: ");
                    (e.getCause() == null ? e : e.getCause()).printStackTrace();
                }
            }, appName);
            t.setContextClassLoader(loader);
            t.start();
        } catch (IOException | ReflectiveOperationException e) {
            System.out.println("IBook: cannot start " + appName + ": " + e);
        }
    }

    public static void deleteJavaApp(String appName) {
        boolean deleted = new File(APPS, appName + ".jar").delete();
        new File(APPS, appName + ".jad").delete();
        System.out.println("IBook: " + appName + (deleted ? " deleted" : " is not installed"));
    }

    private static byte[] get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The descriptor at the URL, or null. */
    public static String httpJAMFileGet(String url) {
        try {
            lastDescriptor = new String(get(url), StandardCharsets.UTF_8);
            return lastDescriptor;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Installs the archive at the URL under its file name, with the descriptor fetched before; the
     * bytes stored, or -1 if it could not be fetched, is not size bytes long (when size is not
     * negative) or does not fit in the free space.
     */
    public static int httpJARFileGet(String url, int size) {
        try {
            byte[] jar = get(url);
            if ((size >= 0 && jar.length != size) || jar.length > getFreeSpace()) {
                return -1;
            }
            String name = url.substring(url.lastIndexOf('/') + 1);
            name = name.endsWith(".jar") ? name.substring(0, name.length() - 4) : name;
            Files.write(new File(APPS, name + ".jar").toPath(), jar);
            if (lastDescriptor != null) {
                Files.write(new File(APPS, name + ".jad").toPath(), lastDescriptor.getBytes(StandardCharsets.UTF_8));
            }
            return jar.length;
        } catch (IOException e) {
            return -1;
        }
    }

    // ---- JAM settings

    public static void writeSUBID(String subDir) {
        write("subid", subDir);
    }

    public static String readSUBID() {
        return read("subid");
    }

    public static int getJamRunMode() {
        String mode = read("runmode");
        return mode == null ? 0 : Integer.parseInt(mode.trim());
    }

    public static void setJamRunMode(int next) {
        write("runmode", String.valueOf(next));
    }

    public static String getJAMURLFromUP() {
        return System.getProperty("ibook.jamurl");
    }

    private static void write(String file, String value) {
        try {
            Files.write(new File(FLASH, file).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.out.println("IBook: cannot write " + file + ": " + e);
        }
    }

    private static String read(String file) {
        try {
            return new String(Files.readAllBytes(new File(FLASH, file).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
