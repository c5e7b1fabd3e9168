/*
 * Schedules two tasks on one Timer and holds startApp for twelve seconds so both run while it
 * waits.
 */
import java.util.Timer;

import javax.microedition.midlet.MIDlet;

public class LongTimerTaskExample extends MIDlet {
	private Timer t;

	protected void startApp() {
		try {
			t = new Timer();
			FirstTimerTask first = new FirstTimerTask("FirstTimerTask");
			// Every sec
			t.schedule(first, 1 * 1000, 1 * 1000);
			// Both tasks share the single timer thread, so while the long task sleeps from about 3
			// to 9 seconds the repeating task cannot run.
			LongTimeTimerTask longTask = new LongTimeTimerTask(
					"LongTimeTimerTask");
			// Runs once after 3 sec and then keeps the timer thread busy for 6 sec.
			t.schedule(longTask, 3 * 1000);
			// Block startApp for 12 sec.
			Thread.currentThread().sleep(12 * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pauseApp() {
		cancelTimer();
	}

	public void destroyApp(boolean unconditional) {
		cancelTimer();
	}

	private void cancelTimer() {
		Timer timer = t;
		if (timer != null) {
			timer.cancel();
			t = null;
		}
	}
}
