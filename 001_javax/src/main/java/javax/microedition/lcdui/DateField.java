/*
 * Keeps a date, a time or both in a Calendar and shows the value as one line of text under the
 * item's label. Setters and setInputMode rebuild the text through toString and updateText, which
 * counts how many characters fit in the width and asks for a repaint; paint then draws only that
 * many. Selecting the item hands editing to a DateInput or TimeInput screen, which is created
 * once, backed up and made current on the owner's display. Until a date is set, or after the mode
 * changes, the field shows the mode's placeholder label and getDate returns null.
 */
package javax.microedition.lcdui;

import com.braberex.lcdui.Toolkit;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateField extends Item {
  public final static int DATE = 1;
  public final static int TIME = 2;
  public final static int DATE_TIME = 3;
  static final String[] WEEK_NAME = {
                                            Toolkit.MIDP_RES.WEEK_SUN,
                                            Toolkit.MIDP_RES.WEEK_MON,
                                            Toolkit.MIDP_RES.WEEK_TUE,
                                            Toolkit.MIDP_RES.WEEK_WED,
                                            Toolkit.MIDP_RES.WEEK_THU,
                                            Toolkit.MIDP_RES.WEEK_FRI,
                                            Toolkit.MIDP_RES.WEEK_SAT};
  static final Font SMALL_FONT = Font.getFont(0, 0, 8);
  static final String[] DATE_STR = {
                                           "1", "2", "3", "4", "5", "6", "7",
                                           "8",  "9", "10", "11", "12", "13", "14", "15",
                                           "16", "17", "18", "19", "20", "21", "22",
                                           "23", "24", "25", "26", "27", "28", "29",
                                           "30", "31", };
  static final int SMALL_HEIGHT = SMALL_FONT.getHeight();
  /**
   * False means no value: toString shows the mode's placeholder and getDate returns null; only
   * setDate and setInputMode change it.
   */
  private boolean init = false;
  private int mode;
  private Calendar cal;
  private String dateString;
  private int strLen;
  private int width;
  private TimeInput timeInput;
  private DateInput dateInput;
  Command okComm = new Command(Toolkit.MIDP_RES.CMD_OK, Command.OK, 2), 
  cancelComm = new Command(Toolkit.MIDP_RES.CMD_CANCEL, Command.CANCEL, 1);
  static final int FONT_HEIGHT2 = Toolkit.FONT_HEIGHT * 2;

  public DateField(String label, int mode) {
    this(label, mode, null);
  }

  public DateField(String label, int mode, TimeZone timeZone) {
    super(label);
    // Only DATE (1), TIME (2) and DATE_TIME (3) pass; setInputMode repeats the same check.
    if (mode < 1 || mode > 3) {
      throw new IllegalArgumentException(
          "the input mode's value is invalid");
    }
    // Runs before cal is assigned, which works because init is still false, so toString returns
    // the placeholder without reading cal.
    setInputMode(mode);
    if (timeZone == null) {
      cal = Calendar.getInstance();
    }
    else {
      cal = Calendar.getInstance(timeZone);
    }
    dateString = toString();
  }

  public void setDate(Date date) {
    System.currentTimeMillis();
    if (date == null) {
      init = false;
      updateText(toString());
    }
    else {
      init = true;
      // Example: a time of 10:42:37.512 is stored as 10:42:00.000, so getDate returns whole
      // minutes.
      cal.setTime(date);
      // keep only minute precision
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MILLISECOND, 0);
      updateText(toString());
    }
  }

  public Date getDate() {
    if (!init) {
      return null;
    }
    return cal.getTime();
  }

  public void setInputMode(int mode) {
    if (mode <= 0 || mode >= 4) {
      throw new IllegalArgumentException("an invalid value is specified");
    }
    // Setting the same mode keeps the value; any real change clears it, so a DATE_TIME value is
    // dropped when switching to TIME.
    if (this.mode == mode) {
      return;
    }
    this.mode = mode;
    init = false;
    updateText(toString());
  }

  public int getInputMode() {
    return mode;
  }

  void paint(Graphics g, int focusLine) {
    super.paint(g, focusLine);
    int h = super.getHeight();
    // The value row sits one line below the label, whose height comes from super.getHeight(); when
    // focused it is drawn white on a black bar as wide as the field.
    g.translate(0, h);
    g.setColor(0x00000000);
    if (hasFocus()) {
      g.fillRect(0, 0, width, Toolkit.FONT_HEIGHT);
      g.setColor(0x00FFFFFF);
    }
    g.drawSubstring(dateString, 0, strLen, 0, 0, Graphics.LEFT | Graphics.TOP);
    g.translate(0, -h);
  }

  public int setWidth(int w) {
    this.width = w;
    updateText(dateString);
    // The reported height adds one font line for the value row, matching getHeight.
    return super.setWidth(w) + Toolkit.FONT_HEIGHT;
  }

  int getHeight() {
    return super.getHeight() + Toolkit.FONT_HEIGHT;
  }

  void updateText(String str) {
    this.dateString = str;
    // strLen is the number of leading characters that fit in width pixels; paint draws only those,
    // so long text is cut off.
    strLen = Toolkit.splitString(dateString, width);
    repaint();
  }

  public String toString() {
    if (init) {
      switch (mode) {
        case DATE:
          // Calendar months start at zero, hence the +1; month and day are not padded, so month 3
          // and day 5 show as 3/5.
          return Integer.toString(cal.get(Calendar.YEAR)) +
              "/" +
              Integer.toString(cal.get(Calendar.MONTH) + 1) +
              "/" + Integer.toString(cal.get(Calendar.DATE));
        case TIME:
          // Uses the 24-hour field with both parts zero-padded, e.g. hour 9 and minute 5 give
          // 09:05.
          return twoDigitOf(cal.get(Calendar.HOUR_OF_DAY))
              + ":" + twoDigitOf(cal.get(Calendar.MINUTE));
        case DATE_TIME:
          return Integer.toString(cal.get(Calendar.YEAR)) +
              "/" +
              Integer.toString(cal.get(Calendar.MONTH) + 1) +
              "/" + Integer.toString(cal.get(Calendar.DATE))
              + "  " +
              twoDigitOf(cal.get(Calendar.HOUR_OF_DAY)) + ":" +
              twoDigitOf(cal.get(Calendar.MINUTE));
      }
    }
    else {
      switch (mode) {
        case DATE:
          return Toolkit.MIDP_RES.DATE;
        case TIME:
          return Toolkit.MIDP_RES.TIME;
        case DATE_TIME:
          return Toolkit.MIDP_RES.DATE_TIME;
      }
    }
    // Reached only when mode is outside 1..3.
    return null;
  }

  void keyPressed(int keyCode) {
  }

  /**
   * DATE and DATE_TIME open the date editor, TIME opens the time editor; the result is always -1.
   */
  int action(int x, int y, int w, int h) {
    switch (mode) {
      case DATE:
      case DATE_TIME:
        setupDateInput();
        break;
      case TIME:
        setupTimeInput();
        break;
    }
    return -1;
  }

  String twoDigitOf(int i) {
    // Single digits get a leading zero: 7 becomes "07", while 12 stays "12".
    if (i < 10) {
      return "0" + i;
    }
    else {
      return String.valueOf(i);
    }
  }

  void setupDateInput() {
    if (dateInput == null) {
      dateInput = new DateInput(this);
    }
    // The editor is reused across openings, and backupDate runs each time before it becomes
    // current.
    dateInput.backupDate();
    getOwner().display.setCurrent(dateInput);
  }

  void setupTimeInput() {
    if (timeInput == null) {
      timeInput = new TimeInput(this);
    }
    timeInput.backupTime();
    Display d = getOwner().display;
    if (d == null) {
      d = dateInput.display;
    }
    d.setCurrent(timeInput);
  }
}
