/*
 * Stand-in for the Java TV API's TVContainer (javax.tv.graphics): each xlet context has one AWT
 * root container, made on the first request; the xlet manager shows it on the screen.
 */
package javax.tv.graphics;

import java.awt.Container;
import java.util.Map;
import java.util.WeakHashMap;
import javax.tv.xlet.XletContext;

public class TVContainer {
    private static final Map<XletContext, Container> roots = new WeakHashMap<>();

    private TVContainer() {
    }

    public static synchronized Container getRootContainer(XletContext ctx) {
        return roots.computeIfAbsent(ctx, c -> new Container());
    }
}
