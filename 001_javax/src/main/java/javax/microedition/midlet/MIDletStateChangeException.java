package javax.microedition.midlet;

/**
 * A MIDletStateChangeException is thrown when a MIDlet attempts
 * to make a state change but cannot do so.
 * For example a MIDlet might throw this exception when the
 * <code>startApp</code> method is called but it cannot start now but
 * might be able to start at a later time.
 *
 */

public class MIDletStateChangeException extends Exception {

    public MIDletStateChangeException (String message) {
	super(message);
    }
}
