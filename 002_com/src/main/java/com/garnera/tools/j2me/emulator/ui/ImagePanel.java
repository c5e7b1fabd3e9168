package com.garnera.tools.j2me.emulator.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 *  ImagePanel is a panel which paints the image specified
 *  in its constructor and to which graphics can be drawn
 *  (other panels cannot draw into it, i.e. it creates its
 *  own offscreen buffer).  The image is by default the
 *  size of the supplied image.  Caveat:  must be added to
 *  container before image created with createImage() can be used. 
 */
public class ImagePanel extends JPanel {

  private int prefWd;
  private int prefHt;
  private Image deviceImg;
  protected Graphics offScreenGr;
  private Image offScreenImg;

  /**
   * Constructor - takes image to be displayed.
   */
  public ImagePanel(Image img) {
    deviceImg = img;
    setPreferredSize(getPreferredSize(this));
  }

  /**
   * Return preferred height of the panel.
   */
  public int getPreferredHeight() {
    if (prefHt > 0) {
      return prefHt;
    }
    if (deviceImg != null) {
      return deviceImg.getHeight(this);
    }
    return 0;
  }

  public Dimension getPreferredSize(JComponent c) {
      return new Dimension(getPreferredWidth(), getPreferredHeight());
  }

  /**
   * Return preferred width of the panel.
   */
  public int getPreferredWidth() {
    if (prefWd > 0) {
      return prefWd;
    }
    if (deviceImg != null) {
      return deviceImg.getWidth(this);
    }
    return 0;
  }

  /**
   * Makes the offscreen image as soon as the panel can, since the device may draw before the first paint.
   */
  public void addNotify() {
    super.addNotify();
    makeOffScreen();
  }

  private void makeOffScreen() {
    if (null != deviceImg && offScreenGr == null) {
      offScreenImg = createImage(deviceImg.getWidth(this), deviceImg.getHeight(this));   //create a image the same bound here
      offScreenGr = offScreenImg.getGraphics();
      offScreenGr.drawImage(deviceImg, 0, 0, this);
    }
  }

  /**
   * Paints the screen.
   */
  public void paintComponent(Graphics g) {

    super.paintComponent(g);
    if (null != deviceImg) {
      makeOffScreen();
      g.drawImage(offScreenImg, 0, 0, this);
    }
  }
}
