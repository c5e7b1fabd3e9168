package javax.microedition.lcdui;

/**
 * The kind of an Alert; each kind the device knows has a sound of its own.
 */
public class AlertType {
    public static final AlertType INFO = new AlertType(1);
    public static final AlertType WARNING = new AlertType(2);
    public static final AlertType ERROR = new AlertType(3);
    public static final AlertType ALARM = new AlertType(4);
    public static final AlertType CONFIRMATION = new AlertType(5);

    /** The device's sound for this kind, 0 for none. */
    private int sound;

    protected AlertType() {
    }

    private AlertType(int sound) {
        this.sound = sound;
    }

    /** Plays the type's sound; false: no sound was played. */
    public boolean playSound(Display display) {
        return sound != 0 && playSound0(sound);
    }

    private static native boolean playSound0(int sound);
}
