/*
 * Runs as an Xlet that is itself the component it draws: initXlet takes the root container and
 * sizes both, startXlet adds this component so paint shows the greeting, pauseXlet takes it off
 * again and destroyXlet clears the root. The root field set in initXlet is used by every later
 * lifecycle call, so initXlet has to run first.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;

import javax.tv.graphics.TVContainer;
import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;
import javax.tv.xlet.XletStateChangeException;

public class JavaTVHelloWorld extends Component implements Xlet {

    private Container root;

    public synchronized void initXlet(XletContext ctx) throws XletStateChangeException {
        root = TVContainer.getRootContainer(ctx);

        // remove the layout
        root.setLayout(null);

        // Set the bounds of this container (everything is in absolute coordinates)
        root.setBounds(0,0,1024,768);

        // Initialize the component.
        setBounds(100,100,500,500);

        System.err.println("Xlet initialized.");
    }

    public synchronized void startXlet() throws XletStateChangeException {
        root.add(this);
        root.setVisible(true);
        root.repaint();
        System.err.println("Xlet started. Hello!");
    }

    public synchronized void pauseXlet() {
        root.remove(this);
        root.repaint();
        System.err.println("Xlet paused.");
    }

    public synchronized void destroyXlet(boolean arg0)
    throws XletStateChangeException {
        if (root != null)
        {
            root.removeAll();
            root.repaint();
        }
        System.gc();
        System.err.println("Xlet destroyed.  Goodbye!");
    }

    // draw string
    public void paint(Graphics g){
        // Draws in the component's own foreground colour at y 100 of its 500 by 500 area, which
        // sits at 100,100 on the root.
        g.setColor(getForeground());
        g.drawString("Java TV Hello World", 0, 100);
    }
}
