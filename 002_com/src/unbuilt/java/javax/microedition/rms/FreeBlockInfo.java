package javax.microedition.rms;

/**
 * A node used to represent an individual free space block
 */
class FreeBlockInfo {

   /** The offset of the free space block */
   int offset;

   /** The size of the free space block */
   int size;
	
   /** The next free space in the list */
   FreeBlockInfo next;

   /** The record store to which this block belongs */
   private final RecordStore store;

   /** Creates a new free block associated with the specified record store */
   FreeBlockInfo(RecordStore store) {
      this.store = store;
   }

}
