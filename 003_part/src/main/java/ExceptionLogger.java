/**
 * Logs the Throwable that a task reports to it on the console.
 */
class ExceptionLogger implements ExceptionListener {
	public void exceptionOccurred(Throwable e) {
		System.out.println("ExceptionLogger : " + e);
	}
}
