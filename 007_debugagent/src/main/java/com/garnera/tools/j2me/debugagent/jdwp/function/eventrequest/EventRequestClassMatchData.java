/*
 * Holds the class-name pattern of one match modifier, which a packet carries as a length-prefixed
 * string.
 */
package com.garnera.tools.j2me.debugagent.jdwp.function.eventrequest;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;

/**
 * This object represents 1 MOD in an <code>EventRequest Set</code>
 * command where the value for MOD == 5
 */
public class EventRequestClassMatchData
        extends EventRequestData
        implements JDWPConstants {

    /**
     * The pattern text comes from the MATCHCLSPAT entry or from the packet bytes.
     */
    private String classPattern;

    public EventRequestClassMatchData(byte modKind,
                                      String classPattern) {
        super(modKind);
        setClassPattern(classPattern);
    }


    /**
     * Ignores its argument and leaves classPattern null.
     */
    public EventRequestClassMatchData(byte[] packetData) {
        super(packetData);

        // not implemented

    }


    public String getClassPattern() {
        return classPattern;
    }

    /**
     * Encodes the pattern with stringToBytes, the counterpart of the bytesToString call used when
     * parsing.
     */
    public byte[] getContents() {
        return stringToBytes(getClassPattern());
    }

    public void setClassPattern(String classPattern) {
        this.classPattern = classPattern;
    }

}
