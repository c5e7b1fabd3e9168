/*
 * Lays out a run of text mixed with bitmask images into wrapped lines and draws them. The
 * constructor flattens strings and images into one char buffer, marking each image with the char
 * 65535 and keeping the images in the same order in imgs. setSize must run before paint: it wraps
 * that buffer to the given width and fills lines, lengths and mixed, which paint then walks.
 * getHeight repeats the same wrapping rules to compute a height without storing a layout.
 */
package com.sun.kh;

class Twag
    extends Output

{

    /**
     * Concatenated strings, with one 65535 char per image; the n-th marker belongs to imgs[n].
     */
    private char[] text;
    private short numChars = 0;
    private Bitmask[] imgs;
    private short numImgs = 0;
    // Should use BitSets...
    private short[] lines = { 0 };
    /**
     * Per line: a positive length counts chars from lines[i] in text, 0 is an empty line, -1 is a
     * line drawn from the image pair at mixed[lines[i]], and other negatives give the number of
     * pairs starting at mixed[lines[i]].
     */
    private byte[] lengths = { 0 };
    private short nrOfLines = 0;
    /**
     * Pairs used by negative lengths: (text start, char count > 0) for a text run, or (image
     * index, -row) for 1-based row row of that image.
     */
    private short[] mixed;
    private short nrOfMixed = 0;
    /**
     * When set, every line after the first is indented by the width of a space, both in layout and
     * in paint.
     */
    private boolean offseted = false;

    Twag(Object[] texts, boolean offset) {
	offseted = offset;
	text = new char[96];

	for (int i = 0; i < texts.length; i++)
	    if (texts[i] instanceof String) {
		String s = (String) texts[i];

		// Grows by exactly the needed amount plus 96 spare chars.
		if (numChars + s.length() > text.length) {
		    char[] newText =
			new char[numChars + s.length() + 96];
		    System.arraycopy(text, 0, newText, 0, numChars);
		    text = newText;
		}

		s.getChars(0, s.length(), text, numChars);
		numChars += s.length();
	    } else		// Bitmask
		if (texts[i] instanceof Bitmask) {
		    if (numChars + 1 > text.length) {
			char[] newText = new char[numChars + 96];
			System.arraycopy(text, 0, newText, 0, numChars);
			text = newText;
		    }
		    // Placeholder char marking the position of an image
		    text[numChars] =  (char) 65535;
		    numChars++;

		    // The image list starts at 3 slots and grows by 3 when full.
		    if (imgs == null)
			imgs = new Bitmask[3];
		    if (numImgs + 1 > imgs.length) {
			Bitmask[] newImgs = new Bitmask[numImgs + 3];
			System.arraycopy(imgs, 0, newImgs, 0, numImgs);
			imgs = newImgs;
		    }
		    imgs[numImgs++] = (Bitmask) texts[i];
		}
    }

    /**
     * Draws all lines, not inverted, with the background filled.
     */
    void paint(Graphics g, int x, int y) {
	paint(g, x, y, 0, nrOfLines, false, true);
    }

    // !!!! Optimize this
    void paint(Graphics g, int x, int y, int startLine, int endLine,
	       boolean negative, boolean drawBackground) {
	int lineHeight = getLineHeight();
	int realY = lineHeight;
	// Clamps the range to the laid-out lines; background and clip cover only that range's height.
	startLine = Math.max(0, startLine);
	endLine = Math.min(nrOfLines, endLine);
	// Draws on a copy so the clip stays off the caller's graphics; the copy is disposed at the
	// end.
	Graphics g2 = g.copy();

	if (drawBackground)
	    g2.drawRect(x, y, width, (endLine - startLine) * lineHeight,
			negative ? Graphics.BLACK : Graphics.WHITE, -1,
			null, true);
	g2.clip(x, y, width, (endLine - startLine) * lineHeight);

	int color = negative ? Graphics.WHITE : Graphics.BLACK;
	Font f = Display.getDefaultFont();
	int offset = f.width(' ');

	for (int i = startLine; i < endLine && realY <= height; i++) {
	    int lineX = (i > 0 && offseted) ? x + offset : x;

	    // Image-row line: the image is drawn once from row first on, and the loop skips its
	    // remaining rows. Example: a 30px image with 12px lines has 3 rows; entering at row 2
	    // gives imgLines 2, shifts y up 12 so row 2 lands on the current line, then moves y down
	    // 36, ending 24 below where it started.
	    if (lengths[i] ==  -1) {
		Bitmask img = imgs[mixed[lines[i]]];
		int first = - mixed[lines[i] + 1];
		int imgLines =
		    (img.getHeight() + lineHeight - 1) / lineHeight
		    - first + 1;
		y = y - (first - 1) * lineHeight;
		g2.paintBitmask(lineX, y, 0, img, color, -1);
		i += imgLines - 1;
		realY += lineHeight * imgLines;
		y += (img.getHeight() + lineHeight - 1) / lineHeight
		    * lineHeight;
	    } else {
		if (lengths[i] > 0)
		    g2.drawChars(lineX, y, color, -1, null, 0,
				 text, lines[i], lengths[i]);
		else
		    if (lengths[i] < 0) {
			// Mixed line: walks its pairs, drawing text runs and image rows left to right and
			// advancing lineX by each run's or image's width.
			int from = lines[i];
			int to = from + (- lengths[i]) * 2;

			for (int j = from; j < to; j += 2)
			    if (mixed[j + 1] > 0) {
				g2.drawChars(lineX, y, color, -1, null, 0,
					     text, mixed[j], mixed[j + 1]);
				lineX += f.charsWidth(text, mixed[j],
						      mixed[j + 1]);
			    } else {
				Bitmask img = imgs[mixed[j]];
				g2.paintBitmask(lineX, y, 0, img, color, -1);
				lineX += img.getWidth();
			    }
		    }
		realY += lineHeight;
		y += lineHeight;
	    }
	}

	g2.dispose();
    }

    int getWidth(int screenWidth) {
	return 0;
    }

    /**
     * Repeats setSize's wrapping on the buffer for the given width, summing line heights instead
     * of recording lines.
     */
    int getHeight(int screenWidth) {
	int lineHeight = getLineHeight();
	int x = 0;
	int realY = (numChars > 0) ? lineHeight : 0;
	Font f = Display.getDefaultFont();
	boolean prevImg = false;
	int img = 0;

	for (int i = 0; i < numChars; i++) {
	    if (text[i] !=  (char) 65535) {
		int w = f.width(text[i]);
		boolean newLine = text[i] == '\n';

		if (!newLine && x + w <= screenWidth)
		    x += w;
		else if (x + w > screenWidth || (newLine && !prevImg)) {
		    x = w;
		    if (i > 0 && i != numChars - 1)
			realY += lineHeight;
		}

		prevImg = false;
	    } else {
		Image im = imgs[img++];
		int w = im.getWidth();
		int numLines = (im.getHeight() + lineHeight - 1) / lineHeight;
		boolean multilined = (numLines > 1);

		// A wrapping or multi-row image adds its rows, minus one when it starts on an empty line,
		// minus one when it is last, plus one for the line opened after a multi-row image.
		// Example: a 30px image at 12px lines, after other text and not last, adds 3 + 1 = 4
		// lines.
		if (multilined || x + w > screenWidth) {
		    if (i == 0 || x == 0) // Inserted
			numLines--;
		    if (i == numChars - 1) // Image last
			numLines--;
		    if (multilined && i != numChars - 1) // Extra blank line
			numLines++;
		    realY +=  numLines * lineHeight;
		    x = multilined ? 0 : w;
		    prevImg = multilined;
		} else
		    x += w;
	    }

	    // After the first char, continuation lines carry a space-width indent, so less width
	    // remains.
	    if (i == 0 && offseted)
		screenWidth -= f.width(' ');
	}

	return realY;
    }

    /**
     * With no chars this returns right after super.setSize and leaves the previous arrays as they
     * were.
     */
    void setSize(int width, int height) {
	super.setSize(width, height);
	if (numChars <= 0)
	    return;

	nrOfLines = 1;
	lengths[0] = 0;
	int x = 0;
	Font f = Display.getDefaultFont();
	// start means the current line is plain text or not yet mixed; mix means the next text char
	// opens a new pair after an inline image; prevImg means a multi-row image just ended, so a
	// following newline is absorbed.
	boolean start = true;
	boolean mix = false;
	boolean prevImg = false;
	short img = 0;

	for (short i = 0; i < numChars; i++) {
	    if (text[i] ==  (char) 65535) {
		int w = imgs[img].getWidth();
		int h = imgs[img].getHeight();
		int lineHeight = getLineHeight();
		int numLines = (h + lineHeight - 1) / lineHeight;
		boolean multilined = (numLines > 1);

		// Reserves room for this image's row pairs plus one spare pair, growing mixed in multiples
		// of 8.
		int mixedNeed = (numLines + 1) * 2;
		if (mixed == null)
		    mixed = new short[(mixedNeed + 7) / 8 * 8];
		else if (nrOfMixed + mixedNeed > mixed.length) {
		    short[] newMixed =
			new short[mixed.length
				 + (mixedNeed + 7) / 8 * 8];
		    System.arraycopy(mixed, 0, newMixed, 0, mixed.length);
		    mixed = newMixed;
		}

		// A multi-row or overflowing image gets lines of its own, one per row, each pointing at
		// its (image, -row) pair; an empty current line (x == 0) is reused for the first row.
		if (multilined || x + w > width) {
		    if (nrOfLines + numLines + 1 > lines.length) {
			int newSize = (numLines + 8) / 8 * 8;
			short[] newLines =
			    new short[lines.length + newSize];
			System.arraycopy(lines, 0, newLines, 0,
					 lines.length);
			lines = newLines;
			byte[] newLengths =
			    new byte[lengths.length + newSize];
			System.arraycopy(lengths, 0, newLengths, 0,
					 lengths.length);
			lengths = newLengths;
		    }

		    int nrOfL = (x == 0) ? nrOfLines - 1 : nrOfLines;
		    for (short i2 = 0; i2 < numLines; i2++) {
			lines[nrOfL] = (short) (nrOfMixed + i2 * 2);
			lengths[nrOfL] =  -1;
			nrOfL++;
		    }
		    nrOfLines += nrOfL - nrOfLines;

		    // After a multi-row image that is not last, a text line opens at the next char.
		    if (multilined && i != numChars - 1) {
			lines[nrOfLines] = (short) (i + 1);
			lengths[nrOfLines++] = 0;
		    }

		    x = multilined ? 0 : w;
		} else {
		    // Inline image: the first one on a line turns it into a mixed line, moving any text
		    // already on it into the first pair; each decrement then counts one more pair.
		    if (start && i > 0) {
			short newMixed = nrOfMixed;

			if (x != 0) {
			    mixed[nrOfMixed++] = lines[nrOfLines - 1];
			    mixed[nrOfMixed++] = 
				(short) lengths[nrOfLines - 1];
			    lengths[nrOfLines - 1] =  -1;
			} else
			    lengths[nrOfLines - 1] = 0;

			lines[nrOfLines - 1] = newMixed;
		    }
		    lengths[nrOfLines - 1]--;
		    x += w;
		}

		// Appends (image, -row) pairs for rows 1 to numLines; an inline image gets a single pair.
		for (short j = 1; j <= numLines; j++) {
		    mixed[nrOfMixed++] = img;
		    mixed[nrOfMixed++] = (short) - j;
		}
		img++;
		start = multilined;
		mix = !multilined;
		prevImg = multilined;
	    } else {
		int w = f.width(text[i]);
		boolean newLine = text[i] == '\n';

		if (newLine || x + w > width) {
		    if (nrOfLines == lines.length) {
			short[] newLines = new short[lines.length + 8];
			System.arraycopy(lines, 0, newLines, 0,
					 lines.length);
			lines = newLines;
			byte[] newLengths =
			    new byte[lengths.length + 8];
			System.arraycopy(lengths, 0, newLengths, 0,
					 lengths.length);
			lengths = newLengths;
		    }

		    // A newline opens an empty line starting after it, unless it directly follows a
		    // multi-row image whose trailing line already stands in; an overflowing char starts
		    // the next line with itself.
		    if (newLine && !prevImg) {
			lines[nrOfLines] = (short) (i + 1);
			lengths[nrOfLines++] = 0;
			x = 0;
		    } else
			if (!newLine) {
			    lines[nrOfLines] = i;
			    lengths[nrOfLines++] = 1;
			    x = w;
			}
		    start = true;
		    mix = false;
		} else {
		    // A fitting char extends a plain line, opens a new text pair after an inline image, or
		    // lengthens the last text pair.
		    if (start)
			lengths[nrOfLines - 1]++;
		    else if (mix) {
			lengths[nrOfLines - 1]--;
			if (mixed == null ||
			    nrOfMixed == mixed.length) {
			    short[] newMixed =
				new short[mixed == null ?  8 : mixed.length + 8];
			    System.arraycopy(mixed, 0, newMixed, 0,
					     mixed.length);
			    mixed = newMixed;
			}
			mix = false;
			mixed[nrOfMixed] = i;
			mixed[nrOfMixed + 1] = 1;
			nrOfMixed += 2;
		    } else
			mixed[nrOfMixed - 1]++;
		    x += w;
		}
		prevImg = false;
	    }

	    // Past the first char, the remaining lines have a space-width less room when offseted.
	    if (i == 0 && offseted)
		width -= f.width(' ');
	}
    }

    int getLineCount() {
	return nrOfLines;
    }

    int getLineHeight() {
	return Display.getDefaultFont().fontHeight();
    }

}
