package com.garnera.tools.j2me.debugagent.table;

import java.util.Vector;

/**
 * This class provides a layer of abstraction between
 * JTable and the variable name/value pairs.
 */
public class DebugVarModel extends javax.swing.table.AbstractTableModel
{
    protected static int NUM_COLUMNS = 2;
    protected static int START_NUM_ROWS = 5;

    // number of rows with name/value pairs in them
    protected int numRows = 0;

    protected int nextEmptyRow = 0;

    public static final String name = "Name";
    public static final String val = "Value";

    // the actual data held by the table (VarValuePair objects)
    protected Vector data = null;

    public DebugVarModel()
    {
        data = new Vector();
    }

    /**
     * Remove all name/value pair data from the model
     */
    public synchronized void clear()
    {
        // save number of rows
        int oldNum = numRows;

        // reset variables
        numRows = START_NUM_ROWS;
        data.removeAllElements();
        nextEmptyRow = 0;

        // cause update of all data to empty
        if( oldNum > START_NUM_ROWS )
            fireTableRowsDeleted( START_NUM_ROWS, oldNum - 1 );

        // just redraw the first couple of rows
        fireTableRowsUpdated( 0, START_NUM_ROWS - 1 );
    }

    public int getColumnCount()
    {
        return NUM_COLUMNS;
    }

    /**
     * Need to implement this function to report the name of the column.
     */
    public String getColumnName( int col )
    {
        switch( col )
        {
            case 0:
                return name;
            case 1:
                return val;
            default:
                return "";
        }
    }

    public int getRowCount()
    {
        // always show at least START_NUM_ROWS rows (pad, if necessary)
        if( numRows < START_NUM_ROWS )
            return START_NUM_ROWS;
        else
            return numRows;
    }

    /**
     * Need to implement this function to report the contents of the row,col cell.
     */
    public Object getValueAt( int row, int col )
    {
        try
        {
            VarValuePair pair = ( VarValuePair )data.elementAt( row );
            switch( col )
            {
                case 0:
                    return new String( pair.getVarName() );
                case 1:
                    return pair.getValue();
            }
        }
        catch( Exception e )
        {
        }

        return "";
    }

    /**
     * Updates the value of a monitored variable, adding a new row
     * if the variable is not in the table yet.
     */
    public void updateValue( VarValuePair pair )
    {
        String newName = pair.getVarName();
        VarValuePair tempPair = null;
        boolean inserted = false;
        boolean foundName = false;
        int tempRow = -1;

        // try to find this variable in the table already
        for( int i = 0; !foundName && i < nextEmptyRow; i++ )
        {
            // check we have a valid row
            if( i < data.size() )
                tempPair = ( VarValuePair )data.elementAt( i );
            else
                newName = "0";

            // if it matches, replace it and let listeners know
            if( tempPair.getVarName().equalsIgnoreCase( newName ) )
            {
                foundName = true;
                tempRow = i;
            }
        }

        if( foundName )
        {
            // replace old value with new
            data.setElementAt( pair, tempRow );
        }
        else
        {
            // add new row to the model
            if( numRows <= nextEmptyRow )
            {
                numRows++;
                inserted = numRows > START_NUM_ROWS;
            }
            tempRow = nextEmptyRow;
            data.addElement( pair );
            nextEmptyRow++;
        }

        // let any listeners know about table modification
        if( inserted )
            fireTableRowsInserted( tempRow, tempRow );
        else
            fireTableRowsUpdated( tempRow, tempRow );
    }
}
