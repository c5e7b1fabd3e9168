/*
 * Carries only an event kind and request ID; it adds no fields and does not override getContents.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.event;

public class JdwpVmDeathEventData extends JdwpEventData {

    public JdwpVmDeathEventData(byte eventKind, int requestID) {
        super(eventKind, requestID);
    }

}
