/*
 * A timer task that waits six seconds and then prints its name with the current local time.
 */
import java.util.Calendar;
import java.util.TimerTask;

class LongTimeTimerTask extends TimerTask {
	private String name;

	public LongTimeTimerTask(String name) {
		this.name = name;
	}

	public void run() {
		try {
			Thread.currentThread().sleep(6000);
			System.out.println(name + " run at " + getCurrentTime());
		} catch (InterruptedException ie) {
		}
	}

	public String getCurrentTime() {
		// HOUR is the 12-hour field, so 3 PM prints as 3 hour with no AM or PM mark.
		Calendar d = Calendar.getInstance();
		String dateString;
		// Calendar.MONTH is zero-based
		dateString = ""
				+ d.get(d.YEAR) + " year " + (d.get(d.MONTH) + 1) + " month "
				+ d.get(d.DAY_OF_MONTH) + " day " + d.get(d.HOUR) + " hour "
				+ d.get(d.MINUTE) + " minute " + d.get(d.SECOND) + " second ";

		return dateString;
	}
}
