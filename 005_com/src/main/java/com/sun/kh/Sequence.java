/*
 * Keeps an ordered list of Strings, Images and empty slots, and breaks it into display lines for
 * painting. Edits go through setSize, setImpl, insert and delete, and all but setSize then call
 * sequenceChanged. sequenceChanged reflows from a line just before the edit by calling
 * updateLinesInfo, then tells a visible owner. updateLinesInfo fills linesInfo with one (element
 * index, char index or image y offset) pair per line, for the current width. paint walks those
 * pairs from a first to a last line, and draws text, inline images and centered images row by row.
 * No layout exists until setSize(int, int) or getHeight gives a nonzero width, so both must run
 * before the first paint.
 */
package com.sun.kh;

public class Sequence {

    /**
     * Literal for image layout.
     */
    public static final int INLINE = 0;

    /**
     * Literal for image layout.
     */
    public static final int CENTER = 1;

    /**
     * The sequence of Images and Strings.
     */
    private Object[] seq;

    /**
     * The number of elements in sequence. The actual size of the sequence
     * array, seq, may be larger.
     */
    private int seqNum = 0;
    
    /**
     * Array describing layout for each element seq array.
     * Can contain INLINE or CENTER for any element of type Image and -1
     * for other types.
     */
    private byte[] layouts;

    /**
     * When true, every line after the first is indented by one space width in paint, and layout
     * makes those lines narrower by the same amount.
     */
    private boolean isOffset;

    /**
     * Entry pair 0 always starts the first line. updateLinesInfo grows the array by 8 shorts, or
     * to a multiple of 8 for images, so indexes and offsets are stored as short values.
     */
    private short[] linesInfo = new short[] {0, 0}; /* per line: seq index, char index (or image y offset) */

    /**
     * Zero means no layout has been computed yet, or the sequence was empty when it was.
     */
    private int nrOfLines = 0;
    
    /**
     * Available line width in pixels. It is written by setSize(int, int) and getHeight, and
     * compared there to decide whether a full reflow is needed; until it is, sequenceChanged skips
     * reflowing.
     */
    int width = 0;

    /**
     * Clip height used by paint. setSize(int, int) leaves it unchanged for titles.
     */
    int height = 0;

    private boolean isTitle = false;
    
    /**
     * At most one owner at a time; setOwner refuses to replace a non-null owner with another
     * non-null one.
     */
    private Screen owner = null;
    
    /**
     * Background fill used by paint when the sequence is neither a title nor painted for its
     * owner.
     */
    private int bgColor = Graphics.WHITE;

    /**
     * Constructs an empty sequence.
     */
    public Sequence() {
        // Capacity starts at one slot; setSize, appendImpl and insert grow the arrays as elements
        // are added.
        seq = new Object[1];
        layouts = new byte[1];
        isOffset = false;
    }
    
    /**
     * Switches the background fill between a fixed alternative color value and white. It does not
     * repaint or notify the owner.
     */
    void backColorChange(boolean flag) {
        if (flag) {
            bgColor = 151;
        } else {
            bgColor = Graphics.WHITE;
        }
    }

    /**
     * Constructs a sequence from given array of Strings. <code>elements</code>
     * must not be <code>null</code>. All elements of this array are added
     * to the newly constructed sequence.
     *
     * @param elements the array of strings to append
     * @throws NullPointerException Thrown if specified argument
     * is <code>null</code>
     */
    public Sequence(String[] elements) {
        // The arrays are sized exactly to the input, so an empty input gives zero capacity, and
        // the first append then grows them through setSize. No layout is computed here.
        seq = new Object[elements.length];
        System.arraycopy(elements, 0, seq, 0, elements.length);
        layouts = new byte[elements.length];
        for (int i = 0; i < elements.length; i++) {
            layouts[i] = -1;
        }
        seqNum = elements.length;
        isOffset = false;
    }

    /**
     * Gets number of elements in this sequence.
     *
     * @see #setSize
     */
    public int getSize() {
	return seqNum;
    }

    /**
     * Sets (increases or decreases) the size of this sequence. Normally
     * application doesn't need to use this method directly. It is called
     * by implementation to change the size of this sequence.
     *
     * <p>If the new size is smaller than current size, the extra elemnts
     * at the end of the sequence are truncated.<p>
     *
     * <p>If the current size is smaller than specified size, the
     * extra elements are appended at the end of the sequence, with
     * value  <code>null</code> and without image layout.
     * </p>
     *
     * <p>A negative size is ignored.</p>
     *
     * @param size the new size of the sequence
     * @see #getSize
     */
    public void setSize(int size) {
        // Unlike the other editing methods, this one never calls sequenceChanged, so the line
        // layout is not refreshed by a resize alone.
        if (size >= 0 && seqNum != size) { // Nothing changes so nothing must be done
            if (seqNum < size) {
                // Growth allocates exactly size slots with no spare room. Appending one element at
                // a time to a full sequence therefore reallocates on each call.
                if (seq.length < size) {
                    Object[] newSeq = new Object[size];
                    System.arraycopy(seq, 0, newSeq, 0, seqNum);
                    seq = newSeq;
                    byte[] newLayouts = new byte[size];
                    System.arraycopy(layouts, 0, newLayouts, 0, seqNum);
                    layouts = newLayouts;
                }
                // Clears every slot from the old end up to capacity, not just up to size, so that
                // no stale element or layout survives past seqNum.
                for (int i = seqNum; i < seq.length; i++) {
                    seq[i] = null;
                    layouts[i] = -1;
                }
            } else {
                // Truncated slots are cleared so that they hold no references and read as having
                // no image layout.
                for (int i = size; i < seqNum; i++) {
                    seq[i] = null;
                    layouts[i] = -1;
                }
            }
            seqNum = size;
        }
    }

    /**
     * Appends an empty element at the end of sequence.
     * Either String or Image object can then be set using 
     * one of the method <code>set</code>.
     *
     * @return the index of the appended element
     * @see #insert
     * @see #getSize
     * @see #set
     */
    public int append() {
	// Adds a null element with no layout; paint and updateLinesInfo skip null elements, so it
	// takes no space until set.
	return appendImpl(null, -1);
    }

    /**
     * Appends a <code>String</code> element at the end of the sequence.
     *
     * @param str a string, may be <code>null</code>
     * @return the index of the appended element
     * @see #append()
     * @see #getSize
     */
    public int append(String str) {
	return appendImpl(str, -1);
    }

    /**
     * Appends an array of Strings to the sequence as successive
     * elements.
     * @param elements the array of strings to append
     * @throws NullPointerException Thrown if specified argument
     * is <code>null</code>
     * @return the index of the first appended element. This is 
     * equal to the old size of the sequence in case of
     * successful append.
     * @see #getSize
     */
    public int append(String[] elements) {
        // setSize has already filled the new slots with null and -1, so only the objects are
        // copied. The layouts stay -1, marking them as non-images. With 3 elements and 2 appended,
        // the result is 3, and elements 3 and 4 hold the new strings.
        int index = seqNum;
        setSize(seqNum + elements.length);
        System.arraycopy(elements, 0, seq, index, elements.length);
        sequenceChanged(index);
        return index;
    }

    /**
     * Appends an image to the end of sequence, with a layout.
     * @param image image to append (non-<code>null</code>)
     * @param layout image layout, <code>INLINE</code> or <code>CENTER</code>
     * @return the index of the appended element
     * @see #append(String)
     * @see #getSize
     */
    public int append(Image image, int layout) {
        return appendImpl(image, layout);
    }

    /**
     * Sets a String element to the sequence. Any existing Image or String
     * element is replaced.
     *
     * @param index the index
     * @param str the string, may be <code>null</code>
     * @throws IndexOutOfBoundsException if
     * <c>index</c> is less than zero or index
     * is greater than or equal to the <code>size</code> of the sequence
     * @see #getSize
     * @see #append()
     * @see #insert
     * @see #delete
     */
    public void set(int index, String str) throws IndexOutOfBoundsException {
	setImpl(index, str, -1);
    }

    /**
     * Sets an Image element to the sequence.
     * Any existing Image or String element is replaced.
     *
     * @param index the index of the element
     * @param image the image (non-<code>null</code>)
     * @param layout image layout, <code>INLINE</code> or <code>CENTER</code>
     * @throws IndexOutOfBoundsException if
     * <c>index</c> is less than zero or index
     * is greater than or equal to the <code>size</code> of the sequence
     * @see #getSize
     */
    public void set(int index, Image image, int layout)  throws IndexOutOfBoundsException {
	setImpl(index, image, layout);
    }

    /**
     * Empties the element at specified location.
     * @param index the index of the element
     * @throws IndexOutOfBoundsException if
     * <c>index</c> is less than zero or index
     * is greater than or equal to the <code>size</code> of the sequence
     * @see #getSize
     */
    public void set(int index) throws IndexOutOfBoundsException {
	setImpl(index, null, -1);
    }

    /**
     * Inserts an empty element in the sequence 
     * at the specified index.
     * @param index the index of the inserted item
     * @throws IndexOutOfBoundsException if
     * <c>index</c> is less than zero or index
     * is greater than or equal to the <code>size</code> of the sequence
     */
    public void insert(int index) throws IndexOutOfBoundsException {
        // Only existing positions are accepted, so index == getSize() throws. Adding at the end
        // must use append.
        if (index < 0 || index >= seqNum) throw new IndexOutOfBoundsException();
        // When full, capacity grows by 4, and the elements from index onward are copied one slot
        // to the right in the same pass.
        if (seqNum == seq.length) {
            Object[] newSeq = new Object[seq.length + 4];
            System.arraycopy(seq, 0, newSeq, 0, index);
            System.arraycopy(seq, index, newSeq, index + 1, seqNum - index);
            seq = newSeq;
            byte[] newLayouts = new byte[layouts.length + 4];
            // The second copy overwrites slots from index + 1 onward, leaving the layouts shifted
            // one slot right, matching seq.
            System.arraycopy(layouts, 0, newLayouts, 0, seqNum);
            System.arraycopy(layouts, index, newLayouts, index + 1, seqNum - index);
            layouts = newLayouts;
        } else {
            System.arraycopy(seq, index, seq, index + 1, seqNum - index);
            System.arraycopy(layouts, index, layouts, index + 1, seqNum - index);
        }
        // The new slot becomes an empty non-image element. Relayout starts near index.
        seq[index] = null;
        layouts[index] = -1;
        seqNum++;
        sequenceChanged(index);
    }

    /**
     * Deletes the element at specified location.
     * @param index the index of the element
     * @throws IndexOutOfBoundsException if
     * <c>index</c> is less than zero or index
     * is greater than or equal to the <code>size</code> of the sequence
     * @see #getSize
     */
    public void delete(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= seqNum) throw new IndexOutOfBoundsException();
        // Shifts the later elements left over the removed one; when index is the last element, the
        // count is zero and nothing moves.
        System.arraycopy(seq, index + 1, seq, index, seqNum - index - 1);
        System.arraycopy(layouts, index + 1, layouts, index, seqNum - index - 1);
        seqNum--;
        // The vacated last slot is cleared so that it no longer holds a reference or a layout.
        seq[seqNum] = null;
        layouts[seqNum] = -1;
        sequenceChanged(index);
    }

    /**
     * Gets element from the sequence. The type of the returned element is
     * either <code>String</code>, <code>Image</code> or 
     * <code>null</code>. 
     * @param index the index of the element
     * @return object that was placed as element (<code>String</code>,
     * <code>Image</code> or <code>null</code>.
     * @throws IndexOutOfBoundsException if
     * <c>index</c> is less than zero or index
     * is greater than or equal to the <code>size</code> of the sequence
     * @see #get
     * @see #getSize
     */
    public Object get(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= seqNum) throw new IndexOutOfBoundsException();
        return seq[index];
    }

    /**
     * Gets image layout for element, if it has Image type.
     * @throws IndexOutOfBoundsException if
     * <c>index</c> is less than zero or index
     * is greater than or equal to the <code>size</code> of the sequence
     * @throws IllegalArgumentException if the element is not an Image.
     * @see #getSize
     */
    public int getImageLayout(int index) throws IndexOutOfBoundsException, IllegalArgumentException {
        if (index < 0 || index >= seqNum) throw new IndexOutOfBoundsException();
        // -1 marks every element that is not an Image, so Strings, empty slots and appended nulls
        // all throw here.
        if (layouts[index] == -1) throw new IllegalArgumentException();
        return layouts[index];
    }
    
    /**
     * Tells whether this sequence has an owner.
     * @return true if an owner is set
     */
    public boolean isOwned() {
        if (owner != null) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Sets the owner or throws exception
     */
    void setOwner(Screen owner_) throws IllegalArgumentException {
        // Passing null always succeeds and releases the current owner; a new owner can only be set
        // while none is held.
        if (owner != null && owner_ != null) {
            throw new IllegalArgumentException();
        }
        owner = owner_;
    }
    

    /**
     * Retrieves the owner.
     * @return the owner, or null if none
     */
    Screen getOwner() {
        return owner;
    }
    
    void setOffset(boolean isOff) {
        isOffset = isOff;
        return;
    }
    
    /**
     * Paints Sequence content on Graphics.
     * Not public API.
     */
    void paint(Graphics g, int x, int y) {
        // Paints every computed line, as background-filled, non-owner content.
        paint(g, x, y, 0, nrOfLines, false, true);
    }

    void paint(Graphics g, int x, int y, int fy, int ly, boolean isOwner, boolean isFSM) {
        int lineHeight = getLineHeight();
        // fy and ly are clamped to the existing lines, so a range beyond the layout paints only
        // the lines that exist; with no layout, nothing is drawn.
        int firstClipLine = Math.max(0, fy);
        int lastClipLine = Math.min(nrOfLines, ly);
        int itemStartPos, itemStartChar, toPaint;
        // Works on a copy so that the clip and drawing state set here don't leak into the caller's
        // Graphics; the copy is disposed at the end.
        Graphics gr = g.copy();
        // Titles never get a background. Owner painting uses a fixed green RGB fill, and other
        // painting uses bgColor; both fill exactly the visible line span.
        if (!isTitle && isFSM) {
            if (isOwner) {
                gr.drawRect(x, y, width,(lastClipLine - firstClipLine) * lineHeight,
                        Graphics.rgbPixel(109, 219, 0), -1, null, true);
            } else {
                gr.drawRect(x, y, width,(lastClipLine - firstClipLine) * lineHeight,
                        bgColor, -1, null, true);
            }
        }
        // Clips to the smaller of the stored height and the visible lines' height. With 4 lines of
        // 12 pixels and a height of 40, the clip is 40 pixels high.
        gr.clip(x, y, width, Math.min(height, (lastClipLine - firstClipLine) * lineHeight));
        int inverse = Graphics.BLACK;
        if (isTitle) {
            inverse = Graphics.WHITE;
        }
        Font font = Display.getDefaultFont();
        int spaceSize = font.width(' ');
        // Painting resumes from the stored start of the first visible line, so lines above it cost
        // nothing.
        int lineStartPos = linesInfo[firstClipLine * 2], lineStartChar = linesInfo[firstClipLine * 2 + 1],
            lineEndPos, lineEndChar;
        int rowH = 1;
        for (int i = firstClipLine; i < lastClipLine; i+= rowH) {
            rowH = 1;
            int lineX = x;
            // Mirrors the narrower width that updateLinesInfo gives lines after the first when
            // isOffset is set.
            if (i > 0) {
                if (isOffset) {
                    lineX += spaceSize;
                }
            }
            int lineFirstPos = lineStartPos;
            itemStartPos = lineStartPos;
            itemStartChar = lineStartChar;
            // The end of this line is the start of the next one; the last line runs to the end of
            // the sequence.
            lineEndPos = i + 1;
            if (lineEndPos < nrOfLines) {
                lineEndPos = linesInfo[lineEndPos * 2];
                lineEndChar = linesInfo[(i + 1) * 2 + 1];
            } else {
                lineEndPos = seqNum;
                lineEndChar = 0;
            }
            lineStartPos = lineEndPos;
            lineStartChar = lineEndChar;
            // An item is painted while it lies before the next line's start element, or is that
            // same element but starts before its char index.
            while (itemStartPos < seqNum && (itemStartPos < lineEndPos ||
                    (itemStartPos == lineEndPos && itemStartChar < lineEndChar))) {
                // Empty slots take no space and are skipped.
                if (seq[itemStartPos] == null) {
                    itemStartPos++;
                    itemStartChar = 0;
                    continue;
                }
                if (seq[itemStartPos] instanceof Image) {
                    Image image = (Image)seq[itemStartPos];
                    boolean center = layouts[itemStartPos] == CENTER;
                    if (center) {
                        // For an image line, the char slot holds the image's y offset. rowH counts
                        // the line rows left of the image, so a 40-pixel image at offset 0 with
                        // 12-pixel lines gives (40 + 11) / 12 = 4 rows.
                        rowH = (image.getHeight() - itemStartChar + lineHeight - 1) / lineHeight;
                        // Centers within the remaining width, but never moves left of the current
                        // position.
                        lineX += Math.max(0,(width - (lineX - x) - image.getWidth()) / 2);
                    }
                    if (image instanceof Bitmask) {
                        // Drawing at y minus the offset lifts the rows that earlier lines already
                        // showed above this line, and the clip hides them.
                        gr.paintBitmask(lineX, y - itemStartChar, 0,
                        (Bitmask)image, inverse, -1);
                    } else {
                        gr.drawImage(lineX, y - itemStartChar, 0, image, -1);
                    }
                    // A centered image fills its rows alone. The next line is taken to start at
                    // the element after the image, and the outer loop jumps past all of the
                    // image's rows.
                    if (center) {
                        if (i + rowH < nrOfLines) {
                            lineStartPos = lineFirstPos + 1;
                            lineStartChar = 0;
                        } else {
                            lineStartPos = seqNum;
                            lineStartChar = 0;
                        }
                        break;
                    } else {
                        lineX += image.getWidth();
                    }
                } else {
                    String text = (String)seq[itemStartPos];
                    toPaint = 0;
                    // Empty strings, and strings whose current char is a line break, paint
                    // nothing.
                    if (!(text.length() == 0 
                            || text.charAt(itemStartChar) == '\n')) {
                        // When the next line starts inside this same string, only the chars up to
                        // that split are painted; otherwise the rest of the string is.
                        if (i < nrOfLines - 1 && itemStartPos == lineEndPos) {
                            toPaint = lineEndChar - itemStartChar;
                        } else {
                            toPaint = text.length() - itemStartChar;
                        }	
                        if (toPaint > 0) {
                            if (isTitle) {
                                // Title text is drawn 3 pixels right of the line start, and lineX
                                // then advances by the text width alone.
                                gr.drawSubstring(lineX + 3, y, inverse, -1, null, 0, text, 
                                        itemStartChar, toPaint);
                            } else {
                                gr.drawSubstring(lineX, y, inverse, -1, null, 0, text, 
                                        itemStartChar, toPaint);
                            }
                            lineX += font.substringWidth(text, itemStartChar, toPaint);
                        }
                    }
                }
                itemStartPos++;
                itemStartChar = 0;
            }
            // Centered images advance y by all the rows they cover; other lines advance by one
            // line height.
            y += lineHeight * rowH;
        }
        gr.dispose();
    }
    
    int getLineCount() {
        return nrOfLines;
    }

    int getLineHeight() {
        return Display.getDefaultFont().fontHeight();
    }
        
    int getWidth(int index) {
        return 0;
    }
    
    int getHeight(int index) {
        // The argument is used as the available width. The lines are recomputed from the start
        // only when it changes or no layout exists yet. The method returns the lines times the
        // font height, so 5 lines of 14 pixels give 70.
        if (index != width || nrOfLines == 0) {
            width = index;
            updateLinesInfo(0, width);
        }
        return nrOfLines * getLineHeight();
    }
    
    void setSize(int currentWidth, int currentHeight) {
        // Reflows from the first line only when the width changed, or when elements exist but no
        // layout has been computed, for instance after edits made before any size was known.
        if (currentWidth != width || (nrOfLines == 0 && seqNum != 0)) {
            updateLinesInfo(0, currentWidth);
        }
        // Both branches store the width, but a title keeps its previous clip height.
        if (isTitle) {
            width = currentWidth;
        } else {
            width = currentWidth;
            height = currentHeight;
        }
    }

    private void sequenceChanged(int index) {
        // Edits made before any width is known skip this; the first setSize(int, int) or getHeight
        // then lays out everything.
        if (width != 0) {
            int i = 0;
            while (i < nrOfLines) {
                // A line starting exactly at the edited element is taken as the start point.
                if (linesInfo[i * 2] == index && (linesInfo[i * 2 + 1] == 0)) {
                    break;
                }
                if (linesInfo[i * 2] < index) {
                    i++;
                } else {
                    // The first line starting past the element is passed, so the scan steps back
                    // to the line that contains the element.
                    if (i > 0) {i--;}
                    break;
                }   
            }
            // Moves back one more line, so that text after the edit can flow back onto the
            // preceding line, such as a word that now fits.
            if (i > 0) {i--;}
            updateLinesInfo(i, width);
            // A hidden owner is not told; relayout still happens, so the line data stays current.
            if (owner != null 
                    && owner.visible) {
                owner.contentsChanged(this, -1, -1);
            }
        }
    }

    /**
     * Recomputes the line start positions, beginning at the given line,
     * for the given available width.
     */
    private void updateLinesInfo(int index, int currentWidth) {
        // No layout is produced for an empty sequence or a zero width, and a start line beyond the
        // existing layout is rejected. Lines up to and including index keep their stored starts.
        if (seqNum == 0 || currentWidth == 0 || (index != 0 && index >= nrOfLines)) return;
        
        Font font = Display.getDefaultFont();
        int spaceSize = font.width(' ');
        int lineWidth = 0;
        boolean firstOnTheLine = true;
        boolean emptyLine = true;
        boolean imageOnTheLine = false;
        int wordStartPos = 0;
        int wordStartChar = 0;
        int wordWidth = 0;
        int spaceBefore = 0;
        // Drops every line after index. linesPos points just past the pair of the line being
        // filled, so linesPos - 2 and linesPos - 1 are its element and char start.
        nrOfLines = index + 1;
        int linesPos = nrOfLines * 2;
        // Resumes at the element where the start line begins; lineWidth and the word state start
        // fresh, as at the start of a line.
        for (int itemPos = linesInfo[index * 2]; itemPos < seqNum; itemPos++) {
            if (seq[itemPos] == null) {
                continue;
            }
            if (!(seq[itemPos] instanceof Image)) {
                String text = (String)seq[itemPos];
                int strLen = text.length();
                // While still on the start line, the stored char index is used as the resume point
                // inside the string.
                int itemCharPos = index == nrOfLines - 1 && itemPos == linesInfo[linesPos - 2]
                        ? linesInfo[linesPos - 1] : 0;
                while (itemCharPos < strLen) {
                    int newLine = text.indexOf('\n', itemCharPos);
                    int loops = newLine != -1 ? newLine - itemCharPos : strLen - itemCharPos;
                    // At the start of a line, leading spaces are limited to three. The line's
                    // stored start moves past any extra spaces, so paint never draws them.
                    if (firstOnTheLine) {
                        // leading spaces: at most three of them are kept on a line
                        int spaces = 0;
                        for (int i = itemCharPos; i < strLen && text.charAt(i) == ' '; i++) {
                            spaces++;
                        }
                        // Spaces already counted from earlier space-only strings are combined with
                        // these. If three or more were already kept, all the new spaces are
                        // skipped and lineWidth is left as it was.
                        if (spaceBefore != 0) {
                            int toSkip = spaces;
                            if (spaceBefore < 3) {
                                toSkip = Math.max(0, spaceBefore + spaces - 3);
                                lineWidth = (spaceBefore + spaces - toSkip) * spaceSize;
                            }
                            // Moves the line start forward by toSkip chars, possibly across
                            // several strings. With 2 spaces carried and 3 new, toSkip = 2, so one
                            // new space is kept and three are counted in the width.
                            int skipPos = linesInfo[linesPos - 2];
                            int skipChar = linesInfo[linesPos - 1];
                            while (toSkip > 0) {
                                int rest = ((String)seq[skipPos]).length() - skipChar;
                                if (rest <= toSkip) {
                                    skipChar = 0;
                                    toSkip -= rest;
                                    skipPos++;
                                } else {
                                    skipChar += toSkip;
                                    toSkip = 0;
                                }
                            }
                            linesInfo[linesPos - 2] = (short)skipPos;
                            linesInfo[linesPos - 1] = (short)skipChar;
                        } else {
                            // With 5 leading spaces, toReduce is 2, the line starts 2 chars in,
                            // and lineWidth is three space widths.
                            int toReduce = Math.max(0, spaces - 3);
                            lineWidth = (spaces - toReduce) * spaceSize;
                            linesInfo[linesPos - 2] = (short)itemPos;
                            linesInfo[linesPos - 1] = (short)(itemCharPos + toReduce);
                        }
                        itemCharPos += spaces;
                        spaceBefore += spaces;
                        loops -= spaces;
                        // A string that is only spaces without a line break carries its count to
                        // the next element. firstOnTheLine stays true, because the continue skips
                        // its reset.
                        if (loops == 0 && newLine == -1) {
                            imageOnTheLine = false;
                            emptyLine = false;
                            continue;
                        }
                        spaceBefore = 0;
                    }
                    // textWidth is the width of the chunk up to the next line break or the end of
                    // the string, and is zero when the chunk is empty.
                    int textWidth = itemCharPos == newLine ? 0 : font.substringWidth(text, itemCharPos, loops);
                    // The word state remembers where the word at the end of the line began,
                    // possibly in an earlier element, so that a wrap can move the whole word down.
                    // A leading space ends that word.
                    if (wordWidth > 0 && text.charAt(itemCharPos) == ' ') {
                        wordStartChar = wordStartPos = -1;
                        wordWidth = 0;
                    }
                    if (loops > 0) {
                        // The chunk doesn't fit, so it is scanned word by word, with a break
                        // before the first word that would overflow.
                        if (lineWidth + textWidth > currentWidth) {
                            int spacePos = text.indexOf(' ', itemCharPos);
                            int scanPos = itemCharPos;
                            while (scanPos < itemCharPos + loops) {
                                int wordLen;
                                // The last word of a chunk runs to the line break or the end of
                                // the string, and may continue into the next element.
                                if (spacePos == -1) {
                                    wordLen = newLine != -1 ? newLine - scanPos : strLen - scanPos;
                                } else {
                                    wordLen = spacePos - scanPos;
                                }
                                int partWidth = font.substringWidth(text, scanPos, wordLen);
                                int fullWidth;
                                // fullWidth includes the part of the word carried from earlier
                                // elements, since that part moves to the new line as well.
                                if (lineWidth + partWidth > currentWidth) {
                                    fullWidth = partWidth + wordWidth;
                                    wrap: while (true) {
                                        if (wordWidth == 0) {
                                            wordStartPos = itemPos;
                                            wordStartChar = scanPos;
                                        }
                                        // A new line is opened at the word start only if the
                                        // current line doesn't already begin there. This keeps an
                                        // over-long word from producing empty lines.
                                        if (linesInfo[linesPos - 2] != wordStartPos
                                                || linesInfo[linesPos - 1] != wordStartChar) {
                                            // Makes room for one more pair, growing the array by 8
                                            // shorts.
                                            if (linesPos + 1 >= linesInfo.length) {
                                                short[] newLinesInfo = new short[linesInfo.length + 8];
                                                System.arraycopy(linesInfo, 0, newLinesInfo, 0, linesInfo.length);
                                                linesInfo = newLinesInfo;
                                            }
                                            linesInfo[linesPos++] = (short)wordStartPos;
                                            linesInfo[linesPos++] = (short)wordStartChar;
                                            // Closing the first line narrows all later lines by
                                            // one space width, to match the indent paint applies
                                            // when isOffset is set.
                                            if (nrOfLines == 1 && isOffset) {
                                                currentWidth -= spaceSize;
                                            }
                                            nrOfLines++;
                                        }
                                        // The whole word fits on the fresh line, so no split by
                                        // characters is needed.
                                        if (fullWidth <= currentWidth) {
                                            break;
                                        }
                                        // the word is wider than a line: split it by characters
                                        int rowWidth = wordWidth;
                                        int charWidth;
                                        // Adds chars while they fit on the row; the first char of
                                        // an empty row goes on it even when wider. If the chunk
                                        // runs out first, control returns to wrap to place what
                                        // was collected.
                                        while (true) {
                                            if (scanPos >= itemCharPos + loops) {
                                                continue wrap;
                                            }
                                            charWidth = font.width(text.charAt(scanPos));
                                            if (rowWidth > 0 && rowWidth + charWidth > currentWidth) {
                                                break;
                                            }
                                            rowWidth += charWidth;
                                            wordWidth += charWidth;
                                            fullWidth -= charWidth;
                                            wordLen--;
                                            scanPos++;
                                        }
                                        // The char that didn't fit starts the next row, and
                                        // becomes the start of the next line when wrap runs again.
                                        wordWidth = 0;
                                        wordStartPos = itemPos;
                                        wordStartChar = scanPos;
                                        // When the remaining part is still wider than a line, that
                                        // first char is consumed here and counted on the new row,
                                        // so the next pass measures from the char after it.
                                        if (fullWidth - charWidth > currentWidth) {
                                            scanPos++;
                                            wordLen--;
                                            fullWidth -= charWidth;
                                            wordWidth = charWidth;
                                        }
                                    }
                                    // After a wrap, the line holds just the moved word, so its
                                    // width becomes the line width.
                                    lineWidth = fullWidth;
                                    wordWidth = fullWidth;
                                } else {
                                    lineWidth += partWidth;
                                    fullWidth = partWidth + wordWidth;
                                }
                                // A following space ends the word. Otherwise the word stays
                                // pending and may be moved by a wrap in the next element.
                                if (spacePos != -1) {
                                    wordStartChar = wordStartPos = -1;
                                    wordWidth = 0;
                                } else {
                                    if (wordWidth == 0) {
                                        wordStartPos = itemPos;
                                        wordStartChar = scanPos;
                                    }
                                    wordWidth = fullWidth;
                                }
                                scanPos += wordLen;
                                // Trailing spaces after a word are added to the line width at one
                                // space width each, and are never wrapped.
                                for (; scanPos < strLen && text.charAt(scanPos) == ' '; scanPos++) {
                                    lineWidth += spaceSize;
                                }
                                spacePos = text.indexOf(' ', scanPos);
                            }
                            itemCharPos += loops;
                        } else {
                            // The chunk fits. When it reaches the end of the string, its last word
                            // is recorded, or extended when a word from an earlier element is
                            // already pending, so a later overflow can move it.
                            if (newLine == -1) {
                                int lastPos = itemCharPos + loops - 1;
                                if (text.charAt(lastPos) == ' ') {
                                    wordStartChar = wordStartPos = -1;
                                    wordWidth = 0;
                                } else {
                                    // The last word starts after the last space, or at the chunk
                                    // start when there is none.
                                    int lastSpace = text.lastIndexOf(' ', lastPos);
                                    int wordBegin = lastSpace == -1 ? itemCharPos : lastSpace + 1;
                                    int lastWordWidth = font.substringWidth(text, wordBegin, lastPos - wordBegin + 1);
                                    if (wordWidth == 0) {
                                        wordWidth = lastWordWidth;
                                        wordStartPos = itemPos;
                                        wordStartChar = wordBegin;
                                    } else {
                                        wordWidth += lastWordWidth;
                                    }
                                }
                            }
                            lineWidth += textWidth;
                            itemCharPos += loops;
                        }
                        imageOnTheLine = false;
                        emptyLine = false;
                    }
                    // A line break starts a new line, unless a centered image just ended the line,
                    // in which case its break already started one.
                    if (newLine != -1) {
                        if (!imageOnTheLine) {
                            if (linesPos + 1 >= linesInfo.length) {
                                short[] newLinesInfo = new short[linesInfo.length + 8];
                                System.arraycopy(linesInfo, 0, newLinesInfo, 0, linesInfo.length);
                                linesInfo = newLinesInfo;
                            }
                            if (nrOfLines == 1 && isOffset) {
                                currentWidth -= spaceSize;
                            }
                            nrOfLines++;
                            linesPos += 2;
                            lineWidth = 0;
                            emptyLine = true;
                        }
                        // A break that is the last char makes the next line start at the next
                        // element; otherwise it starts just after the break in this string.
                        if (itemCharPos == strLen - 1) {
                            linesInfo[linesPos - 2] = (short)(itemPos + 1);
                            linesInfo[linesPos - 1] = 0;
                        } else {
                            linesInfo[linesPos - 2] = (short)itemPos;
                            linesInfo[linesPos - 1] = (short)(itemCharPos + 1);
                        }
                        itemCharPos++;
                        wordStartChar = wordStartPos = -1;
                        wordWidth = 0;
                    }
                    firstOnTheLine = newLine != -1;
                    imageOnTheLine = false;
                }
            } else {
                Image im = (Image)seq[itemPos];
                int width_ = im.getWidth();
                boolean isInline = layouts[itemPos] == INLINE;
                // Inline images that fit simply widen the line. Centered images, and inline images
                // that overflow, get lines of their own.
                if (!isInline || lineWidth + width_ > currentWidth) {
                    int lineHeight = getLineHeight();
                    int lines, startLine;
                    // A centered image takes as many lines as its height needs, rounding up, so 30
                    // pixels at 12 per line gives 3.
                    lines = isInline ? 1 :((im.getHeight() + lineHeight - 1) / lineHeight);
                    // An empty current line is reused as the image's first row, so one fewer new
                    // line is added.
                    startLine = emptyLine ? 1 : 0;
                    // A centered image that is not the last element forces a line after it,
                    // starting at the next element.
                    boolean breakAfter = !isInline && itemPos != seqNum - 1;
                    int imagePos = lines - startLine + (breakAfter ? 1 : 0);
                    // Grows the array to a multiple of 8 shorts, large enough for all the rows
                    // this image adds.
                    if ((nrOfLines + imagePos) * 2 + 1 >= linesInfo.length) {
                        short[] newLinesInfo = new short[((nrOfLines + imagePos) * 2 + 8) / 8 * 8];
                        System.arraycopy(linesInfo, 0, newLinesInfo, 0, linesInfo.length);
                        linesInfo = newLinesInfo;
                    }
                    // Each row records the image's element index and its y offset, which paint
                    // subtracts so that the image continues down the rows.
                    int lineYLoc = startLine * lineHeight;
                    for (int i = startLine; i < lines; i++) {
                        if (nrOfLines == 1 && isOffset) {
                            currentWidth -= spaceSize;
                        }
                        linesInfo[linesPos++] = (short)itemPos;
                        linesInfo[linesPos++] = (short)lineYLoc;
                        nrOfLines++;
                        lineYLoc += lineHeight;
                    }
                    // The forced line starts the next element at char 0 with an empty width.
                    if (breakAfter) {
                        if (nrOfLines == 1 && isOffset) {
                            currentWidth -= spaceSize;
                        }
                        linesInfo[linesPos++] = (short)(itemPos + 1);
                        linesInfo[linesPos++] = 0;
                        nrOfLines++;
                        lineWidth = 0;
                    } else {
                        lineWidth = width_;
                    }
                } else {
                    lineWidth += width_;
                }
                // After a centered image, the next text starts a fresh line, with leading-space
                // limits and the newline handling set by imageOnTheLine.
                firstOnTheLine = !isInline;
                emptyLine = imageOnTheLine = !isInline;
                wordStartChar = wordStartPos = -1;
                wordWidth = 0;
            }
        } 
    }
        
    private int appendImpl(Object obj,  int layout) {
	// Grows by one, then fills the new last slot, so the slot gets its value and layout and
	// relayout runs.
	setSize(seqNum + 1);
	setImpl(seqNum - 1, obj, layout);
	return seqNum - 1;
    }

    private void setImpl(int index, Object obj, int layout) throws IndexOutOfBoundsException {
        // Index checks use seqNum, not capacity. The layout is narrowed to a byte, and String and
        // empty elements are given -1.
        if (index < 0 || index >= seqNum) throw new IndexOutOfBoundsException();
        seq[index] = obj;
        layouts[index] = (byte)layout;
        sequenceChanged(index);
    }

    /**
     * Titles are drawn in white, with no background, and 3 pixels right of the line start;
     * setSize(int, int) leaves their height unchanged.
     */
    void setIsTitle(boolean value) {
        isTitle = value;
    }
}
