package javax.microedition.lcdui;

/**
 * Told by a Form when the user changes one of its interactive items.
 */
public interface ItemStateListener {
    void itemStateChanged(Item item);
}
