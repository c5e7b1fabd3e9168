/*
 * Decodes GIF87a/89a streams into Image objects, one frame per call. readHeader must run first: it
 * binds the stream, reads the 13-byte logical screen descriptor and sets the global colormap,
 * falling back to a built-in table when the file has none. Each readImage call then consumes
 * blocks from that stream until it has decoded one image and returns its descriptor, or returns
 * null at the trailer. Pixel decoding is done by native initDecoder and decodeBlock, which are fed
 * one data sub-block at a time.
 */
package com.sun.kh;

import java.io.IOException;
import java.io.InputStream;

public class GifReader {
    /**
     * Bit in the screen descriptor's packed byte that says a global colormap follows.
     */
    private static final int HDR_HASCOLORMAP = 0x80;

    /**
     * Graphics Control Extension masks: bit 0 marks transparency, bit 1 user input, and bits 2-4
     * the disposal method (28 is binary 11100, shifted right by 2 when read).
     */
    private static final int GCE_ISTRANSPARENT = 1;
    private static final int GCE_USERINPUT     = 2;
    private static final int GCE_DISPOSALMETHOD= 28;

    /**
     * The interlace bit is not tested here; it reaches the native decoder inside flags.
     */
    private static final int ID_INTERLACED     = 64;
    private static final int ID_HASLOCALCMAP   = 0x80;

    // Codes for flow control
    private static final int EXBLOCK             = 33;
    private static final int EX_GRAPHICS_CONTROL = 249;
    private static final int IMAGESEPARATOR      = 44;
    private static final int TRAILER             = 59;

    private InputStream input;
    private int         width;
    private int         height;
    private int         colorResolution; // Bits
    private int         numColors;
    /**
     * -1 means no background color; otherwise this holds an rgbPixel value, not an index.
     */
    private int         globalBGpixel = -1;
    private int []      globalColormap = null;
    
    private static final int [] DEFAULT_CMAP_BW;
    static {
        int cnt = 0;
        DEFAULT_CMAP_BW = new int[2];
        // Runs only for i = 0 and i = 255, giving black then white.
        for (int i = 0; i < 256; i += 255) {
            // Black and white
            DEFAULT_CMAP_BW[cnt++] = Graphics.rgbPixel(i, i, i);
        }
    }
    
    private static final int [] DEFAULT_CMAP_GRAY;
    static {
        int cnt = 0;
        DEFAULT_CMAP_GRAY = new int[4];
        // Steps of 85 give 0, 85, 170 and 255, exactly four entries.
        for (int i = 0; i < 256; i += 85) {
            // Four grey scales
            DEFAULT_CMAP_GRAY[cnt++] = Graphics.rgbPixel(i, i, i);
        }
    }
    
    private static final int [] DEFAULT_CMAP_COLOR;
    static {
        int cnt = 0;
        DEFAULT_CMAP_COLOR = new int[256];
        // Ordered red-major, then green, then blue. For example, i=7, j=3, k=170 lands at index
        // 238 with r=255, g=765/7=109 and b=170.
        for (int i = 0; i < 8; i++) {
            int r = (i * 255) / 7;
            for (int j = 0; j < 8; j++) {
                int g = (j * 255) / 7;
                for (int k = 0; k < 256; k += 85) {
                    // 256 colors: 8 red, 8 green and 4 blue levels
                    DEFAULT_CMAP_COLOR[cnt++] = Graphics.rgbPixel(r, g, k);
                }
            }
        }
    }
    
    public GifReader() {
    }
    
    public int getWidth() {
        return width;
    }
    
    public int getHeight() {
        return height;
    }
    
    public int getBackground() {
        return globalBGpixel;
    }
    
    /**
     * Returns 0 on success. On a short or non-GIF header it returns the number of bytes read, or
     * -1 if none were read. A caller-supplied buffer must hold at least 13 bytes.
     */
    public int readHeader(InputStream in, byte [] buffer) throws IOException {
        this.input = in;
        if (buffer == null) {
            buffer = new byte[13];
        }
        int read = readFully(this.input, buffer, 0, 13);
        if (read < 13 || !isGifHeader(buffer)) {
            // Not valid GIF; nonzero, also for an empty stream
            return read > 0 ? read : -1;
        }
        width  = extractWord(buffer, 6);
        height = extractWord(buffer, 8);
        int hdr = extractByte(buffer, 10);
        // Bits 4-6 hold the resolution minus one; for example, hdr 0xF7 gives 7+1 = 8 bits, and
        // cmapSize gives 256 colors.
        colorResolution = ((hdr & 0x70) >> 4) + 1;
        numColors = cmapSize(hdr);
        // Used only when the file has no global colormap; any size other than 2, 4 or 256 then
        // fails with IOException.
        int [] defaultCMap = numColors==2
            ? DEFAULT_CMAP_BW
            : numColors==4
                ? DEFAULT_CMAP_GRAY
                : numColors==256
                    ? DEFAULT_CMAP_COLOR
                    : null; // Not supported
        if ((hdr & HDR_HASCOLORMAP) != 0) {
            // Byte 11 is the background index. It is resolved to a color here, and an index beyond
            // the table leaves no background.
            int bgpix = extractByte(buffer, 11);
            globalColormap = readColormap(this.input, hdr, null);
            if (bgpix >= 0 && bgpix < globalColormap.length) {
                globalBGpixel = globalColormap[bgpix];
            } else {
                globalBGpixel = -1;
            }
        } else if (defaultCMap == null) {
            throw new IOException();
        } else {
            globalColormap = defaultCMap;
        }
        return 0;
    }

    /**
     * Extension blocks before an image are consumed first, and a Graphics Control Extension's
     * flags, delay and transparent index apply to the image that follows. Returns null at the
     * trailer byte; any other unexpected byte throws IOException.
     */
    public GifImageDescriptor readImage() throws IOException {
        byte [] buffer = null;
        int code = 0;
        // For transparency GCE
        int gce_flags = 0;
        int gce_delay = 0;
        // -1 means no transparency; once the colormap is chosen this holds the transparent color's
        // pixel value instead of its index.
        int trans = -1;
        readBlocks:
        do {
            if ((code = input.read()) == EXBLOCK) {
                readExtensions:
                while (true) {
                    switch(input.read()) {
                    case EX_GRAPHICS_CONTROL: {
                        // Read Graphics Control Block
                        int len = input.read();
                        // The block must be at least 4 bytes: flags, a delay word and the
                        // transparent index. It is read from offset 1 so the offsets match the
                        // block layout, and the byte after it must be the 0 terminator.
                        if (len < 4) {
                            throw new IOException();
                        }
                        buffer = new byte[len+1];
                        if ((readFully(input, buffer, 1, len) < buffer.length-1) ||
                            (input.read() != 0)) {
                            throw new IOException();
                        }
                        gce_flags =  extractByte(buffer, 1);
                        gce_delay = extractWord(buffer, 2);
                        if ((gce_flags & GCE_ISTRANSPARENT) != 0) {
                            trans = extractByte(buffer, 4);
                        }
                        // Continuing goes to the do-while test, which is always true, so reading
                        // resumes with the next block code.
                        continue readBlocks;
                    }
                    default: {
                        int len;
                        // Any other extension label is skipped by reading its sub-blocks until a
                        // zero length.
                        if ((len = input.read()) == 0) {
                            // Empty block
                            code = input.read();
                            if (code == EXBLOCK) {
                                continue readExtensions;
                            } else if (code == IMAGESEPARATOR) {
                                buffer = new byte[10];
                                if (readFully(input, buffer, 1, 9) != 9) {
                                    throw new IOException();
                                }
                                break readExtensions;
                            } else {
                                break readBlocks;
                            }
                        }
                        // Skip the data sub-blocks of the extension
                        do {
                            // A -1 length means the stream ended inside the extension.
                            if (len < 0) {
                                throw new IOException();
                            }
                            input.skip(len);
                        } while ((len = input.read()) != 0);
                        continue readBlocks;
                    }
                    }
                }
            } else if (code == IMAGESEPARATOR) {
                buffer = new byte[10];
                if (readFully(input, buffer, 1, 9) != 9) {
                    throw new IOException();
                }
            } else {
                break;
            }

            // Read Image header
            int xpos = extractWord(buffer, 1);
            int ypos = extractWord(buffer, 3);
            int width= extractWord(buffer, 5);
            int height=extractWord(buffer, 7);
            int flags= extractByte(buffer, 9);
            
            // Determine the color map to use
            int [] usedColormap;
            if ((flags & ID_HASLOCALCMAP) != 0) {
                // A local colormap replaces the global one; readColormap may return the global
                // array itself when the contents match.
                usedColormap = readColormap(input, flags, globalColormap);
            } else {
                usedColormap = globalColormap;
            }
            // Turns the index into a color, so trans no longer indexes usedColormap after this
            // line.
            if (trans >= 0 && trans < usedColormap.length) {
                trans = usedColormap[trans];
            }

            Image im = new Image(width, height, trans, usedColormap);
            

            // init LZW decoder with the code size read from the stream
            int codeSize = input.read();
            // The LZW minimum code size must lie in 1..11, or the stream is rejected.
            if (codeSize < 1 || codeSize > 11) {
                throw new IOException();
            }
            initDecoder(width, height, flags, codeSize, trans);

            // allocate decoding buffer
            buffer = new byte[256];
            // One byte per pixel of a scan line, passed to the native decoder as working space.
            byte [] scanLineInfo = new byte[width];
            
            // Decode all the blocks
            int len = 0;
            int byteCount = 0;
            // Each sub-block is a length byte followed by that many data bytes. Decoding stops at
            // a zero length, an empty read, or when decodeBlock returns false.
            while ( (len = input.read()) > 0 &&
                    (byteCount = readFully(input, buffer, 0, len)) > 0 &&
                    decodeBlock(im, buffer, byteCount, usedColormap,
                                scanLineInfo)) {};
            if (byteCount != 0) {
                input.read(); // Skip 0 end block
            }
            return new GifImageDescriptor(im, xpos, ypos, width, height,
                                          gce_delay, trans >= 0,
                                          ((gce_flags & GCE_DISPOSALMETHOD)>>2),
                                          (gce_flags & GCE_USERINPUT) != 0);
        } while (true);
        // Reached only by a break: the code must be the trailer byte 59, or the stream is
        // malformed.
        if (code != TRAILER) {
            throw new IOException();
        }
        return null;
    }
    
    //-----------------------------------------------------
    // Convert/load colormaps
    private static int [] readColormap(InputStream in, int flags,
                                       int [] globalCM) throws IOException {
        // Reads size*3 RGB bytes and converts each triple with Graphics.rgbPixel. A result equal
        // to a built-in table or to the global table is replaced by that shared array, so matching
        // colormaps share one array.
        int size = cmapSize(flags);
        int [] defaultCMap = size==2
            ? DEFAULT_CMAP_BW
            : size==4
                ? DEFAULT_CMAP_GRAY
                : size==256
                    ? DEFAULT_CMAP_COLOR
                    : null;
        int [] colors = new int[size];
        byte [] buffer = new byte[size*3];
        int read = readFully(in, buffer, 0, buffer.length);
        if (read != buffer.length) {
            throw new IOException();
        }
        size = 0;
        read = 0;
        while (size < colors.length) {
            colors[size] = Graphics.rgbPixel(buffer[read]   & 0x00ff, 
                                             buffer[read+1] & 0x00ff, 
                                             buffer[read+2] & 0x00ff);
            size += 1; read += 3;
        }
        if (defaultCMap != null) {
            // Try to avoid extra storage of colormaps
            int i = 0;
            while (i < colors.length && colors[i] == defaultCMap[i]) {
                i += 1;
            }
            if (i == colors.length) {
                colors = defaultCMap;
            }
        }
        // The default-table match takes priority, and the length check keeps the comparison inside
        // globalCM.
        if (globalCM != null && colors != defaultCMap
                && colors.length == globalCM.length) {
            // See if the colormap is the same as the global one
            int i = 0;        
            while (i < colors.length && colors[i] == globalCM[i]) {
                i += 1;
            }
            if (i == colors.length) {
                colors = globalCM;
            }
        }
        
        return colors;
    }
    
    /**
     * Returns number of colors in a color map: 2^^((flags & 7) + 1)
     */
    private static final int cmapSize(int flags) {
        // For example, low bits 7 give 1 << 8 = 256, and low bits 0 give 2.
        return 1 << ((flags & 7) + 1);
    }
    
    /**
     * Reads up to len bytes, repeating reads until len bytes or end of stream
     */
    private static int readFully(InputStream in, byte [] buf, int off,
                                 int len) throws IOException {
        // Returns fewer than len bytes only when the stream ends first.
        int total = 0;
        while (total < len) {
            int n = in.read(buf, off + total, len - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    /**
     * Extracts a byte from an array
     */
    private static final int extractByte(byte [] buf, int offset) {
        return (int)(buf[offset] & 0xff);
    }

    /**
     * Extracts a word (a 16 bit number) from an array (little-endian)
     */
    private static final int extractWord(byte [] buf, int offset) {
        // For example, bytes 0x40 and 0x01 give 0x0140 = 320.
        return (buf[offset] & 0xff) | ((buf[offset+1] & 0xff) << 8);
    }

    /**
     * Checks for GIF87a or GIF89a header
     */


    private static final boolean isGifHeader(byte [] buffer) {
        // Checks only the six signature bytes, GIF87a or GIF89a.
        return buffer[0] == 'G' && buffer[1] == 'I' && buffer[2] == 'F' &&
            buffer[3] == '8' && (buffer[4] == '7' || buffer[4] == '9') &&
                                                      buffer[5] == 'a';
    }
    
    // Native decoder
    private native void initDecoder(int width, int height, int flags,
                                    int codeSize, int transparent);
    /**
     * readImage keeps feeding sub-blocks only while this returns true.
     */
    private native boolean decodeBlock(Object image, byte [] buffer,
                                       int count, int [] cmap,
                                       byte [] scanLineBuffer);
}
