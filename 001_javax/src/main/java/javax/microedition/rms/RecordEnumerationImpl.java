/*
 * Lists the ids of a record store's records, optionally filtered and sorted, as a cursor that
 * moves forward and back. makeData rebuilds the list by reading every record through the store and
 * keeping those the filter accepts, inserted in comparator order. When the enumeration is kept
 * updated it is registered as the store's listener, and each add, change or delete notification
 * rebuilds the list again. The cursor index ix starts at -1, before the first element, and
 * nextRecordId and previousRecordId move it before reading.
 */
package javax.microedition.rms;

import java.util.Enumeration;
import java.util.Vector;

public class RecordEnumerationImpl implements RecordEnumeration, RecordListener {

    private RecordStore rs;
    private RecordFilter filter;
    private RecordComparator comparator;
    private boolean kept_updated;

    /**
     * Cells of the matching records in enumeration order; the cursor indexes into this list.
     */
    private Vector vec;
    /**
     * Position of the element last returned; -1 means before the first, so the first nextRecordId
     * returns element 0.
     */
    private int ix;

    public RecordEnumerationImpl(RecordStore rs, RecordFilter filter,
				 RecordComparator comparator, boolean kept_updated) {
	this.rs = rs;
	this.filter = filter;
	this.comparator = comparator;
	this.kept_updated = kept_updated;

	// The list must exist before makeData runs, since makeData clears and refills it.
	vec = new Vector();

	ix = -1;

	if (kept_updated) rs.addRecordListener(this);
	makeData();
    }

    public void destroy() {
	// A second call finds rs null and throws IllegalStateException.
	if (rs == null) throw new IllegalStateException();
	// Removed whether or not the enumeration was kept updated; removing a listener that was never
	// added leaves the store's list unchanged.
	rs.removeRecordListener(this);

	if (kept_updated) {
	    vec.removeAllElements();
	}

	rs = null;
	filter = null;
	comparator = null;
	kept_updated = false;

	vec = null;

	ix = -1;
    }

    public boolean hasNextElement() {
	// With ix at -1 and three elements, a next element exists until ix reaches 2.
	return (ix<(vec.size()-1));
    }

    public boolean hasPreviousElement() {
	// True only when ix is 1 or more, because previousRecordId steps back to ix-1 before reading.
	return ix>0;
    }

    public boolean isKeptUpdated() {
	return kept_updated;
    }

    public void keepUpdated(boolean kept_updated) {
	this.kept_updated = kept_updated;
	// The store ignores a listener that is already registered, so switching updates on twice does
	// not register it twice.
	if(this.kept_updated) rs.addRecordListener(this);
	else rs.removeRecordListener(this);
    }

    public byte[] nextRecord()
	throws InvalidRecordIDException, RecordStoreNotOpenException,
	       RecordStoreException {
	int id = nextRecordId();
	return rs.getRecord(id);
    }

    public int nextRecordId()
	throws InvalidRecordIDException {
	if (ix>=(vec.size()-1)) throw new InvalidRecordIDException("no more records are available");
	// Pre-increment: the cursor moves before the read, so ix always names the element just
	// returned.
	Cell item = (Cell)vec.elementAt(++ix);
	return item.cell_id;
    }

    public int numRecords() {
	return vec.size();
    }

    public byte[] previousRecord()
	throws InvalidRecordIDException, RecordStoreNotOpenException,
	       RecordStoreException {
	int id = previousRecordId();
	return rs.getRecord(id);
    }


    public int previousRecordId()
	throws InvalidRecordIDException {
	if (ix<=0) throw new InvalidRecordIDException("no more records are available");
	Cell item = (Cell)vec.elementAt(--ix);
	return item.cell_id;
    }

    /**
     * The list is rebuilt from the store's current contents and the cursor goes back before the
     * first element.
     */
    public void rebuild() {
	vec.removeAllElements();
	makeData();
	reset();
    }

    public void reset() {
	ix = -1;
    }


    /**
	* Compares two byte arrays element by element:
	*
	*  if u1 < u2 then -1
	*  if u1 > u2 then 1
	*  if u1 == u2 then 0
	*
	* A null array sorts before a non-null one.
	*/
    public int compare(byte[] u1, byte[] u2) {
	// Lexicographic over signed Java bytes, so 0x80 (-128) sorts before 0x7F; when one array is a
	// prefix of the other the shorter sorts first, e.g. {1,2} before {1,2,0}.
	if(u1==null && u2==null) return 0;
	if(u1==null) return -1;
	if(u2==null) return 1;

	for(int i=0; i<u1.length && i<u2.length; i++) {
	    if(u1[i]>u2[i]) return 1;
	    if(u1[i]<u2[i]) return -1;
	}
	if(u1.length<u2.length) return -1;
	if(u1.length>u2.length) return 1;
	return 0;
    }

    /**
     * Each notification rebuilds the whole list but keeps ix, so the cursor keeps its numeric
     * position in the new list.
     */
    public void recordAdded(RecordStore rs, int recordId) {
	makeData();
    }

    public void recordChanged(RecordStore rs, int recordId) {
	makeData();
    }

    public void recordDeleted(RecordStore rs, int recordId) {
	makeData();
    }

    private void makeData() {

	vec.removeAllElements();

	// Reads the store's cell table directly; without a comparator, its enumeration order becomes
	// the order of the list.
	Enumeration e = rs.cell_ht.elements();

	while(e.hasMoreElements()) {

	    // A record that cannot be read is skipped, since each exception is caught inside the loop
	    // and the walk goes on.
	    try {
		Cell item = (Cell)e.nextElement();
		byte[] u = rs.getRecord(item.cell_id);

		if(filter == null || filter.matches(u)) {

		    if(comparator==null) {
			vec.addElement(item);
		    } else {
			// insert before the first record it does not follow
			boolean done = false;
			for(int i=0; i<vec.size(); i++) {

			    Cell item2 = (Cell)vec.elementAt(i);
			    byte[] u2 = rs.getRecord(item2.cell_id);

			    // Insertion sort: with sorted [A, C] and new B, compare(B, A) returns 1 so the
			    // walk goes on, compare(B, C) does not, so B goes in at 1, giving [A, B, C]; a
			    // record equal to an existing one goes before it.
			    int cmp = comparator.compare(u,u2);
			    if(cmp != 1) {
				vec.insertElementAt(item, i);
				done = true;
				break;
			    }
			}
			if(!done) { 
			    vec.addElement(item);
			}
				
		    }
		}
	    } catch(RecordStoreNotOpenException ex1) {
	    } catch(InvalidRecordIDException ex2) {
	    } catch(RecordStoreException ex3) {
	    }
	}
    }
}
