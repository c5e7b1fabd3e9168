package com.garnera.tools.j2me.emulator.port;

import com.garnera.tools.j2me.config.PropertyNotFoundException;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;

/**
 * EmulType interface is used by Emulator
 * to connect to particular emulator implementation
 */
public interface EmulType {

  /**
   * Initialize emulator.
   * When init is called all necessary properties are already set.
   * It contains initialization specific to particular emulator
   * implementation.
   */
  void init() throws IOException, PropertyNotFoundException;

  /**
   * Get image that is displayed by the
   * emulator panel
   */
  Image getEmulImage();

  /**
   * Translate Java AWT key event into emulator
   * specific event and return it
   */
  Object translateKeyEvent(KeyEvent e);
  
  /**
   * Translate Java AWT mouse event into emulator
   * specific event and return it
   */
  Object translateMouseEvent(MouseEvent e);
  
  /**
   * Return heap size
   * @return size of heap in bytes
   */
  long getHeapSize();
}
