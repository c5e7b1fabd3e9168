/*
 * Switches which Displayable is current for one MIDlet and routes drawing and input to it.
 * setCurrent only records the alert and next screen and signals the shared XEventHandler; the
 * actual swap, the notify calls and the white clear happen in timerEvent type 1. repaint requests
 * merge into one dirty rectangle guarded by repaintMutex, which timerEvent type 2 paints clipped
 * to the screen before running the callSerially queue. Key and pen events reach only the current
 * screen, and release, repeat and drag are passed on only after that screen received the press.
 */
package javax.microedition.lcdui;

import com.braberex.lcdui.Toolkit;
import com.braberex.lcdui.XDisplay;
import com.braberex.lcdui.XEventHandler;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletMan;

import java.util.Vector;

public class Display {
  private static Graphics graphics = Toolkit.graphics;
  private static XEventHandler xeventHandler;
  private Displayable current;
  /**
   * Screen that the next switch makes current; while an alert is pending or shown it waits until
   * the alert is cleared.
   */
  private Displayable next;
  private Alert alert;
  static int width = XDisplay.width;
  static int height = XDisplay.height;
  static int height2 = XDisplay.height2;
  static int center = XDisplay.width / 2;
  private int alertDelay;
  private boolean isKeyPressed;
  private boolean isPenPointed;
  private boolean paintSuspended;
  /**
   * Corners of the pending dirty region, inclusive on both ends; meaningful only while hasRepaint
   * is true.
   */
  private int x1, y1, x2, y2;
  private final Vector serialQueue = new Vector();
  Object repaintMutex = new Object();
  boolean hasRepaint = false;

  public Display() {
    if (xeventHandler == null) {
      xeventHandler = XEventHandler.eventHandler;
    }
  }

  public void setCurrent(Alert alert, Displayable nextDisplayable) {
    if (alert == null || nextDisplayable == null) {
      throw new NullPointerException("alert or nextDisplayable is null");
    }
    if (nextDisplayable instanceof Alert) {
      throw new IllegalArgumentException("nextDisplayable is an Alert");
    }
    showAlert(alert, nextDisplayable);
  }

  /** Shows the alert, then nextDisplayable (none when the alert is the first screen). */
  private void showAlert(Alert alert, Displayable nextDisplayable) {
    this.alert = alert;
    next = nextDisplayable;
    alertDelay = this.alert.getTimeout();
    // Only alert, next and alertDelay change here; current itself is replaced in timerEvent type
    // 1.
    xeventHandler.setCurrent(this, 0);
  }

  public void clearDisplayable() {
    if (current != null) {
      current.hideNotify(this);
      current = null;
    }
  }

  public void setCurrent(Displayable nextDisplayable) {
    // Re-showing the current screen does nothing. An Alert with nothing shown has no screen to
    // return to; otherwise the current screen follows the alert.
    if (nextDisplayable == current) {
      return;
    }
    if (nextDisplayable instanceof Alert) {
      if (current == null) {
        showAlert( (Alert) nextDisplayable, null);
      }
      else {
        setCurrent( (Alert) nextDisplayable, current);
      }
    }
    else {
      // A plain screen cancels any alert that has not been shown yet.
      alert = null;
      next = nextDisplayable;
      xeventHandler.setCurrent(this, 0);
    }
  }

  public Displayable getCurrent() {
    return current;
  }

  Displayable getNext() {
    return next;
  }

  protected void clearAlert() {
    // With alert null, the next switch moves current to next.
    this.alert = null;
    xeventHandler.setCurrent(this, 0);
  }

  public static Display getDisplay(MIDlet m) {
    if (m == null) {
      throw new NullPointerException("m is null");
    }
    return MIDletMan.getDisplay(m);
  }

  public boolean isColor() {
    return XDisplay.is_color;
  }

  public int numColors() {
    // Color count from bit depth, e.g. depth 16 gives 65536.
    return 1 << XDisplay.depth;
  }

  void repaint(Displayable d, int x, int y, int w, int h, int anhor) {
    // Requests from screens that are not current are ignored.
    if (d != current) {
      return;
    }
    // Turns width and height into inclusive corners and grows the pending region to the bounding
    // box. Example: pending (0,0)-(9,9) plus x=5, y=20, w=10, h=5 gives (0,0)-(14,24).
    int rx2 = x + w - 1, ry2 = y + h - 1;
    synchronized (repaintMutex) {
      // merge with the pending dirty region, if any
      if (hasRepaint) {
        x1 = Math.min(x1, x);
        y1 = Math.min(y1, y);
        x2 = Math.max(x2, rx2);
        y2 = Math.max(y2, ry2);
      }
      else {
        x1 = x;
        y1 = y;
        x2 = rx2;
        y2 = ry2;
        hasRepaint = true;
      }
    }
    xeventHandler.repaint(this, 0);
  }

  protected void paint() {
    int x, y, w, h;

    if (paintSuspended) {
      return;
    }
    synchronized (repaintMutex) {
      if (!hasRepaint) {
        return;
      }
      // Clamps the region to the screen, e.g. with width 240, x1=-5 and x2=300 give x=0 and w=240.
      // hasRepaint is cleared inside the lock, so a request that arrives during painting starts a
      // new region.
      x = Math.max(0, x1);
      y = Math.max(0, y1);
      w = Math.min(width - 1, x2) - x + 1;
      h = Math.min(height2 - 1, y2) - y + 1;
      hasRepaint = false;
    }
    // An empty or fully off-screen region paints nothing.
    if (w <= 0 || h <= 0) {
      return;
    }
    if (current != null) {
      graphics.reset();
      graphics.setClip(x, y, w, h);
      current.paint(graphics, x, y, w, h);
      XDisplay.refresh(x, y, w, h);
    }

  }

  public void suspendPainting() {
    paintSuspended = true;
  }

  public void resumePainting() {
    paintSuspended = false;
    // Drawing was skipped while suspended, so the whole screen is cleared to white and fully
    // repainted.
    XDisplay.clear(Toolkit.graphics, null, 0xFFFFFF, 0);
    repaint(current, 0, 0, XDisplay.width, height2, 0);
  }

  public void timerEvent(int type) {
    MIDlet m;
    boolean flag;
    switch (type) {
      case 2:
        paint();
        // Queued callSerially runnables run right after each paint.
        serviceCallSerially();
        break;
      case 4:
        m = MIDletMan.getMIDlet(this);
        // The MIDlet's resumeApp runs before the full repaint, and the repaint is asked for only
        // when XDisplay.resume returns true.
        flag = XDisplay.resume();
        if (m != null) {
          m.resumeApp();
        }
        if (flag) {
          repaint(current, 0, 0, width, height2, 0);
        }
        break;
      case 1:
        // switch to the pending alert or the next displayable
        Displayable d = current;
        if (alert == null) {
          current = next;
          next = null;
        }
        else { //go to next alert
          current = alert;
          alert = null;
          // A timed alert signals the event handler again with its timeout; a FOREVER alert stays
          // until clearAlert or another setCurrent.
          if (alertDelay != Alert.FOREVER) {
            xeventHandler.setCurrent(this, alertDelay);
          }
        }
        // The old screen gets hideNotify before the new one gets showNotify. Press flags are reset
        // so that a release or drag begun on the old screen is not passed on, and the screen is
        // cleared to white.
        if (d != current) {
          if (d != null) {
            d.hideNotify(this);
          }
          if (current != null) {
            current.showNotify(this);
            isKeyPressed = false;
            isPenPointed = false;
          }
          graphics.reset();
          graphics.setColor(0xFFFFFF);
          graphics.setClip(0, 0, XDisplay.width, height2);
          graphics.fillRect(0, 0, XDisplay.width, height2);
        }
        repaint(current, 0, 0, width, height2, 0);
        break;
    }
  }

  void serviceCallSerially() {
    // the calls queued so far; one queued while they run waits for the next time
    for (int n = serialQueue.size(); n > 0; n--) {
      Runnable r;
      synchronized (serialQueue) {
        r = (Runnable) serialQueue.elementAt(0);
        serialQueue.removeElementAt(0);
      }
      r.run();
    }
  }

  public void callSerially(Runnable r) {
    synchronized (serialQueue) {
      serialQueue.addElement(r);
    }
  }

  public void keyEvent(int type, int a) {
    if (current == null) {
      return;
    }
    switch (type) {
      case 1:
        isKeyPressed = true;
        // When commands are attached, key codes 129 and 131 go to processCommand first, and
        // keyPressed gets them only if no command took them.
        if (current.comCount != 0) { //has commands
          switch (a) {
            case 129:
            case 131:
              if (! ( (Displayable) current).processCommand(a)) {
                current.keyPressed(a);
              }
              return;
          }
        }
        current.keyPressed(a);
        break;
      case 2:
        // Release is passed on only after this screen got the press; the flag is cleared either
        // way.
        if (isKeyPressed) {
          current.keyReleased(a);
        }
        isKeyPressed = false;
        break;
      case 3:
        if (isKeyPressed) {
          current.keyRepeated(a);
        }
        break;
      case 4:
        // Type 4 carries a character, not a key code.
        current.inputChar( (char) a);
        break;
    }
  }

  public void penEvent(int type, int a, int b) {
    if (current == null) {
      return;
    }
    switch (type) {
      case 1:
        isPenPointed = true;
        current.penPressed(a, b);
        break;
      case 2:
        // Pen release and drag follow the same rule as keys: they are passed on only after a press
        // on this screen.
        if (isPenPointed) {
          current.penReleased(a, b);
        }
        isPenPointed = false;
        break;
      case 3:
        if (isPenPointed) {
          current.penDragged(a, b);
        }
        break;
    }
  }

}
