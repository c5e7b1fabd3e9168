/*
 * Checked exception carrying only a message, extending java.lang.Exception directly.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

public class ClassFileException extends Exception {
	public ClassFileException(String message) {
		super(message);
	}
}
