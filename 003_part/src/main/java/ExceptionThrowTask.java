/*
 * Throws and catches an Error on its first run, cancels itself so it never repeats, and reports
 * the Error to the listener.
 */
import java.util.TimerTask;

class ExceptionThrowTask extends TimerTask {
	ExceptionListener el;
	public ExceptionThrowTask(ExceptionListener el) {
		this.el = el;
	}

	public void run() {
		try {
			throw new Error("ExceptionThrowTask");
		} catch (Throwable t) {
			cancel();
			el.exceptionOccurred(t);
		}			
	}
}
