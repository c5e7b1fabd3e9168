package com.garnera.tools.j2me.emulator.nat.reference;

/**
 * A generic key event.  It contains basic data about the key pressed(code,modifier,event type) and
 * is useable by the emulator class.
 *
 **/
public class ImplEvent {
    public int eventType = 0;
    public int keyCode = 0;
    public int modifier = 0;

    public ImplEvent(int eventType, int keyCode, int modifier)
    {
        this.eventType = eventType;
        this.keyCode = keyCode;
        this.modifier = modifier;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[Event ");
        sb.append(eventType);
        sb.append(",");
        sb.append(keyCode);
        sb.append(",");
        sb.append(modifier);
        sb.append("]");

        return sb.toString();
    }
}
