package com.braberex.util;

import java.util.Hashtable;

/**
 * A table of string properties by name, such as an application's
 * descriptor attributes.
 */
public class XProperties {
    private final Hashtable table = new Hashtable();

    public String getProperty(String key) {
        return (String) table.get(key);
    }

    public void setProperty(String key, String value) {
        table.put(key, value);
    }
}
