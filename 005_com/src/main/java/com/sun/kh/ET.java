/*
 * Keeps an editable text buffer with a cursor, wraps it into display lines by measured glyph
 * width, and paints a scrolling window of those lines with a caret, border and scroll indicators.
 * setBounds must run before painting or editing, since it sizes the line table and sets the line
 * width and minimum characters per line that rebuild uses. Each edit (insert, delete_char,
 * replace) changes text and insertIndex, updates the line table either in place or by rebuilding
 * from the cursor line, then calls charPaint. charPaint redraws only the cursor line from the edit
 * point, or the whole window when a rebuild or scroll occurred.
 */
package com.sun.kh;

class ET extends Output
{
  int textLength = 0;
  /**
   * Number of lines the window shows: the fitting count from setBounds, capped at the preferred
   * size.
   */
  int phyNumOfLines = 0;
  int maxCharWidth;
  int insertIndex;
  /**
   * When true, the next charPaint clears and redraws every visible line instead of only the tail
   * of the cursor line.
   */
  protected boolean reBuild = false;
  protected boolean inFocus;
  protected boolean setBoundsDone = false;
  protected Character echoChar; // If this is non-null only the echo character is fed to the API routine
  protected char[] text;  // actual wide characters
  private int x = 0, y = 0;
  private int scrollVal = 0;
  private int lineHeight, lineSpace;
  private int xPos = 0, yPos = 0;
  private int minCharsPerLine = 0;
  /**
   * Padding in pixels between the border and the text, applied on left, right and bottom.
   */
  private int freeSpace = 2;
  private int prefNumOfPhyLines = 0, startLine = 0, cursorLine = 0, numOfLines = 0;
  private int maxNumOfChars;
  /**
   * Pairs per line: even slot holds the line's pixel width, odd slot its first char index, so a
   * line ends where the next one starts and a zero width marks the end of the text.
   */
  private short[] lineInfo;
  private char[] echoCharLine; // A row with just the echo chars that fit in a line

  private Font f;
  int  tmppos;

/**
 * String.getChars throws if the string is longer than maxNumOfChars, because the buffer has
 * exactly that capacity.
 */
public ET(String s, int size, Character echoChar, int maxNumOfChars) {
      textLength = s.length();
      this.maxNumOfChars = maxNumOfChars;

      text = new char[maxNumOfChars];
      s.getChars(0, textLength, text, 0);	

      this.prefNumOfPhyLines = size;
      this.echoChar = echoChar;
      f = Display.getDefaultFont();
      lineHeight = f.fontHeight();
      // The width of this single glyph is treated as the widest char, so that minCharsPerLine
      // chars always fit on one line.
      maxCharWidth = f.width('\uac00');
      insertIndex = textLength;
}

void setBounds(int x, int y, int width, int height) {
    super.setSize(width, height);//textfield size
    this.x = x; //t.f x co-or
    this.y = y; //t.f y co-or
    xPos = x + freeSpace;
    yPos = y; 
    // For example height 40, padding 2 and lineHeight 12 give 38 / 12 = 3 lines.
    int lines = (this.height - freeSpace) / lineHeight ;
    if (lines < prefNumOfPhyLines) phyNumOfLines = lines;
    else phyNumOfLines = prefNumOfPhyLines;
    lineSpace = this.width - (freeSpace * 2);
    minCharsPerLine = lineSpace / maxCharWidth;
    // Sized for the worst case of minCharsPerLine chars per line, plus one spare line and the end
    // sentinel; at least one char per line is assumed so the division cannot be by zero.
    lineInfo = new short[(maxNumOfChars / Math.max(minCharsPerLine, 1) + 1) * 2 + 2]; //The width of each logical line and the index of its first char
    if (echoChar != null) {
	int count = lineSpace / f.width(echoChar);
	echoCharLine = new char[count];
	for (int i = 0; i < count; i++) 
	    echoCharLine[i] = echoChar.charValue();
    }
    setBoundsDone = true;
    updateT();
}

void updatedText(String s) {
    updatedText(s.toCharArray(), s.length());
}
/**
 * A null array keeps the old chars and only changes the length; a longer array replaces the
 * buffer.
 */
void updatedText(char[] newtext, int newlength) {
    if(newtext != null) {
	if(newlength <= text.length) 
	    System.arraycopy(newtext, 0, text, 0, newlength);
	else {
	    text = new char[newlength];
	    System.arraycopy(newtext, 0, text, 0, newlength);
	}
    }
    textLength = newlength;
    updateT();
}

int getWidth(int size) {
    return f.stringWidth("n") * size + 2 * freeSpace;
}
int getHeight() {
    return getHeight(phyNumOfLines);
}
int getHeight(int linesPerScreen) {
    return getHeightOfLines(linesPerScreen) +  freeSpace;
}


void paint(Graphics g, int x, int y) {
    displayCursor(false, g);	

	// Forcing the flag makes charPaint take the full-window path.
	if(text.length > 0) {
	    reBuild = true;
	    charPaint(g, x, y, true, false);
	}
	else {
	    g.drawRect(x+freeSpace, y + 1, width - (freeSpace * 2), getHeightOfLines(phyNumOfLines), Graphics.WHITE, -1, null, true);
	}
    borderPaint(inFocus, g);      
    cursorPosScrollSet();
    displayCursor(inFocus, g);
    displayScrollInd(inFocus);
}
/**
 * The caret line overlaps the left edge of the char at pos, so after erasing the caret that char
 * is drawn again, but only when its line is visible and pos is not the line end.
 */
private void specialCharRepaint(Graphics g, int pos, int cursorLine) {
    if(cursorLine >= startLine && cursorLine < startLine + phyNumOfLines) {
	if(pos != endInd(cursorLine)) {
	    int x1 = x + freeSpace + f.charsWidth(text, startInd(cursorLine), pos - startInd(cursorLine));
	    int y1 = y + getHeightOfLines(cursorLine - startLine) + 1;
	    g.drawChars(x1, y1, Graphics.BLACK, -1, null, 4, text, pos, 1);
	}
    }
}
void charPaint(Graphics g, int x, int y, boolean displayCursor, boolean reBuild) {
    int currentLine = cursorLine - startLine;
    char[] buf;
    int off = 0;
    if (echoChar == null)
	buf = text;
    else 
	buf = echoCharLine;

    // Partial path: clears from the char before the cursor to the right edge of the cursor line
    // and redraws the line from there.
    if((reBuild == false) && (this.reBuild == false)) {
      int offset = insertIndex - 1;
       int x1, y1;
      if(insertIndex == 0) offset = 0;
      x1 = x + freeSpace + f.charsWidth(text, startInd(cursorLine), offset - startInd(cursorLine));
      y1 = y + getHeightOfLines(1) * currentLine;
      g.drawRect(x1, y1+1, x + width - freeSpace - x1 + 1, getHeightOfLines(1), Graphics.WHITE, -1, null, true);
      if (echoChar == null)
      	off = offset;
      g.drawChars(x1, y1 + 1, Graphics.BLACK, Graphics.WHITE, null, 4, buf, off, endInd(cursorLine) -offset);

    } else {
      int index = 0;
      boolean flag = false;
        g.drawRect(x + freeSpace, y + 1, width - (freeSpace * 2), getHeightOfLines(phyNumOfLines), Graphics.WHITE, -1, null, true);
	// Stops at the window's last line or at the first zero-width line, which is the sentinel after
	// the text.
	for(int i = startLine; i <= startLine + phyNumOfLines - 1 && flag == false; i++) {
	  if(sizeLine(i) != 0) {
	    if (echoChar == null)
	       off = startInd(i);
	    g.drawChars(x + freeSpace, y + getHeightOfLines(1) * index++ + 1, Graphics.BLACK, -1, null, 4, buf, off, endInd(i)-startInd(i));
	  } else 
	    flag = true;
	}
    }

    // Callers pass false, so the caret and indicators are repositioned after the text is redrawn.
    if (displayCursor == false) {
      cursorPosScrollSet();
      displayScrollInd(inFocus);
      displayCursor(inFocus, g);
    }
    
}
 
void displayCursor(boolean flag, Graphics g) {
    if (flag == true)
        g.drawLine(xPos, yPos +1, xPos, yPos + lineHeight, Graphics.BLACK);
    else {
	g.drawLine(xPos, yPos +1, xPos, yPos + lineHeight, Graphics.WHITE);
			// redraw the character under the cursor
	specialCharRepaint(g, insertIndex, cursorLine);
    }
}
 
void setFocus(boolean flag, Graphics g) {
    inFocus = flag;
    borderPaint(flag, g);
    displayCursor(flag, g);
    displayScrollInd(flag);
}

void replace(int key, int index, Graphics g) {
    int firstWidth = f.width(text[index]);
    int secondWidth = f.width((char)key);
    boolean reBuild;
    // Only chars on the cursor line are replaced; other indices are ignored.
    if(index >= startInd(cursorLine) && index < endInd(cursorLine)) {
      displayCursor(false, g);
      text[index] = (char)key;
      tmppos = index;
      int temp = insertIndex;
      // insertIndex is moved just past the char for the duration of the redraw, so the partial
      // path starts at the replaced char, and then restored.
      insertIndex = index + 1;
      reBuild = replaceData(firstWidth - secondWidth);
      charPaint(g, x, y, false, reBuild);
      displayCursor(false, g);
      insertIndex = temp;
      cursorPosScrollSet();
      displayScrollInd(inFocus);
      displayCursor(inFocus, g);
    }
}

void delete_char(Graphics g) {
    boolean reBuild = false;
    int sizeOfChar;
    if(insertIndex > 0) {
      displayCursor(false, g);
      sizeOfChar = f.width(text[insertIndex - 1]);
	if(insertIndex != 0) {
	    // Backspace: shifts the whole buffer tail left by one, overwriting the char before the
	    // cursor.
	    System.arraycopy(text, insertIndex, text, insertIndex - 1, text.length - insertIndex);
	    insertIndex--;
	    textLength--;	
	}
      reBuild = removeData(sizeOfChar, true);
      charPaint(g, x, y, false, reBuild);

    }
}

// keycode: 1 = up, 2 = down, 4 = left, 8 = right
void traversal(int keycode, Graphics g) {
    boolean flag = false;
    this.reBuild = false;
    if(textLength > 0) {
	displayCursor(false, g);
	if(keycode == 4 && insertIndex > 0) {
	    // An index at a line boundary is both the end of one line and the start of the next, so
	    // left at a line start moves only the line and keeps the index.
	    if(startInd(cursorLine) >= insertIndex && insertIndex != 0)
		cursorLine--;
	    else
		insertIndex--;
	} else if (keycode == 8 && insertIndex != textLength) {
	    if(endInd(cursorLine) <= insertIndex)
		cursorLine++;
	    else
		insertIndex++;
	} else if (keycode == 1 || keycode == 2) {
	    int tempIndex = 0;			
	    // Pixel offset of the cursor from the start of its line, used to keep the column while
	    // moving up or down.
	    int i = f.charsWidth(text, startInd(cursorLine), insertIndex - startInd(cursorLine));
	    boolean doScroll = false;
	    if(keycode == 1 && cursorLine > 0) { 
		cursorLine--;
		if(sizeLine(cursorLine) <= i) {
		    insertIndex = endInd(cursorLine);
		} else {
		    doScroll = true;
		}
	    } else if (keycode == 2 && cursorLine < numOfLines - 1) {
		cursorLine ++ ; 
		if(sizeLine(cursorLine) <= i) {
		    insertIndex = endInd(cursorLine);
		} else {
		    doScroll = true;
		}
	    }
	    if(doScroll) {
		// find the first char count whose width passes the old cursor offset
		int lineWidth = 0;
		// With an offset of 15 and chars 6 pixels wide the widths run 6, 12, 18, so tempIndex ends
		// at 3 and the cursor lands before the third char.
		while(lineWidth <= i) {
		    tempIndex++;
		    lineWidth = f.charsWidth(text, startInd(cursorLine), tempIndex);
		}
		insertIndex = startInd(cursorLine) + tempIndex - 1;
	    }
	}
	// The window scrolls by one line when the cursor leaves it, which forces a full redraw.
	if(cursorLine < startLine) { 
	    startLine--;
	    flag = true;
	} else if(cursorLine > startLine + phyNumOfLines - 1) {
	    startLine++;
	    flag = true;
	}
	if(flag) charPaint(g, x, y, false, flag);
	else {
	    cursorPosScrollSet();
	    displayCursor(true, g);
	}
    }
}

void insert(int key, int limit, Graphics g) {
      boolean reBuild = false;
      int sizeOfChar;
      // Insertion is refused once textLength reaches the caller's limit.
      if(textLength < limit) {
	displayCursor(false, g);
	sizeOfChar = f.width((char)key);
	  System.arraycopy(text, insertIndex, text, insertIndex + 1, textLength - insertIndex);
	  text[insertIndex] = (char)key;
	  tmppos = insertIndex;
	  insertIndex++;
	  textLength++;
	reBuild = insertData(sizeOfChar, true);
	charPaint(g, x, y, false, reBuild);

      }
  }
private void displayScrollInd(boolean flag) {            
    if(flag)
	Display.setScrollIndicators(scrollVal);
    else 
	Display.setScrollIndicators(0); 
}

private void borderPaint(boolean flag, Graphics g) {  
    if(flag)
    	g.drawRect(x, y, width, getHeightOfLines(phyNumOfLines) + freeSpace  + 1, Graphics.BLACK, -1, null, false);
    else 
	g.drawRect(x, y, width, getHeightOfLines(phyNumOfLines) + freeSpace  + 1, Graphics.BLACK, Graphics.WHITE, Graphics.BITMASK50, false);
}

private int getHeightOfLines(int line) {
    return (lineHeight * line);
}
private void updateT() {
    scrollVal = 0;
    insertIndex = textLength; // We already set the text into text array
    startLine = 0;
    if (setBoundsDone) {
	rebuild(0);
	// After new text the cursor sits at the end, so the window is scrolled to make the cursor line
	// the last visible one, e.g. cursorLine 5 with 3 lines gives startLine 3.
	if (cursorLine >= phyNumOfLines) {
	    startLine = cursorLine - phyNumOfLines + 1;
	}
    }
}
private int startInd(int line) {
    return lineInfo[(line * 2) + 1];
}
private int endInd(int line) {
    return lineInfo[((line + 1) * 2) + 1];
}
private int sizeLine(int line) {
    return lineInfo[(line * 2)];
}
private void setStartInd(int line, int val) {
    lineInfo[(line * 2) + 1] = (short)val;
}
private void setEndInd(int line, int val) {
    lineInfo[((line + 1) * 2) + 1] = (short)val;
}
private void setSizeLine(int line, int val) {
    lineInfo[line * 2] = (short)val;
}
/**
 * Starts each line with minCharsPerLine chars measured in one call, then adds one char at a time
 * until the width reaches lineSpace or the text ends, removing the last char if it overflowed.
 */
private void rebuild(int startLine) { 
    reBuild = true;
    int i = 0;
    int j = 0, k = 0, sizeOfLine = 0, charSize = 0;
    boolean flag = true;

    cursorLine = 0;
    if(lineInfo != null) {
      k = startInd(startLine);
      i = startLine;
    }	

    for(; j < textLength;)  { 
	if(flag) {
	    j = k + minCharsPerLine;
	    if(j > textLength) {
		j = textLength;
	    }
	    if (echoChar == null)
		sizeOfLine = f.charsWidth(text, k, j - k);
	    else 
	       sizeOfLine = f.width(echoChar) * minCharsPerLine;
	} else {
	    j++;
	    if (echoChar == null)
		charSize = f.width(text[j-1]);
	    else
	       charSize = f.width(echoChar);
	    sizeOfLine += charSize;
	}
	if(sizeOfLine < lineSpace && j != textLength) 
	    flag = false;
	else {
	    if(sizeOfLine > lineSpace) {
		j--;
		sizeOfLine = sizeOfLine - charSize;
	    }

	    setSizeLine(i, sizeOfLine); 					setStartInd(i, k); 

	    // The cursor belongs to the line whose range (k, j] holds it, so an index at a boundary
	    // counts as the end of the earlier line.
	    if((insertIndex > k && insertIndex <= j) || 
	       (insertIndex == j && j == textLength))
		cursorLine = i;			
	    k = j;
	    flag = true;
	    i++;
	}
    }
    // Writes the sentinel line after the last one: it starts at the text end and has zero width.
    setStartInd(i, j);
    setSizeLine(i, 0);
    if(j == 0 && i == 0)
	setEndInd(i, j);

    numOfLines = i;
}

/**
 * Shifts the start index of every following line, including the sentinel, after a char was added
 * or removed.
 */
private void regigIndexs(int line, int sizeOfObject) {
    int i;
    for(i = line; i <= numOfLines; i++)
	setStartInd(i, (startInd(i) + sizeOfObject));
}
/**
 * Scroll flags: 2 when lines exist below the window, 1 when lines are hidden above it.
 */
private void cursorPosScrollSet() {
    int lastLine = startLine + phyNumOfLines - 1;
    scrollVal = 0;
    if(lastLine < numOfLines - 1 && numOfLines > phyNumOfLines)
	scrollVal = 2; // more lines below

    if(startLine > 0) 
	scrollVal |= 1; // more lines above

    if(startInd(cursorLine) < insertIndex)
	xPos = x + freeSpace + f.charsWidth(text, startInd(cursorLine), insertIndex - startInd(cursorLine));
    else
	xPos = x + freeSpace;

    yPos = y + getHeightOfLines(cursorLine - startLine);
}

/**
 * If the wider line still fits, only its width and the following start indices change; otherwise
 * the text is rewrapped from the cursor line, and a cursor pushed below the window scrolls it one
 * line and returns true.
 */
private boolean insertData(int charSize, boolean needSpaceAlreadyAdjusted) {
    boolean reBuild = false;
    int sizeOfLine = sizeLine(cursorLine)+charSize;
    if(sizeOfLine <= lineSpace) {
	this.reBuild = false;
	setSizeLine(cursorLine, sizeOfLine);
	if(numOfLines == 0) numOfLines = 1;
	// replaceData passes false because a replaced char leaves the char count unchanged.
	if(needSpaceAlreadyAdjusted)
	    regigIndexs(cursorLine + 1, 1);
    } else {
	    int lastLine = startLine + phyNumOfLines - 1, temp = cursorLine;
	    rebuild(cursorLine);
	    if(cursorLine > temp && lastLine < cursorLine) {
		startLine++;
		reBuild = true;
	    }
    }
    return reBuild;
}
private boolean removeData(int sizeOfChar, boolean needed) {  
    boolean reBuild = false;

    int sizeOfLine = f.charsWidth(text, startInd(cursorLine), endInd(cursorLine) - startInd(cursorLine));

    // Rewraps when the deleted char sat at the end of the previous line, or when the shorter line
    // is not the last and may now take text from the next line.
    if((insertIndex <= startInd(cursorLine) && insertIndex != 0) || (sizeOfLine <= lineSpace && cursorLine != numOfLines - 1)) {
	if(startInd(cursorLine) >= insertIndex  && cursorLine > 0)
	    cursorLine--;

	rebuild(cursorLine);
	if(cursorLine < startLine) {
	    startLine = cursorLine;
	    reBuild = true;
	}
    } else {
	this.reBuild = false;
	if(needed)
	    regigIndexs(cursorLine + 1, -1);
	setSizeLine(cursorLine, sizeLine(cursorLine) - sizeOfChar);
    }
    return reBuild;
}
/**
 * The sign of the width difference picks the path: a wider new char goes through insertData, a
 * narrower one through removeData, and equal widths change no layout.
 */
private boolean replaceData(int sizeOfChar){
    boolean reBuild = false;
    if(sizeOfChar < 0)
	reBuild = insertData(-sizeOfChar, false);
    else if (sizeOfChar > 0)
	reBuild = removeData(sizeOfChar, false);
    return reBuild;
}

}
