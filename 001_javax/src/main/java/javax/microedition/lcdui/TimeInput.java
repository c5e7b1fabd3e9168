package javax.microedition.lcdui;

import com.braberex.lcdui.Toolkit;
import com.braberex.lcdui.XDisplay;

import java.util.Calendar;

/**
 * The time editor a DateField opens: hour and minute, one of them marked.
 * LEFT/RIGHT mark the other, UP/DOWN count the marked one up and down, digit
 * keys type it. OK sets the field's time, Cancel goes back leaving the
 * field's time as it was.
 */
class TimeInput extends Screen implements CommandListener {
  private final DateField field;
  private int hour, minute;
  private boolean onMinute;

  TimeInput(DateField field) {
    super(field.getLabel());
    this.field = field;
    addCommand(field.cancelComm);
    addCommand(field.okComm);
    setCommandListener(this);
  }

  /** Takes the field's time (now, if it has none yet) to edit. */
  void backupTime() {
    Calendar c = Calendar.getInstance();
    if (field.getDate() != null) {
      c.setTime(field.getDate());
    }
    hour = c.get(Calendar.HOUR_OF_DAY);
    minute = c.get(Calendar.MINUTE);
    onMinute = false;
  }

  public void commandAction(Command c, Displayable d) {
    if (c == field.okComm) {
      Calendar cal = Calendar.getInstance();
      if (field.getDate() != null) {
        cal.setTime(field.getDate());
      }
      cal.set(Calendar.HOUR_OF_DAY, hour);
      cal.set(Calendar.MINUTE, minute);
      field.setDate(cal.getTime());
    }
    DateInput.done(field, display, c == field.okComm || field.getInputMode() == DateField.DATE_TIME);
  }

  void keyPressed(int keyCode) {
    int max = onMinute ? 60 : 24;
    int v = onMinute ? minute : hour;
    switch (XDisplay.getGameAction(keyCode)) {
      case Canvas.LEFT:
      case Canvas.RIGHT:
        onMinute = !onMinute;
        break;
      case Canvas.UP:
        v = (v + 1) % max;
        break;
      case Canvas.DOWN:
        v = (v + max - 1) % max;
        break;
      default:
        if (keyCode < Canvas.KEY_NUM0 || keyCode > Canvas.KEY_NUM9) {
          return;
        }
        // typed digits shift in from the right
        v = v % 10 * 10 + keyCode - Canvas.KEY_NUM0;
        if (v >= max) {
          v = keyCode - Canvas.KEY_NUM0;
        }
    }
    if (max == 60) {
      minute = v;
    } else {
      hour = v;
    }
    repaint();
  }

  void keyRepeated(int keyCode) {
    keyPressed(keyCode);
  }

  void layoutContent(int w, int h) {
    viewPortWidth = w;
    viewPortHeight = contentHeight = h;
  }

  void paintContent(Graphics g) {
    g.setColor(0xFFFFFF);
    g.fillRect(0, 0, viewPortWidth, viewPortHeight);
    g.setFont(Toolkit.DEFAULT_FONT);
    int w = Toolkit.DEFAULT_FONT.stringWidth("00") + 6;
    int x = viewPortWidth / 2 - w - 4;
    for (int i = 0; i < 2; i++) {
      int v = i == 0 ? hour : minute;
      if ((i == 1) == onMinute) {
        g.setColor(Toolkit.selected);
        g.fillRect(x, DateField.FONT_HEIGHT2 - 2, w, Toolkit.FONT_HEIGHT + 4);
        g.setColor(0xFFFFFF);
      } else {
        g.setColor(0);
        g.drawRect(x, DateField.FONT_HEIGHT2 - 2, w - 1, Toolkit.FONT_HEIGHT + 3);
      }
      g.drawString(field.twoDigitOf(v), x + w / 2, DateField.FONT_HEIGHT2, Graphics.HCENTER | Graphics.TOP);
      x += w + 8;
    }
    g.setColor(0);
    g.drawChar(':', viewPortWidth / 2, DateField.FONT_HEIGHT2, Graphics.HCENTER | Graphics.TOP);
  }
}
