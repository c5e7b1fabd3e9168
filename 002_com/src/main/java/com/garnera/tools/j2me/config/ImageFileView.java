package com.garnera.tools.j2me.config;

import java.io.File;

import javax.swing.filechooser.FileView;

//ImageFileView.java - names the image type of files in the skin image JFileChooser
public class ImageFileView extends FileView {

  //"GIF Image" etc. for image files; null lets the look and feel decide
  public String getTypeDescription(File f) {
    String ext = ImageFilter.getExtension(f);
    if (ext == null) {
      return null;
    }
    return ext.toUpperCase() + " Image";
  }
}
