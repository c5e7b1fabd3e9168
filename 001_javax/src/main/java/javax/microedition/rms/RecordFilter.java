package javax.microedition.rms;

/**
 * Chooses the records a RecordEnumeration holds.
 */
public interface RecordFilter {

    /** Returns true if the record's data belongs in the enumeration. */
    public boolean matches(byte[] candidate);
}
