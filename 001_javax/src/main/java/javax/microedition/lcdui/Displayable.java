/*
 * Base for screens: it keeps the attached commands, maps them onto the two soft-key slots of the
 * bottom bar, and paints that bar and the input-mode indicator. updateCommandSet picks the slots;
 * while the screen is not shown, changes only set updatedCommand, and the pick happens at the next
 * showNotify. Display calls showNotify and hideNotify on each switch, which set and clear display,
 * and every repaint goes through display, so a screen that is not shown draws nothing.
 * processCommand hands a slot's command to the listener, or opens the menu screen when there are
 * more than two commands.
 */
package javax.microedition.lcdui;

import com.braberex.lcdui.TextComponentHandler;
import com.braberex.lcdui.Toolkit;
import com.braberex.lcdui.XDisplay;
import com.braberex.lcdui.XEventHandler;

public abstract class Displayable {
  CommandListener comListener;
  /**
   * Holds comCount commands in the order they were added (a removal moves the last one into the
   * gap); starts with 5 slots and grows by 5.
   */
  Command[] commands = new Command[5];
  int comCount;
  Display display;
  /**
   * Type 9 marks the menu command: processCommand opens the menu for it and paintCommand gives it
   * the menu icon.
   */
  private static final Command OPTION_COMMAND = new Command(Toolkit.MIDP_RES.CMD_MENU,
      9, 1);
  private static final Command BACK_COMMAND = new Command(Toolkit.MIDP_RES.CMD_BACK,
      Command.BACK, 1);
  private MenuList menu;
  private Command[] sortedCmd;
  /**
   * cmd0 fills the left slot and cmd1 the right; cmdLen0 and cmdLen1 count how many label
   * characters fit.
   */
  private Command cmd0, cmd1;
  private int cmdLen0, cmdLen1;
  /**
   * Set when the command list changed but the slots were not rebuilt; showNotify then calls
   * updateCommandSet.
   */
  private boolean updatedCommand;

  final void showMenu() {
    XEventHandler.eventHandler.setSystemCurrent(menu);
  }

  final void hideMenu() {
    XEventHandler.eventHandler.restoreDisplay();
  }

  /**
   * Key 129 uses the left slot and 131 the right. Returns true only when the slot holds the menu
   * command, or a command with a listener to receive it, and then the whole screen is repainted
   * after the listener call; otherwise the caller passes the key to keyPressed.
   */
  final boolean processCommand(int keyCode) {
    switch (keyCode) {
      case 129:
        if (cmd0 != null) {
          if (cmd0 == OPTION_COMMAND) {
            showMenu();
          }
          else if (comListener != null) {
            comListener.commandAction(cmd0, this);
            repaint(0, 0, Display.width, XDisplay.height2);
          }
          else {
            break;
          }
          return true;
        }
        break;
      case 131:
        if (cmd1 != null) {
          if (cmd1 == OPTION_COMMAND) {
            showMenu();
          }
          else if (comListener != null) {
            comListener.commandAction(cmd1, this);
            repaint(0, 0, Display.width, XDisplay.height2);
          }
          else {
            break;
          }
          return true;
        }
        break;
    }
    return false;
  }

  public void addCommand(Command cmd) {
    if (cmd == null) {
      throw new NullPointerException("cmd is null");
    }
    // Commands are compared by identity, so adding the same object twice is ignored.
    for (int i = 0; i < comCount; i++) {
      if (commands[i] == cmd) {
        return;
      }
    }
    updatedCommand = true;
    // Example: with 5 commands stored, a sixth makes a new 10-slot array.
    if (commands == null || comCount == commands.length) {
      Command[] t = new Command[comCount + 5];
      System.arraycopy(commands, 0, t, 0, comCount);
      commands = t;
    }
    commands[comCount++] = cmd;
    if (isShown()) {
      updateCommandSet();
    }
  }

  public void removeCommand(Command cmd) {
    for (int i = 0; i < comCount; i++) {
      if (commands[i] == cmd) {
        updatedCommand = true;
        // Moves the last command into the freed slot, so the remaining order changes; a command
        // that is not attached is ignored.
        commands[i] = commands[--comCount];
        commands[comCount] = null;
        if (this.isShown()) {
          updateCommandSet();
        }
        return;
      }
    }
  }

  public void setCommandListener(CommandListener l) {
    comListener = l;
  }

  final synchronized void updateCommandSet() {
    if (!isShown()) {
      return;
    }
    // Slots are cleared before the empty check, so removing the last command empties the bar.
    cmd0 = cmd1 = null;
    updatedCommand = false;
    Command[] cmds = commands;
    int cmdCount = comCount;
    int copyTo = -1;
    if (cmdCount == 0) {
      return;
    }
    if (cmdCount == 1) {
      // A lone OK command goes on the right, and any other single command on the left.
      if (cmds[0].getCommandType() == Command.OK) {
        cmd1 = cmds[0];
      }
      else {
        cmd0 = cmds[0];
      }
    }
    else if (cmdCount == 2) {
      // With two commands, the lower priority value goes left; on a tie, the one added first does.
      if (cmds[0].getPriority() <= cmds[1].getPriority()) {
        cmd0 = cmds[0];
        cmd1 = cmds[1];
      }
      else {
        cmd0 = cmds[1];
        cmd1 = cmds[0];
      }
    }
    else { //' > 2'
      // With more than two, the left slot opens the menu, the right gets the command with the
      // lowest priority value, and the rest fill the menu.
      cmd0 = OPTION_COMMAND;
      copyTo = 1;
    }
    if (copyTo != -1) {
      sortedCmd = new Command[cmdCount];
      System.arraycopy(cmds, 0, sortedCmd, 0, cmdCount);
      //排序
      for (int i = 0; i < cmdCount - 1; i++) {
        // Selection sort by ascending priority value: priorities 3,1,2 become 1,2,3, so the
        // priority-1 command takes the right slot and the other two enter the menu in that order.
        int m = i;
        for (int j = i + 1; j < cmdCount; j++) {
          if (sortedCmd[m].getPriority() > sortedCmd[j].getPriority()) {
            m = j;
          }
        }
        Command swap = sortedCmd[i];
        sortedCmd[i] = sortedCmd[m];
        sortedCmd[m] = swap;
      }
      if (copyTo == 1) {
        cmd1 = sortedCmd[0];
      }
      if (menu == null) {
        menu = new MenuList(this);
      }
      else {
        ( (List) menu).deleteAll();
      }
      for (int i = copyTo; i < cmdCount; i++) {
        menu.append(sortedCmd[i]);
      }
    }
    int len;
    if (cmd0 != null) {
      // SCREEN commands may use half the width minus one pixel, and other types lose 16 more for
      // the icon; e.g. center 120 gives 119 or 103 pixels.
      len = (cmd0.getCommandType() == Command.SCREEN) ? (Display.center - 1) :
          (Display.center - 1 - 16);
      cmdLen0 = Toolkit.splitString(cmd0.getLabel(), len);
    }
    if (cmd1 != null) {
      len = (cmd1.getCommandType() == Command.SCREEN) ? (Display.center - 1) :
          (Display.center - 1 - 16);
      cmdLen1 = Toolkit.splitString(cmd1.getLabel(), len);
    }
    repaint(0, 0, Display.width, XDisplay.height2);
  }

  public boolean isShown() {
    if (display == null) {
      return false;
    }
    return display.getCurrent() == this;
  }

  void keyPressed(int keyCode) {
  }

  void keyReleased(int keyCode) {
  }

  void keyRepeated(int keyCode) {
  }

  void penDragged(int x, int y) {
  }

  void penPressed(int x, int y) {
  }

  void penReleased(int x, int y) {
  }

  void inputChar(char chr) {
  }

  void showNotify() {
  }

  void showNotify(Display d) {
    // display must be set first because updateCommandSet rebuilds only when isShown is true.
    display = d;
    if (updatedCommand) {
      updateCommandSet();
    }
    showNotify();
  }

  void hideNotify() {
  }

  void hideNotify(Display d) {
    // With display null, isShown is false and repaint requests are dropped until the next
    // showNotify.
    display = null;
    hideNotify();

  }

  void paint(Graphics g, int x, int y, int w, int h) {
    paint(g);
    // The command bar is redrawn only when the region reaches below Display.height, and the
    // input-mode indicator only when it starts above y 14.
    if (y + h > XDisplay.height) {
      paintBottom(g);
    }
    if (y < 14) {
      paintIM(g);
    }
  }

  abstract void paint(Graphics g);

  void repaint() {
    if (display != null) {
      // Covers the screen area above the command bar.
      repaint(0, 0, Display.width, Display.height);
    }
  }

  void repaint(int x, int y, int w, int h) {
    if (display != null) {
      display.repaint(this, x, y, w, h, 0);
    }
  }

  public void repaintIM() {
    // The 32-by-16 area at the top right where paintIM draws.
    repaint(Display.width - 32, 0, 32, 16);
  }

  final void paintBottom(Graphics g) {
    if (cmd0 != null || cmd1 != null) {
      if (this instanceof Canvas) {
        // A Canvas may leave its own translation and clip set, so both are reset to the origin and
        // to the command bar first.
        g.translate( -g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, Display.height, Display.width, XDisplay.commandHeight);;
      }
      g.translate(0, Display.height);
      g.setColor(0xFFFFFF);
      g.fillRect(0, 0, Display.width, XDisplay.commandHeight);
      g.setColor(0x00000000);
      g.setFont(Toolkit.DEFAULT_FONT);
      paintCommandSet(g);
      g.translate(0, -Display.height);
    }
  }

  void paintIM(Graphics g) {
    if (!TextComponentHandler.isLoaded()) {
      return;
    }
    TextComponentHandler th = TextComponentHandler.getTextComponentHandler();
    if (th.getTextComponent() == null) {
      return;
    }
    Image im = null;
    // Picks the indicator image from the input mode; modes not listed use the same image as mode
    // 16.
    switch (th.getInputMode()) {
      case 1:
        im = Toolkit.ueimImg();
        break;
      case 2:
        im = Toolkit.leimImg();
        break;
      case 4:
        im = Toolkit.nimImg();
        break;
      case 8:
        im = Toolkit.simImg();
        break;
      case 16:
        im = Toolkit.kimImg();
        break;
      default:
        im = Toolkit.kimImg();
        break;
    }
    g.setClip(0, 0, Display.width, Display.height2);
    // Anchor 24 is TOP|RIGHT: the hint image ends 16 pixels from the right edge, and the mode
    // image ends at the edge.
    g.drawImage(Toolkit.imHintImg(), Display.width - 16, 0, 24);
    g.drawImage(im, Display.width, 0, 24);
  }

  final synchronized void paintCommandSet(Graphics g) {
    if (cmd0 != null) {
      // The left slot is anchored TOP|LEFT (20) at x 0, the right slot TOP|RIGHT (24) at the right
      // edge.
      paintCommand(g, cmd0, 0, 0, 20);
    }
    if (cmd1 != null) {
      paintCommand(g, cmd1, Display.width, 0, 24);
    }
  }

  final void paintCommand(Graphics g, Command cmd, int x, int y, int anchor) {
    // The anchor's LEFT bit selects the left or right button background.
    if ( (anchor & Graphics.LEFT) > 0) {
      g.drawImage(Toolkit.buttonBackLeftImg(), x, y, anchor);
    }
    else {
      g.drawImage(Toolkit.buttonBackRightImg(), x, y, anchor);
    }
    // Icon and text move 1 pixel inward and the icon moves 2 pixels down; SCREEN and unlisted
    // types get no icon.
    if (cmd == cmd0) {
      x++;
    }
    else if (cmd == cmd1) {
      x--;
    }
    y += 2;
    Image im = null;
    switch (cmd.getCommandType()) {
      case Command.BACK:
        im = Toolkit.backIconImg();
        break;
      case Command.CANCEL:
        im = Toolkit.cancelIconImg();
        break;
      case Command.OK:
        im = Toolkit.okIconImg();
        break;
      case 9:
        im = Toolkit.menuIconImg();
        break;
      case Command.ITEM:
        im = Toolkit.itemIconImg();
        break;
      case Command.STOP:
        im = Toolkit.stopIconImg();
        break;
      case Command.EXIT:
        im = Toolkit.exitIconImg();
        break;
    }
    if (im != null) {
      g.drawImage(im, x, y, anchor);
    }
    // The label starts 15 pixels in, past the icon, or 1 pixel in for SCREEN commands, and shows
    // only the characters counted by updateCommandSet.
    y = y - 2 + Toolkit.FONT_GAP;
    String s = cmd.getLabel();
    if (s != null) {
      g.setColor(0xFFFFFF);
      if (cmd == cmd0) {
        g.drawSubstring(s, 0, cmdLen0,
            (cmd.getCommandType() == Command.SCREEN) ? (x + 1) : (x + 15), y,
            anchor);
      }
      else if (cmd == cmd1) {
        g.drawSubstring(s, 0, cmdLen1,
            (cmd.getCommandType() == Command.SCREEN) ? (x - 1) : (x - 15), y,
            anchor);
      }
    }
  }

  void serviceRepaints() {
    // Only a screen that has a display passes the request on to the event handler.
    if (display != null) {
      XEventHandler.eventHandler.serviceRepaints();
    }
  }

}
