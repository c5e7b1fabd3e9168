/*
 * KVM stand-in (not the real KVM): the KH handset's events, standing for the natives of
 * com.sun.kh.TimerService, com.sun.kh.Display.initEventHandler and the events: stream
 * (com.sun.kh.io.reference.events.PrivateInputStream).
 *
 * One handset thread waits for the emulator's key events (ImplLWT.getEvent0) and for the one timer
 * that TimerService arms. It maps the AWT key codes to the KH codes: arrows up, down, left, right
 * 16-19, select (Enter) 20, soft keys (Page Up, Page Down) 21 and 22, digits '0'-'9', '*', '#' and
 * clear (Backspace) 8; the action is 0 press, 1 release, 2 repeat. Escape is the handset's end key:
 * the application's cleanup runs and the handset thread ends. F2 is an interruption (say, a call):
 * the application gets no keys or timers until F2 again, then it is resumed and repainted. Without
 * the setting microedition.new.events, this thread calls the Display's handler, the TimerService and
 * KH itself, once the thread that started the application has finished its init; with it, it queues
 * event words for the events: stream instead (key: 1, code, action; timer: 2; repaint: 3;
 * resumed: 4; cleanup: 5, and the stream ends).
 */
package kvm;

import com.garnera.tools.j2me.emulator.Emulator;
import com.garnera.tools.j2me.emulator.nat.reference.javax.microedition.lcdui.ImplLWT;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

public final class KHEvents {

    private static final boolean DIRECT = System.getProperty("microedition.new.events") == null;

    private static Object handler;
    private static Object timerService;
    /** When the armed timer goes off, 0 = not armed. */
    private static long timerAt = 0;
    private static boolean suspended = false;
    private static Thread thread;
    private static Thread starter;
    /** The words of the events: stream, which ends with the cleanup event. */
    private static final LinkedList<Integer> words = new LinkedList<>();
    private static boolean ended = false;

    private KHEvents() {
    }

    public static void initEventHandler(Object h) {
        handler = h;
        start();
    }

    public static void initTimerService(Object t) {
        timerService = t;
        start();
    }

    public static void setTimer(long time) {
        synchronized (KHEvents.class) {
            timerAt = time;
        }
        start();
        Object queue = Emulator.getEventQueue();
        synchronized (queue) {
            queue.notifyAll();
        }
    }

    // ---- the events: stream

    public static void open(Object stream) {
        start();
    }

    public static int readInt(Object stream) throws IOException {
        synchronized (KHEvents.class) {
            while (words.isEmpty()) {
                if (ended) {
                    throw new EOFException();
                }
                try {
                    KHEvents.class.wait();
                } catch (InterruptedException e) {
                    throw new IOException("interrupted");
                }
            }
            return words.removeFirst();
        }
    }

    /** The bytes of the next event word, high byte first. */
    public static byte[] readByteArray(Object stream) throws IOException {
        int word = readInt(stream);
        return new byte[] {(byte) (word >> 24), (byte) (word >> 16), (byte) (word >> 8), (byte) word};
    }

    public static void close(Object stream) {
    }

    private static void queue(int... event) {
        synchronized (KHEvents.class) {
            if (ended) {
                return;
            }
            for (int word : event) {
                words.add(word);
            }
            KHEvents.class.notifyAll();
        }
    }

    // ---- the handset thread

    private static synchronized void start() {
        if (thread == null) {
            starter = Thread.currentThread();
            thread = new Thread(KHEvents::run, "KH events");
            thread.start();
        }
    }

    private static void run() {
        try {
            if (DIRECT) {
                starter.join();
            }
        } catch (InterruptedException e) {
            return;
        }
        int[] event = new int[3];
        while (true) {
            long wait;
            synchronized (KHEvents.class) {
                wait = timerAt == 0 || suspended ? 50 : Math.min(50, timerAt - System.currentTimeMillis());
            }
            if (wait > 0 && ImplLWT.javax_microedition_lcdui_getEvent0(event, wait) && !key(event[0], event[1])) {
                return;
            }
            boolean due;
            synchronized (KHEvents.class) {
                due = !suspended && timerAt != 0 && System.currentTimeMillis() >= timerAt;
                if (due) {
                    timerAt = 0;
                }
            }
            if (due) {
                if (DIRECT) {
                    call(timerService, "timerWentOff");
                } else {
                    queue(2);
                }
            }
        }
    }

    /** Handles one emulator event; false once the application has ended. */
    private static boolean key(int type, int awt) {
        if (type > 2) {
            return true;
        }
        if (awt == 27) {
            if (type == 0) {
                if (DIRECT) {
                    call(null, "cleanup");
                } else {
                    queue(5);
                    synchronized (KHEvents.class) {
                        ended = true;
                    }
                }
                return false;
            }
        } else if (awt == 113) {
            if (type == 0) {
                suspended = !suspended;
                if (suspended) {
                    KHNatives.showMessage("Suspended");
                } else if (DIRECT) {
                    call(null, "resumed");
                    if (handler != null) {
                        call(handler, "repaint");
                    }
                } else {
                    queue(4, 3);
                }
            }
        } else if (!suspended) {
            int code = code(awt);
            if (code >= 0) {
                if (DIRECT) {
                    if (handler != null) {
                        call(handler, "LLE", code, type);
                    }
                } else {
                    queue(1, code, type);
                }
            }
        }
        return true;
    }

    /** The KH key code of an AWT key code, or -1. */
    static int code(int awt) {
        switch (awt) {
        case 38: return 16;
        case 40: return 17;
        case 37: return 18;
        case 39: return 19;
        case 10: return 20;
        case 33: return 21;
        case 34: return 22;
        case 106:
        case 151: return '*';
        case 520: return '#';
        case 8: return 8;
        default:
            if (awt >= 48 && awt <= 57) {
                return awt;
            }
            return awt >= 96 && awt <= 105 ? awt - 96 + '0' : -1;
        }
    }

    /** Calls the method of the object (of KH when null) as the handset does; failures are reported. */
    private static void call(Object o, String name, int... args) {
        try {
            Class<?> c = o == null ? Class.forName("com.sun.kh.KH") : o.getClass();
            Method m = args.length == 0 ? c.getDeclaredMethod(name) : c.getDeclaredMethod(name, int.class, int.class);
            m.setAccessible(true);
            m.invoke(o, args.length == 0 ? new Object[0] : new Object[] {args[0], args[1]});
        } catch (InvocationTargetException e) {
            System.err.print("Uncaught exception: ");
            e.getCause().printStackTrace();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
