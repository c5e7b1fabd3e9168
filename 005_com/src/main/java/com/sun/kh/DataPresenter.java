package com.sun.kh;

/**
 * The DataPresenter class acts as a presentation data.
 * It stores a reference to a Sequence that is to be displayed to the user.
 * Depending on the constructor, the DataPresenter may be displayed only for
 * some time before returning to the previous screen or moving to a given next screen.
 */
public class DataPresenter extends Screen implements TimerClient {

    private int time = -1;
    private Displayable nextScreen = null;

    /**
     * Constructs a DataPresenter with an empty Sequence.
     * @param title the screen title
     */
public DataPresenter(String title) {
    this(title, new Sequence());
}
public DataPresenter(String title, Sequence contents) throws IllegalArgumentException{
    this(title, contents, -1, null);
}
public DataPresenter(String title, Sequence contents, int time) throws IllegalArgumentException{
    this(title, contents, time, null);
}
public DataPresenter(String title, Sequence contents, int time, Displayable nextScreen) throws IllegalArgumentException{
    super(title);
    this.time = time;
    this.nextScreen = nextScreen;
    setContents(contents);
    unit_incr = 1;
}
private Sequence sequence;
private int seqX = 0, seqY = 0, seqWidth = 0, seqHeight = 0;
public void setContents(Sequence contents) throws IllegalArgumentException{
    if (contents != null && contents.isOwned()) throw new IllegalArgumentException();
    if (sequence != null) sequence.setOwner(null);
    sequence = contents;
    if (sequence != null) sequence.setOwner(this);
    layoutChanged();
    value = 0;
}

public Sequence getContents() {
    return sequence;
}
/**
 * Changes a soft key label, unless this screen is timed.
 * @param which the index of the soft key label to change.
 * @param label the new soft key label
 */
public void setSoft(int which, String label) throws  ArrayIndexOutOfBoundsException{
  if (time == -1)
    super.setSoft(which, label);
}
public final void timerWentOff(long ms) {
    if (time != -1) {
	if (nextScreen == null) 
	    Display.showPrevious();
	else
	    Display.setCurrent(nextScreen);
    }
}
void show() {
    if (time != -1) {
	TimerService.scheduleRelative(this, time);
    }
    super.show();
}
private int x = 0, y = 0, w = 0, h = 0;
void layoutContents(int avail_x, int avail_y, int avail_w, int avail_h) {
    x = avail_x;
    y = avail_y;
    w = avail_w;
    h = avail_h;
    seqX = avail_x;
    seqY = avail_y;
    seqWidth = avail_w;
    if (sequence != null) {
	int lh = sequence.getLineHeight();
	seqHeight = (avail_h / lh) * lh;
	seqY += (avail_h - seqHeight) / 2;
	sequence.setSize(seqWidth, seqHeight);
	vis = block_incr = seqHeight / lh;
    } else {
	block_incr = vis = seqHeight = 0;
    }

}
void paintContents(Graphics g, int xx, int yy) {
    // scroll indicator flags: 1 = more lines above, 2 = more lines below
    int
	y = 0;
    if (sequence != null) {
	sequence.paint(g, seqX, seqY, value, value + vis, false, false);
	if (value > 0) 
	    y  |= 1;
	if (value < (sequence.getLineCount() - vis))  
	    y  |= 2;
    }
    Display.setScrollIndicators(y);
}

    private int value = 0, vis = 0, unit_incr = 0, block_incr = 0;
void LLE(int keycode, int action) {
    if (action != 0) return;
    int
	pos = value,
	min = 0,
	max = 0;
    if (sequence != null) {
	max = sequence.getLineCount();
    }
    switch(keycode) {
    case 16: // scroll up
	value = Math.max(min, value - unit_incr);
	break;
    case 17: // scroll down
	value = Math.min(Math.max(min, max - vis), value + unit_incr);
	break;
    case 21: // first soft button
    {
        Event e;
        e = Event.create(Event.BUTTON,0);
        deliver(e);
        return;
    }
    case 22: // second soft button
    {
	Event e;
        e = Event.create(Event.BUTTON,1);
        deliver(e);
        return;
    }
    default:
	return;
    }
    if (pos - value != 0) {
	Graphics g = Display.createGraphics(this);
	g.drawRect(seqX, seqY, seqWidth, seqHeight, Graphics.WHITE, -1, null, true);
	paintContents(g, seqX, seqY);
        g.dispose();
    }
}

}
