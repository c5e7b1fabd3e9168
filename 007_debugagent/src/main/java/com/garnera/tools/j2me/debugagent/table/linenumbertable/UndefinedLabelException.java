/*
 * Unchecked exception that keeps the label that could not be resolved and builds its message from
 * it.
 */
package com.garnera.tools.j2me.debugagent.table.linenumbertable;

public class UndefinedLabelException extends RuntimeException
{
        String label;

        public UndefinedLabelException(String label)
        {
                this.label = label;
        }

        public String getMessage()
        {
                return "Could not resolve label " + label;
        }
}
