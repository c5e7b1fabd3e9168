/*
 * Base checked exception for record store failures; each message starts with RecordStoreException,
 * followed by any detail on a new line.
 */
package javax.microedition.rms;

public class RecordStoreException extends Exception {

    public RecordStoreException() {
	super("RecordStoreException");
    }

    public RecordStoreException(String s) {
	super("RecordStoreException\n"+s);
    }

};
