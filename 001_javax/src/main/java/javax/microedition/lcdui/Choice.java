/*
 * Declares the element operations of a choice: strings with optional images addressed by index,
 * with selection read and set one element at a time or as a whole flag array.
 */
package javax.microedition.lcdui;

/**
 * A set of choices that List and ChoiceGroup share.
 */
public interface Choice {
    /**
     * The three selection modes; the interface attaches no behaviour to them, so implementations
     * define what each means.
     */
    int EXCLUSIVE = 1;
    int MULTIPLE = 2;
    int IMPLICIT = 3;

    int size();

    String getString(int elementNum);

    Image getImage(int elementNum);

    int append(String stringPart, Image imagePart);

    void insert(int elementNum, String stringPart, Image imagePart);

    void delete(int elementNum);

    void set(int elementNum, String stringPart, Image imagePart);

    boolean isSelected(int elementNum);

    int getSelectedIndex();

    int getSelectedFlags(boolean[] selectedArray);

    void setSelectedIndex(int elementNum, boolean selected);

    void setSelectedFlags(boolean[] selectedArray);
}
