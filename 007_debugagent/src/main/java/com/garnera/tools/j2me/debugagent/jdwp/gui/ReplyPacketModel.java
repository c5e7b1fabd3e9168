package com.garnera.tools.j2me.debugagent.jdwp.gui;

import com.garnera.tools.j2me.debugagent.jdwp.Packet;
import com.garnera.tools.j2me.debugagent.jdwp.utility.PacketUtility;

import java.util.Vector;

public  class ReplyPacketModel  extends javax.swing.table.AbstractTableModel
{
	protected static int NUM_COLUMNS = 5;
	protected static int START_NUM_ROWS = 5;
	
	protected int nextEmptyRow = 0;
	protected int numRows = 0;

	/** column title for ID  */
      public static final String idName = "ID";
	/** column title for Packet Length */
      public static final String lengthName = "Length";
	/** column title for Error Codes */
      public static final String errorCodesName = "Error Codes";
	/** column title for Flags */
      public static final String flagsName = "Flags";
	/** column title for Detail */
      public static final String detailName = "Detail";

	/* TableModel's data */
      protected Vector data = null;

public ReplyPacketModel() {
  	data = new Vector();
}

public synchronized void clear() {
	int oldRows  = numRows;
	numRows = START_NUM_ROWS;
	data.removeAllElements();
	nextEmptyRow = 0;
	if (oldRows > START_NUM_ROWS) {
	    fireTableRowsDeleted(START_NUM_ROWS, oldRows - 1);
	}
	fireTableRowsUpdated(0, START_NUM_ROWS - 1);
}

/**
 * Returns the number of counts() of columns.
 * @return the number of columns in the table.
 */

public int getColumnCount() {
	return NUM_COLUMNS;
}

/**
 * Returns the name of the column for the specifed index, returns "" if invalid column.
 * @return the name of the column for the specifed index.
 * @param the number of the column for which you want the name.
 */

public String getColumnName(int col) {
	switch(col) {
	case 0: 
		return lengthName;
	case 1: 
		return idName;
	case 2:
		return flagsName;
	case 3:
		return errorCodesName;
	case 4:
		return detailName;
	}
	return "";
}

/**
 * Returns the current  number of rows in this model.
 * @return the nunber of rows currently in model.
 */

public int getRowCount() {
	return (numRows < START_NUM_ROWS) ? START_NUM_ROWS : numRows;
}

/**
 * Returns the value for the cell identified by rownum, colnum.
 * @return the  value for the identified cell or "".
 * @param the row number to be queried.
 * @param the column number to be queried.
 */

public Object getValueAt(int rownum, int colnum) {
	try {
		Packet pf = (Packet)data.elementAt(rownum);
		switch(colnum) {
		case 0: 
			return new Integer(pf.getLength());
		case 1: 
			return new Integer(pf.getId());
		case 2: 
			return new Integer(pf.getFlags());
		case 3: 
			return new String(PacketUtility.display(pf.getErrorCodes()));
		case 4: 
			return new String(PacketUtility.display(pf.getDetail().getContents()));
		}
	}
	catch(Exception e) {
	}
	return "";
}

/**
 * Add or update a packet referenced by the packet id parameter.
 * If the packet is not yet part of the table, it will be added and repainted.
 * @return void
 */

public void updatePacket(Packet pf) {
	int id = pf.getId();
	Packet existingPf = null;
	
	
	int rowToUpdate = -1;
	boolean found = false;
	boolean insert = false;

	for (int i = 0; !found && i < nextEmptyRow; i++) {
	    if (i < data.size())
		existingPf = (Packet)data.elementAt(i);
	    else
	    	break;
            if (existingPf.getId() == id) {
	        found = true;
	        rowToUpdate = i;
	    }
	}

	if (found)
	    data.setElementAt(pf, rowToUpdate);
	else {
	    if (numRows <= nextEmptyRow) {
		numRows++;
		insert = numRows > START_NUM_ROWS;
	    }
	    rowToUpdate = nextEmptyRow;
	    data.addElement(pf);
	    ++nextEmptyRow;
	}
	
	if (insert)
	    fireTableRowsInserted(rowToUpdate, rowToUpdate);
	else
	    fireTableRowsUpdated(rowToUpdate, rowToUpdate);
    }

}
