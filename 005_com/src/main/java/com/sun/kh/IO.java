/*
 * Console output that sends strings one char at a time through native putchar.
 */
package com.sun.kh;

/** This class provides basic console output. */
public class IO {
    private native static void putchar(char c);

    public static void println() {
	putchar('\n');
    }

    public static void print(String s) {
	// A null string throws NullPointerException here.
	int len = s.length();
	for (int i = 0; i < len; i++) {
	    putchar(s.charAt(i));
	}
    }

    public static void println(String s) {
	print(s);
	println();
    }
}
