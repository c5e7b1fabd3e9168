package javax.microedition.rms;

/**
 * A node used to represent an individual record.
 */
class RecordInfo {

   /** The ID of the record */
   int recordId;

   /** The offset to the data of the record */
   int offset;

   /** The next record in the list */
   RecordInfo nextRecord;

   /** The thread currently using the record (modifying it). */
   Thread lockOwner;
   
   /** The record store to which this record belongs */
   private final RecordStore store;
   
   /** Creates a new record associated with the specified record store */
   RecordInfo(RecordStore store) {
      this.store = store;
   }

}
