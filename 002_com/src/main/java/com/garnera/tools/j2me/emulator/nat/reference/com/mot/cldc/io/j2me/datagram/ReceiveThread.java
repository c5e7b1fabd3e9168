package com.garnera.tools.j2me.emulator.nat.reference.com.mot.cldc.io.j2me.datagram;

import com.garnera.tools.j2me.emulator.Emulator;
import com.garnera.tools.j2me.emulator.util.Queue;

import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * This class is responsible for continuously receiving new messages
 * on this socket.  It notifies the emulator event queue when a message
 * is received.  The socket id will be retrieved by a call to 
 * com_garnera_cldc_io_j2me_datagram_Protocol_getUDPEvent0()
 * and the packet will be retrieved by com_garnera_cldc_io_j2me_datagram_Protocol_receive0
 */
class ReceiveThread extends Thread
{
  int sID;
  DatagramSocket socket;

  ReceiveThread(int sockID)
  {
    sID = sockID;
    socket = (DatagramSocket) ImplDatagram.sockets.get(new Integer(sID));
  }

  volatile boolean done = false;
  Queue pktQ = new Queue();

  public void run()
  {
    Queue eventQ = Emulator.getEventQueue();
    DatagramPacket p;

    byte buf[] = new byte[1500];
    p = new DatagramPacket(buf, 1500);
  
    while (!done)
    {
      try 
      {
        // wait for packet arrival 
        socket.setSoTimeout (ImplDatagram.TIMEOUT);
	      socket.receive (p);

        pktQ.add(p);
        
        // allocate another packet.
        byte buf2[] = new byte[1500];
        p = new DatagramPacket(buf2, 1500);
        
	      // notify emulator event queue
        synchronized(eventQ) {
	        eventQ.notify();
 	      }
      } 
      catch (InterruptedIOException e) // timed out 
      {
      } 
      catch (Exception e) 
      {
        done = true;
	      System.err.println("ReceiveThread: exception on socket "+sID);
	      System.err.println(e.getMessage());
	    }

      // allow other threads to run 
      try 
      {
        Thread.sleep (ImplDatagram.TIMEOUT);
      } 
      catch (Exception e) 
      {
      }
    }
  }

}
