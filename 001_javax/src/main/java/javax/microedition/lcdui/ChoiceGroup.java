/*
 * Holds a list of choice elements, each a wrapped text layout, an optional image and a selected
 * flag, kept in parallel arrays that grow by four slots. `numOfEl` counts the live entries.
 * MULTIPLE groups keep their selection in the flag array; the other types use `selectedIndex`, and
 * `focusIndex` marks the highlighted element. Once `setWidth` has given a nonzero width, insert,
 * set and delete keep the cached total `height` up to date incrementally. `paint` draws only the
 * elements inside the clip, and `action` turns keys into focus or selection changes and returns
 * how far the enclosing list must scroll.
 */
package javax.microedition.lcdui;

import com.braberex.lcdui.SingleLayout;
import com.braberex.lcdui.Toolkit;

public class ChoiceGroup extends Item implements Choice {

  /**
   * Width threshold: narrower images are drawn beside the text, and images at least this wide are
   * drawn above it and add their height.
   */
  private static final int IMG_WIDTH = 20;

  int choiceType;

  /**
   * Parallel with imageEl and selectedArray; capacity can exceed numOfEl, and slots past it are
   * ignored.
   */
  private SingleLayout[] stringEl;

  private Image[] imageEl;

  private int numOfEl;

  private boolean[] selectedArray;

  /**
   * -1 means no selection; used by every type except MULTIPLE.
   */
  private int selectedIndex = -1;

  private int focusIndex = -1;

  /**
   * Zero until setWidth runs; while it is zero, element edits leave height untouched.
   */
  int width;

  int height;

  ChoiceGroup(String label, int choiceType, boolean SELECT_ONLY) {
    super(label);
    // SELECT_ONLY callers may use IMPLICIT; the public constructors pass false and so reject it.
    if (!SELECT_ONLY && choiceType == Choice.IMPLICIT) {
      throw new IllegalArgumentException("choice type is neither EXCLUSIVE nor MULTIPLE");
    }
    setChoiceType(choiceType);
    stringEl = new SingleLayout[4];
    imageEl = new Image[4];
    selectedArray = new boolean[4];
  }

  public ChoiceGroup(String label, int choiceType) {
    this(label, choiceType, false);
  }

  ChoiceGroup(String label, int choiceType, String[] stringElements, Image[] imageElements, boolean SELECT_ONLY) {
    super(label);

    if (stringElements == null) {
      throw new NullPointerException("stringElements is null");
    }
    for (int i = 0; i < stringElements.length; i++) {
      if (stringElements[i] == null) {
        throw new NullPointerException("the stringElements array contains any null elements");
      }
    }
    if (imageElements != null) {
      if (imageElements.length != stringElements.length) {
        throw new IllegalArgumentException("the imageElements array is non-null and has a different length from the stringElements array");
      }
    }
    if (!SELECT_ONLY && choiceType == Choice.IMPLICIT) {
      throw new IllegalArgumentException("choiceType is neither EXCLUSIVE nor MULTIPLE");
    }

    setChoiceType(choiceType);

    stringEl = new SingleLayout[stringElements.length];
    for (int i = 0; i < stringElements.length; i++) {
      stringEl[i] = new SingleLayout(stringElements[i]);
    }

    if (imageElements == null) {
      this.imageEl = new Image[stringEl.length];
    } else {
      // The caller's image array is stored as given, and later set calls write into it.
      this.imageEl = imageElements;
    }

    selectedArray = new boolean[stringEl.length];

    // Non-MULTIPLE groups start with the first element selected; every type starts with focus on
    // it.
    if (selectedIndex == -1 && stringElements.length > 0) {
      if (choiceType != Choice.MULTIPLE) {
        selectedIndex = 0;
      }
      focusIndex = 0;
    }

    numOfEl = stringElements.length;
  }

  public ChoiceGroup(String label, int choiceType, String[] stringElements, Image[] imageElements) {
    this(label, choiceType, stringElements, imageElements, false);
  }

  public int append(String stringPart, Image imageElement) {
    if (stringPart == null) {
      throw new NullPointerException("stringPart is null");
    }
    insert(numOfEl, stringPart, imageElement);
    // insert has already incremented numOfEl, so this is the new last index.
    return numOfEl - 1;
  }

  public void insert(int elementNum, String stringPart, Image imageElement) {
    // elementNum equal to numOfEl appends at the end.
    if (elementNum > numOfEl) {
      throw new IndexOutOfBoundsException("elementNum is invalid");
    }
    if (stringPart == null) {
      throw new NullPointerException("stringPart is null");
    }
    if (imageElement != null && imageElement.isMutable()) {
      throw new IllegalArgumentException("the image is mutable");
    }
    // Example: four elements in a capacity of 4 grow to a capacity of 8 before the new one is
    // placed.
    if (numOfEl + 1 > stringEl.length) {
      SingleLayout[] newStringPart = new SingleLayout[stringEl.length + 4];
      Image[] newImageElement = new Image[imageEl.length + 4];
      boolean[] newSelectedArray = new boolean[selectedArray.length + 4];

      System.arraycopy(stringEl, 0, newStringPart, 0, stringEl.length);
      System.arraycopy(imageEl, 0, newImageElement, 0, imageEl.length);
      System.arraycopy(selectedArray, 0, newSelectedArray, 0, selectedArray.length);

      stringEl = newStringPart;
      imageEl = newImageElement;
      selectedArray = newSelectedArray;
    }
    if (elementNum < numOfEl) {
      // Opens a slot by moving entries elementNum..numOfEl-1 one place right; inserting at 1 among
      // 3 moves entries 1 and 2 to 2 and 3.
      System.arraycopy(stringEl, elementNum, stringEl, elementNum + 1, numOfEl - elementNum);
      System.arraycopy(imageEl, elementNum, imageEl, elementNum + 1, numOfEl - elementNum);
      System.arraycopy(selectedArray, elementNum, selectedArray, elementNum + 1, numOfEl - elementNum);
    }
    stringEl[elementNum] = new SingleLayout(stringPart);
    imageEl[elementNum] = imageElement;
    if (width != 0) {
      height += setStringWidth(elementNum);
    }
    selectedArray[elementNum] = false;
    // The first element added to an empty group becomes selected (except MULTIPLE) and focused.
    if (selectedIndex == -1) {
      if (choiceType != Choice.MULTIPLE) {
        selectedIndex = 0;
      }
      focusIndex = 0;
    }
    numOfEl++;
    if (owner != null) {
      owner.layoutChanged();
    }
  }

  public void set(int elementNum, String stringPart, Image imageElement) {
    if (elementNum >= numOfEl) {
      throw new IndexOutOfBoundsException("elementNum is invalid");
    }
    if (stringPart == null) {
      throw new NullPointerException("stringPart is null");
    }
    if (imageElement != null && imageElement.isMutable()) {
      throw new IllegalArgumentException("the image is mutable");
    }
    if (width != 0) {
      // The old element's height is subtracted before it is replaced and the new height added, so
      // the cached total stays exact.
      height -= getElHeight(elementNum);
    }
    stringEl[elementNum] = new SingleLayout(stringPart);
    imageEl[elementNum] = imageElement;
    if (width != 0) {
      height += setStringWidth(elementNum);
    }
    if (owner != null) {
      owner.layoutChanged();
    }
  }

  public void delete(int elementNum) {
    if (elementNum >= numOfEl) {
      throw new IndexOutOfBoundsException("elementNum is invalid");
    }
    if (width != 0) {
      // Must run before the shift below, because getElHeight reads the element still at
      // elementNum.
      height -= getElHeight(elementNum);
    }
    System.arraycopy(stringEl, elementNum + 1, stringEl, elementNum, numOfEl - elementNum - 1);
    System.arraycopy(imageEl, elementNum + 1, imageEl, elementNum, numOfEl - elementNum - 1);
    System.arraycopy(selectedArray, elementNum + 1, selectedArray, elementNum, numOfEl - elementNum - 1);
    numOfEl--;

    // Keeps the selection on the same element. Example: with 3 elements and selection 2, deleting
    // 0 gives 1; deleting 2 instead clamps to 1, and emptying the group leaves -1.
    if (elementNum < selectedIndex) {
      selectedIndex--;
    }
    if (selectedIndex >= numOfEl) {
      selectedIndex = numOfEl - 1;
    }
    if (focusIndex >= numOfEl) {
      focusIndex = numOfEl - 1;
    }
    if (owner != null) {
      owner.layoutChanged();
    }
  }

  void deleteAll() {
    // The arrays keep their capacity and old contents; only the counters and cached height are
    // reset.
    numOfEl = 0;
    selectedIndex = -1;
    focusIndex = -1;
    height = 0;
  }

  public String getString(int elementNum) {
    if (elementNum >= numOfEl) {
      throw new IndexOutOfBoundsException("elementNum is invalid");
    }
    return stringEl[elementNum].getText();
  }

  public Image getImage(int elementNum) {
    if (elementNum >= numOfEl) {
      throw new IndexOutOfBoundsException("elementNum is invalid");
    }
    return imageEl[elementNum];
  }

  public boolean isSelected(int elementNum) {
    if (elementNum >= numOfEl) {
      throw new IndexOutOfBoundsException("elementNum is invalid");
    }
    if (choiceType == MULTIPLE) {
      return selectedArray[elementNum];
    } else {
      if (selectedIndex == elementNum) {
        return true;
      } else {
        return false;
      }
    }
  }

  public void setSelectedFlags(boolean[] selectedArray) {
    if (selectedArray == null) {
      throw new NullPointerException("the selectedArray is null");
    }

    if (selectedArray.length < numOfEl) {
      throw new IllegalArgumentException("selectedArray is shorter than the size of the ChoiceGroup");
    }
    // A single-choice group takes the first true flag; [false,true,true] selects 1. With no true
    // flag it falls back to element 0, or -1 when empty.
    if (choiceType != MULTIPLE) {
      for (int i = 0; i < numOfEl; i++) {
        if (selectedArray[i]) {
          selectedIndex = i;
          repaint();
          return;
        }
      }
      selectedIndex = numOfEl > 0 ? 0 : -1;
    } else {
      System.arraycopy(selectedArray, 0, this.selectedArray, 0, numOfEl);
    }
    repaint();
  }

  public int getSelectedFlags(boolean[] selectedArray_return) {

    if (selectedArray_return == null) {
      throw new NullPointerException("selectedArray_return is null");
    }

    if (selectedArray_return.length < numOfEl) {
      throw new IllegalArgumentException("selectedArray_return is shorter than the size of the ChoiceGroup");
    }

    if (choiceType == MULTIPLE) {
      int selected = 0;
      for (int i = 0; i < numOfEl; i++) {
        selectedArray_return[i] = this.selectedArray[i];
        if (this.selectedArray[i]) {
          selected++;
        }
      }

      // Entries beyond the group are cleared so the caller's array holds no stale flags.
      if (selectedArray_return.length > numOfEl) {
        for (int i = numOfEl; i < selectedArray_return.length; i++) {
          selectedArray_return[i] = false;
        }
      }
      return selected;
    } else {
      // At most one flag is set, and the return value is 1 or 0.
      for (int i = 0; i < selectedArray_return.length; i++) {
        selectedArray_return[i] = false;
      }
      if (selectedIndex != -1) {
        selectedArray_return[selectedIndex] = true;
        return 1;
      }
      return 0;
    }
  }

  public void setSelectedIndex(int elementNum, boolean selected) {
    if (elementNum >= numOfEl) {
      throw new IndexOutOfBoundsException("elementNum is invalid");
    }
    if (choiceType == MULTIPLE) {
      selectedArray[elementNum] = selected;
    } else {
      // For single-choice types a false argument is ignored, because one element must stay
      // selected. IMPLICIT also moves focus to the chosen element.
      if (selected) {
        selectedIndex = elementNum;
        if (choiceType == IMPLICIT) {
          focusIndex = selectedIndex;
        }
      }
    }
    repaint();
  }

  public int getSelectedIndex() {
    if (choiceType == MULTIPLE) {
      return -1;
    } else {
      return selectedIndex;
    }
  }

  public void paint(Graphics g, int listContentY) {
    int gUsedHeight = 0;

    if (label != null) {
      g.setColor(0x000000);

      label.paint(g);

      int height = label.getHeight();
      g.translate(0, height);
      gUsedHeight += height;
    }

    if (numOfEl == 0) {
      g.translate(0, -gUsedHeight);
      return;
    }

    int choiceImgDx = Toolkit.IMG_HEIGHT;

    // tempContentY tracks the top of the current element in list coordinates; listContentY becomes
    // the top of the clipped area in the same coordinates.
    int tempContentY = listContentY;
    listContentY += g.getClipY();
    int elHeight;
    for (int i = 0; i < numOfEl; i++) {

      elHeight = getElHeight(i);
      // An element wholly above the visible area is skipped by translating past it without
      // drawing.
      if (tempContentY + elHeight <= listContentY) {
        g.translate(0, elHeight);
        gUsedHeight += elHeight;
        tempContentY += elHeight;
        continue;
      } else if (g.getClipY() + g.getClipHeight() <= 0) {
        break;
      }

      tempContentY += elHeight;

      switch (choiceType) {
      case Choice.EXCLUSIVE:
        g.drawImage(i == selectedIndex ? Toolkit.uExclusive() : Toolkit.sExclusive(), 2, 2, Graphics.LEFT | Graphics.TOP);
        break;
      case Choice.MULTIPLE:
        g.drawImage(selectedArray[i] ? Toolkit.uMultiple() : Toolkit.sMultiple(), 2, 2, Graphics.LEFT | Graphics.TOP);
        break;
      case Choice.IMPLICIT:
        // Implicit lists draw no selection indicator, so the text is indented by only 2 pixels.
        choiceImgDx = 2;
        // the first nine elements get a digit shortcut label on the right
        if (i < 9) {
          g.setColor(0x000000);
          // Korean mode uses circled digits from U+2460 onward; otherwise '1' through '9'.
          g.drawChar(Toolkit.IS_KOREAN ? (char) ('\u2460' + i) : (char) ('1' + i), width - 1, 0, Graphics.RIGHT | Graphics.TOP);
        }
        break;
      }

      g.translate(choiceImgDx, 0);

      if (hasFocus() && i == focusIndex) {
        g.setColor(Toolkit.selected);
        g.fillRect(0, 0, width - Toolkit.IMG_HEIGHT - 2, getElHeight(i));
        g.setColor(0xffffff);
      } else {
        g.setColor(0x000000);
      }

      int imageX = 0;
      int imageY = 0;
      if (imageEl[i] != null) {
        g.drawImage(imageEl[i], 0, 0, Graphics.LEFT | Graphics.TOP);

        // Matches getElHeight: a narrow image pushes the text right, and a wide one pushes it down
        // by its height.
        if (imageEl[i].getWidth() < IMG_WIDTH) {
          imageX = 2 + imageEl[i].getWidth();
        } else {
          imageY = imageEl[i].getHeight();
        }
        g.translate(imageX, imageY);
      }

      stringEl[i].paint(g);

      int height = stringEl[i].getHeight();
      gUsedHeight += height + imageY;
      // Net movement per element is down by its full height, which gUsedHeight also accumulates,
      // so the final translate restores the origin.
      g.translate(-choiceImgDx - imageX, height);
    }
    g.translate(0, -gUsedHeight);
  }

  public int setWidth(int width) {
    this.width = width;
    // Recomputes the total from scratch as the label height plus each element's height at the new
    // width.
    height = 0;

    if (label != null) {
      height += label.setWidth(width);
    }
    for (int i = 0; i < numOfEl; i++) {
      height += setStringWidth(i);
    }
    return height;
  }

  private int setStringWidth(int elementNum) {
    // Text width is the item width minus 2, minus the indicator column (IMG_HEIGHT, plus 2 more
    // for IMPLICIT). A narrow image takes its width plus 2 more; for example, a 12-pixel image
    // removes another 14.
    int wh = width - 2;
    if (choiceType == IMPLICIT) {
      wh = wh - (2 + Toolkit.IMG_HEIGHT);
    } else {
      wh = wh - Toolkit.IMG_HEIGHT;
    }

    if (imageEl[elementNum] != null && (imageEl[elementNum].getWidth() < IMG_WIDTH)) {
      int tempWh_4 = wh - (imageEl[elementNum].getWidth() + 2);
      stringEl[elementNum].setWidth(tempWh_4);
    } else {
      stringEl[elementNum].setWidth(wh);
    }

    return getElHeight(elementNum);
  }

  int getHeight() {
    return height;
  }

  private int getElHeight(int elementNum) {
    int height = 0;
    // Only wide images add their height. A narrow image sits beside the text and contributes
    // nothing.
    if (imageEl[elementNum] != null) {
      if (imageEl[elementNum].getWidth() >= IMG_WIDTH) {
        height = imageEl[elementNum].getHeight();
      }
    }
    return height + stringEl[elementNum].getHeight();
  }

  /**
   * Returns -1 when the key is not used, 0 when it is handled without scrolling, and otherwise the
   * distance the list must scroll to show the newly focused element. i accumulates an offset
   * within the item.
   */
  int action(int keyCode, int listContentY, int itemY, int listHeight) {
    if (numOfEl == 0) {
      return -1;
    }

    int i = 0;
    switch (keyCode) {
    case Canvas.UP:
      if (focusIndex == 0) {
        return -1;
      }
      i += super.getHeight();
      focusIndex--;

      if (choiceType == Choice.IMPLICIT) {
        selectedIndex = focusIndex;
      }

      // i becomes the top of the new focus: super.getHeight() plus the heights of the elements
      // before it.
      for (int k = 0; k < focusIndex; k++) {
        i += getElHeight(k);
      }

      if (itemY + i < listContentY) {
        return listContentY - i - itemY;
      } else {
        // Repaints the new focus and the previously focused element below it.
        repaint(0, i, Display.width, getElHeight(focusIndex) + getElHeight(focusIndex + 1));
        return 0;
      }

    case Canvas.DOWN:
      if (focusIndex == (numOfEl - 1)) {
        return -1;
      }
      i = super.getHeight();
      focusIndex++;

      if (choiceType == Choice.IMPLICIT) {
        selectedIndex = focusIndex;
      }

      // The loop includes focusIndex, so i is the bottom edge of the newly focused element.
      for (int k = 0; k <= focusIndex; k++) {
        i += getElHeight(k);
      }

      if (itemY + i > listContentY + listHeight) {
        return itemY + i - (listContentY + listHeight);
      } else {
        // Repaints the previously focused element and the new focus, starting from the top of the
        // former.
        repaint(0, i - getElHeight(focusIndex) - getElHeight(focusIndex - 1), Display.width, getElHeight(focusIndex) + getElHeight(focusIndex - 1));
        return 0;
      }

    case Canvas.FIRE:

      for (int k = 0; k < focusIndex; k++) {
        i += getElHeight(k);
      }

      int choiceImgDx = Toolkit.IMG_HEIGHT - 2;
      if (choiceType == Choice.MULTIPLE) {
        boolean temp = isSelected(focusIndex);
        setSelectedIndex(focusIndex, !temp);
        repaint();
        return 0;
      } else if (choiceType == Choice.EXCLUSIVE) {
        // Re-firing on the already selected element is reported as unused.
        if (selectedIndex == focusIndex) {
          return -1;
        }
        setSelectedIndex(focusIndex, true);
        return 0;
      }
      return -1;
    // digit keys 1-9 select the matching element
    case '1':
    case '2':
    case '3':
    case '4':
    case '5':
    case '6':
    case '7':
    case '8':
    case '9':
      // '1' maps to element 0; for example, '3' selects element 2.
      int elNum = keyCode - '0' - 1;
      if (elNum >= numOfEl) {
        return -1;
      }
      setSelectedIndex(elNum, true);

      int elHeight = getElHeight(elNum);

      for (int k = 0; k < elNum; k++) {
        i += getElHeight(k);
      }
      // If the element's bottom is below the view, returns how far it overhangs; if its top is
      // above the view, returns the signed gap from the view top.
      if ((listContentY + listHeight < itemY + i + elHeight)) {
        return itemY + i + elHeight - (listContentY + listHeight);
      } else if ((itemY + i < listContentY)) {
        return i + itemY - listContentY;
      } else {
        return 0;
      }
    }
    return -1;
  }

  public int size() {
    return numOfEl;
  }

  private void setChoiceType(int choiceType) {
    this.choiceType = choiceType;
  }
}
