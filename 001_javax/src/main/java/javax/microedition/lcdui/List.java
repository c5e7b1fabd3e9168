/*
 * Presents one ChoiceGroup as a full screen. Each Choice method delegates to the group, and the
 * List adds scrolling, painting and key handling around it. contentY is the scroll offset into the
 * group's content; keyPressed moves it by amounts cg.action returns, and paintContent applies it
 * as a translation. Implicit lists report selection to the listener through SELECT_COMMAND.
 */
package javax.microedition.lcdui;

import com.braberex.lcdui.XDisplay;

public class List extends Screen implements Choice {
    private ChoiceGroup cg;
    public static final Command SELECT_COMMAND = new Command("", 1, 0);

    public List(String title, int listType) {
        this(title, listType, new String[0], new Image[0]);
    }

    public List(String title, int listType, String[] stringElements, Image[] imageElements) {
        super(title);
        // The group gets no label and is owned by this List, so its repaints route through
        // repaintItem.
        cg = new ChoiceGroup(null, listType, stringElements, imageElements, true);
        cg.setOwner(this);
        cg.setFocus(true);
    }

    public int append(String stringPart, Image imagePart) {
        return cg.append(stringPart, imagePart);
    }

    public void insert(int elementNum, String stringPart, Image imagePart) {
        cg.insert(elementNum, stringPart, imagePart);
    }

    public void set(int elementNum, String stringPart, Image imagePart) {
        cg.set(elementNum, stringPart, imagePart);
    }

    public void delete(int elementNum) {
        cg.delete(elementNum);
    }

    public void deleteAll() {
        contentY = contentHeight = 0;
        cg.deleteAll();
    }

    public Image getImage(int elementNum) {
        return cg.getImage(elementNum);
    }

    public String getString(int elementNum) {
        return cg.getString(elementNum);
    }

    public void setSelectedFlags(boolean[] selectedArray) {
        cg.setSelectedFlags(selectedArray);
    }

    public void setSelectedIndex(int elementNum, boolean selected) {
        cg.setSelectedIndex(elementNum, selected);
    }

    public int getSelectedFlags(boolean[] selectedArray) {
        return cg.getSelectedFlags(selectedArray);
    }

    public boolean isSelected(int elementNum) {
        return cg.isSelected(elementNum);
    }

    public int getSelectedIndex() {
        return cg.getSelectedIndex();
    }

    void layoutContent(int w, int h) {
        // The group's setWidth result becomes the content height that updateScrollBar compares
        // with the viewport.
        contentHeight = cg.setWidth(w);
        viewPortWidth = w;
        viewPortHeight = h;
    }

    void showNotify() {
        // An implicit list shown with elements but nothing selected gets element 0 selected before
        // Screen's first layout runs.
        if (cg.choiceType == Choice.IMPLICIT && size() > 0 && cg.getSelectedIndex() == -1) {
            cg.setSelectedIndex(0, true);
        }

        super.showNotify();
    }

    void hideNotify() {
        super.hideNotify();
    }

    void paintContent(Graphics g) {
        int clipX, clipY, clipWidth, clipHeight;

        clipX = g.getClipX();
        clipY = g.getClipY();
        clipWidth = g.getClipWidth();
        clipHeight = g.getClipHeight();

        // The clip is saved first because clipRect only narrows it. It is restored at the end so
        // Screen.paint can draw the scroll bar outside the viewport.
        g.clipRect(0, 0, viewPortWidth, viewPortHeight);
        g.setColor(0xffffff);
        g.fillRect(clipX, clipY,
                clipWidth, clipHeight);

        // Shifts drawing up by the scroll offset so the group paints in content coordinates, then
        // shifts back.
        g.translate(0, -contentY);
        cg.paint(g, contentY);
        g.translate(0, contentY);

        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    void repaintItem(Item item, int x, int y, int w, int h) {
        // Converts content coordinates to viewport ones: an area at y = 120 with contentY = 100
        // repaints at y = 20, which repaintContent then moves below the title.
        super.repaintContent(x, -contentY + y, w, h);
    }

    void repaintContent() {
        super.repaintContent(0, 0, Display.width, viewPortHeight);
    }

    void keyPressed(int keyCode) {
        int action = XDisplay.getGameAction(keyCode);
        int h = 0;

        int t = contentY;

        switch (action) {
            case Canvas.UP:
                // The returned distance means: -1 jumps to the top, 0 stays put, and any other
                // value scrolls up by that amount. Scrolling down ignores both 0 and -1.
                h = cg.action(action, contentY, 0, viewPortHeight);
                if (h == -1) {
                    contentY = 0;
                } else if (h != 0) {
                    contentY -= h;
                }
                break;
            case Canvas.DOWN:
                h = cg.action(action, contentY, 0, viewPortHeight);
                if (h != 0 && h != -1) {
                    contentY += h;
                }
                break;
            case Canvas.FIRE:
                // Non-implicit lists pass fire to the group. An implicit list sends SELECT_COMMAND
                // to the listener instead.
                if (cg.choiceType != Choice.IMPLICIT) {
                    cg.action(action, contentY, 0, viewPortHeight);
                } else {
                    if (this.comListener != null) {
                        comListener.commandAction(SELECT_COMMAND, this);
                    }
                }
                break;
            default:
                switch (keyCode) {
                    case Canvas.KEY_NUM1:
                    case Canvas.KEY_NUM2:
                    case Canvas.KEY_NUM3:
                    case Canvas.KEY_NUM4:
                    case Canvas.KEY_NUM5:
                    case Canvas.KEY_NUM6:
                    case Canvas.KEY_NUM7:
                    case Canvas.KEY_NUM8:
                    case Canvas.KEY_NUM9:
                        if (this.comListener != null
                                && keyCode - Canvas.KEY_NUM0 <= cg.size()) {
                            h = cg.action(keyCode, contentY, 0, viewPortHeight);
                            contentY += h;
                            this.comListener.commandAction(SELECT_COMMAND, this);
                        }
                        break;
                }
                break;
        }

        // A key that leaves contentY unchanged triggers no scroll-bar update or repaint here.
        if (t != contentY) {
            updateScrollBar();
            repaintContent();
        }
    }

    void keyRepeated(int keyCode) {
        // Only UP and DOWN repeat; holding fire or a digit acts once.
        switch (XDisplay.getGameAction(keyCode)) {
            case Canvas.UP:
            case Canvas.DOWN:
                keyPressed(keyCode);
                break;
        }
    }

    public int size() {
        return cg.size();
    }
}
