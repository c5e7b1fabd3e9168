/*
 * Stand-in for the Java TV API's XletContext (javax.tv.xlet): the xlet manager's handle for one
 * xlet, which the xlet passes on to get its root container. No member of it is called.
 */
package javax.tv.xlet;

public interface XletContext {
}
