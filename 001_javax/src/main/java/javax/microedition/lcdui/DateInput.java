/*
 * Edits a DateField's date as a month grid: year, month (0 to 11) and day are held apart from the
 * field, and key presses change them, with moveDay and addMonths carrying over month and year
 * edges. backupDate must load them before the editor is shown. Each key updates the title and
 * repaints, and only OK writes the values back to the field.
 */
package javax.microedition.lcdui;

import com.braberex.lcdui.Toolkit;
import com.braberex.lcdui.XDisplay;

import java.util.Calendar;

/**
 * The date editor a DateField opens: the month's calendar with the chosen day
 * marked. LEFT/RIGHT move a day, UP/DOWN a week, 1/3 a month, 7/9 a year.
 * OK sets the field's date (a DATE_TIME field goes on to its time editor),
 * Cancel goes back leaving the field's date as it was.
 */
class DateInput extends Screen implements CommandListener {
  private final DateField field;
  private int year, month, day; // month 0..11
  private int cellWidth, cellHeight;

  DateInput(DateField field) {
    super(null);
    this.field = field;
    addCommand(field.cancelComm);
    addCommand(field.okComm);
    setCommandListener(this);
  }

  /** Takes the field's date (now, if it has none yet) to edit. */
  void backupDate() {
    Calendar c = Calendar.getInstance();
    if (field.getDate() != null) {
      c.setTime(field.getDate());
    }
    year = c.get(Calendar.YEAR);
    month = c.get(Calendar.MONTH);
    day = c.get(Calendar.DATE);
    updateTitle();
  }

  public void commandAction(Command c, Displayable d) {
    if (c == field.okComm) {
      // Starts from the field's current date so the time of day it holds is kept; only year, month
      // and day are replaced.
      Calendar cal = Calendar.getInstance();
      if (field.getDate() != null) {
        cal.setTime(field.getDate());
      }
      cal.set(Calendar.YEAR, year);
      cal.set(Calendar.MONTH, month);
      cal.set(Calendar.DATE, day);
      field.setDate(cal.getTime());
      // A DATE_TIME field goes on to its time editor, so the owning screen is not shown yet.
      if (field.getInputMode() == DateField.DATE_TIME) {
        field.setupTimeInput();
        return;
      }
      done(field, display, true);
    } else {
      done(field, display, false);
    }
  }

  /** Shows the field's screen again; a changed value is told to its Form's listener. */
  static void done(DateField field, Display display, boolean changed) {
    Screen owner = field.getOwner();
    if (changed && owner instanceof Form) {
      ((Form) owner).notifyItemStateListener();
    }
    display.setCurrent(owner);
  }

  void keyPressed(int keyCode) {
    switch (XDisplay.getGameAction(keyCode)) {
      case Canvas.LEFT:
        moveDay(-1);
        break;
      case Canvas.RIGHT:
        moveDay(1);
        break;
      case Canvas.UP:
        moveDay(-7);
        break;
      case Canvas.DOWN:
        moveDay(7);
        break;
      default:
        switch (keyCode) {
          case Canvas.KEY_NUM1:
            addMonths(-1);
            break;
          case Canvas.KEY_NUM3:
            addMonths(1);
            break;
          case Canvas.KEY_NUM7:
            addMonths(-12);
            break;
          case Canvas.KEY_NUM9:
            addMonths(12);
            break;
          default:
            return;
        }
        // A month or year jump can leave a day the new month lacks: 31 January plus one month
        // gives 28, or 29 in a leap year.
        day = Math.min(day, daysIn(year, month));
    }
    updateTitle();
    repaint();
  }

  void keyRepeated(int keyCode) {
    keyPressed(keyCode);
  }

  private void moveDay(int n) {
    // From 3 March a week back gives -4; the loop steps to February and adds its 28 days, giving
    // 24.
    day += n;
    while (day < 1) {
      addMonths(-1);
      day += daysIn(year, month);
    }
    // From 28 December a week on gives 35; taking 31 leaves 4, and addMonths rolls over to January
    // of the next year.
    while (day > daysIn(year, month)) {
      day -= daysIn(year, month);
      addMonths(1);
    }
  }

  private void addMonths(int n) {
    month += n;
    while (month < 0) {
      month += 12;
      year--;
    }
    while (month > 11) {
      month -= 12;
      year++;
    }
  }

  static int daysIn(int year, int month) {
    if (month == 1) {
      return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0) ? 29 : 28;
    }
    // For other months, 31 - month % 7 % 2 gives 30 for April (3), June (5), September (8) and
    // November (10), and 31 for the rest.
    return 31 - month % 7 % 2;
  }

  private void updateTitle() {
    setTitle(year + "/" + (month + 1));
  }

  void layoutContent(int w, int h) {
    viewPortWidth = w;
    viewPortHeight = contentHeight = h;
    cellWidth = w / 7;
    // A month can span six rows, since 31 days starting on a Saturday end in row 5, so six rows
    // must fit below the weekday header.
    cellHeight = Math.min(Toolkit.FONT_HEIGHT + 2, (h - DateField.SMALL_HEIGHT) / 6);
  }

  void paintContent(Graphics g) {
    g.setColor(0xFFFFFF);
    g.fillRect(0, 0, viewPortWidth, viewPortHeight);
    g.setColor(0);
    g.setFont(DateField.SMALL_FONT);
    for (int i = 0; i < 7; i++) {
      g.drawString(DateField.WEEK_NAME[i], i * cellWidth + cellWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
    }
    Calendar c = Calendar.getInstance();
    c.set(Calendar.YEAR, year);
    c.set(Calendar.MONTH, month);
    c.set(Calendar.DATE, 1);
    // Column of day 1, counting Sunday as 0 since Calendar.SUNDAY is 1.
    int first = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    g.setFont(Toolkit.DEFAULT_FONT);
    for (int d = 1; d <= daysIn(year, month); d++) {
      // Day d lands in cell first + d - 1, read row by row: with first 3, day 5 is cell 7, which
      // is column 0 of row 1.
      int x = (first + d - 1) % 7 * cellWidth;
      int y = DateField.SMALL_HEIGHT + (first + d - 1) / 7 * cellHeight;
      if (d == day) {
        g.setColor(Toolkit.selected);
        g.fillRect(x, y, cellWidth, cellHeight);
        g.setColor(0xFFFFFF);
      }
      g.drawString(DateField.DATE_STR[d - 1], x + cellWidth / 2, y + 1, Graphics.HCENTER | Graphics.TOP);
      // Back to black after every day, so only the chosen day is drawn in white on the highlight.
      g.setColor(0);
    }
  }
}
