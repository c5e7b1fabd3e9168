package com.garnera.tools.j2me.debugagent.table;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * SourceModel data structure functions as a private data container that 
 * stores various line numbers and source code.
 */
public class SourceModel extends AbstractTableModel {
	protected static int NUM_COLUMNS = 2;
  	protected static int START_NUM_ROWS = 1;
  	
	protected int nextEmptyRow = 0;
	protected int numRows = 0;

	protected Vector data = null;

	/**
	 * Constructor for SourceModel.
	 */
	public SourceModel() {
	    super();

		data = new Vector();
	}

	/**
	 * This method deletes all prior line number and corresponding source code pair.
	 */
	public synchronized void clear() {
		int old_num_rows = numRows;
	    numRows = START_NUM_ROWS;

	    data.removeAllElements();
	    nextEmptyRow = 0;

	    if (old_num_rows > START_NUM_ROWS) {
	      fireTableRowsDeleted(START_NUM_ROWS, old_num_rows - 1);
	    }
	    fireTableRowsUpdated(0, START_NUM_ROWS - 1);
	}

	/**
	 * getColumnCount returns the number of columns in the data structure.
	 */
	public int getColumnCount() {
	    return NUM_COLUMNS;
	}

	/**
	 * getColumnName returns empty strings for all column headers.
	 */
	public String getColumnName(int col) {
	    return "";
	}

	/**
	 * getRowCount returns the number of available line numbers.
	 */
	public int getRowCount() {
	 	if (numRows < START_NUM_ROWS) return START_NUM_ROWS;
	    else return numRows;
	}

	/**
	 * getValueAt returns the line number (column 0) or source (column 1) of a row.
	 */
	public Object getValueAt(int row, int col) {
		
		try {
	    	LineNumberSource lns = (LineNumberSource) data.elementAt(row);

			switch (col) {
		    	case 0: return lns.getLineNumberString();
		    	case 1:return lns.getSource(); 
		    }
		} 
		catch (Exception e) { }
	    return "";		
	}
	
	/**
	 * Notifies listeners that all table data may have changed.
	 */
	public void refreshModel() {
		fireTableDataChanged();
	}

	/**
	 * This method updates the line number of the row matching the given line number,
	 * or adds a new row with an empty source.
	 */
	public void updateLineNumber(String lineNum, String value) {
		String lineToUpdate = lineNum;
		LineNumberSource line = null;
	    int found = -1;
	    boolean shift = false;

	    for (int i = 0; found == -1 && i < nextEmptyRow; ++i) {

			if (i < data.size()) {
				line = (LineNumberSource) data.elementAt(i);		
			}
			else {
				lineToUpdate = new Integer(0).toString();
			}
				
			if (line.getLineNumberString().equalsIgnoreCase(lineToUpdate)) {
			    found = i;
			}
	    }
		
		if (found != -1){
		    //found it, replace it
		    data.setElementAt(new LineNumberSource(value,line.getSource()),found);
		}
		else{
	   	    if (numRows <= nextEmptyRow){
	   	    	numRows++;
	   	    	shift = true;
	   	    }

		    found = nextEmptyRow;
		    data.addElement(new LineNumberSource(value,""));
		    nextEmptyRow++;
		}

		if (shift) {
		    fireTableRowsInserted(found, found);
		}
		else {
		    fireTableRowsUpdated(found,found);
		}
	}

	/**
	 * This method replaces the row with the same line number, or adds the line as a new row.
	 */
	public void updateSource(LineNumberSource line) {
		//insert the given string at line number
		String lineToUpdate = line.getLineNumberString();
		LineNumberSource lstmp = null;
	    int found = -1;
	    boolean shift = false;

	    for(int i = 0;found == -1 && i < nextEmptyRow; ++i) {

			if (i < data.size()) {
				lstmp = (LineNumberSource) data.elementAt(i);		
			}
			else {
				lineToUpdate = new Integer(0).toString();
			}
				
			if (lstmp.getLineNumberString().equalsIgnoreCase(lineToUpdate)) {
			    found = i;
			}
	    }
		
		if (found != -1){
		    //found it, replace it
		    data.setElementAt(line,found);
		}
		else{		
	   	    if (numRows <= nextEmptyRow){
	   	    	numRows++;
	   	    	shift = true;
	   	    }

		    found = nextEmptyRow;
		    data.addElement(line);
		    nextEmptyRow++;
		}

		if (shift) {
		    fireTableRowsInserted(found, found);
		}
		else {
		    fireTableRowsUpdated(found,found);
		}
	}

	/* 
	 * NOTE: if this method is used to update a line make sure to to do a table refresh afterward
	 * this call does not force a table update from its own call!!
	 */	 
	/**
	 * This method updates the source like updateSource, without notifying listeners.
	 */
	public void updateSourceWithoutEventsFired(LineNumberSource line) {
		//insert the given string at line number
		String lineToUpdate = line.getLineNumberString();
		LineNumberSource lstmp = null;
	    int found = -1;
	    boolean shift = false;

	    for(int i = 0;found == -1 && i < nextEmptyRow; ++i) {

			if (i < data.size()) {
				lstmp = (LineNumberSource) data.elementAt(i);		
			}
			else {
				lineToUpdate = new Integer(0).toString();
			}
				
			if (lstmp.getLineNumberString().equalsIgnoreCase(lineToUpdate)) {
			    found = i;
			}
	    }
		
		if (found != -1){
		    //found it, replace it
		    data.setElementAt(line,found);
		}
		else{		
	   	    if (numRows <= nextEmptyRow){
	   	    	numRows++;
	   	    	shift = true;
	   	    }

		    found = nextEmptyRow;
		    data.addElement(line);
		    nextEmptyRow++;
		}
	}	
}
