/*
 * Declares a single native method, implemented outside Java, taking an int.
 */
package com.sun.kh;

public class Test
{
	// for testing the makeGraph method
	public native void makeGraphTest(int col);
}
