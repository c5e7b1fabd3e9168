package com.garnera.tools.j2me.emulator.nat.reference;

/**
 * Event type constants for keyboard, pointer and network events.
 *
 */
public final class ImplInfo {

    // Event types
    public static final int KEY_PRESSED = 0;
    public static final int KEY_RELEASED = KEY_PRESSED + 1;
    public static final int KEY_REPEATED = KEY_RELEASED + 1;

    public static final int POINTER_PRESSED = KEY_REPEATED + 1;
    public static final int POINTER_RELEASED = POINTER_PRESSED + 1;
    public static final int POINTER_DRAGGED = POINTER_RELEASED + 1;

    // Network event types
    public static final int DATAGRAM_RECEIVED = POINTER_DRAGGED + 5;
    public static final int SOCKET_RECEIVED = DATAGRAM_RECEIVED + 1;
}
