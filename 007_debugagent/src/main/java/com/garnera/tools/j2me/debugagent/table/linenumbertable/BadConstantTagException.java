/*
 * Adds only a message-passing constructor to JavaClassException.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

class BadConstantTagException extends JavaClassException {
	public BadConstantTagException(String message) {
		super(message);
	}
}
