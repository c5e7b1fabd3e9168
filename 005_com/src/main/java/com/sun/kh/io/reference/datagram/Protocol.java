/*
 * Exposes the CLDC datagram connection in this package, adding nothing.
 */
package com.sun.kh.io.reference.datagram;

public class Protocol extends com.sun.cldc.io.j2me.datagram.Protocol {
}
