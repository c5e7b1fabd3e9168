/*
 * Shows a thumbnail of the file selected in a JFileChooser. On each selected-file change it stores
 * the file and clears the thumbnail. It loads the image right away if the component is showing,
 * and otherwise waits until paintComponent runs. Images wider than 90 pixels are scaled down to 90
 * pixels wide.
 */
package com.garnera.tools.j2me.config;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

//ImagePreview.java - a thumbnail image viewer to be used with JFileChooser
public class ImagePreview extends JComponent
   implements PropertyChangeListener {
	
  /**
   * Null means no thumbnail is loaded yet, or no image file is selected.
   */
  ImageIcon thumbnail = null;
  File file = null;

  public ImagePreview(JFileChooser fc) {
    // 100 by 100 leaves a margin around a thumbnail of at most 90 pixels wide.
    setPreferredSize(new Dimension(100, 100));
    fc.addPropertyChangeListener(this);
  }
  
  public void loadImage() {
    if (file == null) return;

    ImageIcon tmpIcon =
            new ImageIcon(file.getPath());
    // A height of -1 keeps the aspect ratio, so a 180 by 120 image becomes 90 by 60.
    if (tmpIcon.getIconWidth() > 90) { 
      thumbnail = new ImageIcon(
              tmpIcon.getImage().getScaledInstance(90,
                                                   -1,
                                                   Image.SCALE_DEFAULT));
    } else { 
      thumbnail = tmpIcon;
    }
  }

  public void paintComponent(Graphics g) {
    if (thumbnail == null) {
      loadImage();
    }
    if (thumbnail != null) {
      int x = getWidth()/2 - thumbnail.getIconWidth()/2;
      int y = getHeight()/2 - thumbnail.getIconHeight()/2;

      // A thumbnail taller than the component is pinned to the top edge, and one that is too wide
      // is placed 5 pixels in from the left.
      if (y < 0) {
	      y = 0;
      }

      if (x < 5) {
	      x = 5;
      }
      thumbnail.paintIcon(this, g, x, y);
    }
  }

  public void propertyChange(PropertyChangeEvent e) {
    String prop = e.getPropertyName();
     
    if(prop.equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)) {
      //If the file changed, update the preview
      file = (File)e.getNewValue();
      // Clearing the thumbnail makes the next paint load the new file.
      thumbnail = null;
      // When the component is not on screen, loading waits until paintComponent runs.
      if (isShowing()) {
        loadImage();
        repaint();
      }
    }
  }
}
