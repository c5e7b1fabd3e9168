/*
 * Implements the static entry points of a UDP datagram protocol on top of java.net, tracking each
 * open socket by an integer id. open0 binds a socket, stores it in sockets and then starts a
 * ReceiveThread that queues incoming packets. getUDPEvent0 finds an id whose queue holds a packet,
 * receive0 pops that packet, and send0 transmits through the stored socket. close0 stops the
 * thread before closing the socket. Addresses are passed as 32-bit ints packed big-endian, and 0
 * or false signals failure.
 */
package com.garnera.tools.j2me.emulator.nat.reference.com.mot.cldc.io.j2me.datagram;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * This class implements the native methods of the class
 * Protocol using the java.net package. Curently this implementation
 * does not support DatagramConnection such as binding to a particular
 * IP address or the broadcast functions. 
 *
 */
public final class ImplDatagram 
{

/**
 * Reported as the maximum length, and the same size as the packet buffers the receive thread
 * allocates.
 */
public static final int MAX_UDP_BUFFER_SIZE = 1500; 
public static final int RECOMMENDED_PACKET_SIZE = 1300; 
/**
 * Milliseconds, used by the receive thread both as the socket receive timeout and as its sleep
 * between loop passes.
 */
public static final int TIMEOUT = 500;

/**
 * Package-visible so that a ReceiveThread can fetch its socket by id.
 */
static Hashtable sockets = new Hashtable();
private static Hashtable threads = new Hashtable();
/**
 * Starts at 1, so 0 stays free as the failure result of open0.
 */
private static int nextID = 1;

/*
 * Convert a 4 element byte array to an integer
 */
private static int addressToInt(byte[] addr)
{
  int ret = 0;

  for (int i=0; i<4; i++)
  {
    ret = (ret << 8) + (addr[i] & 0xff);
  }
  return ret;    
}

public static boolean com_garnera_cldc_io_j2me_datagram_Protocol_close0( int sID ) 
{
  DatagramSocket s;
  ReceiveThread t;
  Integer id = new Integer(sID);

  try {
    s = (DatagramSocket) sockets.get(id); 
    if (s==null) return false;
 
    // have thread die
    t = (ReceiveThread) threads.remove(id);
    if (t != null)
    {
      // The receive loop checks done only after a receive timeout or its sleep, so join can wait
      // about two TIMEOUT periods before the socket is closed.
      t.done = true;
      try {t.join();} catch (Exception e) {} // thread done
    }

    s = (DatagramSocket) sockets.remove(id);
    s.close();
    return true;
  } 
  catch (Exception e) 
  {
    System.out.println("close0: close0 error");
    System.err.println (e);
    return false;
  }
  
}

public static int com_garnera_cldc_io_j2me_datagram_Protocol_getIpNumber( String addr ) 
{
  InetAddress a;

  try 
  {
    a = InetAddress.getByName(addr); 
  } 
  catch (UnknownHostException ue)
  {
    return 0;
  }
  
  byte[] b = a.getAddress();
  return (addressToInt(b));
}

public static int com_garnera_cldc_io_j2me_datagram_Protocol_getMaximumLength0(  ) 
{
  return MAX_UDP_BUFFER_SIZE;
}

public static int com_garnera_cldc_io_j2me_datagram_Protocol_getNominalLength0(  ) 
{
  return RECOMMENDED_PACKET_SIZE;
}

public static int com_garnera_cldc_io_j2me_datagram_Protocol_getUDPEvent0( long timeout )
{
  Enumeration e = threads.keys();
  Integer id;
  ReceiveThread rt;
  
  while (e.hasMoreElements())
  {
    try
    {
      id = (Integer) e.nextElement();
      rt = (ReceiveThread) threads.get(id);
      if (rt == null) return 0;
      
      // Returns the first id, in hashtable order, whose queue is non-empty.
      if (!rt.pktQ.isEmpty()) return id.intValue();
    } 
    catch (NoSuchElementException nse)
    {
      return 0;
    }
  }   
  
  return 0; 
}

public static int com_garnera_cldc_io_j2me_datagram_Protocol_open0( int mode, boolean reading, int localport ) 
{
   try
   {
     DatagramSocket s;
     
     // Port 0 lets the system choose a free port.
     if (localport == 0)
     {
       s = new DatagramSocket();
     }
     else
     {
       s = new DatagramSocket(localport);
       if (localport != s.getLocalPort())
       {
         s.close();
         System.out.println("Did not receive requested port: " + localport + 
                            ", received: " + s.getLocalPort());
         return 0;
       }
     }
     
     // The socket must be in sockets before the ReceiveThread is built, because its constructor
     // looks the socket up by this id.
     int id = nextID++;
     Integer key = new Integer(id);
     
     sockets.put(key, s);
     
     // start a receive thread
     Thread rt = (Thread) new ReceiveThread(id);
     rt.start();
     threads.put(key,rt);
       
     return id;
   } 
   catch (Exception ex) 
   {
     System.out.println("open0 exception: " + ex.getMessage());
     return 0;
   }
}

public static byte[] com_garnera_cldc_io_j2me_datagram_Protocol_receive0( int[] arg0, int maxlen, int sID ) 
{
  Integer id = new Integer(sID);
  ReceiveThread t = (ReceiveThread)threads.get(id);
  DatagramPacket p;
  
  if (t == null) return null;
  
  p = (DatagramPacket)t.pktQ.pop();
  if (p == null) return null;
  
  // arg0 gets the length capped at maxlen, the sender address packed as in addressToInt, and the
  // sender port. The returned array is the whole packet buffer, so only the first arg0[0] bytes
  // are data.
  arg0[0] = Math.min(maxlen, p.getLength());
  arg0[1] = addressToInt(p.getAddress().getAddress());
  arg0[2] = p.getPort();

  return p.getData();
}


public static boolean com_garnera_cldc_io_j2me_datagram_Protocol_send0(int ipAddr, int port, byte[] data, int len, int sID )
{
   try
   {
     String address = String.valueOf((ipAddr>>24) & 0xff) + "." + 
                      String.valueOf((ipAddr>>16) & 0xff) + "." + 
                      String.valueOf((ipAddr>>8)  & 0xff) + "." + 
                      String.valueOf((ipAddr)     & 0xff);

     DatagramSocket s = (DatagramSocket) sockets.get(new Integer(sID));
     if (s == null)
     {
       System.out.println("send0 can't find socket "+sID);
       return false;
     }
 
     InetAddress ad = InetAddress.getByName(address);
     DatagramPacket p = new DatagramPacket(data, len, ad, port);
     s.send(p);
  
     return true;
   } 
   catch (Exception ex) 
   {
     System.out.println("send0 exception: " + ex.getMessage());
     return false;
   }
     
}

};
