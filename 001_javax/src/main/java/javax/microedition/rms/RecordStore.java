/*
 * Keeps a named set of byte records in two files under recordDir: name.sb holds a header (next id,
 * name, version, record count, bytes used, last update time) followed by one id, offset and length
 * entry per record, and name.db holds the record bytes. Open stores are shared through the static
 * rs_ht table, and open_cnt counts the opens of each; the record methods throw
 * RecordStoreNotOpenException while it is zero. Every change writes the data file, updates the
 * in-memory Cell table, rewrites the whole .sb header, then calls each registered listener. Writes
 * go at used_byte, the end of the used area, and when one would reach MAX_STORE compact first
 * packs the live records together.
 */
package javax.microedition.rms;

import com.braberex.io.XFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class RecordStore {

    /**
     * Starting values are those of an empty store, so the first record gets id 1.
     */
    protected RecordStore() {
	nat_sb = null;
	nat_db = null;
	listener_v = new Vector();
	cell_ht = new Hashtable();

	open_cnt = 0;

	cell_id = 1;
	name = null;
	version = 1;
	num = 0;
	used_byte = 0;
	last_update = 0;

    }

    public synchronized int addRecord(byte[] u, int i, int j)
    throws RecordStoreNotOpenException, RecordStoreException, RecordStoreFullException {

	if (open_cnt == 0) throw (new RecordStoreNotOpenException());
	// The sum must stay below MAX_STORE: with used_byte 51000 and j 200, 51200 >= 51200 triggers
	// compaction, and if the packed size still leaves no room the add fails.
	if (used_byte + j >= MAX_STORE) used_byte = compact();
	// If can not get the enough space
	if (used_byte + j >= MAX_STORE) throw (new RecordStoreFullException());
	// The range check comes after compaction, so an invalid range can still cause a compaction
	// before failing.
	if (i + j > u.length) throw (new RecordStoreException());

	try {
	    // New data always goes at the end of the used area, never into gaps left by deletes.
	    writeDB(used_byte, u, i, j);
	    Cell cell = new Cell(cell_id, used_byte, j);
	    cell_ht.put(new Integer(cell_id), cell);

	    // Issue version number up.
	    version += 1;
	    // Increase the record number
	    num += 1;
	    // Increase the cell id for the new record
	    cell_id += 1;
	    // Occupy current used area
	    used_byte += j;
	    // Get the current last update time.
	    last_update = System.currentTimeMillis();

	    // The header is rewritten after the in-memory fields change, so it records the new entry
	    // and counters.
	    writeSB();
	} catch (IOException e) {
	    e.printStackTrace();
	    throw new RecordStoreException();
	} 

	if (!listener_v.isEmpty()) {
	    Enumeration en = listener_v.elements();
	    while (en.hasMoreElements()) {
		RecordListener listener = (RecordListener)en.nextElement();
		// cell_id was already advanced, so cell_id-1 is the id just given to this record, which is
		// also the return value.
		listener.recordAdded(this, cell_id-1);
	    }
	}
	return cell_id-1;
    }

    public void addRecordListener(RecordListener recordlistener) {
	if (!listener_v.contains(recordlistener)) listener_v.addElement(recordlistener);
    }

    public synchronized void closeRecordStore()
    throws RecordStoreNotOpenException, RecordStoreException {

	// Locked on rs_ht so that openRecordStore cannot fetch this instance from the table while its
	// last close is removing it.
	synchronized (rs_ht) {
	    if (open_cnt == 0) throw (new RecordStoreNotOpenException());
	    // Only the last close releases anything: listeners are dropped, both files closed and the
	    // name removed, so a later open builds a new instance from the .sb file.
	    if (open_cnt == 1) {
		if (!listener_v.isEmpty()) {
		    listener_v.removeAllElements();
		}
		try {
		    nat_sb.close();
		    nat_db.close();
		} catch (IOException e) {
		    e.printStackTrace();
		    throw new RecordStoreException();
		}
		rs_ht.remove(name);
	    }
	    open_cnt--;
	}
    }

    public synchronized void deleteRecord(int i)
    throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {

	if (open_cnt == 0) throw (new RecordStoreNotOpenException());

	// Only the entry is removed; the bytes stay in the .db file and used_byte is unchanged, so the
	// space returns only when compact packs the store.
	Cell cell = (Cell)cell_ht.remove(new Integer(i));
	if (cell == null) throw (new InvalidRecordIDException());

	version += 1;
	num--;
	last_update = System.currentTimeMillis();

	try {
	    writeSB();
	} catch (IOException e) {
	    throw new RecordStoreException();
	} 

	if (!listener_v.isEmpty()) {
	    Enumeration en = listener_v.elements();
	    while (en.hasMoreElements()) {
		RecordListener listener = (RecordListener)en.nextElement();
		listener.recordDeleted(this, i);
	    }
	}
    }

    public static void deleteRecordStore(String s)
    throws RecordStoreException, RecordStoreNotFoundException {

	try {

	    // A name present in rs_ht has at least one open, so its files are not removed.
	    if (rs_ht.containsKey(s)) throw (new RecordStoreException());
	    if (!exists(s)) throw (new RecordStoreNotFoundException());
	    try {
		unlink(s);
	    } catch (IOException e) {
		throw (new RecordStoreException());
	    }
	} catch (IOException e) {
	    throw (new RecordStoreException());
	} 
    }

    public synchronized RecordEnumeration enumerateRecords(RecordFilter filter,
    RecordComparator comparator, boolean keptUpdated) throws RecordStoreNotOpenException {
	if (open_cnt == 0) throw (new RecordStoreNotOpenException());

	// The enumeration is built now from the current records and follows later changes only if
	// keptUpdated is true.
	return new RecordEnumerationImpl(this, filter, comparator, keptUpdated);
    }

    public long getLastModified()
    throws RecordStoreNotOpenException {

	if (open_cnt == 0) throw (new RecordStoreNotOpenException());
	return last_update;
    }

    public String getName()
    throws RecordStoreNotOpenException {

	if (open_cnt == 0) throw (new RecordStoreNotOpenException());
	return name;
    }

    public int getNextRecordID()
    throws RecordStoreNotOpenException, RecordStoreException {

	if (open_cnt == 0) throw (new RecordStoreNotOpenException());
	// Ids are not reused: cell_id only grows, deletes do not lower it and compaction keeps each
	// record's id.
	return cell_id;
    }

    public int getNumRecords()
    throws RecordStoreNotOpenException {

	if (open_cnt == 0) throw (new RecordStoreNotOpenException());
	return num;
    }

    public synchronized byte[] getRecord(int i)
    throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {

	if (open_cnt == 0) throw (new RecordStoreNotOpenException("the record store is not open"));

	//  find record from cell hashtable
	Cell cell = (Cell)cell_ht.get(new Integer(i)); if (cell == null) throw (new InvalidRecordIDException("no more records are available"));

	//  space for the data
	byte[] res = new byte[cell.length];

	// Read out the data from data file
	try {
	    // Reads exactly cell.length bytes from the record's offset in the .db file into a new
	    // array, so each caller gets its own copy.
	    readDB(cell.offset, res, 0, cell.length);
	} catch (IOException e) {
	    throw (new RecordStoreException("a general record store exception occurs"));
	} 
	return res;
    }

    public int getRecord(int i, byte[] u, int s)
    throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException,
    ArrayIndexOutOfBoundsException {
	byte[] x = getRecord(i);
	// The whole record is copied at s, so u must have room for it or arraycopy throws
	// ArrayIndexOutOfBoundsException; the return value is the number of bytes copied.
	System.arraycopy(x, 0, u, s, x.length);
	return x.length;
    }

    public synchronized int getRecordSize(int i)
    throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {

	if (open_cnt == 0) throw (new RecordStoreNotOpenException());
	Cell cell = (Cell)cell_ht.get(new Integer(i));
	if(cell == null) throw new InvalidRecordIDException();
	// addRecord and readSB store each cell under its own id, so a cell found by key i has cell_id
	// equal to i.
	if(cell.cell_id==i) return cell.length;
	throw new RecordStoreException();

    }

    public int getSize()
    throws RecordStoreNotOpenException {

	if (open_cnt == 0) throw (new RecordStoreNotOpenException());
	// Counts bytes up to the end of the used area, including space left by deleted or moved
	// records until compaction.
	return used_byte;
    }

    public int getSizeAvailable()
    throws RecordStoreNotOpenException {

	if (open_cnt == 0) throw (new RecordStoreNotOpenException());
	// With MAX_STORE at 51200 and 1200 bytes used this gives 50000, though addRecord needs the new
	// total to stay strictly below the limit.
	return MAX_STORE-used_byte;
    }

    public int getVersion()
    throws RecordStoreNotOpenException {

	if (open_cnt == 0) throw (new RecordStoreNotOpenException());
	return version;
    }

    public static String[] listRecordStores() {

	Vector names = new Vector();
	XFile f = null;

	try {
	    // mode 4 opens the directory for listing
	    f = new XFile(recordDir, 4);
	    String s;
	    try {
		// Each store is named by its .sb file, so scores.sb lists as scores; only the .sb name is
		// checked, not the .db file.
		while ((s=f.readdir())!=null) {
		    if (s.endsWith(".sb")) {
			String tmp = s.substring(0, s.length()-3);
			names.addElement(tmp);
		    }
		}
		try {
		    f.close();
		} catch (IOException _ex) { }
	    } catch (IOException e1) {
		f.close();
	    }
	} catch (IOException e2) { }
	// Any failure to open or read the directory ends the listing, and the names found so far,
	// possibly none, are still returned.
	String[] out = new String[names.size()];
	int i = 0;
	for (i=0; i<out.length; i++) {
	    out[i] = (String)names.elementAt(i);
	}
	return out;
    }

    public static RecordStore openRecordStore(String s, boolean flag)
    throws RecordStoreException, RecordStoreFullException, RecordStoreNotFoundException {

	//  check name - only valid names
	for (int i=0; i<s.length(); i++) {
	    char c = s.charAt(i);
	    // Only ASCII letters and digits are accepted; an empty name passes this loop.
	    if(!('0'<=c&&c<='9' || 'A'<=c&&c<='Z' || 'a'<=c&&c<='z')) throw new RecordStoreException();
	}

	RecordStore rs = null;

	//  try hashtable
	synchronized (rs_ht) {
	    rs = (RecordStore)rs_ht.get(s);
	    // An instance that is already open is shared and its open count raised instead of reading
	    // the files again.
	    if(rs!=null) { rs.open_cnt++; return rs; }
	}

	try {	    
	    // Both files must exist for the store to count as existing; with flag true a missing store
	    // is created by open.
	    if (!exists(s)) {
		if (!flag) {
		    throw (new RecordStoreNotFoundException());
		}
	    }

	    rs = new RecordStore();
	    try {
		rs.open(s);
	    } catch (IOException ex) {
		try {
		    // Closes whichever files open managed to open before it failed.
		    rs.close();
		} catch (IOException e) {
		    throw new RecordStoreException();
		}
		throw new RecordStoreException();
	    }
	    rs.open_cnt++;
	    // Registered only after open succeeds, so rs_ht holds no store whose files failed to open.
	    rs_ht.put(s, rs);
	    return rs;

	} catch (IOException e) {
	    throw new RecordStoreException();
	}
    }

    public void removeRecordListener(RecordListener recordlistener) {
	listener_v.removeElement(recordlistener);
    }

    public synchronized void setRecord(int i, byte[] u, int s, int t)
    throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException,
    RecordStoreFullException {

	if (open_cnt == 0) throw (new RecordStoreNotOpenException());

	Cell cell = (Cell)cell_ht.get(new Integer(i));
	if (cell == null) throw (new InvalidRecordIDException());

	// A record that grows is written at the end of the used area and its old bytes are left
	// unused, while one that fits is overwritten in place: a 10-byte record set to 15 bytes moves
	// to used_byte, but set to 5 bytes it stays at its offset with length 5.
	if (cell.length < t) {
	    if (used_byte + t >= MAX_STORE) used_byte = compact();
	    if (used_byte + t >= MAX_STORE) throw (new RecordStoreFullException());

	    try {
		writeDB(used_byte, u, s, t);
		cell.offset = used_byte;
		cell.length = t;
		used_byte = used_byte + t;
	    } catch (IOException e) {
		throw (new RecordStoreException());
	    }
	} else {
	    try {
		writeDB(cell.offset, u, s, t);
		cell.length = t;
	    } catch (IOException e) {
		throw (new RecordStoreException());
	    }
	}
	version = version + 1;
	last_update = System.currentTimeMillis();

	try {
	    writeSB();
	} catch (IOException e) {
	    throw (new RecordStoreException());
	} 

	if (!listener_v.isEmpty()) {
	    Enumeration en = listener_v.elements();
	    while (en.hasMoreElements()) {
		RecordListener listener = (RecordListener)en.nextElement();
		// Listeners receive the record's id, read back from the cell, which equals i.
		listener.recordChanged(this, cell.cell_id);
	    }
	}
    }


    private static boolean exists(String name) throws IOException {
	// A store exists only if both its .sb and .db files are present.
	return XFile.exists(recordDir+"/"+name+".sb") && XFile.exists(recordDir+"/"+name+".db");
    }

    private static void unlink(String s) throws IOException {
	XFile.unlink(recordDir+"/"+s+".sb");
	XFile.unlink(recordDir+"/"+s+".db");
    }

    private void open(String s) throws IOException {

	// The header file is opened first; when it is empty the store is new, and its name and default
	// header are written at once.
	nat_sb = new XFile(recordDir+"/"+s+".sb", 3);

	//  default cell_id is 1
	//  default name is null
	//  default, num == 0

	if (nat_sb.available() > 0) {
	    readSB();
	} else {
	    name = s;
	    writeSB();
	}

	nat_db = new XFile(recordDir+"/"+s+".db", 3);
    }

    private void close() throws IOException {
	if (nat_sb != null) nat_sb.close();
	if (nat_db != null) nat_db.close();
    }

    private void readSB() throws IOException {
	// The whole header file is read into memory from position 0 and parsed in exactly the order
	// writeSB writes it.
	nat_sb.seek(0,0);
	byte[] data = new byte[nat_sb.available()];
	nat_sb.read(data, 0, nat_sb.available());

	ByteArrayInputStream bais = new ByteArrayInputStream(data);
	DataInputStream dis = new DataInputStream(bais);

	cell_id = dis.readInt();
	name = dis.readUTF();
	version = dis.readInt();
	num = dis.readInt();
	used_byte = dis.readInt();
	last_update = dis.readLong();

	// Exactly num entries are read, so no value read depends on any bytes after them.
	for (int i=0; i<num; i++) {
	    int id = dis.readInt();
	    int offset = dis.readInt();
	    int length = dis.readInt();

	    Cell cell = new Cell(id, offset, length);
	    cell_ht.put(new Integer(id), cell);
	}
    }

    private void writeSB() throws IOException {
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	DataOutputStream dos = new DataOutputStream(baos);
	// Field order must match readSB: 24 bytes of four ints and a long, the name as writeUTF
	// encodes it, then 12 bytes per entry.
	dos.writeInt(cell_id);
	dos.writeUTF(name);
	dos.writeInt(version);
	dos.writeInt(num);
	dos.writeInt(used_byte);
	dos.writeLong(last_update);

	// Entries come out in hashtable order; readSB does not depend on their order.
	for (Enumeration en = cell_ht.elements(); en.hasMoreElements(); ) {
	    Cell cell = (Cell)en.nextElement();
	    dos.writeInt(cell.cell_id);
	    dos.writeInt(cell.offset);
	    dos.writeInt(cell.length);
	}

	byte[] data = baos.toByteArray();

	nat_sb.seek(0, 0);
	nat_sb.write(data, 0, data.length);
    }

    private void readDB(int p, byte[] data, int offset, int length) throws IOException {
	nat_db.seek(p,0);
	nat_db.read(data, offset, length);
    }

    private void writeDB(int p, byte[] data, int offset, int length) throws IOException {
	nat_db.seek(p,0);
	nat_db.write(data, offset, length);
    }


    /**
     * Moves the records, in record id order, down to close the gaps in
     * the db file, updates their offsets and rewrites the entry file.
     * Returns the number of bytes used after compaction.
     */
    private int compact() throws RecordStoreException {
	// end is where the next live record goes: with id 1 at 0 holding 10 bytes, id 2 deleted and id
	// 3 at 25 holding 5 bytes, id 1 stays, end becomes 10, id 3 is copied to 10 and 15 is
	// returned.
	int end = 0;
	// read all first: a grown record may lie behind the records of later ids
	byte[] data = new byte[used_byte];
	try {
	    readDB(0, data, 0, used_byte);
	} catch(IOException e) {
	    throw new RecordStoreException();
	}
	// Walks every id below cell_id in ascending order, so the live records end up packed in id
	// order.
	for (int i=0; i<cell_id; i++) {
	    Cell cell = (Cell)cell_ht.get(new Integer(i));
	    if (cell != null) {
		// A record already at its packed position is not rewritten.
		if (cell.offset != end) {
		    try {
			writeDB(end, data, cell.offset, cell.length);
		    } catch(IOException e) {
			e.printStackTrace();
			try {
			    // The header is saved before failing so that the offsets of records already moved
			    // are recorded.
			    writeSB();
			} catch (IOException ex) { }
			throw new RecordStoreException();
		    }
		}
		cell.offset = end;
		end += cell.length;
	    }
	}
	try {
	    writeSB();
	} catch (IOException ex) {
	    throw new RecordStoreException();
	}
	return end;
    }


    /**
     * All entry cell information in the record store.
     */
    protected Hashtable cell_ht;

    /**
     * The mapping of record stores that are open.
     */
    private static Hashtable rs_ht = new Hashtable();

    /**
     * How many times the record store is currently open.
     */
    protected int open_cnt = 0;

    /**
     * The cell_id(key) of the next record.
     */
    private int cell_id;

    /**
     * The name of the record store.
     */
    private String name;

    /**
     * The version of the record store.
     */
    private int version;

    /**
     * The number of records in the record store.
     */
    private int num;

    /**
     * The used bytes for the Records in the db file.
     */
    private int used_byte = 0;

    /**
     * Listeners for change of a record store.
     */
    private Vector listener_v;


    // contains last update time
    private long last_update;

    // directory holding the record store files
    private static String recordDir = "/rs";

    // File for database
    private XFile nat_db;

    // File for entry info
    private XFile nat_sb;

    /**
     * The maximum size of a record store.
     */
    private static final int MAX_STORE = 50*1024;
}
