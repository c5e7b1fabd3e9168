/*
 * Fixed two-column layout: a narrow, non-resizable column bound to model column 0 and a wide
 * resizable column bound to model column 1.
 */
package com.garnera.tools.j2me.debugagent.table;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

public class SourceColumModel extends DefaultTableColumnModel {
	public SourceColumModel () {
		initialize();
	}
	
	private void initialize () {
		
	    // The first argument is the model column index, so the narrow column shows column 0
	    // values.
	    TableColumn lineNumberColumn = new TableColumn (0, 35);
	    TableColumn sourceCodeColumn = new TableColumn (1, 2500);
	    
	    // The 35-pixel cap and disabled resizing keep this column fixed while the other takes up
	    // to 2500.
	    lineNumberColumn.setPreferredWidth(35);
	    lineNumberColumn.setMaxWidth ( 35);
	    lineNumberColumn.setResizable(false);
	    sourceCodeColumn.setResizable(true);
	    sourceCodeColumn.setMaxWidth ( 2500);
	    sourceCodeColumn.setPreferredWidth(2500);

	    this.addColumn( lineNumberColumn );
	    this.addColumn( sourceCodeColumn );
	}
}
