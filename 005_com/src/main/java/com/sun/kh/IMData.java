/*
 * Text buffer and mode state shared between InputMethod and its engines.
 */
package com.sun.kh;

class IMData {
    int defaultMode;
    int allowedModes;
    
    /**
     * Text buffer
     */
    char [] buf = new char[256];
    int len;
    int committed;
    int maxlen;
}
