/**
 * Holds one cell's column, row and color plus the grid size it is checked against; inBounds
 * accepts rows from 0 up to rows+3.
 */
public class Block {
	int x,y,c;						// x,y : position, c : color
	int cols, rows;

	public Block(int x, int y, int c, int cols, int rows) {
		this.x=x; this.y=y; this.cols=cols; this.rows=rows; this.c=c;
	}

	int getX() {
		return x;
	}
	int getY() {
		return y;
	}
	int getColor() {
		return c;
	}
	boolean inBounds() {
		return x>=0 && x< cols && y>=0 && y<rows+4;
	}
	boolean isEqual(Block s) {
		return x==s.x && y==s.y && c==s.c;
	}
}
