/*
 * Sends the text box's contents as one UDP datagram to a local server on port 9000 and shows the
 * reply in an alert. Connect switches to a waiting form and starts a thread whose run does the
 * blocking send and receive, which keeps the UI thread free. Success and failure both end with an
 * alert that returns to the text box.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.Datagram;
import javax.microedition.io.DatagramConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class DatagramConnectionMIDlet extends MIDlet
		implements CommandListener, Runnable {
	private Display display;
	private Form waitForm;
	private TextBox textBox;
	private Command connectCommand;
	private Command exitCommand;
	private DatagramConnection dc = null;
	private Datagram dgram = null;
	private String sendUrl = "datagram://127.0.0.1:9000";

	public void startApp() {
		display = Display.getDisplay(this);
		textBox = new TextBox("Datagram Connection MIDlet", "Reverse String",
			100, TextField.ANY);
		waitForm = new Form("Waiting...");
		connectCommand = new Command("Connect", Command.SCREEN, 0);
		exitCommand = new Command("Exit", Command.EXIT, 0);
		textBox.addCommand(connectCommand);
		textBox.addCommand(exitCommand);
		textBox.setCommandListener(this);
		display.setCurrent( textBox );
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == exitCommand )
			notifyDestroyed();
		else if (command == connectCommand ) {
			display.setCurrent(waitForm);
			// Each Connect press starts its own thread, and the waiting form stays up until
			// connect shows an alert.
			new Thread(this).start();
		}
	}

	public void run() {
		connect();
	}

	private void connect() {
		try {
			String string = textBox.getString();
			System.out.println("s>" + new String(string.getBytes()) + "<");
			dc = (DatagramConnection)Connector.open(sendUrl);
			dgram = dc.newDatagram(string.getBytes(), string.getBytes().length, sendUrl);
			dc.send(dgram);
			// The reply buffer holds 128 bytes, and getLength gives how many were actually
			// received, so the string stops at the end of the reply.
			dgram = dc.newDatagram(128);
			dc.receive(dgram);
			String s = new String(dgram.getData(), 0, dgram.getLength());
			System.out.println("r>" + s + "<");
			Alert alert = new Alert("Server Response", s, null, null);
			alert.setTimeout(Alert.FOREVER);
			display.setCurrent(alert, textBox);
		} catch (IOException e) {
			Alert alert = new Alert("Exception", e.toString(), null, null);
			alert.setTimeout(Alert.FOREVER);
			display.setCurrent(alert, textBox);
		} finally {
			try {
				// Closing in finally runs after either alert, so the connection is released even
				// when send or receive fails.
				if ( dgram != null ) dgram = null;
				if ( dc != null ) dc.close();
			} catch (IOException e) {}
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}
}
