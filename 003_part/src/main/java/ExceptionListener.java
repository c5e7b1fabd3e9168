/**
 * Callback that receives a Throwable caught by a task, as ExceptionThrowTask reports.
 */
interface ExceptionListener {
	void exceptionOccurred(Throwable e);
}
