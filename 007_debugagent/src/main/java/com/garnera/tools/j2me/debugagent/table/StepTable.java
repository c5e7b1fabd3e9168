/*
 * Keeps one process-wide, append-only list of strings; clearTables drops it, and the next getTable
 * or put starts a fresh empty list.
 */
package com.garnera.tools.j2me.debugagent.table;

import java.util.Vector;

public class StepTable {
	private static Vector stepTable = new Vector();

	public static void clearTables() {
		stepTable = null;
	}
	
	public static Vector getTable() {
		if (stepTable == null) {
			stepTable = new Vector();
		}
		return stepTable;
	}

	public static void put(String vnvp){
		getTable().add(vnvp);
	}
}
