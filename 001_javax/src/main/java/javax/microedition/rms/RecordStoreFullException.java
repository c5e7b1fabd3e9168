/*
 * Signals that a write would not fit below the size limit even after compaction; messages carry
 * both class names on separate lines.
 */
package javax.microedition.rms;

public class RecordStoreFullException extends RecordStoreException {

    public RecordStoreFullException() {
	super("RecordStoreFullException");
    }

    public RecordStoreFullException(String s) {
	super("RecordStoreFullException\n"+s);
    }

};
