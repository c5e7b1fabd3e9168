package com.garnera.tools.j2me.debugagent.table;

/**
 * Binds a line of source code to its line number.
 */
public class LineNumberSource {
	private String lineNumber;
	private String source;

	public LineNumberSource(String lineNum, String source) {
		setLineNumber(lineNum);
		setSource(source);
	}

	/**
	 * This method returns the line number.
	 */
	public String getLineNumberString() {
		return lineNumber;
	}

	/**
	 * This method returns source code for an addressed line number.
	 */
	public String getSource() {
		return source;
	}
	
	/**
	 * This method sets the line number.
	 */
	public void setLineNumber(String line) {
		lineNumber = line;
	}
	
	/**
	 * This method sets the line of source code corresponding to the line number.
	 */
	public void setSource(String s) {
		source = s;
	}
}
