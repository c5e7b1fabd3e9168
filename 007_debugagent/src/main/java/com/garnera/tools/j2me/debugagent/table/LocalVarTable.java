package com.garnera.tools.j2me.debugagent.table;

import java.util.HashMap;

public class LocalVarTable {
	private static HashMap classTable = null;

	public LocalVarTable() {
	}
	
	/**
	 * This method resets any pre existing hash table.
	 */
	public static void clearTables() {
		classTable = null;
	}
	
	/**
	 * This method returns a value for the given variable name, or an empty string.
	 */
	public static String get(String key) {
		
		if (!getClassTable().containsKey(key))
			return "";
		else
			return (String)getClassTable().get(key); 
	}
	
	/**
	 * Returns the table, creating it on first use. 
	 */
	private static HashMap getClassTable() {
		if (classTable == null) {
			classTable = new HashMap(2879); //Initial capacity 2879, default load factor
		}
		return classTable;
	}
	
	/**
	 * This method updates the hash table with the variable name and corresponding 
	 * value.
	 */
	public static void put(String key, String value) {
		getClassTable().put(key, value);
	}
	
	/**
	 * Replaces the table.
	 */
	private static void setClassTable(HashMap table) {
		classTable = table;
	}
}
