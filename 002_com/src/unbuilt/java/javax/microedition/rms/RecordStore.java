package javax.microedition.rms;

import com.garnera.midp.j2me.io.File;
import com.garnera.midp.j2me.io.IOProperties;
import com.garnera.midp.j2me.io.RandomAccessFile;

import java.io.IOException;
import java.util.Vector;

public class RecordStore {
   private static final String vendorDomainName = "mot";
   private static final String applicationName = "RMS_test";
   private static final int dbHeaderLength = 40;
   private static final String dbExtension = ".db";
   private static final int dbRecordHeaderLength = 28;
   private static final int dbMinRecordLength = 32;

   /* The DB cache is a static array of RecordStore objects that have already been opened.  There is no particular ordering to the elements of the array.
    * New entries take the first free slot; the array is doubled when it is full.
    */
   private static RecordStore __dbCache[] = new RecordStore[4];

   // This array keeps a corresponding count of how many times each DB in __dbcache has been opened.
   private static int __dbCacheCount[] = new int[4];

   // Used to lock around accesses to the DB cache.
   private final static Object __dbCacheLock = new Object();

   private String recordStoreName; // name of this record store - its primary key.
   private String rootDir;
   private File dbFile;            // Java abstraction of database file.
   private RandomAccessFile dbraf;
   private Object dbrafLock = new Object();
   private Vector recordListener = new Vector(4);
   private Object dbStateLock = new Object(); // Used to lock access to instance variables of this class.

   // In-memory copies of attributes of this RecordStore that storeDBState() writes to the file header.
   private int dbNextRecordID = 1;
   private int dbVersion;
   private int dbNumLiveRecords;
   private int dbFirstRecordOffset;
   private int dbFirstFreeBlockOffset;
   private long dbLastModified;

   // Each RecordStore maintains it's own lock since each carries state.
   private Thread dbLockOwner = null;        // A non-null entry means this DB is locked to the Thread indicated by the entry.
   private Object dbLockOwnerLock = new Object(); // Used to lock access to the dbLockOwner field.
   private int dbLockCount = 0;              // Number of times the current lockOwner has locked this DB.

   private static final int REC_LENGTH = 8;
   private static final int REC_LAST_MODIFIED = 12;
   private static final int REC_DATA_LENGTH = 24;
   private static final int REC_DATA = 28;

   private RecordInfo recordsHead;
   private Object recordsHeadLock = new Object();
   private FreeBlockInfo freeBlockHead;
   private Object freeBlockHeadLock = new Object();

   private RecordStore() {}

   private RecordStore(String name, boolean createIfNecessary) throws RecordStoreException
   {
      recordStoreName = name;

      // Append the .db extension to the database name.
      String dbName = recordStoreName+dbExtension;
      dbFile = new File(dbName);

      boolean fileAlreadyExists = dbFile.exists();

      // Cannot find database file and shouldn't try to create it.
      if (!createIfNecessary && !fileAlreadyExists) {
         throw new RecordStoreNotFoundException("Cannot find database file");
      }

      synchronized (dbrafLock) {
         try {
            dbraf = new RandomAccessFile(dbFile, "rw");
         }
         catch (IOException e1) {
            try {
               dbraf = new RandomAccessFile(dbFile, "r");
            }
            catch (IOException e2) {
               throw new RecordStoreException("Error opening database file: "+e2);
            }
         }

         // If we are supposed to create the database and this DB does NOT exist, write the header.
         if (createIfNecessary && !fileAlreadyExists) {
            try {
               // Write the magic number, zero the header attributes and store the current time.
               dbraf.seek(0);
               dbraf.writeLong(7883943055650352499L); // Magic number identifying a database file.
               for (int i = 0; i < 3; i++) {
                  dbraf.writeLong(0);
               }
               dbraf.writeLong(System.currentTimeMillis());
            }
            catch (IOException e) {
               throw new RecordStoreException("Error initializing database attributes: "+e);
            }
            buildRecordsIndex();
            buildFreeBlocksIndex();
         }
         else { // Re-open the database file.  First, validate that it really IS a database file.
            try {
               dbraf.seek(0);
               long id = dbraf.readLong();
               if (id != 7883943055650352499L) // Magic number identifying a database file.
               {
                  dbraf.close();
                  throw new RecordStoreException("Invalid contents");
               }

               // Read some attributes from the file header.
               synchronized (dbStateLock) {
                  dbNumLiveRecords = dbraf.readInt();
                  dbraf.readInt();                  
                  dbVersion = dbraf.readInt();
                  dbNextRecordID = dbraf.readInt();
                  dbFirstRecordOffset = dbraf.readInt();
                  dbFirstFreeBlockOffset = dbraf.readInt();
                  dbLastModified = dbraf.readLong();
               }
            }
            catch (IOException e) {
               try {
                  dbraf.close();
               }
               catch (IOException e2) {}
               throw new RecordStoreException("Error reading database attributes:"+e);
            }
            buildRecordsIndex();
            buildFreeBlocksIndex();
         } // else re-opening database file
      } // synchronized (dbrafLock)
   } // RecordStore - private

   public int addRecord(byte[] data, int offset, int numBytes)
                     throws RecordStoreNotOpenException, RecordStoreException, RecordStoreFullException
   {
      int recordSize = numBytes+REC_DATA; // Total size of the record, header included.
      int recordID;

      if (dbraf == null) {
         throw new RecordStoreNotOpenException();
      }
      if ((data == null) && (numBytes > 0)) {
         throw new NullPointerException();
      }
      if ((data != null) && (numBytes > data.length - offset)) {
         throw new ArrayIndexOutOfBoundsException();
      }
      if ((numBytes < 0) || (offset < 0)) {
         throw new ArrayIndexOutOfBoundsException();
      }

      lockRecordStore();

      // Mark the record sync point begin.
      synchronized (dbrafLock) {
         synchronized (dbStateLock) {
            recordID = dbNextRecordID++;
         }

         dbLastModified = System.currentTimeMillis();

         RecordInfo tailRecord = new RecordInfo();
         tailRecord.recordId = recordID;
         tailRecord.nextRecord = null;
         tailRecord.lockOwner = null;

         // Allocate storage (free block or new block) to hold the new record
         int recordOffset = allocateNewRecordStorage(recordSize);
         tailRecord.offset = recordOffset;

         // Put new guy into the records linked list
         updateTailRecord(tailRecord);

         try {
            // Write the record header and data.
            dbraf.seek(recordOffset);
            dbraf.writeInt(recordID);     // Record ID
            dbraf.writeInt(0);            // next offset is always zero for the 'tail' record.
            dbraf.writeInt(recordSize);   // Total size of the record data portion.
            dbraf.writeLong(dbLastModified);    // Record's last modified time.
            dbraf.writeInt(0);            // Skip the tag byte and 3 unused bytes for now.
            dbraf.writeInt(numBytes);     // Record length.
            if (data != null) {
               dbraf.write(data, offset, numBytes);
            }
         }
         catch (IOException e) {
            unlockRecordStore();
            throw new RecordStoreException("Error writing new record data: "+e);
         }

         // Update the database header attributes.
         synchronized (dbStateLock) {
            dbVersion++;
            dbNumLiveRecords++;
            dbLastModified = System.currentTimeMillis();
         }
         storeDBState();
      } // Mark the record sync point end.
      unlockRecordStore();

      // Now we can notifyRecordListeners() because the dbLockCount is again zero
      notifyRecordListeners(recordID, 'a');
      return recordID;
   }

   public void addRecordListener(RecordListener listener)
   {
      boolean callerIsRegistered = false;
      int size = recordListener.size();

      // Do we already have a listener with this callback value?
      synchronized (recordListener) {
         for (int i = 0; i < size; i++) {
            if (recordListener.elementAt(i) == listener) {
               callerIsRegistered = true;
               break;
            }
         }
         // If not, add the new listener for the RMS record store
         if (!callerIsRegistered) {
            recordListener.addElement(listener);
         }
      }
   }

   private int allocateNewRecordStorage(int recordSize) throws RecordStoreException
   {
      int offset = 0,  end = 0;
      FreeBlockInfo prev = null, smallestBlock = null, smallestBlockPrev = null;
      int minDiff = Integer.MAX_VALUE;

      synchronized (freeBlockHeadLock) {
         FreeBlockInfo current = freeBlockHead;
         while (current != null) {
            if (current.size > recordSize) {
               int diff = current.size-recordSize;
               if (diff < minDiff) {
                  minDiff = diff;
                  smallestBlock = current;
                  smallestBlockPrev = prev;
               }
            }
            prev = current;
            current = current.next;
         }
      }

      // Determine where the returned record storage should go.
      // Use that block if free block exists.  Otherwise, allocate a new block for the record.
      if (smallestBlock == null) {
         // Search for records linked list to determine which one lies at the end of file to get offset.
         synchronized (recordsHeadLock) {
            RecordInfo ptr = recordsHead;
            if (ptr != null) {
               while (ptr != null) {
                  int __recordSize;
                  try {
                     synchronized (dbrafLock) {
                        dbraf.seek(ptr.offset+REC_LENGTH);
                        __recordSize = dbraf.readInt();
                     }
                  }
                  catch (IOException e) {
                     throw new RecordStoreException(e.getMessage());
                  }
                  if (ptr.offset+__recordSize > end) {
                     end = ptr.offset+__recordSize;
                  }
                  ptr = ptr.nextRecord;
               }
            }
            else {
               // Initialize end to a nominal header length if the record list is empty.
               end = dbHeaderLength;
            }
         }
         synchronized (freeBlockHeadLock) {
            FreeBlockInfo current = freeBlockHead;
            while (current != null) {
               if (current.offset+current.size > end) {
                  end = current.offset+current.size;
               }
               current = current.next;
            }
         }
         return end;
      }
      else {
         offset = smallestBlock.offset;

         // If the smallest block is larger than the record by more than dbMinRecordLength,
         // keep the remainder as a free block to avoid excessive amount of free space
         try {
            if (smallestBlock.size-dbMinRecordLength > recordSize) {
               // Update the smallestBlock's offset and size to point to the adjusted offset and size.
               smallestBlock.size -= recordSize;
               smallestBlock.offset += recordSize;

               // Point the previous free block (or the header) at the newly modified free block.
               if (smallestBlockPrev != null) {
                  dbraf.seek(smallestBlockPrev.offset+4);
                  dbraf.writeInt(smallestBlock.offset);
               }
               else {
                  synchronized (dbStateLock) {
                     dbFirstFreeBlockOffset = smallestBlock.offset;
                  }
               }

               // Go to new free block position and update free block size and nextOffset fields.
               dbraf.seek(smallestBlock.offset);
               dbraf.writeInt(smallestBlock.size);

               if (smallestBlock.next == null) {
                  dbraf.writeInt(0);
               }
               else {
                  dbraf.writeInt(smallestBlock.next.offset);
               }
            }
            else {
               // Remove the old smallestBlock from the free block linked list
               if (smallestBlockPrev == null) {
                  freeBlockHead = smallestBlock.next;
                  synchronized (dbStateLock) {
                     if (smallestBlock.next != null) {
                        dbFirstFreeBlockOffset = smallestBlock.next.offset;
                     }
                     else {
                        dbFirstFreeBlockOffset = 0;
                     }
                  }
               }
               else {
                  smallestBlockPrev.next = smallestBlock.next;
               }

               // Update the db file appropriately.
               // Without a previous free block, the header field holding the first free block offset is updated.
               if (smallestBlockPrev != null) {
                  dbraf.seek(smallestBlockPrev.offset+4);
               }
               else {
                  dbraf.seek(28);
               }
               if (smallestBlock.next == null) {
                  dbraf.writeInt(0);
               }
               else {
                  dbraf.writeInt(smallestBlock.next.offset);
               }
            }
         }
         catch (IOException e) {
            throw new RecordStoreException("Error writing new record data: "+e);
         }
      }
      // Store the latest dbFirstFreeBlockOffset.
      storeDBState();
      return offset;
   }

   private void buildFreeBlocksIndex() throws RecordStoreException {
      if (dbraf == null) {
         throw new RecordStoreNotOpenException();
      }
      int offset = dbFirstFreeBlockOffset;
      if (offset == 0) {
         synchronized (freeBlockHeadLock) {
            freeBlockHead = null;
         }
         return;
      }

      // Traverse all free blocks
      try {
         FreeBlockInfo current = null;
         FreeBlockInfo prev = null;

         while (offset != 0) {
            current = new FreeBlockInfo();
            synchronized (dbrafLock) {
               dbraf.seek(offset);
               current.offset = offset;
               current.size = dbraf.readInt();
               current.next = null;
               offset = dbraf.readInt();
            }
            synchronized (freeBlockHeadLock) {
               if (freeBlockHead == null) {
                  freeBlockHead = current;
               }
               else {
                  prev.next = current;
               }
               prev = current;
            }
         }
      }
      catch (IOException e) {
         throw new RecordStoreException("buildFreeBlocksIndex- Error seeking to new free block position: "+e);
      }
   }

   private void buildRecordsIndex() throws RecordStoreException {
      if (dbraf == null) {
         throw new RecordStoreNotOpenException();
      }
      int offset = dbFirstRecordOffset;
      if (offset == 0) {
         synchronized (recordsHeadLock) {
            recordsHead = null;
         }
         return;
      }

      try {
         RecordInfo current = null;
         RecordInfo prev = null;

         while (offset != 0) {
            current = new RecordInfo();
            synchronized (dbrafLock) {
               dbraf.seek(offset);
               current.recordId = dbraf.readInt();
               current.offset = offset;
               offset = dbraf.readInt();
            }
            current.nextRecord = null;
            current.lockOwner = null;
            synchronized (recordsHeadLock) {
               if (recordsHead == null) {
                  recordsHead = current;
               }
               else {
                  prev.nextRecord = current;
               }
               prev = current;
            }
         }
      }
      catch (IOException e) {
         throw new RecordStoreException("buildRecordIndex- Error seeking to new record position: "+e);
      }
   }

   public void closeRecordStore() throws RecordStoreNotOpenException, RecordStoreException
   {
      if (dbraf == null) {
         throw new RecordStoreNotOpenException();
      }

      int i = 0;

      // Find the open copy of this record store.
      synchronized (__dbCacheLock) {
         while (i < __dbCache.length && __dbCache[i] != null && !__dbCache[i].recordStoreName.equals(recordStoreName)) {
            i++;
         }

         // Decrement the count of opens on this record store.
         __dbCacheCount[i]--;

         // Perform clean-up operations only if this is the last record store instance being closed.
         if (__dbCacheCount[i] <= 0) {
            lockRecordStore();

            storeDBState();

            try {
               synchronized (dbrafLock) {
                  dbraf.close();
               }
            }
            catch (IOException e) {
               throw new RecordStoreException("Error closing database file: "+e);
            }

            // Clear dbraf to mark the record store as closed
            dbraf = null;
            dbFile = null;

            synchronized (recordsHeadLock) {
               recordsHead = null;
            }

            // Remove the record store from the cache
            synchronized (__dbCacheLock) {
               __dbCache[i] = null;
               for (int j = i+1; j < __dbCache.length && __dbCache[j] != null; j++) {
                 __dbCache[j-1] = __dbCache[j];
                 __dbCacheCount[j-1] = __dbCacheCount[j];
                 __dbCache[j] = null;
                 __dbCacheCount[j] = 0;
               }               
            }
            // No locks to release, but we must clear the ownership and wake the threads waiting for it.
            synchronized (dbLockOwnerLock) {
               dbLockOwner = null;
               dbLockOwnerLock.notifyAll();
            }
         }
      }
   }

   public void deleteRecord(int recordId)
                        throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException
   {
      if (dbraf == null) {
         throw new RecordStoreNotOpenException();
      }
      lockRecordStore();

      RecordInfo record;
      RecordInfo prev;
      try {
         prev = findRecordInfo(recordId, true);
      }
      catch (InvalidRecordIDException e) {
         unlockRecordStore();
         throw e;
      }
      if (prev == null) {
         record = recordsHead;
      }
      else {
         record = prev.nextRecord;
      }
      if (record.recordId != recordId) {
         unlockRecordStore();
         throw new RecordStoreException("Records linked list got corrupted or findRecordInfoBefore() method has a bug");
      }

      // Remove the record from the Records linked list
      if (prev == null) {
         synchronized (recordsHeadLock) {
            recordsHead = record.nextRecord;
            if (recordsHead != null) {
               dbFirstRecordOffset = recordsHead.offset;
            }
            else {
               dbFirstRecordOffset = 0;
            }
         }
      }
      else {
         byte tmpData[] = new byte[4];
         synchronized (recordsHeadLock) {
            synchronized (dbrafLock) {
               RecordInfo next = record.nextRecord;
                 prev.nextRecord = next;
                 try {
                    dbraf.seek(prev.offset+4);
                    if (next != null) {
                       dbraf.writeInt(next.offset);
                    }
                    else {
                       dbraf.writeInt(0);
                    }
                 }
                 catch (IOException e) {
                    unlockRecordStore();
                    throw new RecordStoreException("Error updating file after record deletion: "+e);
                 }
            }
         }
      }

      // Convert the record to a free block and add into free blocks linked list
      FreeBlockInfo freeBlock = new FreeBlockInfo();
      freeBlock.offset = record.offset;
      synchronized (dbrafLock) {
         try {
            dbraf.seek(record.offset+REC_LENGTH);
            freeBlock.size = dbraf.readInt();
         }
         catch (IOException e) {
            unlockRecordStore();
            throw new RecordStoreException("Error updating file after record deletion: "+e);
         }
      }
      synchronized (freeBlockHeadLock) {
         freeBlock.next = freeBlockHead;   // add to the head of the list
         freeBlockHead = freeBlock;
      }
      synchronized (dbStateLock) {
         dbFirstFreeBlockOffset = freeBlock.offset;
      }

      FreeBlockInfo nextFreeBlock = freeBlock.next;
      synchronized (dbrafLock) {
         try {
            dbraf.seek(record.offset);
            dbraf.writeInt(freeBlock.size);
            if (nextFreeBlock != null) {
               dbraf.writeInt(nextFreeBlock.offset);
            }
            else {
               dbraf.writeInt(0);
            }
         }
         catch (IOException e) {
            unlockRecordStore();
            throw new RecordStoreException("Error updating file after record deletion: "+e);
         }
      }
      synchronized (dbStateLock) {
         // Update the database header attributes.
         dbVersion++;
         dbNumLiveRecords--;
         dbLastModified = System.currentTimeMillis();
      }
      storeDBState();
      unlockRecordStore();

      // Now we can notifyRecordListeners() because the dbLockCount is again zero
      notifyRecordListeners(recordId, 'd');
   }

   public static void deleteRecordStore(String recordStoreName) throws RecordStoreException, RecordStoreNotFoundException
   {
      // Append the .db extension to the database name.
      String dbName = recordStoreName+dbExtension;

      // Get access to the database file.
      File dbFile = new File(dbName);

      // If the database file does not exist, throw an exception.
      if (!dbFile.exists()) {
         throw new RecordStoreNotFoundException("Database file not found");
      }

      int i = 0;
      boolean foundInCache = false;

      // If the record store is currently open, throw an exception.  Also, set a default if it is not in the cache at all.
      while (i < __dbCache.length && __dbCache[i] != null) {
         if (__dbCache[i].recordStoreName.equals(recordStoreName)) {
            if (__dbCache[i].dbraf != null) {
               throw new RecordStoreException("Database still open");
            }
            foundInCache = true;
            break;
         }
         i++;
      }
      // Attempt to delete the database filename.
      if (!dbFile.delete()) {
         throw new RecordStoreException("Database could not be deleted");
      }
      // If the DB is in the cache, remove it.
      if (foundInCache) {
         synchronized (__dbCacheLock) {
            __dbCache[i] = null;
            for (int j = i+1; j < __dbCache.length && __dbCache[j] != null; j++) {
                __dbCache[j-1] = __dbCache[j];
                __dbCacheCount[j-1] = __dbCacheCount[j];
                __dbCache[j] = null;
                __dbCacheCount[j] = 0;
            }         
         }
      }
   }

   public RecordEnumeration enumerateRecords(RecordFilter filter, RecordComparator comparator, boolean keepUpdated)
                     throws RecordStoreNotOpenException
   {
      return new RecordEnumerationImpl(this, filter, comparator, keepUpdated);
   }

   private RecordInfo findRecordInfo(int recordID, boolean getPreviousRecord) throws InvalidRecordIDException {
      RecordInfo preRecord = null;
      RecordInfo targetRecord;
      synchronized (recordsHeadLock) {
         targetRecord = recordsHead;
         while ((targetRecord != null) && (targetRecord.recordId != recordID)) {
               preRecord = targetRecord;
               targetRecord = targetRecord.nextRecord;
         }
         if (targetRecord == null) {
            throw new InvalidRecordIDException();
         }
      }
      if (getPreviousRecord) {
         return preRecord;
      }
      else {
         return targetRecord;
      }
   }

   // Returns the file offset of the given record.
   private int findRecordOffset(int recordID) throws InvalidRecordIDException {
      return findRecordInfo(recordID, false).offset;
   }

   // The same, for a method that holds the lock: an invalid ID releases it.
   private int findLockedRecordOffset(int recordID) throws InvalidRecordIDException, RecordStoreNotOpenException {
      try {
         return findRecordOffset(recordID);
      }
      catch (InvalidRecordIDException e) {
         unlockRecordStore();
         throw e;
      }
   }

   // Find the tail of the RecordInfo records linked list.
   private RecordInfo findTailRecordInfo() {
      RecordInfo result = null;
      synchronized (recordsHeadLock) {
         RecordInfo recInfo = recordsHead;
         while (recInfo != null) {
            result = recInfo;
            recInfo = recInfo.nextRecord;
         }
      }
      return result;
   }

   public long getLastModified() throws RecordStoreNotOpenException
   {
      if (dbraf == null) {
         throw new RecordStoreNotOpenException();
      }
      // Changes are written to the file as records are modified, so the in-memory value is current.
      return dbLastModified;
   }

   public String getName() throws RecordStoreNotOpenException
   {
      if (dbraf == null) {
         throw new RecordStoreNotOpenException();
      }
      return recordStoreName;
   }

   public int getNextRecordID() throws RecordStoreNotOpenException, RecordStoreException
   {
      if (dbraf == null) {
         throw new RecordStoreNotOpenException();
      }
      return dbNextRecordID;
   }

   public int getNumRecords() throws RecordStoreNotOpenException
   {
      if (dbraf == null) {
         throw new RecordStoreNotOpenException();
      }
      return dbNumLiveRecords;
   }

   public byte[] getRecord(int recordID)
               throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException
   {
      int recordSize =  getRecordSize(recordID);
      if (recordSize == 0) {
         return(null);
      }
      byte[]   data  = new byte[recordSize];
      getRecord(recordID, data, 0);
      return(data);
   }

   public int getRecord(int recordID, byte buffer[], int offset)
                     throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException, ArrayIndexOutOfBoundsException
   {
      if (dbraf == null) {
         throw new RecordStoreNotOpenException();
      }

      lockRecordStore();
      int recordOffset = findLockedRecordOffset(recordID);

      int recordLength = 0;
      try {
         synchronized (dbrafLock) {
            dbraf.seek(recordOffset+REC_DATA_LENGTH);
            recordLength = dbraf.readInt();

            /* The buffer may be larger than the record. */
            if (recordLength > buffer.length-offset) {
               unlockRecordStore();
               throw new ArrayIndexOutOfBoundsException();
            }

            dbraf.seek(recordOffset+REC_DATA);
            dbraf.readFully(buffer, offset, recordLength);
         }
      }
      catch (IOException e) {
         unlockRecordStore();
         throw new RecordStoreException("Error reading record data: "+e);
      }

      unlockRecordStore();
      return recordLength;
   }

   int[] getRecordIDs() {
      int[] recIds = null;
      int index = 0;
      if (dbNumLiveRecords > 0) {
         recIds = new int[dbNumLiveRecords];
      }

      synchronized (recordsHeadLock) {
         RecordInfo recInfo = recordsHead;
         while (recInfo != null) {
            recIds[index++] = recInfo.recordId;
            recInfo = recInfo.nextRecord;
         }
      }
      if(index != dbNumLiveRecords) {
         // TODO - replace with an Assert
         throw new RuntimeException("Logic error in getRecordIDs(): " +
            "index = " + index + " dbNumLiveRecords = " + dbNumLiveRecords);
      }
      return recIds;
   }

   public int getRecordSize(int recordID)
               throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException
   {
      if (dbraf == null) {
         throw new RecordStoreNotOpenException();
      }

      lockRecordStore();
      int recordOffset = findLockedRecordOffset(recordID);

      int recordLength = -1;
      try {
         synchronized (dbrafLock) {
            dbraf.seek(recordOffset+REC_DATA_LENGTH);
            recordLength = dbraf.readInt();
         }
      }
      catch (IOException e) {
         unlockRecordStore();
         throw new RecordStoreException("Error reading record data: "+e);
      }
      unlockRecordStore();
      if (recordLength < 0) {
         throw new RecordStoreException();
      }
      return recordLength;
   }

   public int getSize() throws RecordStoreNotOpenException
   {
      if ((dbraf == null) || (dbFile == null)) {
         throw new RecordStoreNotOpenException();
      }
      return (int)dbFile.length();
   }

   public int getSizeAvailable() throws RecordStoreNotOpenException
   {
      if (dbraf == null) {
         throw new RecordStoreNotOpenException();
      }
      return 0;
   }

   public int getVersion() throws RecordStoreNotOpenException
   {
      if (dbraf == null) {
         throw new RecordStoreNotOpenException();
      }
      return dbVersion;
   }

   public static String[] listRecordStores()
   {
      String sep = IOProperties.getProperty("file.separator");
      Vector rmsList = new Vector();

      String homeDir  = IOProperties.getProperty("user.dir");
      String dbNamePattern = homeDir + sep + vendorDomainName + sep + applicationName + sep + "*" + dbExtension;
      File file = new File(dbNamePattern);
      String dname = file.findFirst();
      while (!dname.equals("")) {
         rmsList.addElement(dname);
         dname = file.findNext();
      }
      String[] rmsLocks = new String[rmsList.size()];
      int rmsSize = rmsList.size();
      for ( int i=0; i < rmsSize; i++) {
         rmsLocks[i] = (String)rmsList.elementAt(i);
      }
      return rmsLocks;
   } // listRecordStores

   void lockRecordStore() throws RecordStoreNotOpenException
   {
      if (dbraf == null) {
         throw new RecordStoreNotOpenException();
      }
      synchronized (dbLockOwnerLock) {
         // if the current thread doesn't own the lock yet
         if (dbLockOwner != Thread.currentThread()) {
            while (dbLockOwner != null) {
               try {
                  dbLockOwnerLock.wait();
               }
               catch (InterruptedException e) {}
            }
            // the current thread hasn't already got the lock
            // and there is currently no lock owner. Take ownership.
            dbLockOwner = Thread.currentThread();
         }
         dbLockCount++;
      }
   }

   private void notifyRecordListeners(int recordId, char typeOfChange) {
      synchronized (recordListener) {
         int listenerCount = recordListener.size();
         for (int i = 0; i < listenerCount; i++) {
            RecordListener lis = (RecordListener)recordListener.elementAt(i);
            if (typeOfChange == 'a') {
               lis.recordAdded(this, recordId);
            }
            else if (typeOfChange == 'c') {
               lis.recordChanged(this, recordId);
            }
            else if (typeOfChange == 'd') {
               lis.recordDeleted(this, recordId);
            }
         }
      }
   }

   public static RecordStore openRecordStore(String recordStoreName, boolean create)
                     throws RecordStoreException, RecordStoreFullException, RecordStoreNotFoundException
   {   
      // First check if the DB name is less than one.
      if (recordStoreName.length() == 0) {
         throw new RecordStoreException ("Record store name must be at least one character long");
      }

      // Also check if the DB name is greater than the maximum length, and throw an exception if so.
      if (recordStoreName.length() > 32) {
         throw new RecordStoreException("Record store name too long");
      }

      int i = 0;
      synchronized (__dbCacheLock) {
         while (i < __dbCache.length && __dbCache[i] != null) {
            if (__dbCache[i].recordStoreName.equals(recordStoreName)) {
               // The record store was already open, so increment its count of opens and return a reference to the existing instance.
               __dbCacheCount[i]++;
               return __dbCache[i];
            }
            i++;
         }
      // Create a new RecordStore instance in which to the database. (will possibly throw exception for us)
      RecordStore newDB = new RecordStore(recordStoreName, create);

      // If there is no more room in the database list, double its size.
      if (i == __dbCache.length) {
         int __dbCacheMax = __dbCache.length; // save current constant value.
         RecordStore __dbCache1[] = new RecordStore[__dbCacheMax<<1];
         int __dbCacheCount1[] = new int[__dbCacheMax<<1];

         // Copy over the original lists to the new, larger lists.
         synchronized (__dbCacheLock) {
            System.arraycopy(__dbCache, 0, __dbCache1, 0, __dbCacheMax);
            System.arraycopy(__dbCacheCount, 0, __dbCacheCount1, 0, __dbCacheMax);
            __dbCache = __dbCache1;
            __dbCacheCount = __dbCacheCount1;
         }
      }
      
      synchronized (__dbCacheLock) {
         __dbCacheCount[i]++;
         __dbCache[i] = newDB;         
      }
      return newDB;
      }
   } // openRecordStore

   // Puts integer bytes into an array.
   static int putInt(int value, byte buffer[], int offset) {
      buffer[offset++] = (byte)((value >> 24) & 0xff);
      buffer[offset++] = (byte)((value >> 16) & 0xff);
      buffer[offset++] = (byte)((value >>  8) & 0xff);
      buffer[offset++] = (byte)((value      ) & 0xff);
      return 4;
   }

   static int putLong(long value, byte buffer[], int offset) {
       buffer[offset++] = (byte)((value >> 56) & 0xff);
       buffer[offset++] = (byte)((value >> 48) & 0xff);
       buffer[offset++] = (byte)((value >> 40) & 0xff);
       buffer[offset++] = (byte)((value >> 32) & 0xff);
       buffer[offset++] = (byte)((value >> 24) & 0xff);
       buffer[offset++] = (byte)((value >> 16) & 0xff);
       buffer[offset++] = (byte)((value >>  8) & 0xff);
       buffer[offset++] = (byte)((value      ) & 0xff);
       return 8;
   }

   boolean recordStoreIsLocked() throws RecordStoreNotOpenException
   {
      if (dbraf == null) {
         throw new RecordStoreNotOpenException();
      }
      return (dbLockOwner != null);
   }

   public void removeRecordListener(RecordListener listener)
   {
      // Do we have a listener with this callback value?
      synchronized (recordListener) {
         int i = 0;
         while (i < recordListener.size()) {
            if(recordListener.elementAt(i) == listener) {
               recordListener.removeElementAt(i);
               break;
            }
            i++;
         }
      }
   }

   public void setRecord(int recordID, byte newData[], int offset, int newSize)
                     throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException, RecordStoreFullException
   {
      if (dbraf == null) {
         throw new RecordStoreNotOpenException();
      }
      if ((newSize < 0) || (offset < 0)) {
         throw new ArrayIndexOutOfBoundsException();
      }
      if (newData.length - offset < newSize) {
         throw new ArrayIndexOutOfBoundsException();
      }

      lockRecordStore();
      int recordOffset = findLockedRecordOffset(recordID);

      int recordSize = 0;
      byte[] recordContent = null;

      // Get the old record size
      try {
         synchronized (dbrafLock) {
            dbraf.seek(recordOffset+REC_DATA_LENGTH);
            recordSize = dbraf.readInt();
         }
      }
      catch (IOException e) {
         unlockRecordStore();
         throw new RecordStoreException("Error reading record data: "+e);
      }

      // If the record size needs to be expanded then the record is moved to new storage
      if (newSize > recordSize) {
         try {
            synchronized (dbrafLock) {
               // Allocate a new record block for the new record content
               RecordInfo recInfo = findRecordInfo(recordID, false);
               int newRecordOffset = allocateNewRecordStorage(newSize+REC_DATA);

               recInfo.offset = newRecordOffset;

               recordContent = new byte[newSize+REC_DATA];
               dbraf.seek(recordOffset);
               dbraf.readFully(recordContent, 0, REC_DATA);

               for (int i = 0; i < newSize; i++) {
                  recordContent[i+REC_DATA] = newData[offset+i];
               }
               putInt((newSize+REC_DATA), recordContent, REC_LENGTH);
               putInt(newSize, recordContent, REC_DATA_LENGTH);

               // Update the record's last modified time.
               dbLastModified = System.currentTimeMillis();
               putLong(dbLastModified, recordContent, REC_LAST_MODIFIED);

               dbraf.seek(newRecordOffset);
               dbraf.write(recordContent);

               RecordInfo prev = findRecordInfo(recordID, true);
               if (prev != null) {
                  dbraf.seek(prev.offset+4);
                  dbraf.writeInt(newRecordOffset);
               }
               else {
                  synchronized (dbStateLock) {
                     dbFirstRecordOffset = newRecordOffset;
                  }
               }

               // Convert the old record to a free block and add into free blocks linked list
               FreeBlockInfo freeBlock = new FreeBlockInfo();
               freeBlock.offset = recordOffset;
               dbraf.seek(recordOffset+REC_LENGTH);
               freeBlock.size = dbraf.readInt();
               synchronized (freeBlockHeadLock) {
                  freeBlock.next = freeBlockHead;
                  freeBlockHead = freeBlock;
               }
               synchronized (dbStateLock) {
                  dbFirstFreeBlockOffset = freeBlock.offset;
               }
               FreeBlockInfo nextFreeBlock = freeBlock.next;
               dbraf.seek(recordOffset);
               dbraf.writeInt(freeBlock.size);
               if (nextFreeBlock != null) {
                  dbraf.writeInt(nextFreeBlock.offset);
               }
               else {
                  dbraf.writeInt(0);
               }
            }
         }
         catch (IOException e) {
            unlockRecordStore();
            throw new RecordStoreException("Error setting record data: "+e);
         }
      }
      else {
         try {
            synchronized (dbrafLock) {
               // Update the new size in the record file's header portion
               dbraf.seek(recordOffset+REC_DATA_LENGTH);
               dbraf.writeInt(newSize);
   
               // Update the new content to the record file's content portion
               dbraf.seek(recordOffset+REC_DATA);
               dbraf.write(newData, offset, newSize);
   
               // Update the record's last modified time.
               dbraf.seek(recordOffset+REC_LAST_MODIFIED);
               dbraf.writeLong(System.currentTimeMillis());
   
               // If the previous size is larger then we should add a new free block.
               if (recordSize - newSize >= dbMinRecordLength) {
                  // Update the record block size
                  dbraf.seek(recordOffset+REC_LENGTH);
                  int oldSize = dbraf.readInt();
                  dbraf.seek(recordOffset+REC_LENGTH);
                  dbraf.writeInt(oldSize+(newSize-recordSize));
   
                  // add new free block
                  int offsetForNewFreeBlock = recordOffset+REC_DATA+newSize;
                  FreeBlockInfo freeBlock = new FreeBlockInfo();
                  freeBlock.offset = offsetForNewFreeBlock;
                  freeBlock.size = recordSize - newSize;
                  synchronized (freeBlockHeadLock) {
                     freeBlock.next = freeBlockHead;
                     freeBlockHead = freeBlock;
                  }
                  synchronized (dbStateLock) {
                     dbFirstFreeBlockOffset = freeBlock.offset;
                  }
                  FreeBlockInfo nextFreeBlock = freeBlock.next;
                  try {
                     dbraf.seek(offsetForNewFreeBlock);
                     dbraf.writeInt(freeBlock.size);
                     if (nextFreeBlock != null) {
                        dbraf.writeInt(nextFreeBlock.offset);
                     }
                     else {
                        dbraf.writeInt(0);
                     }
                  }
                  catch (IOException e) {
                     unlockRecordStore();
                     throw new RecordStoreException("Error updating file while adding new free block: "+e);
                  }
               }
            }
         }
         catch (IOException e) {
            unlockRecordStore();
            throw new RecordStoreException("Error reading record data: "+e);
         }
      }
      // Update the database header attributes.
      synchronized (dbStateLock) {
         dbVersion++;
         dbLastModified = System.currentTimeMillis();
      }
      storeDBState();
      unlockRecordStore();

      // Now we can notifyRecordListeners() because the dbLockCount is again zero
      notifyRecordListeners(recordID, 'c');
   } // setRecord

   private void storeDBState() throws RecordStoreNotOpenException, RecordStoreException {
      if (dbraf == null) {
         throw new RecordStoreNotOpenException();
      }

      try {
         synchronized (dbStateLock) {
            synchronized (dbrafLock) {
               // Update all attribute values.
               dbraf.seek(8);
               dbraf.writeInt(dbNumLiveRecords);
               // Unused header field
               dbraf.writeInt(0);
               dbraf.writeInt(dbVersion);
               dbraf.writeInt(dbNextRecordID);
               dbraf.writeInt(dbFirstRecordOffset);
               dbraf.writeInt(dbFirstFreeBlockOffset);
               dbraf.writeLong(dbLastModified);
           }
        }
      }
      catch (IOException e) {
         throw new RecordStoreException("Error writing database attributes: "+e);
      }
   }

   boolean testAndLockRecordStore() throws RecordStoreNotOpenException
   {
      if (dbraf == null) {
         throw new RecordStoreNotOpenException();
      }
      synchronized (dbLockOwnerLock) {
         if (dbLockOwner == null) {
            dbLockOwner = Thread.currentThread();
            dbLockCount++;
            return true;
         }
      }
      return false;
   }

   void unlockRecordStore()
               throws IllegalMonitorStateException, RecordStoreNotOpenException
   {
      if (dbraf == null) {
         throw new RecordStoreNotOpenException();
      }
      synchronized (dbLockOwnerLock) {
         if (!(dbLockOwner == Thread.currentThread())) {
            throw new IllegalMonitorStateException();
         }
         dbLockCount--;
         if (dbLockCount == 0) {
            dbLockOwner = null;
            dbLockOwnerLock.notifyAll();
         }
      }
   }

   private void updateTailRecord(RecordInfo newTail) throws RecordStoreException {
      RecordInfo record = findTailRecordInfo();

      // If no record yet, update the dbFirstRecordOffset instead
      if (record == null) {
         dbFirstRecordOffset = newTail.offset;
         synchronized (recordsHeadLock) {
            recordsHead = newTail;
         }
         this.storeDBState();
      }
      else {
         try {
            synchronized (dbrafLock) {
               // Make sure the last record's next record offset is actually 0
               dbraf.seek(record.offset+4);
               int oldNextRecord = dbraf.readInt();
               if (oldNextRecord != 0) {
                  throw new RecordStoreException("Database contents has become corrupted. Detected in updateTailRecordOffset.");
               }
               // Append the new record directly after the tail record in the linked list.
               synchronized (recordsHeadLock) {
                  record.nextRecord = newTail;
               }
               dbraf.seek(record.offset+4);
               dbraf.writeInt(newTail.offset);
            }
         }
         catch (IOException e) {
            throw new RecordStoreException("updateTailRecord- Error seeking to new record position: "+e);
         }
      }
   }
} // RecordStore
