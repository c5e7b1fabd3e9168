/*
 * Thrown when a store's files are missing and creation was not requested, or when deleting a store
 * that does not exist.
 */
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {

    public RecordStoreNotFoundException() {
	super("RecordStoreNotFoundException");
    }

    public RecordStoreNotFoundException(String s) {
	super("RecordStoreNotFoundException\n"+s);
    }

}
