/*
 * Adds only a message-passing constructor to JavaClassException.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

class BadAttributeException extends JavaClassException {
	public BadAttributeException(String message) {
		super(message);
	}
}
