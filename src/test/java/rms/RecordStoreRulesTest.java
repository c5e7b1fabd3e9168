/*
 * Checks the RecordStore rules by calling the RMS API directly in the test JVM, on DeviceVM's
 * temporary file system. The tests cover compaction of a full store, refused ids and closed
 * stores, deleting a store that is open, bad and missing names, and how enumerations follow
 * changes. Each test that creates a store uses its own name and deletes the store at its end.
 */
package rms;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The record store's rules, called directly in the test JVM on the KVM stand-in's file system. */
class RecordStoreRulesTest {

    @BeforeAll
    static void device() {
        DeviceVM.start();
    }

    /**
     * Fills a record with the low byte of value, so a record's content shows which id it should
     * have; ids above 255 wrap, but both sides of a comparison wrap the same way.
     */
    static byte[] filled(int n, int value) {
        byte[] b = new byte[n];
        Arrays.fill(b, (byte) value);
        return b;
    }

    @Test
    void fullStoreIsCompactedWithoutLosingRecords() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("compact", true);
        rs.addRecord(filled(10, 'a'), 0, 10);
        rs.addRecord(filled(10, 'b'), 0, 10);
        // Its old 10 bytes stay behind as unused space inside the store.
        rs.setRecord(1, filled(20, 'A'), 0, 20); // moves record 1 behind record 2
        // Ids 1 and 2 are taken, so the first 4000-byte record gets id 3, and n tracks the id the
        // next add is expected to return.
        int n = 3;
        try {
            // Adds until the store is full; n then holds the id the failed add would have used.
            while (true) {
                rs.addRecord(filled(4000, n), 0, 4000);
                n++;
            }
        } catch (RecordStoreFullException e) {
            // full: the next add needs the space of deleted records
        }
        rs.deleteRecord(3);
        // Deleting record 3 frees 4000 bytes, and this add fits only once that space and the
        // earlier gap are reclaimed; getting id n back shows the failed add used up no id.
        assertEquals(n, rs.addRecord(filled(4000, n), 0, 4000));
        assertArrayEquals(filled(20, 'A'), rs.getRecord(1));
        assertArrayEquals(filled(10, 'b'), rs.getRecord(2));
        // Record 3 is gone, so the check runs from 4 to n, which includes the record just added.
        for (int id = 4; id <= n; id++) {
            assertArrayEquals(filled(4000, id), rs.getRecord(id), "record " + id);
        }
        rs.closeRecordStore();
        RecordStore.deleteRecordStore("compact");
    }

    @Test
    void unknownIdsAndClosedStoresAreRefused() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("rules", true);
        int id = rs.addRecord("x".getBytes(), 0, 1);
        rs.deleteRecord(id);
        // A deleted id is refused by get, set, delete and getRecordSize alike.
        assertThrows(InvalidRecordIDException.class, () -> rs.getRecord(id));
        assertThrows(InvalidRecordIDException.class, () -> rs.setRecord(id, "y".getBytes(), 0, 1));
        assertThrows(InvalidRecordIDException.class, () -> rs.deleteRecord(id));
        assertThrows(InvalidRecordIDException.class, () -> rs.getRecordSize(id));
        // Offset 2 plus length 2 runs past the 3-byte array, so the add is refused with a
        // RecordStoreException.
        assertThrows(RecordStoreException.class, () -> rs.addRecord("abc".getBytes(), 2, 2));

        // Opening a store that is already open returns the same object and counts as a second
        // open, so one closeRecordStore call is not enough to close it.
        assertSame(rs, RecordStore.openRecordStore("rules", false));
        rs.closeRecordStore();
        assertEquals(0, rs.getNumRecords()); // still open once
        rs.closeRecordStore();
        assertThrows(RecordStoreNotOpenException.class, rs::getNumRecords);
        assertThrows(RecordStoreNotOpenException.class, () -> rs.addRecord("z".getBytes(), 0, 1));
        // Closing a store that is already closed also throws.
        assertThrows(RecordStoreNotOpenException.class, rs::closeRecordStore);
        RecordStore.deleteRecordStore("rules");
    }

    @Test
    void anOpenStoreIsNotDeletedAndKeepsItsRecords() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("inuse", true);
        rs.addRecord("x".getBytes(), 0, 1);
        // A store that is open cannot be deleted; reopening it afterwards shows the failed delete
        // lost no record.
        assertThrows(RecordStoreException.class, () -> RecordStore.deleteRecordStore("inuse"));
        rs.closeRecordStore();
        RecordStore again = RecordStore.openRecordStore("inuse", false);
        assertArrayEquals("x".getBytes(), again.getRecord(1));
        again.closeRecordStore();
        RecordStore.deleteRecordStore("inuse");
        assertThrows(RecordStoreNotFoundException.class, () -> RecordStore.openRecordStore("inuse", false));
    }

    @Test
    void badAndMissingStoreNames() {
        // A name containing '/' is refused.
        assertThrows(RecordStoreException.class, () -> RecordStore.openRecordStore("a/b", true));
        assertThrows(RecordStoreNotFoundException.class, () -> RecordStore.openRecordStore("missing", false));
        assertThrows(RecordStoreNotFoundException.class, () -> RecordStore.deleteRecordStore("missing"));
        // The failed open with create set to false left no store named "missing" behind.
        assertFalse(Arrays.asList(RecordStore.listRecordStores()).contains("missing"));
    }

    @Test
    void enumerationFollowsTheStoreOnlyWhenKeptUpdated() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("enums", true);
        rs.addRecord("b".getBytes(), 0, 1);
        // With no filter, no comparator and keepUpdated false, the enumeration is a snapshot of
        // the one record there is.
        RecordEnumeration en = rs.enumerateRecords(null, null, false);
        rs.addRecord("a".getBytes(), 0, 1);
        assertEquals(1, en.numRecords());
        // rebuild picks up the record added after the enumeration was made.
        en.rebuild();
        assertEquals(2, en.numRecords());
        en.nextRecordId();
        en.nextRecordId();
        // The cursor does not wrap: stepping past either end throws InvalidRecordIDException.
        assertThrows(InvalidRecordIDException.class, en::nextRecordId);
        en.previousRecordId();
        assertThrows(InvalidRecordIDException.class, en::previousRecordId);

        // With keepUpdated on, the delete below shows in numRecords at once, with no rebuild.
        en.keepUpdated(true);
        rs.deleteRecord(1);
        assertEquals(1, en.numRecords());
        // After destroy, the add below must go through with no enumeration attached.
        en.destroy();
        rs.addRecord("c".getBytes(), 0, 1);
        rs.closeRecordStore();
        RecordStore.deleteRecordStore("enums");
    }
}
