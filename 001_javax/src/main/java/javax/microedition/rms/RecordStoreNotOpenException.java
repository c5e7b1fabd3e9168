/*
 * Thrown by record store operations called while the store's open count is zero; messages begin
 * with both class names.
 */
package javax.microedition.rms;

public class RecordStoreNotOpenException extends RecordStoreException {

    public RecordStoreNotOpenException() {
	super("RecordStoreNotOpenException");
    }

    public RecordStoreNotOpenException(String s) {
	super("RecordStoreNotOpenException\n"+s);
    }

};
