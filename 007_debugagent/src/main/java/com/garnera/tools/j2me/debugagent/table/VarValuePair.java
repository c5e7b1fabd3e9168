/*
 * Mutable holder pairing a variable name with a value of any type; neither setter validates, so
 * both accept null.
 */
package com.garnera.tools.j2me.debugagent.table;

public class VarValuePair {
	private String varName;
	private Object value;
	
	public VarValuePair(String name, Object val){
		setVarName(name);
		setValue(val);
	}
	
	public Object getValue(){
		return value;
	}
	public String getVarName(){
		return varName;
	}
	
	public void setValue(Object val){
		value = val;
	}
	public void setVarName(String name){
		varName = name;
	}
}
