package com.garnera.tools.j2me.debugagent.table;

import java.util.HashMap;

public class LineNumberTable {
	private static HashMap classTable = null;

	public LineNumberTable() {
	}
	
	/**
	 * Discards the line number table.
	 */
	public static void clearTables() {
		classTable = null;
	}
	
	/**
	 * Returns the value stored for the given key, or null if there is none.
	 */
	public static String get(String key) {
		
		if (!getClassTable().containsKey(key))
			return null;
		else
			return (String)getClassTable().get(key); 
	}
	
	/**
	 * Returns the table, creating it on first use. 
	 */
	public static HashMap getClassTable() {
		if (classTable == null) {
			classTable = new HashMap(2879); //Initial capacity 2879, default load factor
		}
		return classTable;
	}

	/**
	 * This method updates the hash table with the line number and corresponding 
	 * line of source code.
	 */
	public static void put(String key, String value) {
		// Stores a copy of the value.
		getClassTable().put(key, new String(value));
	}
	
	/**
	 * Replaces the table.
	 */
	private static void setClassTable(HashMap table) {
		classTable = table;
	}
}
