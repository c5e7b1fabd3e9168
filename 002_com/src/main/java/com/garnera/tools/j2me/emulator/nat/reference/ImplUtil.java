/*
 * Loads a device description from the property file named by Emulator.getPropertyFile and turns
 * desktop key and mouse events into ImplEvent objects tagged with ImplInfo event types. init must
 * run before the getters or translators, because they read the fields it fills, and a null key
 * rectangle would make translateHotspot throw. The skin key rectangles are static, so every
 * instance shares them and the most recent init sets them. Keyboard translation tracks one held
 * key to tell repeats from new presses. Mouse translation turns presses on skin keys into key
 * events and other presses inside the device screen into pointer events with screen-relative
 * coordinates.
 */
package com.garnera.tools.j2me.emulator.nat.reference;

import com.garnera.tools.j2me.config.DeviceProperties;
import com.garnera.tools.j2me.config.PropertyNotFoundException;
import com.garnera.tools.j2me.emulator.Emulator;
import com.garnera.tools.j2me.emulator.port.EmulType;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;

/**
 * Device specific emulator implementation.  It reads the device's property file and translates
 * host key and mouse events into events the KVM understands.
 * 
 */
public final class ImplUtil implements EmulType {
    private String imgName;
    private Rectangle screenBounds;
    private int colorDepth;
    private Color backColor, foreColor;
    /**
     * These flags gate translation: mouseSupport allows pointer events, mouseMotionSupport is
     * needed as well for drags, and keyRepeatSupport decides whether a repeated desktop press
     * becomes KEY_REPEATED or is dropped.
     */
    private boolean color, mouseSupport, mouseMotionSupport, keyRepeatSupport;
    /** Keyboard key held down, -1 for none. */
    private int heldKey = -1;
    /** Skin key pressed with the mouse, -1 for none. */
    private int clickedKey = -1;
    /**
     * Filled from the heapsize property; Emulator.init copies it through getHeapSize and passes it
     * to the VM as a -ms argument.
     */
    private long heapSize;

    // NOTE:  NO Socket support
    //
    private int maxUdpSocket = 0;
    /**
     * init never assigns either socket count, so getMaxTcpSockets and getMaxUdpSockets return 0.
     */
    private int maxTcpSocket = 0;
    private int maxUdpBufferSize;
    private int recommendedUdpPacketSize;

    /**
     * The rectangles are tested against the raw mouse point, not the screen-relative one, so they
     * share the coordinate space in which screenBounds is given.
     */
    private static Rectangle key0Bounds, key1Bounds, key2Bounds, key3Bounds,
        key4Bounds, key5Bounds, key6Bounds, key7Bounds, key8Bounds, key9Bounds,
        keyStarBounds, keyPoundBounds, keyLeftBounds, keyRightBounds,
        keyUpBounds, keyDownBounds, keySelectBounds, keySoftLeftBounds,
        keySoftRightBounds;

    public Color getBackgroundColor() {
        return backColor;
    }

    public boolean getColor() {
        return color;
    }

    public int getColorDepth() {
        return colorDepth;
    }


    /**
     * The image is created from imgName and then loaded in full by loadImage before it is
     * returned; if loading fails, the error is printed and the same, possibly incomplete, image is
     * still returned.
     */
    public Image getEmulImage() {
        Image image = null;
        image = Toolkit.getDefaultToolkit().createImage(imgName);

        boolean result = loadImage(image);

        if(!result) {
            System.err.println("Error loading image");
        }

        return image;
    }



    /**
     * @return rectangle containing all of the device's information about how is to be drawn.
     */
    public Rectangle getEmulImageFrameBounds() {
        // translateMouse uses the x and y of this rectangle as the offset of the device screen and
        // its width and height as the screen size.
        return screenBounds;
    }

    public Color getForegroundColor() {
        return foreColor;
    }

    public long getHeapSize() {
        return heapSize;
    }

    public int getMaxTcpSockets() {
        return maxTcpSocket;
    }

    public int getMaxUdpSockets() {
        return maxUdpSocket;
    }

    public boolean hasKeyRepeatSupport() {
        return keyRepeatSupport;
    }

    public boolean hasMouseMotionSupport() {
        return mouseMotionSupport;
    }

    public boolean hasMouseSupport() {
        return mouseSupport;
    }

    /**
     * Called early on in the process to properly be able to identify the system.
     */
    public void init() throws java.io.IOException, PropertyNotFoundException {
        // When no -deviceFile option was given, Emulator.init has already replaced the path with
        // IMPL.defaultdevice before it calls this method.
        DeviceProperties prop =
            new DeviceProperties(Emulator.getPropertyFile());

        try {
            prop.load();
        } catch (IOException ex) {
            // Only the message of the first exception is kept; its stack trace is not chained.
            throw new IOException("Error loading property file: "
                    + ex.getMessage());
        }

        // Every key listed here is required, and any exception from a getter becomes a
        // PropertyNotFoundException. Fields assigned before the failing key keep their new values.
        try {
            mouseSupport = prop.getBooleanProperty("mousesupport");
            mouseMotionSupport = prop.getBooleanProperty("mousemotionsupport");
            keyRepeatSupport = prop.getBooleanProperty("keyrepeatsupport");
            imgName = prop.getStringProperty("imagename");
            screenBounds = prop.getRectangleProperty("screensize");
            color = prop.getBooleanProperty("iscolordisplay");
            colorDepth = prop.getIntegerProperty("colordepth");
            backColor = prop.getColorProperty("backgroundcolor");
            foreColor = prop.getColorProperty("foregroundcolor");
            heapSize = prop.getIntegerProperty("heapsize");
            maxUdpBufferSize = prop.getIntegerProperty("maxudpbuffersize");
            recommendedUdpPacketSize =
                prop.getIntegerProperty("recommendedudppacketsize");
            key0Bounds = prop.getRectangleProperty("key0");
            key1Bounds = prop.getRectangleProperty("key1");
            key2Bounds = prop.getRectangleProperty("key2");
            key3Bounds = prop.getRectangleProperty("key3");
            key4Bounds = prop.getRectangleProperty("key4");
            key5Bounds = prop.getRectangleProperty("key5");
            key6Bounds = prop.getRectangleProperty("key6");
            key7Bounds = prop.getRectangleProperty("key7");
            key8Bounds = prop.getRectangleProperty("key8");
            key9Bounds = prop.getRectangleProperty("key9");
            keyStarBounds = prop.getRectangleProperty("keystar");
            keyPoundBounds = prop.getRectangleProperty("keypound");
            keyLeftBounds = prop.getRectangleProperty("keyleft");
            keyRightBounds = prop.getRectangleProperty("keyright");
            keyUpBounds = prop.getRectangleProperty("keyup");
            keyDownBounds = prop.getRectangleProperty("keydown");
            keySelectBounds = prop.getRectangleProperty("keyselect");
            keySoftLeftBounds = prop.getRectangleProperty("keysoftleft");
            keySoftRightBounds = prop.getRectangleProperty("keysoftright");
        } catch (Exception ex) {
            throw new PropertyNotFoundException("Property not found: " + ex);
        }
    }
    
    /**
     * MediaTracker needs a component, so a throwaway Canvas serves as its owner, and 0 is the
     * tracker id. waitForAll blocks until the image has finished or failed. An interruption lands
     * in the catch block and yields false.
     */
    public boolean loadImage(Image image) {

        if(image == null) {
            return false;
        }

        Canvas temp = null;
        MediaTracker tracker = null;
        boolean result = false;
        int flag = 0;

        try {
            temp = new Canvas();
            tracker = new MediaTracker(temp);
            tracker.addImage(image, flag);
            tracker.waitForAll();

            if(tracker.isErrorAny()) {
                System.out.println("** loadImage MediaTracker error");
                result = false;
            } else {
                result = true;
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            result = false;
        }

        return result;
    }

    /**
     * The first matching rectangle wins, so overlapping keys resolve in the order tested here. The
     * method returns -1 when no key contains the point, and callers treat only non-negative
     * results as keys.
     */
    private int translateHotspot(Point p) {
        // Assortment of various standard keys
        //
        if(key0Bounds.contains(p)) {
            return KeyEvent.VK_0;
        }

        if(key1Bounds.contains(p)) {
            return KeyEvent.VK_1;
        }

        if(key2Bounds.contains(p)) {
            return KeyEvent.VK_2;
        }

        if(key3Bounds.contains(p)) {
            return KeyEvent.VK_3;
        }

        if(key4Bounds.contains(p)) {
            return KeyEvent.VK_4;
        }

        if(key5Bounds.contains(p)) {
            return KeyEvent.VK_5;
        }

        if(key6Bounds.contains(p)) {
            return KeyEvent.VK_6;
        }

        if(key7Bounds.contains(p)) {
            return KeyEvent.VK_7;
        }

        if(key8Bounds.contains(p)) {
            return KeyEvent.VK_8;
        }

        if(key9Bounds.contains(p)) {
            return KeyEvent.VK_9;
        }

        // Assortment of game keys
        //
        if(keyLeftBounds.contains(p)) {
            return KeyEvent.VK_LEFT;
        }

        if(keyRightBounds.contains(p)) {
            return KeyEvent.VK_RIGHT;
        }

        // The following are more of special case keys
        //
        if(keyStarBounds.contains(p)) {
            return KeyEvent.VK_MULTIPLY;
        }

        if(keyPoundBounds.contains(p)) {
            return KeyEvent.VK_NUMBER_SIGN;
        }

        if(keyUpBounds.contains(p)) {
            return KeyEvent.VK_UP;
        }

        if(keyDownBounds.contains(p)) {
            return KeyEvent.VK_DOWN;
        }

        if(keySelectBounds.contains(p)) {
            return KeyEvent.VK_ENTER;
        }

        if(keySoftLeftBounds.contains(p)) {
            return KeyEvent.VK_PAGE_UP;
        }

        if(keySoftRightBounds.contains(p)) {
            return KeyEvent.VK_PAGE_DOWN;
        }

        return -1;
    }

    /**
     * @param javaKeyEvent KeyEvent obtained from a system key being pushed/released.
     * @return the ImplEvent that can be dropped through to the KVM, or null if the event
     *         can't be translated
     */
    public Object translateKeyEvent(KeyEvent javaKeyEvent) {
        // Only presses and releases are translated; other event IDs such as KEY_TYPED return null,
        // and the modifier is set to 0 in each case.
        ImplEvent implKeyEvent = null;
        int keyCode = 0;

        if(javaKeyEvent.getID() == KeyEvent.KEY_PRESSED) {
            // For example, if key code 65 is held and the desktop sends another press of 65, a
            // KEY_REPEATED is returned, or null without repeat support. Pressing a second key
            // replaces heldKey, so later presses of the first key count as new KEY_PRESSED events.
            if((keyCode = javaKeyEvent.getKeyCode()) == heldKey) {
                // the desktop repeats a held key as more presses: the device
                // repeats it only if it has key repeat
                return keyRepeatSupport ? new ImplEvent(ImplInfo.KEY_REPEATED, keyCode, 0) : null;
            }
            if(keyCode >= 0) {
                heldKey = keyCode;
                implKeyEvent = new ImplEvent(ImplInfo.KEY_PRESSED,
                        keyCode, 0);
            }
        } else if(javaKeyEvent.getID() == KeyEvent.KEY_RELEASED) {
            // Releasing a key that is not the held one leaves heldKey unchanged but still reports
            // KEY_RELEASED.
            if((keyCode = javaKeyEvent.getKeyCode()) == heldKey) {
                heldKey = -1;
            }
            if(keyCode >= 0) {
                implKeyEvent = new ImplEvent(ImplInfo.KEY_RELEASED,
                        keyCode, 0);
            }
        }

        return implKeyEvent;
    }

    // Pre: bounds != null
    //
    private Point translateMouse(Point p) {
        // The bounds are half-open. With screenBounds (20, 40, 96, 64), a point at (30, 50)
        // becomes (10, 10), while (116, 50) gives x = 96 and returns null.
        int x = p.x - screenBounds.x;
        int y = p.y - screenBounds.y;

        if(x < screenBounds.width && y < screenBounds.height && x >= 0
                && y >= 0) {
            return new Point(x, y);
        }

        return null;
    }

    /**
     * Used in line with the translateKeyEvent.  In this case some of the same buttons depress/release
     * events are things that a keyboard handles.
     * @param javaMouseEvent -- Base event from the desktop
     * @return An event in a form that the KVM can understand.
     */
    public Object translateMouseEvent(MouseEvent javaMouseEvent) {
        ImplEvent implMouseEvent = null;

        if(javaMouseEvent.getID() == MouseEvent.MOUSE_PRESSED) {
            // NOTE:
            // If the x,y is INSIDE one of the hotspots then generate a
            // key pressed event instead of a pointer event.

            int keyCode = 0;
            // Skin keys are tested before mouseSupport is checked, so clicking a drawn key works
            // even on a device without pointer support; the code is kept in clickedKey so the
            // release can be matched.
            if((keyCode = translateHotspot(javaMouseEvent.getPoint())) >= 0) {
                clickedKey = keyCode;
                return new ImplEvent(ImplInfo.KEY_PRESSED, keyCode, 0);
            }

            if(!mouseSupport) {
                return null;
            }

            Point p;
            if((p = translateMouse(javaMouseEvent.getPoint())) != null) {
                // A pointer event reuses the keyCode and modifier fields to carry the x and y
                // coordinates.
                implMouseEvent = new ImplEvent(ImplInfo.POINTER_PRESSED,
                        p.x, p.y);
            }
        } else if(javaMouseEvent.getID() == MouseEvent.MOUSE_RELEASED) {
            // the key pressed is released, wherever the mouse is let go
            int keyCode = clickedKey;
            // While a skin key is pressed, the release ends that key regardless of the point, and
            // no pointer release is produced for it.
            if(keyCode >= 0) {
                clickedKey = -1;
                return new ImplEvent(ImplInfo.KEY_RELEASED, keyCode, 0);
            }

            if(!mouseSupport) {
                return null;
            }

            Point p;
            if((p = translateMouse(javaMouseEvent.getPoint())) != null) {
                implMouseEvent = new ImplEvent(ImplInfo.POINTER_RELEASED,
                        p.x, p.y);
            }
        } else if(javaMouseEvent.getID() == MouseEvent.MOUSE_DRAGGED) {
            // Drags are never tested against skin keys, and a drag that leaves the screen area
            // yields null.
            if(!mouseSupport || !mouseMotionSupport) {
                return null;
            }

            Point p;
            if((p = translateMouse(javaMouseEvent.getPoint())) != null) {
                implMouseEvent = new ImplEvent(ImplInfo.POINTER_DRAGGED,
                        p.x, p.y);
            }
        }

        // Other mouse IDs, such as moves, clicks and enter or exit events, fall through and return
        // null.
        return implMouseEvent;
    }
}
