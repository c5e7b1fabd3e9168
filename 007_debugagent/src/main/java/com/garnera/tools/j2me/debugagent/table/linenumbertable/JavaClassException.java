/*
 * A ClassFileException subtype that passes only its message to the superclass.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

public class JavaClassException extends ClassFileException {
	public JavaClassException(String message) {
		super(message);
	}
}
