package javax.microedition.lcdui;

/**
 * Receives the commands that a screen's soft keys or options menu fire.
 */
public interface CommandListener {
    void commandAction(Command c, Displayable d);
}
