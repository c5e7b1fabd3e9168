/*
 * A short example of the Java TV xlet manager's part (the receiver's, outside this project): it
 * creates the context of the named xlet, initialises and starts it, shows its root container in a
 * window, and on Enter (or the end of the input) pauses it, then destroys it.
 *
 *   java -cp <classes> xlet.XletManager JavaTVHelloWorld
 */
package xlet;

import java.awt.Container;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import javax.tv.graphics.TVContainer;
import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

public final class XletManager {

    public static void main(String[] args) throws Exception {
        Xlet xlet = (Xlet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        XletContext ctx = new XletContext() {
        };
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

        xlet.initXlet(ctx);
        xlet.startXlet();
        Container root = TVContainer.getRootContainer(ctx);
        Frame window = new Frame(args[0]);
        window.add(root);
        window.setSize(root.getWidth(), root.getHeight());
        window.setVisible(true);

        System.out.println("Enter pauses the xlet");
        in.readLine();
        xlet.pauseXlet();
        System.out.println("Enter destroys the xlet");
        in.readLine();
        xlet.destroyXlet(true);
        System.out.println("Enter closes the window");
        in.readLine();
        window.dispose();
    }
}
