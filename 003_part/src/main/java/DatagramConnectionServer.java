/*
 * Answers a single UDP request on port 9000 by sending the received text back reversed, then
 * closes both sockets and exits. The reply goes out from a new socket to the address and port read
 * from the incoming packet.
 */
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class DatagramConnectionServer {
	private DatagramSocket recei = null, send = null;
	private DatagramPacket rPacket = null, sPacket = null;
	private static final int port = 9000;

	public DatagramConnectionServer() {
		try {
			recei = new DatagramSocket(port);
			byte[] buffer = new byte[128];
			rPacket = new DatagramPacket(buffer, buffer.length);
			recei.receive(rPacket);
			System.out.println("r>" + new String(rPacket.getData()) + "<");

			// getData returns the whole 128-byte buffer, so only the received length is used
			// before reversing; for example, "abc" becomes "cba".
			String s = new StringBuffer(new String(rPacket.getData(), rPacket.getOffset(), rPacket.getLength())).reverse().toString();
			System.out.println("s>" + s + "<");
			byte[] bytes = s.getBytes();
			int port = rPacket.getPort();
			InetAddress addr = rPacket.getAddress();
			sPacket = new DatagramPacket(bytes, bytes.length, addr, port);
			send = new DatagramSocket();
			send.send(sPacket);
		} catch (IOException e) {
			System.err.println("Exception caught:" + e);
		} finally {
			try {
				if ( rPacket != null ) rPacket = null;
				if ( sPacket != null ) sPacket = null;
				if ( send !=null ) send.close();
				if ( recei != null ) recei.close();
			} catch (Exception e) {}
		}
	}

	public static void main(String[] args) {
		new DatagramConnectionServer();
	}
}
