/*
 * Stand-in for the Java TV API's XletStateChangeException (javax.tv.xlet): an xlet refuses a
 * change of its state.
 */
package javax.tv.xlet;

public class XletStateChangeException extends Exception {
}
