/*
 * A device program that RmsJobTest runs twice on the same device file system. "create" builds the
 * store "fruit" with a listener, grows, shrinks and deletes records, walks a filtered and sorted
 * enumeration that is kept up to date, and triggers the two not-found errors and a full store. Any
 * other argument reads "fruit" back in a fresh run and deletes it. Every step prints a line that
 * the test matches.
 */
package rms;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordListener;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * A device program using the record store as a MIDlet would; run in the Emulator.
 * "create" fills the store "fruit", "again" reads it back in a new run and deletes it.
 */
class RmsJob {

    public static void main(String[] args) throws Exception {
        // args[0] must be given; with no argument, this line throws
        // ArrayIndexOutOfBoundsException.
        if (args[0].equals("create")) {
            create();
        } else {
            again();
        }
    }

    static void create() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("fruit", true);
        // The listener prints during each add, change and delete, so its lines fall between the
        // main lines.
        rs.addRecordListener(new RecordListener() {
            public void recordAdded(RecordStore s, int id) {
                System.out.println("heard added " + id);
            }

            public void recordChanged(RecordStore s, int id) {
                System.out.println("heard changed " + id);
            }

            public void recordDeleted(RecordStore s, int id) {
                System.out.println("heard deleted " + id);
            }
        });
        // Ids are handed out from 1 in order: kiwi 1, apple 2, banana 3, cherry 4.
        for (String s : new String[] {"kiwi", "apple", "banana", "cherry"}) {
            System.out.println("added " + s + " " + add(rs, s));
        }
        System.out.println("get 2 " + new String(rs.getRecord(2)));
        // Grows record 1 from 4 bytes to 9.
        rs.setRecord(1, "kiwifruit".getBytes(), 0, 9);
        System.out.println("grown 1 " + new String(rs.getRecord(1)) + " " + rs.getRecordSize(1));
        rs.setRecord(3, "fig".getBytes(), 0, 3);
        System.out.println("shrunk 3 " + new String(rs.getRecord(3)) + " " + rs.getRecordSize(3));
        // The count drops to 3, but the next id stays 5 because ids are not reused.
        rs.deleteRecord(4);
        System.out.println("count " + rs.getNumRecords() + " next " + rs.getNextRecordID()
                + " size " + rs.getSize() + " available " + rs.getSizeAvailable());

        // The filter keeps records longer than 3 bytes, so "fig" drops out; the comparator turns
        // String.compareTo into the RMS constants, which sorts in ascending order to give "apple
        // kiwifruit".
        RecordEnumeration en = rs.enumerateRecords(new RecordFilter() {
            public boolean matches(byte[] r) {
                return r.length > 3;
            }
        }, new RecordComparator() {
            public int compare(byte[] a, byte[] b) {
                int c = new String(a).compareTo(new String(b));
                return c < 0 ? PRECEDES : c > 0 ? FOLLOWS : EQUIVALENT;
            }
        }, true);
        System.out.println("enumeration " + list(en));
        add(rs, "date");
        add(rs, "ox");
        System.out.println("enumeration updated " + list(en));

        try {
            rs.getRecord(4);
        } catch (InvalidRecordIDException e) {
            System.out.println("get 4: InvalidRecordIDException");
        }
        try {
            RecordStore.openRecordStore("nothere", false);
        } catch (RecordStoreNotFoundException e) {
            System.out.println("open nothere: RecordStoreNotFoundException");
        }
        // A second store is filled with 2048-byte records until it is full, and n counts the ones
        // that fit; it is closed before stores are listed and deleted after, so only "fruit" is
        // left for the second run.
        RecordStore big = RecordStore.openRecordStore("big", true);
        int n = 0;
        try {
            while (true) {
                big.addRecord(new byte[2048], 0, 2048);
                n++;
            }
        } catch (RecordStoreFullException e) {
            System.out.println("big: RecordStoreFullException after " + n);
        }
        big.closeRecordStore();
        System.out.println("stores " + join(RecordStore.listRecordStores()));
        RecordStore.deleteRecordStore("big");
        // "fruit" stays on the device file system for the "again" run.
        rs.closeRecordStore();
    }

    /**
     * Walks ids 1 to getNextRecordID() - 1, so deleted ids show as "-", which gives "1=kiwifruit
     * 2=apple 3=fig 4=- 5=date 6=ox count 5".
     */
    static void again() throws RecordStoreException {
        RecordStore rs = RecordStore.openRecordStore("fruit", false);
        StringBuffer b = new StringBuffer();
        for (int id = 1; id < rs.getNextRecordID(); id++) {
            String r;
            try {
                r = new String(rs.getRecord(id));
            } catch (InvalidRecordIDException e) {
                r = "-";
            }
            b.append(id).append('=').append(r).append(' ');
        }
        System.out.println("again " + b.toString().trim() + " count " + rs.getNumRecords());
        rs.closeRecordStore();
        System.out.println("stores " + join(RecordStore.listRecordStores()));
        RecordStore.deleteRecordStore("fruit");
        System.out.println("after delete stores " + join(RecordStore.listRecordStores()));
        try {
            RecordStore.openRecordStore("fruit", false);
        } catch (RecordStoreNotFoundException e) {
            System.out.println("open fruit: RecordStoreNotFoundException");
        }
    }

    /**
     * Uses s.length() as the byte count, which matches getBytes() only when each char encodes to
     * one byte, as it does for every string passed here.
     */
    static int add(RecordStore rs, String s) throws RecordStoreException {
        return rs.addRecord(s.getBytes(), 0, s.length());
    }

    /**
     * reset rewinds the cursor, so the enumeration is listed from its first match each time.
     */
    static String list(RecordEnumeration en) throws RecordStoreException {
        StringBuffer b = new StringBuffer();
        en.reset();
        while (en.hasNextElement()) {
            b.append(new String(en.nextRecord())).append(' ');
        }
        return b.toString().trim();
    }

    /**
     * Joins with commas and no spaces; an empty array gives "".
     */
    static String join(String[] a) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < a.length; i++) {
            b.append(i > 0 ? "," : "").append(a[i]);
        }
        return b.toString();
    }
}
