/*
 * Starts one timer that runs FirstTimerTask every second from one second in and ExceptionThrowTask
 * from five seconds in, then blocks startApp for twelve seconds while they run.
 */
import java.util.Timer;

import javax.microedition.midlet.MIDlet;

public class ExceptionListenerTimerExample extends MIDlet {

	private Timer t;

	protected void startApp() {
		try {
			t = new Timer();
			FirstTimerTask firstTask = new FirstTimerTask("FirstTimerTask");
			t.scheduleAtFixedRate(firstTask, 1000, 1000);
			ExceptionThrowTask exceptionTask = new ExceptionThrowTask(
				new ExceptionLogger());
			t.schedule(exceptionTask, 5000, 1000);
			Thread.currentThread().sleep(12000);
		} catch (Exception e) {
			System.out.println("Exception : " +e.getMessage());
			e.printStackTrace();
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		if (t != null) {
			t.cancel();
		}
	}
}
