package com.garnera.tools.j2me.config;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JPanel;

/**
 * This class is used to draw the rectangle when drawing on an image
 * 
 * <p>
 * 
 * 
 */
public class RectangularRubberband {
    protected Point anchorPt = new Point(0, 0);

    protected Point stretchedPt = new Point(0, 0);

    protected Point lastPt = new Point(0, 0);

    protected Point endPt = new Point(0, 0);

    /**
     * parent
     */
    public JPanel parent;

    /**
     * true until the first stretch after anchoring
     */
    public boolean firstStretch = true;

    private boolean active = false;

    private Rectangle currentRect;

    private HashMap rectangleCollection = null;

    private boolean stretched = true;

    private Rectangle lastRectangle;

    private Rectangle drawnRectangle;

    /**
     * constructor
     */
    public RectangularRubberband() {
    }

    /**
     * constructor
     * 
     * @param pane
     *            component to draw the rectangle on
     */
    public RectangularRubberband(JPanel pane) {
        setParent(pane);
    }

    /**
     * Add a rectangle to those currently active
     * 
     * @param rect
     *            rectangle to add
     */
    public void addToCollection(Rectangle rect) {
        String key = "" + rect.x + "," + rect.y + "," + (int) rect.getWidth() + "," + (int) rect.getHeight();

        if (getRectangleCollection().containsKey(key) == false) {
            getRectangleCollection().put(key, rect);
        }
    }

    /**
     * set anchor point to draw from
     * 
     * @param point
     *            the new point to anchor with
     */
    public void anchor(Point point) {

        firstStretch = true;
        anchorPt.x = point.x;
        anchorPt.y = point.y;
        stretchedPt.x = lastPt.x = anchorPt.x;
        stretchedPt.y = lastPt.y = anchorPt.y;

        if (isPointContained(point)) {
            stretched = false;
            firstStretch = false;
        } else {
            stretched = true;
        }
    }

    /**
     * return the current rectangle if it contains the point
     * 
     * @param point
     *            the point to check
     * @return the rectangle containing the point, or an empty rectangle
     */
    private Rectangle checkIfPointIsContained(Point point) {
        Collection c = getRectangleCollection().values();

        if (getCurrentRect().contains(point)) {
            return getCurrentRect();
        } else {
            return new Rectangle();
        }
    }

    final void drawCoordsInTitleBar(MouseEvent mevt) {
        String coords = "x: " + mevt.getX() + " y: " + mevt.getY();
        // Put the coords in the title bar
        ImageSelectableFrame.getThisInstance().setTitle(coords);
    }

    /**
     * draw rectangle by draw on underlying component
     */
    public void drawLast() {
        drawnRectangle = lastBounds();
        paintParent();
    }

    /**
     * draw new rectangle on component
     */
    public void drawNext() {
        drawnRectangle = getBounds();
        paintParent();
    }

    /**
     * Draw the given rectangle on the component
     * 
     * @param rect
     *            the rectangle to be drawn
     */

    public void drawRectangle(final Rectangle rect) {
        drawnRectangle = rect;
        paintParent();
    }

    /**
     * end dragging the mouse and complete drawing the rectangle
     * 
     * @param point
     *            the new point to anchor with
     */
    public void end(Point point) {
        lastPt.x = endPt.x = point.x;
        lastPt.y = endPt.y = point.y;
        setCurrentRect(lastBounds());
        addToCollection(getCurrentRect());

        if (!isInStretch()) {
            drawRectangle(getCurrentRect());
            removeCollection(getLastRectangle());
            setLastRectangle(getCurrentRect());
        }
    }

    /**
     * return the anchored point
     * 
     * @return anchored point the return value
     */
    public Point getAnchor() {
        return anchorPt;
    }

    /**
     * return the current bounds
     * 
     * @return the bounds for the rectangle
     */
    public Rectangle getBounds() {
        if (!stretched && isPointContained(anchorPt)) {
            Rectangle bounds = checkIfPointIsContained(anchorPt);
            int x = 0;
            int y = 0;

            // check each point to see if it is less
            if (stretchedPt.x > anchorPt.x) {
                x = bounds.x + Math.abs(stretchedPt.x - anchorPt.x);
            } else {
                x = bounds.x - Math.abs(stretchedPt.x - anchorPt.x);
            }

            // check each point to see if it is less
            if (stretchedPt.y > anchorPt.y) {
                y = bounds.y + Math.abs(stretchedPt.y - anchorPt.y);
            } else {
                y = bounds.y - Math.abs(stretchedPt.y - anchorPt.y);
            }

            return new Rectangle(x, y, (int) bounds.getWidth(), (int) bounds.getHeight());
        } else {
            // check each point to see if it is less
            return new Rectangle(stretchedPt.x < anchorPt.x ? stretchedPt.x : anchorPt.x,
                    stretchedPt.y < anchorPt.y ? stretchedPt.y : anchorPt.y, Math.abs(stretchedPt.x
                            - anchorPt.x), Math.abs(stretchedPt.y - anchorPt.y));
        }
    }

    /**
     * return the current rectangle
     * 
     * @return the current rectangle
     */
    public Rectangle getCurrentRect() {
        if (currentRect == null) {
            currentRect = new Rectangle();
        }
        return currentRect;
    }

    /**
     * return the rectangle that has been drawn on the device image
     * 
     * @return the rectangle which has been drawn
     */

    public Rectangle getDrawnRectangle() {
        if (drawnRectangle == null) {
            drawnRectangle = new Rectangle();
        }
        return drawnRectangle;
    }

    /**
     * return the endpoint of the rectangle
     * 
     * @return the endpoint of the rectangle
     */

    public Point getEnd() {
        return endPt;
    }

    /**
     * return the last x,y point
     * 
     * @return the last point
     */

    public Point getLast() {
        return lastPt;
    }

    /**
     * return the last rectangle
     * 
     * @return the last rectangle
     */

    public Rectangle getLastRectangle() {
        if (lastRectangle == null) {
            lastRectangle = new Rectangle();
        }
        return lastRectangle;
    }

    /**
     * return the rectangle collection
     * 
     * @return the return value
     */

    public HashMap getRectangleCollection() {
        if (rectangleCollection == null) {
            rectangleCollection = new HashMap();
        }
        return rectangleCollection;
    }

    /**
     * return the last stretched point
     * 
     * @return the point stretched
     */

    public Point getStretched() {
        return stretchedPt;
    }

    /**
     * return true if mode is active
     * 
     * @return boolean indicated if active
     */

    public boolean isActive() {
        return active;
    }

    /**
     * return true if in stretched mode
     * 
     * @return status of stretched mode
     */

    public boolean isInStretch() {
        return stretched;
    }

    /**
     * is point in rectangle after stretch
     * 
     * @param pnt
     *            the point to check
     * @return boolean if in rectangle
     */
    private boolean isPointContained(Point pnt) {
        return getCurrentRect().contains(pnt);
    }

    /**
     * return the last rectangle
     * 
     * @return the rectangle
     */

    public Rectangle lastBounds() {
        Rectangle bounds = null;

        if (!stretched && isPointContained(anchorPt)) {
            bounds = checkIfPointIsContained(anchorPt);
            setLastRectangle(bounds);
            int x = 0;
            int y = 0;

            // check each point to see if it is less
            if (lastPt.x > anchorPt.x) {
                x = bounds.x + Math.abs(lastPt.x - anchorPt.x);
            } else {
                x = bounds.x - Math.abs(lastPt.x - anchorPt.x);
            }

            // check each point to see if it is less
            if (lastPt.y > anchorPt.y) {
                y = bounds.y + Math.abs(lastPt.y - anchorPt.y);
            } else {
                y = bounds.y - Math.abs(lastPt.y - anchorPt.y);
            }

            return new Rectangle(x, y, (int) bounds.getWidth(), (int) bounds.getHeight());
        } else {
            bounds = new Rectangle(lastPt.x < anchorPt.x ? lastPt.x : anchorPt.x,
                    lastPt.y < anchorPt.y ? lastPt.y : anchorPt.y,
                    Math.abs(lastPt.x - anchorPt.x), Math.abs(lastPt.y - anchorPt.y));
            setLastRectangle(bounds);
            return bounds;
        }
    }

    /**
     * Remove the passed in rectangle
     * 
     * @param rect
     *            rectangle to remove
     */

    public void removeCollection(Rectangle rect) {
        String key = "" + rect.x + "," + rect.y + "," + (int) rect.getWidth() + "," + (int) rect.getHeight();

        if (getRectangleCollection().containsKey(key)) {
            getRectangleCollection().remove(key);
        }
    }

    /**
     * set whether is active
     * 
     * @param isActive
     *            indicate if active
     */

    public void setActive(boolean isActive) {
        active = isActive;
    }

    /**
     * set the current rectangle
     * 
     * @param val
     *            set the curent rectangle
     */

    public void setCurrentRect(Rectangle val) {
        currentRect = val;
    }

    /**
     * sets the rectangle drawn on the component
     * 
     * @param rect
     *            the rectangle to set
     */

    public void setDrawnRectangle(final Rectangle rect) {
        drawnRectangle = rect;
    }

    /**
     * the last rectangle
     * 
     * @param val
     *            set the last rectangle
     */

    public void setLastRectangle(final Rectangle val) {
        lastRectangle = val;
    }

    /**
     * add stretch and release mouse capabitility too the component
     * 
     * @param parent
     *            component to add the mouse listener to
     */

    public void setParent(JPanel parent) {
        this.parent = parent;
        parent.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (isActive()) {
                    end(e.getPoint());
                }
            }

            public void mousePressed(MouseEvent e) {
                if (isActive()) {
                    anchor(e.getPoint());
                }
            }

            public void mouseReleased(MouseEvent e) {
                if (isActive()) {
                    end(e.getPoint());
                }
            }
        });

        this.parent.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent e) {
                if (isActive()) {
                    stretch(e.getPoint());
                }
                drawCoordsInTitleBar(e);
            }

            public void mouseMoved(MouseEvent e) {
                if (isActive()) {
                    drawCoordsInTitleBar(e);
                }
            }
        });
    }

    /**
     * set the rectangle collection
     * 
     * @param val
     *            rectangle collection
     */

    public void setRectangleCollection(HashMap val) {
        rectangleCollection = val;
    }

    /**
     * show all rectangles
     */

    public void showAllRectangles() {
        // draw the collection if it has any rectangle
        Iterator iterator = getRectangleCollection().values().iterator();

        while (iterator.hasNext()) {
            drawRectangle((Rectangle) iterator.next());
        }
    }

    /**
     * draw the rectangle when stretching the mouse
     * 
     * @param point
     *            the point to stretch to
     */

    public void stretch(Point point) {
        lastPt.x = stretchedPt.x;
        lastPt.y = stretchedPt.y;
        stretchedPt.x = point.x;
        stretchedPt.y = point.y;

        if (isInStretch()) {
            if (firstStretch) {
                firstStretch = false;
            } else {
                drawLast();
            }
            drawNext();
        } else {
            // get the rectangle and draw on image
            drawRectangle(lastBounds());
            drawRectangle(getBounds());
        }

        paintParent();
    }

    /**
     * Paints the parent at once, with a graphics context that is given back, and asks for a repaint.
     */
    private void paintParent() {
        Graphics g = parent.getGraphics();
        parent.paint(g);
        g.dispose();
        parent.repaint();
    }
}
