/*
 * Shows a list of ten alert titles and, when one is picked, displays a prebuilt Alert of the
 * matching type. List entries and alerts share indices because both are built from alertTitles, so
 * alertTypes must keep the same length and order.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public class AlertTest extends MIDlet implements CommandListener {
	private Display display = Display.getDisplay(this);
	private Command exit = new Command("Exit", Command.EXIT, 0);
	private Alert[] alerts;
	private List alertList;
	private final static String[] alertTitles = {"Info 3", "Info Modal",
		"Warning 3", "Warning Modal", "Error 3", "Error Modal", "Alarm 3","Alarm Modal",
		"Confirmation 3", "Confirmation Modal"}; 
	private final static AlertType[] alertTypes = {AlertType.INFO, AlertType.INFO, 
		AlertType.WARNING, AlertType.WARNING, AlertType.ERROR, AlertType.ERROR,
		AlertType.ALARM, AlertType.ALARM, AlertType.CONFIRMATION, AlertType.CONFIRMATION};

	public void startApp() {
		alerts = new Alert[alertTitles.length];
		for (int i=0; i < alertTitles.length; i++) {
			alerts[i] = new Alert("Alert: [" +alertTitles[i]+"]", alertTitles[i], 
				null, alertTypes[i]);
			// Even indices time out after 3000 ms, while odd ones, the Modal titles, stay until
			// dismissed; for example, i=3 gives Warning Modal with FOREVER.
			alerts[i].setTimeout(3000);
			if ((i % 2) == 1)
				alerts[i].setTimeout(Alert.FOREVER);
		}
		alertList = new List("Alert Demo:", List.IMPLICIT, alertTitles, null);
		alertList.addCommand(exit);
		alertList.setCommandListener(this);
		display.setCurrent(alertList);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	/**
	 * An IMPLICIT list reports a selection as a command other than exit, so it takes the second
	 * branch, and the alert shown there returns to the list when it closes.
	 */
	public void commandAction(Command cmd, Displayable s) {
		if (cmd == exit) {
			destroyApp(false);
			notifyDestroyed();
		} else if ( s == alertList) {
			int index = alertList.getSelectedIndex();
			display.setCurrent(alerts[index]);
		}
	}
}
