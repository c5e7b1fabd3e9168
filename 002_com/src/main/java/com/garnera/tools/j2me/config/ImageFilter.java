package com.garnera.tools.j2me.config;

import java.io.File;

import javax.swing.filechooser.FileFilter;

//ImageFilter.java - the image file filter of the skin image JFileChooser
public class ImageFilter extends FileFilter {

  static final String[] extensions = {"gif", "jpg", "jpeg", "png"};

  //Accept all directories and gif, jpg, jpeg and png files
  public boolean accept(File f) {
    if (f.isDirectory()) {
      return true;
    }
    return getExtension(f) != null;
  }

  //The known image extension of the file, or null
  static String getExtension(File f) {
    String name = f.getName();
    int i = name.lastIndexOf('.');
    if (i > 0 && i < name.length() - 1) {
      String ext = name.substring(i + 1).toLowerCase();
      for (int j = 0; j < extensions.length; j++) {
        if (extensions[j].equals(ext)) {
          return ext;
        }
      }
    }
    return null;
  }

  //The description of this filter
  public String getDescription() {
    return "Images (gif, jpg, png)";
  }
}
