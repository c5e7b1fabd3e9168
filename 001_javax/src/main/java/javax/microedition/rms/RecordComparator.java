package javax.microedition.rms;

/**
 * Orders the records of a RecordEnumeration.
 */
public interface RecordComparator {

    /** rec1 and rec2 are the same in sort order. */
    public static final int EQUIVALENT = 0;

    /** rec1 follows rec2 in sort order. */
    public static final int FOLLOWS = 1;

    /** rec1 precedes rec2 in sort order. */
    public static final int PRECEDES = -1;

    /** Returns PRECEDES, EQUIVALENT or FOLLOWS for rec1 against rec2. */
    public int compare(byte[] rec1, byte[] rec2);
}
