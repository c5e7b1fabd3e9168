/*
 * Exposes the CLDC debug connection in this package, adding nothing.
 */
package com.sun.kh.io.reference.debug;

public class Protocol extends com.sun.cldc.io.j2me.debug.Protocol {
}
