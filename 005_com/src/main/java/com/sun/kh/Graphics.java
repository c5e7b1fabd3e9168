/*
 * A drawing context: the Java side keeps the clip rectangle in device coordinates, the
 * translation, axis mirroring, a disposed flag and a validation count, while native methods do the
 * rendering. Caller coordinates are mapped to device space by adding the translation, or
 * subtracting it on a mirrored axis. copy, clip, resetClip, translate, setAxisDirections and
 * resetTransform call checkDisposed first and throw RuntimeException on a disposed context.
 * Contexts are obtained from Display.createGraphics and released through Display.disposeGraphics.
 */
package com.sun.kh;

public class Graphics {
    public static final int TRANSPARENT = -1;
    public static final int BLACK = rgbPixel(   0,   0,   0);
    /**
     * Equal components of 85 and 170 give one-third and two-thirds intensity gray.
     */
    public static final int DARK_GRAY = rgbPixel(  85,  85,  85);
    public static final int LIGHT_GRAY = rgbPixel(170, 170, 170);
    public static final int WHITE = rgbPixel(255, 255, 255);

    
    public static final Bitmask BITMASK25 =
        new Bitmask((short) 2,
                    new byte[] { (byte) 0x88, (byte) 0x88,
                                 (byte) 0x22, (byte) 0x22,
                                 (byte) 0x44, (byte) 0x44,
                                 (byte) 0x11, (byte) 0x11 } );
    
    public static final Bitmask BITMASK50 =
        new Bitmask((short) 2,
                    new byte[] { (byte) 0xAA, (byte) 0xAA,
                                 (byte) 0x55, (byte) 0x55 } );
    
    public static final Bitmask BITMASK75 =
        new Bitmask((short) 2,
                    new byte[] { (byte) 0x77, (byte) 0x77,
                                 (byte) 0xDD, (byte) 0xDD,
                                 (byte) 0xBB, (byte) 0xBB,
                                 (byte) 0xEE, (byte) 0xEE } );
    
    // Special effects
    public static final int EFX_COPY    = 0;
    public static final int EFX_WIPE    = 1;
    public static final int EFX_SCROLL  = 2;
    public static final int EFX_DISSOLVE= 3;
    
    // Native attributes
    private int              clipX1;
    private int              clipX2;
    private int              clipY1;
    private int              clipY2;
    private int              transX;
    private int              transY;
    
    private boolean          mirrorX; // x positive direction to left
    private boolean          mirrorY; // y positive direction upwards
    /**
     * Set by clip whenever it narrows an edge, and cleared by resetClip.
     */
    private boolean          clipped; // clip area not equal to screen
    private boolean          disposed;
    /**
     * 0 while disposed; otherwise the native count recorded by validate.
     */
    private int              validation;
    
    
    /**
     * Releases this graphics context through the Display.
     */
    public synchronized void dispose() {
        Display.disposeGraphics(this);
    }
    
    /**
     * Creates a new graphics context with the same clip area,
     * translation and axis directions as this one.
     */
    public synchronized Graphics copy() {
        checkDisposed();
        // The copy gets its own field values, so later clip or translate calls on either context
        // leave the other unchanged.
        Graphics g = Display.createGraphics(null);
        g.clipX1 =  clipX1;
        g.clipY1 =  clipY1; 
        g.clipX2 =  clipX2;
        g.clipY2 = clipY2;
        g.transX = transX;
        g.transY = transY;
        g.mirrorX =      mirrorX;
        g.mirrorY =      mirrorY;
        g.clipped =      clipped;
        g.validation =  validation;
        return g;
    }
    
    /**
     * Converts red, green and blue intensity values in [ 0 .. 255 ]
     * to a native pixel value.
     */
    public native static int rgbPixel(int r , int  g, int b) ;
    
    public synchronized void clip(int x, int y, int width, int height) {
        checkDisposed();
        int x1, x2, y1, y2;
        // Worked example: transX 10 with mirrorX set, x 2 and width 5 give x1 8 and x2 3, which
        // are swapped below to 3..8.
        x1 = (mirrorX) ? (transX - x) : (x + transX);
        y1 = (mirrorY) ? (transY - y) : (y + transY);
        x2 = (mirrorX) ? (transX - x - width) : (x + width + transX);
        y2 = (mirrorY) ? (transY - y - height) : (y + height + transY);
        
        // Make sure that the clipping rectangle is always defined setting
        // x-coordinates ascending and y-coordinates ascending
        {
            int tmp = x1;
            if (x1 > x2) { x1 = x2; x2 = tmp;};
            tmp = y1;
            if (y1 > y2) { y1 = y2; y2 = tmp;};
        }
        // Intersects with the current clip, so clip can only narrow it; resetClip restores the
        // full display.
        if (x1 > clipX1) {clipX1 = x1; clipped = true;}
        if (x2 < clipX2) {clipX2 = x2; clipped = true;}
        if (y1 > clipY1) {clipY1 = y1; clipped = true;}
        if (y2 < clipY2) {clipY2 = y2; clipped = true;}
    }
    
    public synchronized void resetClip() {
        checkDisposed();
        clipX1 = 0; 
        clipX2 = Display.getWidth();
        clipY1 = 0;
        clipY2 = Display.getHeight();
        clipped = false;
    }
    
    public synchronized void translate(int x, int y) {
        checkDisposed();
        // On a mirrored axis a positive offset moves toward smaller device coordinates; for
        // example, translate(5, 0) with mirrorX set lowers transX by 5.
        transX += (mirrorX) ? -x : x;
        transY += (mirrorY) ? -y : y;
    }
    
    public synchronized void setAxisDirections(boolean xPositiveRight,
                                               boolean yPositiveDownward) {
        checkDisposed();
        // Changes only the mirroring; the translation and clip already set stay as they are.
        mirrorX =  ! xPositiveRight;
        mirrorY =  ! yPositiveDownward;
    }
    
    public boolean isXPositiveRight() {
        return (! mirrorX);
    }
    
    public boolean isYPositiveDownward() {
        return (! mirrorY);
    }
    
    public synchronized void resetTransform() {
        checkDisposed();
        transX  =  0;
        transY  =  0;
        mirrorX =  false;
        mirrorY =  false;
    }
    
    /**
     * Maps the device clip back to caller coordinates as x, y, width and height. For example, an
     * unmirrored clip of 3..8 with transX 1 yields box[0] 2 and box[2] 5. box needs at least 4
     * entries.
     */
    public synchronized void getClipBounds(int [] box) {
        if (mirrorX) {
             box[0] = transX - clipX2;
        } else {
             box[0] = clipX1 - transX;
        }
        if (mirrorY) {
             box[1] = transY - clipY2;
        } else {
             box[1] = clipY1 - transY;
        }
        box[2] = clipX2 - clipX1; 
        box[3] = clipY2 - clipY1; 
    }
    
    public native void drawLine(int x1,int y1,int x2,int y2, int color);
    
    public native void drawRect(int x, int y, int width, int height, 
                                int broadth, int ellipsewidth, 
                                Bitmask bitmask, boolean filled) ;
    
    public native void drawString(int x, int y, int colormask, int font_metrics,
                                  Font font, int colorvalue, String s);
    
    public native void drawSubstring(int x, int y, int colormask, int font_metrics,
                                     Font font, int colorvalue, String s,
                                     int shift, int length);
    
    public native void drawChars(int x, int y, int colormask, int font_metrics,
                                 Font font, int colorvalue, char [] chars,
                                 int start, int length);
    
    public native void drawImage(int x, int y, int colormask, Image im, int
                                 transparent);
    
    public native void paintBitmask(int x, int y, int width, Bitmask bitmask,
                                    int dx, int dy);

    public native void copyArea(int x, int y, int width, int height, 
                                int dx, int dy);
    
    public native void doubleBuffer(int method, boolean doubleSwitch);
    
    public native void flush(int flags, int wipe_time);

    void Graphics() {
       markDisposed(true);
    }
  
  
    // --- Utility functions ---
    native static int getValidationCnt(boolean increase);
    
    void markDisposed(boolean disp) {
       disposed = disp;
       // Zeroing validation here means a disposed context never keeps a count.
       validation = 0;
    }
    
    /*
     * Refreshes the validation count; a disposed Graphics is never valid.
     */
    void validate() {
       // Can never be valid if disposed
       validation = (disposed) ? 0 : getValidationCnt(false);
    }
    
    void checkDisposed() {
       if (disposed) {
          throw new RuntimeException("using a disposed Graphics");
       }
    }
}
