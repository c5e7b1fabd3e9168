package com.garnera.tools.j2me.emulator.nat.reference.com.mot.cldc.io.j2me.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class ImplSocket 
{

 static final int ERR_IO = -2;
 /**
  * Returns the number of bytes that may be read (or skipped over) from this socket
  * input stream without blocking.
  * 
  * @param a_socket	the socket  
  * @return        a negative number to indicate an error<br> 
  *                 0 to indicate that there is no data available<br>
  *                 number of bytes to indicate how many bytes available to read
  */   
 public static int com_garnera_cldc_io_j2me_socket_Protocol_available0(Socket a_socket) 
 {
   InputStream in_stream=null;
   int avail=ERR_IO;
   
   try
   {
     in_stream=a_socket.getInputStream();
   }    
   catch(IOException ioe)
   {
     System.err.println("available0: getInputStream "+ioe.getMessage());
     return ERR_IO;
   }
   if (in_stream==null)
   {
     System.err.println("can not check for the availability for this socket!");
     return ERR_IO;
   } 
   else
   {   	   
     try
     {
	    avail=in_stream.available();
     }
     catch(IOException ioe)
     {
       	System.err.println("available0: available "+ioe.getMessage());
     	return ERR_IO;
     }   	   
   }
 
   return avail;
 }
 
 /**
  * Closes down both input and output streams of this socket
  * 
  * @param a_socket	the socket  
  * @return        a non-zero value to indicate an error<br> 
  *                 0 to indicate that the socket was closed without erors
  */    

 public static int com_garnera_cldc_io_j2me_socket_Protocol_close0(Socket a_socket) 
 {
   InputStream in_stream=null;
   OutputStream out_stream=null;
    
   try
   {
     in_stream = a_socket.getInputStream();
   }    
   catch(IOException ioe)
   {
     System.err.println("close0: getInputStream "+ioe.getMessage());
     return ERR_IO;
   }  

   try
   {
     out_stream = a_socket.getOutputStream();
   }    
   catch(IOException ioe)
   {
     System.err.println("close0: getOutputStream "+ioe.getMessage());
     return ERR_IO;
   }

  
   if(in_stream!=null)
   {
      try
      {
        in_stream.close();
      }    
      catch(IOException ioe)
      {
        System.err.println("close0: in_stream.close "+ioe.getMessage());
        return ERR_IO;     
      }
   }    
   
   if(out_stream!=null)
   {
      try
      {
        out_stream.close();
      }    
      catch(IOException ioe)
      {
        System.err.println("close0: out_stream.close "+ioe.getMessage());
        return ERR_IO;     
      }
   }       
   
   if (a_socket!=null)
   {
     try
     {
       a_socket.close();     
     }  
     catch(IOException ioe)
     {
       System.err.println("close0: a_socket.close "+ioe.getMessage());
       return ERR_IO;
     }
   }
   
  return 0;
 }
  /**
  * Open a socket to server at the port number.
  * 
  * @param url host of the server, optionally followed by ":" and the port (80 if none)
  * @param mode unused
  * @param lookup unused
  * @return an array holding the socket and its receive thread,<br> 
  *         or null to indicate an error in making the connection.
  */     
 public static Object[] com_garnera_cldc_io_j2me_socket_Protocol_open0(String url, int mode,  boolean lookup)
 {
	Socket a_socket = null;
	ReceiveThread sock_receive_thread = null;
	String the_host_name = null;
	String the_port_name = null;
	int the_port = 0;
 	
	if (url.indexOf("//", 0)==0) 
	{
		System.err.println("ImplSocket not must start with // "+url);
		return null;
	} 
	
	int colpos = url.indexOf(":");
	if (colpos==-1)
	{
		the_host_name=url.substring(0);
		the_port=0;
	}
	else
	{
		the_host_name=url.substring(0, colpos);
		the_port_name=url.substring(colpos + 1);
		try
		{
			the_port=Integer.parseInt(the_port_name);
		}
		catch(NumberFormatException nfe)
		{
			System.err.println("ImplSocket bad port "+the_port_name);
			return null;
		}
	}

	try
	{
	 if (the_port == 0)
	 {
  	  a_socket = new Socket(the_host_name, 80);
	 }
	 else
	 {
	   a_socket = new Socket(the_host_name, the_port);
	 }
	}
	catch(IOException ioe)
	{
		System.err.println("create socket ioexception: "+ioe.getMessage());
	}
	
	if (a_socket!=null) 
	{
		try
		{
		  sock_receive_thread = new ReceiveThread (a_socket);
		}
		catch(Exception e)
		{
	      sock_receive_thread = null;
		}	        		
	}
	
	if (a_socket==null && sock_receive_thread==null)
	{
	  return null;
	} 	
	
	Object[] object_array = new Object[2];
	object_array[0]=a_socket;
	object_array[1]=sock_receive_thread; 
		
	return object_array;
 }		  
  
  /**
  * Reads up to len bytes into arr starting at off. If the array
  * parameter is null, a single byte is read and returned as an integer
  * in the range from 0 to 255.
  * 
  * @param a_socket	the socket  
  * @param arr buffer data to be read
  * @param off offset of data
  * @param len size of data 
  * @return         a negative value to indicate an error<br> 
  *                 the number of bytes read, or the byte which has been read, from 0 to 255<br>
  *                 -1 to indicate that the stream has reached the end.
  */    
  public static int com_garnera_cldc_io_j2me_socket_Protocol_read0(Socket a_socket, byte[] arr, int off, int len)
  {
    InputStream in_stream=null;
    int return_int = ERR_IO;
      
	try
	{
   	  in_stream=a_socket.getInputStream();
	}    
	catch(IOException ioe)
	{
      System.err.println("read0: getInputStream "+ioe.getMessage());
	  return ERR_IO;
	}	
    
   	if (in_stream==null)
    {
      System.err.println("this socket can not be used for reading!");
	  return ERR_IO;
    }
    else
    {
   	  try
   	  {
   	    if (arr != null)
   	    {
   	      return_int = in_stream.read(arr, off, len);    	
   	    }
   	    else
   	    {
   	   	  return_int = in_stream.read();
   	    }  	    
   	  }
   	  catch(IOException ioe)
   	  {
   	     System.err.println("read0: ioe "+ioe.getMessage());
   	  }	
    }
    
    return return_int;   
  }
 
  public static void com_garnera_cldc_io_j2me_socket_Protocol_setid0(Object path, int id)
  {
    ReceiveThread sock_receive_thread=(ReceiveThread)path;
    if(sock_receive_thread!=null) 
    {
      sock_receive_thread.set_socketid(id);
      sock_receive_thread.start ();
    }    
  }
  
 /**
  * Writes len bytes from arr starting at off to the output stream of this socket.
  * 
  * @param a_socket the socket 
  * @param arr buffer of bytes to be send
  * @param off offset of data
  * @param len size of data 
  * @return 0 on success<br> 
  *           and a negative value to indicate an error.
  */       
 public static int com_garnera_cldc_io_j2me_socket_Protocol_write0(Socket a_socket, byte[] arr, int off, int len)
 { 
  OutputStream out_stream=null;

  try
  {
    out_stream=a_socket.getOutputStream();
  }    
  catch(IOException ioe)
  {
    System.err.println("write0: getOutputStream "+ioe.getMessage());
    return ERR_IO;
  }  

  if (out_stream==null)
  {
    System.err.println("this socket can not be used for writing!");	
    return ERR_IO;
  }   
  
  try
  {        
    out_stream.write(arr, off, len);
  }
  catch (IOException ioe)
  {
    System.err.println("write0: ioe "+ioe.getMessage());
  	return ERR_IO;
  }
  
  return 0;
 }  
 
 
 
}
