package com.garnera.tools.j2me.config;

/**
 * This exception is thrown whenever a requested property is not found.
 * 
 */
public class PropertyNotFoundException extends Exception {

    /**
     * Construct a property not found exception.
     * 
     * @param propKey
     *            The property key which was not found
     */
    public PropertyNotFoundException(final String propKey) {
        super(propKey);
    }
}
