/*
 * Platform image stored as a byte buffer. Native bytecount decides its size, and native
 * createImage fills it from a colormap, a transparent index and pixel data.
 */
package com.sun.kh;

public class Image {
    byte [] data;
    int width;
    int height;

    Image(int width, int height) {
	// This constructor leaves data null.
	this.width = width;
	this.height = height;
    }

    Image(int  width,
	  int  height, 
	  int  transparent, 
	  int[] colormap)
    {
	// Passes null pixel data, leaving the buffer for a decoder such as GifReader to fill.
	boolean hasTransparent = (colormap != null &&
				 transparent >= 0 &&
				 transparent < colormap.length);
	this.width = width;
	this.height = height;
	data = new byte[bytecount(width, height, hasTransparent)];
	createImage(width, height, colormap, transparent, null, data);
    }
    
    public Image(int    width, 
		 int    height,
		 byte[] pixelData,
		 int[]  colormap,
		 int    transparentColorIndex) 
    {  
	// Public callers must supply both pixels and a colormap. A transparent index outside the
	// colormap means no transparency.
	if (pixelData == null || colormap == null) {
	    throw new NullPointerException();
	}
	boolean hasTransparent = (transparentColorIndex >= 0 &&
				  transparentColorIndex < colormap.length);
	this.width = width;
	this.height = height;
	data = new byte[bytecount(width, height, hasTransparent)];
	createImage(width, height,
		    colormap, transparentColorIndex, 
		    pixelData, data);
    }

    public int getWidth() {
	return width;
    }
    
    public int getHeight() {
	return height;
    }

    private static native int bytecount(int width, 
	 				int height,
					boolean hasTransparent);

        private static native void createImage(
              int     width, 
	      int     height,
	      int[]   colormap,
              int     transparent,
	      byte[]  pixelData,
	      byte[]  platformImage);

}
