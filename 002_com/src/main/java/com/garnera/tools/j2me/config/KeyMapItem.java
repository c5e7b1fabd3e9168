/*
 * Holds a physical key code and a logical key code, both boxed as Integer, together with a
 * Rectangle, and renders them as text.
 */
package com.garnera.tools.j2me.config;

import java.awt.Rectangle;

public class KeyMapItem {

	private Integer physicalKeyMap;
			
	private Integer logicalKeyMap;
		
	private Rectangle associatedRectangle;
		
	/**
	 * KeyMapItem constructor
	 */
	public KeyMapItem(){
		// Leaves all three fields null.
		super();
	}
	/**
	 * KeyMapItem constructor
	 */
	public KeyMapItem(int physicalKeyMap, int logicalKeyMap, Rectangle associatedRectangle){
		// The two int codes are boxed through the setters, and the Rectangle reference is stored
		// as it is given.
		setPhysicalKeyMap(new Integer(physicalKeyMap));
		setLogicalKeyMap(new Integer(logicalKeyMap));
		setAssociatedRectangle(associatedRectangle);
	}
	
		
	/**
	 * 	Getter
	 */
	public Rectangle getAssociatedRectangle() {
		return associatedRectangle;
	}
	/**
	 * 	Getter
	 */
	public Integer getLogicalKeyMap() {
		return logicalKeyMap;
	}
	/**
	 * 	Getter
	 */
	public Integer getPhysicalKeyMap() {
		return physicalKeyMap;
	}
	/**
	 * 	Setter
	 */
	public void setAssociatedRectangle(Rectangle rectangle) {
		associatedRectangle = rectangle;
	}
	/**
	 * 	Setter
	 */
	public void setLogicalKeyMap(Integer logicalKeyMap) {
		this.logicalKeyMap = logicalKeyMap;
	}
	/**
	 * 	Setter
	 */
	public void setPhysicalKeyMap(Integer physicalKeyMap) {
		this.physicalKeyMap = physicalKeyMap;
	}
	
	/**
	 * Returns a String representation of this KeyMapItem
	 */
	public String toString(){
		// A null field prints as "null"; the two embedded line breaks put each value on its own
		// line.
		return "Physical Key Map is " + getPhysicalKeyMap() + "\n Logical Key Map is " + getLogicalKeyMap() + "\n Associated Rectangle is " + getAssociatedRectangle();
	}
}
