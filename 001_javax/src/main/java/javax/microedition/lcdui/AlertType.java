package javax.microedition.lcdui;

/**
 * The kind of an Alert. Minimal form for the build (issue 3): the sounds of
 * the types belong to issue 4.
 */
public class AlertType {
    public static final AlertType INFO = new AlertType();
    public static final AlertType WARNING = new AlertType();
    public static final AlertType ERROR = new AlertType();
    public static final AlertType ALARM = new AlertType();
    public static final AlertType CONFIRMATION = new AlertType();

    protected AlertType() {
    }

    /** Plays the type's sound; false: no sound was played. */
    public boolean playSound(Display display) {
        return false;
    }
}
