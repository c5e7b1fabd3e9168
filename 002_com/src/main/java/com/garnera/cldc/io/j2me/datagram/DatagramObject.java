package com.garnera.cldc.io.j2me.datagram;

import javax.microedition.io.Datagram;

/**
 * A datagram of the datagram protocol: a buffer, the length of its data and an address
 * "datagram://host:port" (where it goes, or where it came from once received).
 */
class DatagramObject implements Datagram {

  byte[] buf;

  int length;

  String address;

  DatagramObject(byte[] buf, int length, String address) {
    this.buf = buf;
    this.length = length;
    this.address = address;
  }

  public byte[] getData() {
    return buf;
  }

  public int getLength() {
    return length;
  }
}
