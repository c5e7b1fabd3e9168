/*
 * Watches one TCP socket's input stream and posts events carrying sID to the emulator event queue.
 * After a one-second pause it posts a connect indication. It then polls available() once a second
 * and posts a data indication whenever bytes are waiting. set_socketid must run before start,
 * because each event carries sID.
 */
package com.garnera.tools.j2me.emulator.nat.reference.com.mot.cldc.io.j2me.socket;

import com.garnera.tools.j2me.emulator.Emulator;
import com.garnera.tools.j2me.emulator.nat.reference.ImplEvent;
import com.garnera.tools.j2me.emulator.util.Queue;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.Socket;

class ReceiveThread extends Thread 
{
  private static final long sleepTime=1000;
  
  private static final int CONNECT_INDICATION=1;
  private static final int DATA_INDICATION=3;
  /**
   * If the stream cannot be obtained it stays null, and run then returns without posting any
   * event.
   */
  private InputStream in_stream=null;
  	 
  /**
   * Stays 0 until set_socketid is called.
   */
  private int sID=0;
  	
  ReceiveThread(Socket a_socket)
  { 
  	try
	{
      in_stream=a_socket.getInputStream();
      if(in_stream==null)
      {
        System.err.println("Error: in_stream is null");
      }	
	}
	catch(IOException ioe)
	{
      System.err.println("get InputStream within thread "+ioe.getMessage());	
	  in_stream = null;
	}
  }
  		
  public void run () 
  {
  	Queue eventQ = Emulator.getEventQueue();
	ImplEvent event;  
  	
	int avail = 0;
	
	if( in_stream==null )
	{
	  System.err.println("in_stream is null");
	  return;
	}
			
	try
	{
	  Thread.sleep (sleepTime);
	}
	catch (Exception e) 
	{
	}	
  
  
    synchronized (eventQ) 
    {				      
      event = new ImplEvent(11, CONNECT_INDICATION, sID);
      eventQ.add(event);
    }	 
 
    try
	{
	  Thread.sleep (sleepTime);
	}
	catch (Exception e) 
	{ 
	}
	
  	while (true) 
    {
  	  try 
     {
       Thread.sleep (sleepTime);
	  }
	  catch (Exception e) 
	  {
	  }
	  
 	 try
 	 {
 	 	// An InterruptedIOException keeps polling, while any other exception ends the thread
 	 	// without posting an event.
 	 	avail=in_stream.available();
 	 	if (avail !=0)
 	 	{
 	 	  synchronized (eventQ)
 	 	  {
 	 	    event=new ImplEvent(11, DATA_INDICATION, sID);	
		    eventQ.add(event);
 	  	  }
	  	}
	    else
	    {  
	  	  synchronized (eventQ)
	   	  {
  	 		event=new ImplEvent(11, DATA_INDICATION, sID);	
	 		eventQ.add(event);
		  }
	  	  // When available() returns 0, one last data indication is posted and the thread stops,
	  	  // so later data raises no further events from this thread.
	  	  return;
	    }
	   }
  	   catch(InterruptedIOException ioe)
       {
         // Just do not die 
       } 
  	   catch(Exception e)
       {
  	     return;

       }
  	 }
   } 
   
   public void set_socketid(int id)
   {
  	  sID=id;
   }
}
