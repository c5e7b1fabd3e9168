/*
 * Holds a command's label, type and priority, fixed at construction. The constructor accepts only
 * types from SCREEN to MENU (1 to 9) and requires a non-null label. Any priority value is
 * accepted. `getImage` maps each type to its Toolkit icon, falling back to the screen icon.
 */
package javax.microedition.lcdui;

import com.braberex.lcdui.Toolkit;

public class Command {

  public static final int SCREEN = 1;

  public static final int BACK = 2;

  public static final int CANCEL = 3;

  public static final int OK = 4;

  public static final int HELP = 5;

  public static final int STOP = 6;

  public static final int EXIT = 7;

  public static final int ITEM = 8;

  public static final int MENU = 9;

  private String label;

  private int type;

  private int priority;

  public Command(String label, int commandType, int priority) {
    if (label == null) {
      throw new NullPointerException("label is null");
    }
    // Example: 0 or 10 is rejected, while every value from 1 through 9 passes.
    if ((commandType < SCREEN) || (commandType > MENU)) {
      throw new IllegalArgumentException("the commandType is an invalid type");
    }

    this.label = label;
    this.type = commandType;
    this.priority = priority;
  }

  public int getCommandType() {
    return type;
  }

  public String getLabel() {
    return label;
  }

  public int getPriority() {
    return priority;
  }

  /**
   * Each call asks Toolkit for the icon that matches the stored type.
   */
  Image getImage() {
    switch (type) {
    case SCREEN:
      return Toolkit.screenIconImg();
    case BACK:
      return Toolkit.backIconImg();
    case CANCEL:
      return Toolkit.cancelIconImg();
    case OK:
      return Toolkit.okIconImg();
    case HELP:
      return Toolkit.helpIconImg();
    case STOP:
      return Toolkit.stopIconImg();
    case EXIT:
      return Toolkit.exitIconImg();
    case ITEM:
      return Toolkit.itemIconImg();
    case MENU:
      return Toolkit.menuIconImg();
    default:
      return Toolkit.screenIconImg();
    }
  }
}
