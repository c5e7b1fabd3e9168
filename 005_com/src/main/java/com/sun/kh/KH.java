package com.sun.kh;

/** This class is just a container for the KHApp object.
 * It starts it with init(), and forwards resumed() and cleanup() to it.  */

public class KH {
    static KHApp app = null;

    public static final void resumed() {
	app.resumed();
    } public static final void cleanup() {
	app.cleanup();
    } public static final void main(String[] argv)  {
	try {
	    app = (KHApp)Class.forName(argv[0]).newInstance();
	} catch(java.lang.InstantiationException e) {
	    Runtime.getRuntime().exit(1);
	} catch(java.lang.IllegalAccessException e) {
	    Runtime.getRuntime().exit(1);
	} catch(java.lang.ClassNotFoundException e) {
	    Runtime.getRuntime().exit(1);
	}
	app.init();
    } private KH() {}
}
