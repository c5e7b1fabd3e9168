/*
 * Decodes a complete PNG file held in a byte array into one packed ARGB int per pixel, read back
 * through getData, getWidth, getHeight and getDepth. The constructor checks the signature, then
 * walks the chunks and verifies each length and CRC. It records header, palette and transparency
 * data, and gathers IDAT payloads at the front of the same array, so the caller's array is
 * overwritten. After IEND it calls decompressImage, which inflates the gathered stream, undoes
 * each row's filter and converts samples to pixels using the fields the chunk handlers set.
 */
package com.garnera.tools.j2me.emulator.util;

import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PNGDecoder {
  /**
   * Compared byte by byte against the input read as unsigned values.
   */
  static final int[] signature = {137, 80, 78, 71, 13, 10, 26, 10};

  static final int IHDR = 0x49484452;  //from MSB to LSB from left to right
  static final int PLTE = 0x504c5445;  //PLTE from MSB to LSB from left to right
  static final int IDAT = 0x49444154;  //IDAT from MSB to LSB from left to right
  static final int IEND = 0x49454e44;  //IEND from MSB to LSB from left to right
  static final int tRNS = 0x74524e53;  //tRNS from MSB to LSB from left to right

  /**
   * Bit flags of the IHDR colour type; type 6, for example, sets COLOR and ALPHA.
   */
  static final int PALETTE = 1;
  static final int COLOR = 2;
  static final int ALPHA = 4;

  static final int FILTER_NONE = 0;
  static final int FILTER_SUB = 1;
  static final int FILTER_UP = 2;
  static final int FILTER_AVERAGE = 3;
  static final int FILTER_PAETH = 4;

  int[] palette = null;
  int transparentColor = 0;
  boolean transparentColorDefined = false;
  int width = 0;
  int height = 0;
  int bitDepth = 0;
  int colorType = 0;
  int compressedDataLength = 0;
  int bitsPerPixel = 0;

  /**
   * Row-major pixels at index y * width + x, each laid out as 0xAARRGGBB.
   */
  int[] imageData;

  Inflater zlibInflater = null;

  public PNGDecoder(byte[] image) throws DataFormatException {
    int length;
    int code;
    int position;

    if (image.length < signature.length) {
      throw new IllegalArgumentException();
    }
    for (int i = signature.length - 1; i >= 0; i--) {
      if (signature[i] != (image[i] & 0xff)) {
        throw new IllegalArgumentException();
      }
    }
    position = signature.length;
    zlibInflater = new Inflater();
    try {
    CRC32 crc = new CRC32();
    boolean finished = false;
    do {
      // Every chunk needs at least 12 bytes: 4 for the length, 4 for the type and 4 for the CRC.
      if (image.length - position < 12) {
        throw new IllegalArgumentException();
      }
      length = getInt(image, position);
      // getInt yields a negative length when the top bit is set. The upper bound keeps the data
      // plus CRC inside the array, so the reads below stay in range.
      if (length < 0 || length > image.length - position - 12) {
        throw new IllegalArgumentException();
      }
      position += 4;
      crc.reset();
      // The CRC covers the type and the data, which is length + 4 bytes, but not the length field.
      // getValue returns an unsigned long, so it is cast to int before comparing it with the
      // stored word.
      crc.update(image, position, length + 4);
      code = getInt(image, position);
      position += 4;
      int pos = position;
      position += length;
      if (getInt(image, position) != (int) crc.getValue()) {
        throw new IllegalArgumentException();
      }
      position += 4;
      // Handlers depend on order: tRNS reads colorType and bitDepth set by IHDR, and it uses the
      // palette only if PLTE came first. Unknown chunk types fall through and are skipped.
      switch (code) {
        case IHDR:
          if (length < 13) {
            throw new IllegalArgumentException();
          }
          processIHDR(image, pos);
          break;
        case tRNS:
          processtRNS(image, pos, length);
          break;
        case PLTE:
          processPLTE(image, pos, length);
          break;
        // The destination offset never passes the source offset, since all data gathered so far
        // came from earlier in the array, and arraycopy handles the overlap.
        case IDAT:
          // compressed data is gathered at the start of the input buffer
          System.arraycopy(image, pos, image, compressedDataLength, length);
          compressedDataLength += length;
          break;
        case IEND:
          finished = true;
      }

    }
    while (!finished);

    // Rejects a file without a usable IHDR; a zero bitDepth would also divide by zero in
    // decompressImage.
    if (bitDepth == 0 || width <= 0 || height <= 0) {
      throw new IllegalArgumentException();
    }
    decompressImage(image, compressedDataLength);
    }
    finally {
      // Releases the inflater's native memory even when decoding throws.
      zlibInflater.end();
    }
    zlibInflater = null;
  }

  void decompressImage(byte[] image, int compressedDataLength)
      throws DataFormatException {
    int x;
    int y;
    int curr;
    int transparentColorMask;
    int maskStartingBit;
    int pixel;
    // Bytes per scanline without the filter byte, rounding a partial byte up; width 10 at 2 bits
    // per pixel gives 20 bits, so 2 + 1 = 3 bytes.
    int rowLength = (width * bitsPerPixel >> 3) +
                    ( (width * bitsPerPixel & 7) > 0 ?
                     1 : 0);
    // Byte distance to the matching byte of the left pixel, used by the filters; 8-bit RGBA gives
    // 4, and anything under 8 bits uses 1.
    int pixelLength = (bitsPerPixel > 7 ? bitsPerPixel >> 3 : 1);
    int position = 0;
    int transparentPixel;
    byte[] row = new byte[rowLength];
    // Holds the previous reconstructed row and is unfiltered in place into the current one. It
    // starts all zero, which is what the first row's upper neighbours must be.
    byte[] previousRow = new byte[rowLength];
    byte[] addonRow = new byte[1];
    byte[] previousPixel = new byte[pixelLength];

    imageData = new int[width * height];
    position = 0;
    zlibInflater.reset();
    zlibInflater.setInput(image, 0, compressedDataLength);
    maskStartingBit = 8 - bitDepth;
    // Selects the top bitDepth bits of a byte; bitDepth 2 gives 0x3fc0 & 0xff = 0xc0.
    transparentColorMask = 0xff00 >> bitDepth & 0xff;
    // Number of copies of a sub-byte gray sample needed to fill 8 bits, for example 4 at bitDepth
    // 2.
    int bitMask = 8 / bitDepth;

    for (y = 0; y < height; y++) {     //for all rows of the image
      // Every scanline opens with one filter-type byte before its data.
      zlibInflater.inflate(addonRow);  //read the extra byte first

      switch (addonRow[0]) {
        case FILTER_NONE:
          // With no filter the inflated bytes are already final, so they go straight into
          // previousRow.
          zlibInflater.inflate(previousRow);
          break;
        case FILTER_SUB:
          zlibInflater.inflate(row);
          // The first pixel has no left neighbour, so its bytes are copied unchanged.
          System.arraycopy(row, 0, previousRow, 0, pixelLength);
          for (int i = pixelLength; i < row.length; i++) {
            previousRow[i] = (byte) ( ( (row[i] & 0xff) +
                                        (previousRow[i - pixelLength] & 0xff)) &
                                      0xff);
          }
          break;
        case FILTER_UP:
          zlibInflater.inflate(row);
          for (int i = 0; i < row.length; i++) {
            previousRow[i] = (byte) ( ( (previousRow[i] & 0xff) +
                                        (row[i] & 0xff)) & 0xff);
          }
          break;
        case FILTER_AVERAGE:
          zlibInflater.inflate(row);
          for (int i = 0; i < pixelLength; i++) {
            // For the first pixel the left neighbour counts as 0, so only half the upper byte is
            // added; the byte cast wraps the sum modulo 256 as the filter requires.
            previousRow[i] = (byte) (row[i] +
                                     ( (previousRow[i] & 0xff) >> 1));
          }
          for (int i = pixelLength; i < row.length; i++) {
            previousRow[i] = (byte) (row[i] +
                                     ( ( (previousRow[i] & 0xff) +
                                        (previousRow[i - pixelLength] & 0xff)
                                        ) >> 1));
          }
          break;
        case FILTER_PAETH:
          zlibInflater.inflate(row);
          for (int i = 0; i < pixelLength; i++) {
            // previousPixel keeps the upper row's bytes of the last pixel before they are
            // overwritten, and later serves as the upper-left neighbour. With left and upper-left
            // both zero, paeth returns the upper byte.
            previousPixel[i] = previousRow[i];
            previousRow[i] = (byte) (row[i] +
                                     paeth( (byte) 0, previousRow[i], (byte) 0)
                );
          }
          for (int i = pixelLength; i < row.length; i++) {
            // x picks the byte within the pixel; with pixelLength 3, i = 5 reads previousPixel[2],
            // the old upper byte at index 2, which is the upper-left of byte 5.
            x = i % pixelLength;
            byte a = previousPixel[x];
            previousPixel[x] = previousRow[i];
            previousRow[i] = (byte) (row[i] +
                paeth(previousRow[i - pixelLength], previousRow[i],
                      a)
                );
          }
          break;
      }
      position = 0;
      if (bitDepth < 8) {
        // Samples are packed from the most significant bit, and curr is shifted left after each
        // one so the next sample sits under transparentColorMask.
        curr = previousRow[position];
        // counts the bits consumed from the current byte
        maskStartingBit = 0;
        for (x = 0; x < width; x++) {
          pixel = 0;
          if (maskStartingBit == 8) {
            maskStartingBit = 0;
            curr = previousRow[++position];
          }
          // With bitDepth 2 and curr 0x9c (10011100), the mask yields 0x80 and the shift by 6
          // gives sample 2.
          transparentPixel = (curr & transparentColorMask) >>
                             (8 - bitDepth);
          maskStartingBit += bitDepth;
          curr <<= bitDepth;
          // For palette images the sample is an index into palette.
          if ( (colorType & 1) > 0) {
            pixel = paletteColor(transparentPixel);
          }
          else {
            // grayscale: replicate the sample to 8 bits, spread it to RGB and make it opaque unless it is the transparent gray
            for (int i = bitMask; i > 0; i--) {
              // Replicating spreads the sample across 8 bits, so the 2-bit sample 2 (binary 10)
              // becomes 0xAA, and the next line turns it into gray 0xAAAAAA.
              pixel = (pixel << bitDepth) + transparentPixel;
            }
            pixel += (pixel << 16) + (pixel << 8);
            // The raw sample, not the widened gray, is compared with the low byte stored from
            // tRNS.
            if (! (transparentColorDefined &&
                   transparentPixel == (transparentColor & 0xff))) {
              pixel |= 0xff000000;
            }
          }
          imageData[y * width + x] = pixel;  //y*width+x
        }
        continue;
      }
      // For byte-aligned depths, position advances two bytes per 16-bit sample but reads only the
      // high byte.
      for (x = 0; x < width; x++) {
        pixel = 0;
        if ( (colorType & 1) > 0) {
          pixel = paletteColor(previousRow[position] & 0xff);
          position++;
        }
        else if ( (colorType & 2) > 0) {
          for (int i = 0; i < 3; i++) {
            pixel = (pixel << 8) + (previousRow[position] & 0xff);
            position += bitDepth >> 3;
          }
        }
        else {
          curr = previousRow[position] & 0xff;
          pixel = curr + (curr << 16) + (curr << 8);
          position += bitDepth >> 3;
        }
        if ( (colorType & 4) > 0) {
          // The alpha sample follows the colour samples and goes into the top byte.
          pixel |= ( (previousRow[position] & 0xff) << 24);
          position += bitDepth >> 3;
        }
        else if (! (transparentColorDefined && pixel == transparentColor)) {
          pixel |= 0xff000000;
        }
        imageData[y * width + x] = pixel;  //y*width+x
      }
    }

    zlibInflater.end();
  }

  private int paletteColor(int index) {
    // Rejects an index when no PLTE chunk was read or when the index lies beyond its entries.
    if (palette == null || index < 0 || index >= palette.length) {
      throw new IllegalArgumentException();
    }
    return palette[index];
  }

  public int[] getData() {
    return imageData;
  }

  public int getDepth() {
    // Returns bits per pixel, not bits per sample; 8-bit RGBA gives 32.
    return bitsPerPixel;
  }

  public int getHeight() {
    return height;
  }

  int getInt(byte[] chunk, int position) {
    // Reads a big-endian 32-bit value starting at position, so four bytes must be available there.
    return ( ( (chunk[position] & 0xff) << 24) +
            ( (chunk[position + 1] & 0xff) << 16) +
            ( (chunk[position + 2] & 0xff) << 8) +
            (chunk[position + 3] & 0xff));
  }

  public int getWidth() {
    return width;
  }

  /**
   * Paeth predictor: picks whichever of left a, upper b and upper-left c lies closest to a + b -
   * c, preferring a and then b on ties. For a = 10, b = 20, c = 15, p = 15 and the result is 15.
   */
  int paeth(byte a, byte b, byte c) {
    int ai = a & 0xff;
    int bi = b & 0xff;
    int ci = c & 0xff;
    int p = ai + bi - ci;
    int pa = Math.abs(p - ai);
    int pb = Math.abs(p - bi);
    int pc = Math.abs(p - ci);
    if (pa <= pb && pa <= pc) {
      return ai;
    }
    if (pb <= pc) {
      return bi;
    }
    return ci;
  }

  void processIHDR(byte[] image, int position) throws DataFormatException {
    width = getInt(image, position);
    position += 4;
    height = getInt(image, position);
    position += 4;
    // The product is checked as a long because imageData is allocated with width * height entries.
    if (width <= 0 || height <= 0 ||
        (long) width * height > Integer.MAX_VALUE) {
      throw new IllegalArgumentException();
    }
    // Depth and colour type are single bytes, and any depth other than 1, 2, 4, 8 or 16 is
    // rejected.
    bitDepth = image[position];
    position++;
    if (bitDepth != 1 && bitDepth != 2 && bitDepth != 4 && bitDepth != 8 &&
        bitDepth != 16) {
      throw new IllegalArgumentException();
    }
    colorType = image[position];
    position++;
    // Truecolour has three samples per pixel, palette and gray have one, and alpha adds one more;
    // type 6 at depth 8 gives 24 + 8 = 32.
    if ( (colorType & 2) > 0 && (colorType & 1) == 0) {
      bitsPerPixel = bitDepth * 3;
    }
    else {
      bitsPerPixel = bitDepth;
    }
    if ( (colorType & 4) > 0) {
      bitsPerPixel += bitDepth;
    }
    if ( (long) width * bitsPerPixel > Integer.MAX_VALUE) {
      throw new IllegalArgumentException();
    }
    // The compression, filter and interlace method bytes must all be 0, so interlaced images are
    // rejected.
    if (image[position++] != 0) {
      throw new IllegalArgumentException();
    }
    if (image[position++] != 0) {
      throw new IllegalArgumentException();
    }
    if (image[position++] != 0) {
      throw new IllegalArgumentException();
    }
  }

  void processPLTE(byte[] chunk, int position, int chunkLength) {
    // A second PLTE chunk is refused.
    if (palette != null) {
      throw new IllegalArgumentException();
    }
    // Entries start opaque, and bytes left over beyond a multiple of three are ignored.
    palette = new int[chunkLength / 3];
    int pos = position;
    for (int i = 0; i < palette.length; i++) {
      int colour = 0xff000000 | ( (chunk[pos] & 0xff) << 16) |
                   ( (chunk[pos + 1] & 0xff) << 8) |
                   ( (chunk[pos + 2] & 0xff));
      pos += 3;
      palette[i] = colour;
    }
  }

  void processtRNS(byte[] transparencyChunk, int position, int chunkLength) {
    if (palette != null) {
      if (chunkLength > palette.length) {
        throw new IllegalArgumentException();
      }
      for (int i = 0; i < chunkLength; i++) {
        // Each entry was stored with alpha 0xff, so the AND leaves the tRNS byte as alpha; 0x80
        // turns 0xffrrggbb into 0x80rrggbb. Entries beyond the chunk stay opaque.
        palette[i] = palette[i] &
                     ( ( (transparencyChunk[position + i] & 0xff) << 24) + 0xffffff);
      }
    }
    else {
      // Minimum bytes the reads below need: 16-bit RGB reaches offset 4, 8-bit RGB reaches offset
      // 2, and gray reaches offset 1.
      int required = (colorType & 2) > 0 ? (bitDepth == 16 ? 5 : 3) : 2;
      if (chunkLength < required) {
        throw new IllegalArgumentException();
      }
      transparentColorDefined = true;
      transparentColor = 0;
      if ( (colorType & 2) > 0) {
        for (int i = 0; i < 3; i++) {
          transparentColor = transparentColor << 8;
          transparentColor += transparencyChunk[position] & 0xff;
          // For 16-bit samples only the high byte of each is kept, matching how decompressImage
          // reads pixels.
          position += bitDepth == 16 ? 2 : 1;
        }
      }
      else {
        // a 2-byte sample: its low byte holds a gray of up to 8 bits, the high byte is compared for 16
        transparentColor = transparencyChunk[position + (bitDepth == 16 ? 0 : 1)] & 0xff;
        // The gray is copied into red, green and blue, the layout decompressImage compares 8-bit
        // and 16-bit gray pixels against.
        transparentColor += (transparentColor << 16) + (transparentColor << 8);
      }
    }
  }

}
