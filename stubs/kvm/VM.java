/*
 * KVM stand-in (not the real KVM): the Java side of launchVM.
 *
 * The real KVM is a native VM that the Emulator loads. This stand-in runs the
 * device program in the host JVM instead: it skips -ms<heap>, takes
 * -classpath <path> (or -classpath<path>) as extra class path, loads the named
 * class and calls its static main(String[]) in a thread group of its own, and
 * returns when every non-daemon thread of that group has ended.
 */
package kvm;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

public final class VM {

    /** The device program's threads. */
    public static final ThreadGroup DEVICE = new ThreadGroup("kvm");

    private VM() {
    }

    public static void launchVM(String[] argv, int argc) throws Exception {
        List<URL> path = new ArrayList<>();
        int i = 0;
        for (; i < argc; i++) {
            String a = argv[i];
            if (a.startsWith("-ms")) {
                continue;
            } else if (a.equals("-classpath") && i + 1 < argc) {
                addPath(path, argv[++i]);
            } else if (a.startsWith("-classpath")) {
                addPath(path, a.substring("-classpath".length()));
            } else {
                break;
            }
        }
        if (i >= argc) {
            System.err.println("KVM: no class to run");
            return;
        }
        ClassLoader loader = new URLClassLoader(path.toArray(new URL[0]), VM.class.getClassLoader());
        String[] args = new String[argc - i - 1];
        System.arraycopy(argv, i + 1, args, 0, args.length);
        Method main;
        try {
            main = Class.forName(argv[i].replace('/', '.'), true, loader)
                    .getDeclaredMethod("main", String[].class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            System.err.println("KVM: " + (e instanceof ClassNotFoundException ? "class not found: " : "no main in ")
                    + argv[i]);
            return;
        }
        main.setAccessible(true);
        Thread thread = new Thread(DEVICE, () -> {
            try {
                Debugger.launch(); // the debug KVM holds here until the Debug Agent resumes it
                main.invoke(null, (Object) args);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof ThreadDeath) {
                    return; // ended by the debug stand-in as the VM exits; silent, as a Java thread's would be
                }
                System.err.print("Uncaught exception: ");
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }, "main");
        thread.setContextClassLoader(loader);
        thread.start();
        waitForDeviceThreads();
    }

    /** Returns when no non-daemon thread of the device program is alive. */
    static void waitForDeviceThreads() throws InterruptedException {
        while (true) {
            Thread[] threads = new Thread[DEVICE.activeCount() + 8];
            int n = DEVICE.enumerate(threads, true);
            Thread live = null;
            for (int k = 0; k < n && live == null; k++) {
                if (threads[k].isAlive() && !threads[k].isDaemon()) {
                    live = threads[k];
                }
            }
            if (live == null) {
                return;
            }
            live.join();
        }
    }

    private static void addPath(List<URL> path, String list) throws Exception {
        for (String p : list.split("[;" + File.pathSeparator + "]")) {
            if (!p.isEmpty()) {
                path.add(new File(p).toURI().toURL());
            }
        }
    }
}
