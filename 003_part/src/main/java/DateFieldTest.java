/*
 * Shows a form with date, time and combined date-time fields and, on OK, lists their values on a
 * second form. BACK returns to the input form and EXIT ends the MIDlet; both forms share this
 * command listener.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class DateFieldTest extends MIDlet implements CommandListener {
	private Display display = Display.getDisplay(this);
	private Form form, form2;
	private Command ok = new Command("OK", Command.OK, 1);
	private Command exit;
	private Command back = new Command("BACK", Command.BACK, 1);
	private DateField date, time, dateTime;

	public DateFieldTest() {
		exit = new Command("EXIT", Command.EXIT, 1);
	}

	public void startApp() {
		form = new Form("DateField Test");
		form2 = new Form("DateField Settings:");
		date = new DateField("Date: ", DateField.DATE);
		time = new DateField("Time: ", DateField.TIME);
		dateTime = new DateField("Date & Time: ", DateField.DATE_TIME);
		form.append(date);
		form.append(time);
		form.append(dateTime);
		form.addCommand(ok);
		form.addCommand(exit);
		form2.addCommand(back);
		form2.addCommand(exit);
		form.setCommandListener(this);
		form2.setCommandListener(this);
		display.setCurrent(form);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	private String millis(DateField f) {
		return f.getDate() == null ? "" : String.valueOf(f.getDate().getTime());
	}

	public void commandAction(Command cmd, Displayable s) {
		// The result form is emptied first, so repeated OK presses replace lines rather than
		// append them.
		if (cmd == ok) {
			// 폼2 비우기.
			while (form2.size() != 0) form2.delete(0);
			
			// 폼2 에 append.
			form2.append("Date: " + millis(date) + "\n");
			// getTime gives milliseconds since the epoch, so each set value shows as one long number
			// rather than a formatted date; an unset field shows empty.
			form2.append("Time: " + millis(time) + "\n");
			form2.append("Date & Time: " + millis(dateTime) + "\n");
			display.setCurrent(form2);
			return;
		} else if (cmd == back) {
			display.setCurrent(form);
			return;
		} else if (cmd == exit) {
			destroyApp(true);
			notifyDestroyed();
		}
	}
}
