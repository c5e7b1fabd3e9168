package javax.microedition.rms;

/**
 * Hears the changes of a record store it is added to.
 */
public interface RecordListener {

    /** Called after a record was added to the record store. */
    public void recordAdded(RecordStore recordStore, int recordId);

    /** Called after a record of the record store was changed. */
    public void recordChanged(RecordStore recordStore, int recordId);

    /** Called after a record was deleted from the record store. */
    public void recordDeleted(RecordStore recordStore, int recordId);
}
