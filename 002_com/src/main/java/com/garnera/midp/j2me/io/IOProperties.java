/*
 * Looks up the device's I/O properties in one static table that a native call fills. The static
 * getProperty fills the table on its first call and then answers every lookup from it, so callers
 * need no set-up step; the two-argument form adds a fallback value.
 */
package com.garnera.midp.j2me.io;

import java.util.Hashtable;

/**
 * Stores properties about the I/O that is supported on the device
 */
public class IOProperties{
    protected static Hashtable defaults = new Hashtable();
    private static boolean initialized = false;

    private IOProperties(){
        defaults = initProperties(defaults);
        initialized = true;
    }

    public static String getProperty(String property){
        if (!initialized)
            {
                // initialize defaults data structure
                defaults = initProperties(defaults);
                initialized = true;
            }

        // Gives null when the key is absent from the table.
        return (String)defaults.get(property);
    }

    /**
     * Searches for the property with the specified key in the device property
     * table.  The method returns the default value argument if the property is
     * not found.
     *
     * @param property the hashtable key
     * @param defaultVal the default value
     */
    public static String getProperty(String property, String defaultVal) {
        String val = getProperty(property);
	// An absent key yields defaultVal instead of null.
	return (val == null) ? defaultVal : val;
    }

    /**
     * Fills the given table with the device's I/O properties.
     *
     * @return a Hashtable that contains the device's I/O properties.
     */
    private static native Hashtable initProperties(Hashtable defs);
}
