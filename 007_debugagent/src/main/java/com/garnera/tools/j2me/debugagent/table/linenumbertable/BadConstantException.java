/*
 * Adds only a message-passing constructor to JavaClassException.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

class BadConstantException extends JavaClassException {
	public BadConstantException(String message) {
		super(message);
	}
}
