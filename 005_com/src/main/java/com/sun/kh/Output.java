package com.sun.kh;

abstract class Output {
    protected int width;
    protected int height;

    public Output() {
    }

    /** Paints the output to the given Graphics.
     * \param g where to paint to.
     * \param posx the X position this displayable is translated to.
     * \param posy the Y position this displayable is translated to.
     * Displayables need not by default be translated to (0, 0), but to
     * the specified coordinates. */
    abstract void paint(Graphics g, int posx, int posy);

    void setSize(int width, int height) {
	this.width = width;
	this.height = height;
    }
}
