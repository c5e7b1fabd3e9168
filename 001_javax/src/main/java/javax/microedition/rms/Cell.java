package javax.microedition.rms;

/**
 * The entry of one record in a record store: its id, and where its data
 * lies in the store's db file (offset and length in bytes).
 */
class Cell {

    Cell(int cell_id, int offset, int length) {
	this.cell_id = cell_id;
	this.offset = offset;
	this.length = length;
    }

    int cell_id;
    int offset;
    int length;
}
