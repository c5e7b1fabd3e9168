/*
 * KVM stand-in (not the real debug KVM): the Java side of libKVM_debug, which answers the Debug Agent's dbg* natives.
 *
 * The real debug KVM answers them from its interpreter. Here the device program runs in this JVM and is debugged
 * through JDI attached to this same JVM, which the debug command starts with
 * -agentlib:jdwp=transport=dt_socket,server=y,suspend=n,address=127.0.0.1:<kvm.jdwp.port> (default 5005) and
 * --add-opens jdk.jdi/com.sun.tools.jdi=ALL-UNNAMED (to read a local variable's slot). Only device threads (thread
 * group VM.DEVICE) are ever suspended. Objects, classes and fields go to the agent as small integers mapped to JDI
 * mirrors, methods as their index in the class, frames as their depth. A class is announced to the agent
 * (Emulator.fireEventOnDebugAgent, as a class prepare) before its ID is first handed out: the program's classes
 * loaded before the agent came, the thread class, each program class a device thread prepares (that thread waits
 * until the agent has taken the event and gone quiet), and any other class on first use. A breakpoint hit in a device
 * thread is reported with Emulator.fireBreakpointEventOnDebugAgent and the thread stays suspended until the agent
 * resumes it. The device main thread waits in launch() until the agent's first dbgResume. When the VM exits, the
 * device threads still held are ended (the JDWP back end resumes them as the VM dies).
 */
package kvm;

import com.garnera.tools.j2me.debugagent.DebugAgent;
import com.garnera.tools.j2me.emulator.Emulator;
import com.sun.jdi.ArrayReference;
import com.sun.jdi.ArrayType;
import com.sun.jdi.BooleanValue;
import com.sun.jdi.Bootstrap;
import com.sun.jdi.CharValue;
import com.sun.jdi.ClassLoaderReference;
import com.sun.jdi.ClassObjectReference;
import com.sun.jdi.ClassType;
import com.sun.jdi.DoubleValue;
import com.sun.jdi.Field;
import com.sun.jdi.FloatValue;
import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.InterfaceType;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.Location;
import com.sun.jdi.Method;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.PrimitiveValue;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StackFrame;
import com.sun.jdi.StringReference;
import com.sun.jdi.ThreadGroupReference;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.connect.AttachingConnector;
import com.sun.jdi.connect.Connector;
import com.sun.jdi.event.BreakpointEvent;
import com.sun.jdi.event.ClassPrepareEvent;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.EventSet;
import com.sun.jdi.request.BreakpointRequest;
import com.sun.jdi.request.ClassPrepareRequest;
import com.sun.jdi.request.EventRequest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public final class Debugger {

    /** How long the agent must have been quiet before a thread held at a class prepare goes on. */
    private static final long QUIET_MS = 500;
    /** Packages of the device library and the host: not the program's own classes. */
    private static final String[] LIBRARY = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "kvm.", "com.garnera.",
        "com.braberex."};

    /** Small integer IDs for mirrors of one kind; 0 stands for none. */
    private static final class Ids<T> {
        final List<T> list = new ArrayList<>();
        final Map<T, Integer> map = new HashMap<>();

        Ids(int first) {
            while (list.size() < first) {
                list.add(null);
            }
        }

        synchronized boolean has(T m) {
            return map.containsKey(m);
        }

        synchronized int id(T m) {
            if (m == null) {
                return 0;
            }
            return map.computeIfAbsent(m, k -> {
                list.add(k);
                return list.size() - 1;
            });
        }

        synchronized T get(long id) {
            return id > 0 && id < list.size() ? list.get((int) id) : null;
        }
    }

    /** Objects (threads too); ID 1 is the agent's own thread group. */
    private static final Ids<ObjectReference> objects = new Ids<>(2);
    private static final Ids<ReferenceType> types = new Ids<>(1);
    private static final Ids<Field> fields = new Ids<>(1);
    private static final Map<Location, BreakpointRequest> breakpoints = new HashMap<>();
    /** Classes not yet taken by the agent, each with the thread that prepared it. */
    private static final ArrayDeque<Object[]> prepares = new ArrayDeque<>();
    private static final ArrayDeque<BreakpointEvent> hits = new ArrayDeque<>();
    private static int announced;
    private static int taken;
    private static long lastCall;
    private static boolean resumed;
    private static VirtualMachine vm;
    private static ThreadReference current;
    private static ThreadReference mainThread;
    private static ThreadGroupReference device;
    /** The device main thread, read through JDI. */
    static Thread main;
    /** What ends the device threads still held when the VM exits, read through JDI. */
    static ThreadDeath death;
    private static java.lang.reflect.Method slot;

    private Debugger() {
    }

    /**
     * Called by the device main thread before main: under the Debug Agent, attaches, announces the program's classes
     * loaded so far and waits for the agent's first dbgResume.
     */
    public static void launch() {
        if (DebugAgent.getInstance() == null) {
            return;
        }
        main = Thread.currentThread();
        try {
            for (ReferenceType t : vm().allClasses()) {
                if (!(t instanceof ArrayType) && !library(t.name())) {
                    announce(t, null);
                }
            }
            synchronized (Debugger.class) {
                while (!resumed) {
                    Debugger.class.wait();
                }
            }
        } catch (Exception e) {
            System.err.println("KVM debug: " + e);
        }
    }

    private static boolean library(String className) {
        for (String p : LIBRARY) {
            if (className.startsWith(p)) {
                return true;
            }
        }
        return false;
    }

    private static synchronized VirtualMachine vm() throws Exception {
        if (vm == null) {
            AttachingConnector c = Bootstrap.virtualMachineManager().attachingConnectors().stream()
                    .filter(a -> a.name().equals("com.sun.jdi.SocketAttach")).findFirst().get();
            Map<String, Connector.Argument> args = c.defaultArguments();
            args.get("hostname").setValue("127.0.0.1");
            args.get("port").setValue(Integer.getInteger("kvm.jdwp.port", 5005).toString());
            vm = c.attach(args);
            ClassPrepareRequest r = vm.eventRequestManager().createClassPrepareRequest();
            for (String library : LIBRARY) {
                r.addClassExclusionFilter(library + "*");
            }
            r.setSuspendPolicy(EventRequest.SUSPEND_EVENT_THREAD);
            r.enable();
            Thread events = new Thread(VM.DEVICE.getParent(), Debugger::events, "KVM debugger events");
            events.setDaemon(true);
            events.start();
            Runtime.getRuntime().addShutdownHook(new Thread(Debugger::end));
        }
        return vm;
    }

    /** Serves JDI's events: device breakpoints and device class prepares go to the agent, the rest go on. */
    private static void events() {
        try {
            while (true) {
                EventSet set = vm.eventQueue().remove();
                boolean hold = false;
                for (Event e : set) {
                    if (e instanceof BreakpointEvent && device(((BreakpointEvent) e).thread())) {
                        synchronized (Debugger.class) {
                            hits.add((BreakpointEvent) e);
                            if (hits.size() == 1) {
                                fire(true);
                            }
                        }
                        hold = true;
                    } else if (e instanceof ClassPrepareEvent) {
                        ClassPrepareEvent p = (ClassPrepareEvent) e;
                        int ticket = announce(p.referenceType(), p.thread());
                        if (ticket > 0 && device(p.thread())) {
                            awaitAgent(ticket);
                        }
                    }
                }
                if (!hold) {
                    set.resume();
                }
            }
        } catch (Exception end) {
            // the VM is going away
        }
    }

    /**
     * When the VM exits (the agent's exit), ends the device threads held at a breakpoint: the JDWP back end resumes
     * them as the VM dies, and the program must not go on meanwhile.
     */
    private static void end() {
        try {
            death = new ThreadDeath();
            ReferenceType me = vm.classesByName(Debugger.class.getName()).get(0);
            ObjectReference d = (ObjectReference) me.getValue(me.fieldByName("death"));
            for (ThreadReference t : vm.allThreads()) {
                if (t.isSuspended() && device(t)) {
                    t.stop(d);
                }
            }
        } catch (Exception e) {
            // the debugger has gone
        }
    }

    /** Waits until the agent has taken the given announcement and has then been quiet for a while. */
    private static synchronized void awaitAgent(int ticket) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end
                && (taken < ticket || System.currentTimeMillis() - lastCall < QUIET_MS)) {
            Debugger.class.wait(QUIET_MS / 4);
        }
    }

    /** Tells the agent, as the KVM does, that an event waits; only once the agent has called in. */
    private static void fire(boolean breakpoint) {
        if (lastCall == 0) {
            return;
        }
        if (breakpoint) {
            Emulator.fireBreakpointEventOnDebugAgent();
        } else {
            Emulator.fireEventOnDebugAgent();
        }
    }

    /** Queues a class the agent has not heard of; returns its place in the queue, or 0 if it is known. */
    private static synchronized int announce(ReferenceType t, ThreadReference thread) {
        if (types.has(t)) {
            return 0;
        }
        types.id(t);
        prepares.add(new Object[] {t, thread});
        if (prepares.size() == 1) {
            fire(false);
        }
        return ++announced;
    }

    /**
     * Every native starts here: marks the agent busy. At the agent's first call the thread class is announced (the
     * agent takes its ID from its class prepare) and what waited is let out.
     */
    private static synchronized void touch() {
        boolean first = lastCall == 0;
        lastCall = System.currentTimeMillis();
        if (first) {
            announce(vm.classesByName("java.lang.Thread").get(0), null);
            fire(false);
            if (!hits.isEmpty()) {
                fire(true);
            }
        }
    }

    private interface Call<T> {
        T run() throws Exception;
    }

    private static <T> T call(T none, Call<T> c) {
        try {
            vm();
            touch();
            return c.run();
        } catch (IncompatibleThreadStateException e) {
            return none; // a running thread has no frames to show
        } catch (Exception e) {
            System.err.println("KVM debug: " + e);
            return none;
        }
    }

    /** The device main thread. */
    private static ThreadReference mainThread() {
        if (mainThread == null && main != null) {
            ReferenceType me = vm.classesByName(Debugger.class.getName()).get(0);
            mainThread = (ThreadReference) me.getValue(me.fieldByName("main"));
        }
        return mainThread;
    }

    private static boolean device(ThreadReference t) {
        try {
            if (device == null) {
                ReferenceType kvm = vm.classesByName(VM.class.getName()).get(0);
                device = (ThreadGroupReference) kvm.getValue(kvm.fieldByName("DEVICE"));
            }
            for (ThreadGroupReference g = t.threadGroup(); g != null; g = g.parent()) {
                if (g.equals(device)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // a thread that has ended
        }
        return false;
    }

    // --- mirrors by ID ---

    private static int type(ReferenceType t) {
        announce(t, current);
        return types.id(t);
    }

    private static ReferenceType type(long id) {
        return types.get(id);
    }

    private static ObjectReference object(long id) {
        return objects.get(id);
    }

    private static ThreadReference thread(long id) {
        return (ThreadReference) objects.get(id);
    }

    private static Method method(long cls, int index) {
        return type(cls).methods().get(index);
    }

    private static int index(Method m) {
        return m.declaringType().methods().indexOf(m);
    }

    private static Field field(long id) {
        return fields.get(id);
    }

    private static StackFrame frame(long thread, long frame) throws Exception {
        return thread(thread).frame((int) frame);
    }

    private static byte tag(ReferenceType t) {
        return (byte) (t instanceof ClassType ? 1 : t instanceof InterfaceType ? 2 : 3);
    }

    /** The class name with '/' separators; an array class by its signature. */
    private static String name(ReferenceType t) {
        String s = t.signature();
        return s.startsWith("L") ? s.substring(1, s.length() - 1) : s;
    }

    /** A value as the bits the agent passes around: primitives raw, objects as IDs. */
    private static long bits(Value v) {
        if (v instanceof BooleanValue) {
            return ((BooleanValue) v).value() ? 1 : 0;
        } else if (v instanceof FloatValue) {
            return Float.floatToRawIntBits(((FloatValue) v).value());
        } else if (v instanceof DoubleValue) {
            return Double.doubleToRawLongBits(((DoubleValue) v).value());
        } else if (v instanceof CharValue) {
            return ((CharValue) v).value();
        } else if (v instanceof PrimitiveValue) {
            return ((PrimitiveValue) v).longValue();
        }
        return objects.id((ObjectReference) v);
    }

    /** The value of the given type signature that the agent's bits stand for. */
    private static Value value(String signature, long bits) {
        switch (signature.charAt(0)) {
            case 'Z': return vm.mirrorOf(bits != 0);
            case 'B': return vm.mirrorOf((byte) bits);
            case 'C': return vm.mirrorOf((char) bits);
            case 'S': return vm.mirrorOf((short) bits);
            case 'I': return vm.mirrorOf((int) bits);
            case 'J': return vm.mirrorOf(bits);
            case 'F': return vm.mirrorOf(Float.intBitsToFloat((int) bits));
            case 'D': return vm.mirrorOf(Double.longBitsToDouble(bits));
            default: return object(bits);
        }
    }

    /** The JDWP tag of an object's own type. */
    private static byte tag(ObjectReference o) {
        return (byte) (o instanceof StringReference ? 's' : o instanceof ArrayReference ? '['
                : o instanceof ThreadReference ? 't' : o instanceof ThreadGroupReference ? 'g'
                : o instanceof ClassLoaderReference ? 'l' : o instanceof ClassObjectReference ? 'c' : 'L');
    }

    private static int slot(LocalVariable v) throws Exception {
        if (slot == null) {
            slot = v.getClass().getDeclaredMethod("slot");
            slot.setAccessible(true);
        }
        return (Integer) slot.invoke(v);
    }

    /** The local in the given slot that is in scope at the frame's location. */
    private static LocalVariable local(StackFrame f, int slot) throws Exception {
        for (LocalVariable v : f.location().method().variables()) {
            if (slot(v) == slot && v.isVisible(f)) {
                return v;
            }
        }
        return null;
    }

    private static Value getLocal(long thread, long frame, int slot) throws Exception {
        StackFrame f = frame(thread, frame);
        LocalVariable v = local(f, slot);
        return v != null ? f.getValue(v) : slot == 0 ? f.thisObject() : null;
    }

    private static Void setLocal(long thread, long frame, int slot, long bits) throws Exception {
        StackFrame f = frame(thread, frame);
        LocalVariable v = local(f, slot);
        f.setValue(v, value(v.signature(), bits));
        return null;
    }

    private static ArrayReference array(long id) {
        return (ArrayReference) object(id);
    }

    private static Void setElement(long array, int index, long bits) throws Exception {
        ArrayReference a = array(array);
        a.setValue(index, value(((ArrayType) a.referenceType()).componentSignature(), bits));
        return null;
    }

    private static Void setField(long object, int field, long bits) throws Exception {
        object(object).setValue(field(field), value(field(field).signature(), bits));
        return null;
    }

    private static Void setStatic(long cls, int field, Value v) throws Exception {
        ((ClassType) type(cls)).setValue(field(field), v);
        return null;
    }

    private static Value getStatic(long cls, int field) {
        return type(cls).getValue(field(field));
    }

    private static String location(Location l, String sep) {
        return type(l.declaringType()) + sep + index(l.method());
    }

    // --- the natives: events and the current location ---

    public static String dbgGetBreakpointEvent(Object agent) {
        return call("0,0,0,0", () -> {
            BreakpointEvent e;
            synchronized (Debugger.class) {
                e = hits.poll();
                if (!hits.isEmpty()) {
                    fire(true);
                }
            }
            current = e.thread();
            return objects.id(current) + "," + location(e.location(), ",") + "," + e.location().codeIndex();
        });
    }

    public static String dbgGetClassPrepareEvent(Object agent) {
        return call("0,1,0,?,0", () -> {
            Object[] p;
            synchronized (Debugger.class) {
                p = prepares.poll();
                taken++;
                if (!prepares.isEmpty()) {
                    fire(false);
                }
                Debugger.class.notifyAll();
            }
            ReferenceType t = (ReferenceType) p[0];
            ThreadReference thread = p[1] != null ? (ThreadReference) p[1] : current;
            return types.id(t) + "," + tag(t) + "," + objects.id(thread) + "," + name(t) + ","
                    + (t.isInitialized() ? 7 : 3);
        });
    }

    public static String dbgGetCurrentLocationAndByteCode(Object agent) {
        return call("0@@0@@0@@0@@0@@0@@0", () -> {
            Location l = current.frame(0).location();
            String at = location(l, "@@");
            return "0@@" + at + "@@" + type(l.declaringType()) + "@@"
                    + (l.method().bytecodes()[(int) l.codeIndex()] & 0xff) + "@@" + index(l.method()) + "@@"
                    + l.codeIndex();
        });
    }

    public static String dbgGetPreviousFrameOffset(Object agent) {
        return call("0@@0@@0@@none@@none", () -> {
            Location l = current.frame(1).location();
            return location(l, "@@") + "@@" + l.codeIndex() + "@@" + name(l.declaringType()) + "@@"
                    + l.method().name() + l.method().signature();
        });
    }

    /** The thread of the last breakpoint; before any, the device main thread. */
    public static int dbgGetCurrentThread(Object agent) {
        return call(0, () -> objects.id(current != null ? current : mainThread()));
    }

    // --- execution control and breakpoints ---

    public static byte dbgSetBreakpoint(Object agent, long cls, int method, long offset) {
        return call((byte) 0, () -> {
            Method m = method(cls, method);
            Location l = m.locationOfCodeIndex(offset);
            synchronized (breakpoints) {
                if (breakpoints.containsKey(l)) {
                    return (byte) 0xca;
                }
                BreakpointRequest r = vm.eventRequestManager().createBreakpointRequest(l);
                r.setSuspendPolicy(EventRequest.SUSPEND_EVENT_THREAD);
                r.enable();
                breakpoints.put(l, r);
            }
            return m.bytecodes()[(int) offset];
        });
    }

    /** Puts the code back: with keep the location stays a (user) breakpoint, else the breakpoint goes. */
    public static void dbgSendOriginalByteCodeAt(Object agent, byte code, long cls, int method, long offset,
            boolean keep) {
        call(null, () -> {
            if (!keep) {
                synchronized (breakpoints) {
                    BreakpointRequest r = breakpoints.remove(method(cls, method).locationOfCodeIndex(offset));
                    if (r != null) {
                        vm.eventRequestManager().deleteEventRequest(r);
                    }
                }
            }
            return null;
        });
    }

    public static void dbgResume(Object agent) {
        call(null, () -> {
            for (ThreadReference t : vm.allThreads()) {
                if (t.isSuspended() && device(t)) {
                    t.resume();
                }
            }
            synchronized (Debugger.class) {
                resumed = true;
                Debugger.class.notifyAll();
            }
            return null;
        });
    }

    public static void dbgResumeThread(Object agent, long thread) {
        call(null, () -> {
            if (thread(thread).isSuspended()) {
                thread(thread).resume();
            }
            return null;
        });
    }

    public static void dbgSuspendThread(Object agent, long thread) {
        call(null, () -> {
            if (device(thread(thread))) {
                thread(thread).suspend();
            }
            return null;
        });
    }

    public static void dbgThreadStop(Object agent, long thread, long throwable) {
        call(null, () -> {
            thread(thread).stop(object(throwable));
            return null;
        });
    }

    // --- classes, methods, fields ---

    public static int getMethodCount(Object agent, long cls) {
        return call(0, () -> type(cls).methods().size());
    }

    public static String getMethodDefinition(Object agent, long cls, int index) {
        return call("?,()V,0", () -> {
            Method m = method(cls, index);
            return m.name() + "," + m.signature() + "," + m.modifiers();
        });
    }

    public static int dbgGetFieldCount(Object agent, long cls) {
        return call(0, () -> type(cls).fields().size());
    }

    public static String dbgGetFieldDefinition(Object agent, long cls, int index) {
        return call("?,I,0,0", () -> {
            Field f = type(cls).fields().get(index);
            return f.name() + "," + f.signature() + "," + f.modifiers() + "," + fields.id(f);
        });
    }

    /** The superclass of the class with the given signature (L...;). */
    public static int dbgGetSuperClass(Object agent, String signature) {
        return call(0, () -> {
            for (ReferenceType t : new ArrayList<>(types.list.subList(1, types.list.size()))) {
                if (t.signature().equals(signature) && t instanceof ClassType) {
                    ClassType s = ((ClassType) t).superclass();
                    return s != null ? type(s) : 0;
                }
            }
            return 0;
        });
    }

    public static String dbgGetObjectRefTypeID(Object agent, long object) {
        return call("0,1", () -> {
            ReferenceType t = object(object).referenceType();
            return type(t) + "," + tag(t);
        });
    }

    /** The slots the method's frame holds locals in. */
    public static int dbgMethodVariableTableCount(Object agent, long cls, int method) {
        return call(0, () -> {
            int count = 0;
            for (LocalVariable v : method(cls, method).variables()) {
                count = Math.max(count, slot(v) + 1);
            }
            return Math.max(count, dbgMethodVariableTableArgCount(agent, cls, method));
        });
    }

    /** The words the method's arguments take, this included. */
    public static int dbgMethodVariableTableArgCount(Object agent, long cls, int method) {
        return call(0, () -> {
            Method m = method(cls, method);
            int words = m.isStatic() ? 0 : 1;
            for (String a : m.argumentTypeNames()) {
                words += a.equals("long") || a.equals("double") ? 2 : 1;
            }
            return words;
        });
    }

    // --- threads and frames ---

    public static String dbgGetAllThreads(Object agent) {
        return call("", () -> {
            StringJoiner ids = new StringJoiner("@@");
            for (ThreadReference t : vm.allThreads()) {
                if (device(t)) {
                    type(t.referenceType());
                    ids.add(Integer.toString(objects.id(t)));
                }
            }
            type(vm.classesByName("java.lang.Thread").get(0));
            return ids.toString();
        });
    }

    public static String dbgGetThreadName(Object agent, int thread) {
        return call("", () -> thread(thread).name());
    }

    public static String dbgGetThreadStatus(Object agent, long thread) {
        return call("0@@0", () -> Math.max(0, thread(thread).status()) + "@@"
                + (thread(thread).isSuspended() ? 1 : 0));
    }

    /** The device's frames: not the stand-in's own below main, nor the reflection it calls main through. */
    public static int dbgThreadRefFrameCount(Object agent, long thread) {
        return call(0, () -> {
            List<StackFrame> frames = thread(thread).frames();
            int n = 0;
            while (n < frames.size() && !frames.get(n).location().declaringType().name().startsWith("kvm.")) {
                n++;
            }
            while (n > 0 && n < frames.size()
                    && frames.get(n - 1).location().declaringType().name().matches("(jdk\\.internal|java\\.lang)\\.reflect\\..*")) {
                n--;
            }
            return n;
        });
    }

    public static String dbgThreadRefGetFrameData(Object agent, long thread, int frame) {
        return call("0,0,0,0", () -> {
            Location l = thread(thread).frame(frame).location();
            return location(l, ",") + "," + frame + "," + l.codeIndex();
        });
    }

    // --- locals (thread, frame, slot) ---

    public static byte dbgGetByteValue(Object agent, long thread, long frame, int slot) {
        return call((byte) 0, () -> (byte) bits(getLocal(thread, frame, slot)));
    }

    public static short dbgGetTwoByteValue(Object agent, long thread, long frame, int slot) {
        return call((short) 0, () -> (short) bits(getLocal(thread, frame, slot)));
    }

    public static int dbgGetFourByteValue(Object agent, long thread, long frame, int slot) {
        return call(0, () -> (int) bits(getLocal(thread, frame, slot)));
    }

    public static long dbgGetEightByteValue(Object agent, long thread, long frame, int slot) {
        return call(0L, () -> bits(getLocal(thread, frame, slot)));
    }

    public static int dbgGetLocalReferenceValue(Object agent, long thread, long frame, int slot) {
        return call(0, () -> (int) bits(getLocal(thread, frame, slot)));
    }

    public static void dbgSetByteValue(Object agent, long thread, long frame, int slot, byte v) {
        call(null, () -> setLocal(thread, frame, slot, v));
    }

    public static void dbgSetTwoByteValue(Object agent, long thread, long frame, int slot, short v) {
        call(null, () -> setLocal(thread, frame, slot, v));
    }

    public static void dbgSetFourByteValue(Object agent, long thread, long frame, int slot, int v) {
        call(null, () -> setLocal(thread, frame, slot, v));
    }

    public static void dbgSetEightByteValue(Object agent, long thread, long frame, int slot, long v) {
        call(null, () -> setLocal(thread, frame, slot, v));
    }

    // --- instance fields (object, field ID) ---

    public static byte dbgGetObjectType(Object agent, long object, int field) {
        return call((byte) 'L', () -> (byte) field(field).signature().charAt(0));
    }

    public static byte dbgGetObjectByteValue(Object agent, long object, int field) {
        return call((byte) 0, () -> (byte) bits(object(object).getValue(field(field))));
    }

    public static short dbgGetObjectTwoByteValue(Object agent, long object, int field) {
        return call((short) 0, () -> (short) bits(object(object).getValue(field(field))));
    }

    public static int dbgGetObjectFourByteValue(Object agent, long object, int field) {
        return call(0, () -> (int) bits(object(object).getValue(field(field))));
    }

    public static long dbgGetObjectEightByteValue(Object agent, long object, int field) {
        return call(0L, () -> bits(object(object).getValue(field(field))));
    }

    public static long dbgGetObjectReferenceValue(Object agent, long object, int field) {
        return call(0L, () -> bits(object(object).getValue(field(field))));
    }

    public static void dbgSetObjectByteValue(Object agent, long object, int field, byte v) {
        call(null, () -> setField(object, field, v));
    }

    public static void dbgSetObjectTwoByteValue(Object agent, long object, int field, short v) {
        call(null, () -> setField(object, field, v));
    }

    public static void dbgSetObjectFourByteValue(Object agent, long object, int field, int v) {
        call(null, () -> setField(object, field, v));
    }

    public static void dbgSetObjectEightByteValue(Object agent, long object, int field, long v) {
        call(null, () -> setField(object, field, v));
    }

    public static void dbgSetObjectStringValue(Object agent, long object, int field, String v) {
        call(null, () -> {
            object(object).setValue(field(field), vm.mirrorOf(v));
            return null;
        });
    }

    // --- static fields (class ID, field ID) ---

    public static byte dbgGetStaticObjectType(Object agent, long cls, int field) {
        return call((byte) 'L', () -> (byte) field(field).signature().charAt(0));
    }

    public static byte dbgGetStaticByteValue(Object agent, long cls, int field) {
        return call((byte) 0, () -> (byte) bits(getStatic(cls, field)));
    }

    public static short dbgGetStaticTwoByteValue(Object agent, long cls, int field) {
        return call((short) 0, () -> (short) bits(getStatic(cls, field)));
    }

    public static int dbgGetStaticFourByteValue(Object agent, long cls, int field) {
        return call(0, () -> (int) bits(getStatic(cls, field)));
    }

    public static long dbgGetStaticEightByteValue(Object agent, long cls, int field) {
        return call(0L, () -> bits(getStatic(cls, field)));
    }

    public static int dbgGetStaticObjectValue(Object agent, long cls, int field) {
        return call(0, () -> (int) bits(getStatic(cls, field)));
    }

    public static void dbgSetStaticByteValue(Object agent, long cls, int field, byte v) {
        call(null, () -> setStatic(cls, field, value(field(field).signature(), v)));
    }

    public static void dbgSetStaticTwoByteValue(Object agent, long cls, int field, short v) {
        call(null, () -> setStatic(cls, field, value(field(field).signature(), v)));
    }

    public static void dbgSetStaticFourByteValue(Object agent, long cls, int field, int v) {
        call(null, () -> setStatic(cls, field, value(field(field).signature(), v)));
    }

    public static void dbgSetStaticEightByteValue(Object agent, long cls, int field, long v) {
        call(null, () -> setStatic(cls, field, value(field(field).signature(), v)));
    }

    public static void dbgSetStaticStringValue(Object agent, long cls, int field, String v) {
        call(null, () -> setStatic(cls, field, vm.mirrorOf(v)));
    }

    // --- arrays (array ID, index) ---

    public static int dbgGetArrayLength(Object agent, long array) {
        return call(0, () -> array(array).length());
    }

    /** With element the tag of the array's elements, else the tag of the object's own type. */
    public static byte dbgGetArrayObjectType(Object agent, long object, boolean element) {
        return call((byte) 'L', () -> element
                ? (byte) ((ArrayType) object(object).referenceType()).componentSignature().charAt(0)
                : object(object) == null ? (byte) 'L' : tag(object(object)));
    }

    public static byte dbgGetByteValueFromArray(Object agent, long array, int index) {
        return call((byte) 0, () -> (byte) bits(array(array).getValue(index)));
    }

    public static short dbgGetTwoByteValueFromArray(Object agent, long array, int index) {
        return call((short) 0, () -> (short) bits(array(array).getValue(index)));
    }

    public static int dbgGetFourByteValueFromArray(Object agent, long array, int index) {
        return call(0, () -> (int) bits(array(array).getValue(index)));
    }

    public static long dbgGetEightByteValueFromArray(Object agent, long array, int index) {
        return call(0L, () -> bits(array(array).getValue(index)));
    }

    public static int dbgGetReferenceValueFromArray(Object agent, long array, int index) {
        return call(0, () -> (int) bits(array(array).getValue(index)));
    }

    public static void dbgSetByteValueForArray(Object agent, long array, int index, byte v) {
        call(null, () -> setElement(array, index, v));
    }

    public static void dbgSetTwoByteValueForArray(Object agent, long array, int index, short v) {
        call(null, () -> setElement(array, index, v));
    }

    public static void dbgSetFourByteValueForArray(Object agent, long array, int index, int v) {
        call(null, () -> setElement(array, index, v));
    }

    public static void dbgSetEightByteValueForArray(Object agent, long array, int index, long v) {
        call(null, () -> setElement(array, index, v));
    }

    public static void dbgSetStringValueForArray(Object agent, long array, int index, String v) {
        call(null, () -> {
            array(array).setValue(index, vm.mirrorOf(v));
            return null;
        });
    }

    // --- strings ---

    public static String dbgGetStringRefValue(Object agent, long string) {
        return call("", () -> ((StringReference) object(string)).value());
    }
}
