package javax.microedition.rms;

/**
 * InvalidRecordIDException is thrown when an operation is attempted on an invalid record.
 */
public class InvalidRecordIDException extends RecordStoreException {
		/**
		 * Constructs new InvalidRecordIDException object
		 */
		public InvalidRecordIDException() {
			super();
		}
		
		/**
		 * Constructs new InvalidRecordIDException object with descriptive message
		 * @param message detailed message
		 */
		public InvalidRecordIDException(java.lang.String message) {
			super(message);
		}

}
