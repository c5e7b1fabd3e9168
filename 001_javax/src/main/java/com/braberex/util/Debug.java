/*
 * Static boolean flags; IS_GVM_CHAT is the only non-final one, set once at class load from the
 * m.GVM_VER system property, while debugOut is implemented natively.
 */
package com.braberex.util;

public class Debug {
    public static final boolean COMPILE   = true;
    public static final boolean IS_NTRAC  = false;
    public static final boolean IS_EMUL   = true;
    public static boolean IS_GVM_CHAT = false;
    public static final boolean IS_SKVM11 = false;

    static {
        String GVM_VER;
        GVM_VER = System.getProperty("m.GVM_VER");
        if (GVM_VER != null) {
            // Only the first character is checked, so any version string beginning with '1' sets
            // the flag.
            if (GVM_VER.charAt(0) == '1') {
                IS_GVM_CHAT = true;
            }
        }
    }
        
    public static native void debugOut(String str);
}
