/*
 * Adds only a message-passing constructor to JavaClassException.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

class BadClassFileException extends JavaClassException {
	public BadClassFileException(String message) {
		super(message);
	}
}
