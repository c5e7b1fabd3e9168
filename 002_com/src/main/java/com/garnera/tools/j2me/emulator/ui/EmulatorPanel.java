/*
 * Shows the active emulator's device image through ImagePanel's offscreen buffer and sends user
 * input back to the emulator. Each key press or release and each mouse press, release, click or
 * drag goes to the EmulType from Emulator.getImpl() for translation. Every non-null result is
 * appended to the shared event queue from Emulator.getEventQueue(). Drawing code gets graphics
 * through getOffGraphics, which works only once the panel has been added to a container.
 */
package com.garnera.tools.j2me.emulator.ui;

import com.garnera.tools.j2me.emulator.Emulator;
import com.garnera.tools.j2me.emulator.port.EmulType;
import com.garnera.tools.j2me.emulator.util.Queue;

import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * EmulatorPanel displays and receives input for
 * Emulator framework. It is wrapper around Graphics class,
 * which draws in offscreen buffer and updates on-screen graphics
 * in paintComponent method. It also sends Java native (AWT) input
 * in form required by emulator.
 */
public final class EmulatorPanel extends ImagePanel {
  EmulType emulType = Emulator.getImpl();
  Queue evtQ = Emulator.getEventQueue();

  /**
   * Constructor
   */
  public EmulatorPanel() {
    // Field initializers run only after the superclass constructor returns, so emulType is still
    // null here and the image must be fetched from Emulator directly.
    super(Emulator.getImpl().getEmulImage());
    addKeyListener(new EmulKeyListener(this));
    addMouseListener(new EmulMouseListener(this));
    addMouseMotionListener(new EmulMouseMotionListener(this));
  }

  /**
   * Get Graphics object that corresponds to
   * offscreen image to be drawn in next update
   */
  public Graphics getOffGraphics() {
    // The offscreen graphics is created in ImagePanel when the panel is added to a container or
    // first painted, so before that this returns null.
    if (offScreenGr != null) {
      // create() returns a separate Graphics, so a caller changing its color or clip leaves the
      // shared offscreen one unchanged.
      return offScreenGr.create();
    }
    else {
      System.out.println("OffScreen graphics object is null");
      return null;
    }
  }

  /**
   * Returning true lets the panel take keyboard focus, without which the key listener receives no
   * events.
   */
  public boolean isFocusTraversable() {
    return true;
  }

  static class EmulKeyListener extends KeyAdapter {
    private final EmulatorPanel panel;

    EmulKeyListener(EmulatorPanel panel) {
      this.panel = panel;
    }

    public void keyPressed(KeyEvent e) {
      Object key = panel.emulType.translateKeyEvent(e);
      // A null translation is skipped because Queue.add throws IllegalArgumentException on null.
      if (key != null) {
        panel.evtQ.add(key);
      }
    }

    public void keyReleased(KeyEvent e) {
      Object key = panel.emulType.translateKeyEvent(e);
      if (key != null) {
        panel.evtQ.add(key);
      }
    }

  }

  static class EmulMouseMotionListener extends MouseMotionAdapter {
    private final EmulatorPanel panel;

    EmulMouseMotionListener(EmulatorPanel panel) {
      this.panel = panel;
    }

    /**
     * Only drags are forwarded; plain mouse moves reach no listener.
     */
    public void mouseDragged(MouseEvent e) {
      Object key = panel.emulType.translateMouseEvent(e);
      if (key != null) {
        panel.evtQ.add(key);
      }
    }

  }

  static class EmulMouseListener extends MouseAdapter {
    private final EmulatorPanel panel;

    EmulMouseListener(EmulatorPanel panel) {
      this.panel = panel;
    }

    /**
     * One click arrives as press, release and click, so the translator sees all three and decides
     * which ones produce events.
     */
    public void mouseClicked(MouseEvent e) {
      Object key = panel.emulType.translateMouseEvent(e);
      if (key != null) {
        panel.evtQ.add(key);
      }
    }

    public void mousePressed(MouseEvent e) {
      Object key = panel.emulType.translateMouseEvent(e);
      if (key != null) {
        panel.evtQ.add(key);
      }
    }

    public void mouseReleased(MouseEvent e) {
      Object key = panel.emulType.translateMouseEvent(e);
      if (key != null) {
        panel.evtQ.add(key);
      }
    }

  }

}
