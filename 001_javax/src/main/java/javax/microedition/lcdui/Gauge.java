/*
 * Shows a value clamped to 0..maxValue in three text-line rows: the label and current value, a bar
 * image filled in proportion to the value, and the bounds 0 and maxValue. setValue and setMaxValue
 * keep currValue in range and refresh the cached strings. When the gauge is interactive, action
 * steps the value by one for LEFT and RIGHT.
 */
package javax.microedition.lcdui;

import com.braberex.lcdui.Toolkit;

public class Gauge extends Item {

	private int maxValue;

	private int currValue;

	private boolean interactive;

	private String currStr;

	private String maxStr;

	private String label;

	private int labelLen;

	private String valueString;

	boolean isValueChanged;

	public Gauge(String label, boolean interactive, int maxValue, int initialValue) {
		super(null);
		if(maxValue <= 0)
			throw new IllegalArgumentException("maxValue is invalid");
		this.interactive = interactive;
		setLabel(label);
		// setMaxValue runs before setValue so initialValue is clamped against the real maximum;
		// with maxValue still 0, any initial value would become 0.
		setMaxValue(maxValue);
		setValue(initialValue);
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
		updateText();
		repaint();
	}

	public void setMaxValue(int maxValue) {
		if(maxValue > 0) {
			this.maxValue = maxValue;
			// Shrinking the maximum below the current value pulls the value down, e.g. value 8
			// with a new maximum of 5 becomes 5.
			if(currValue > maxValue)
				setValue(maxValue);
			maxStr = String.valueOf(maxValue);
			repaint();
		}
		else {
			throw new IllegalArgumentException("maxValue is invalid");
		}
	}

	public int getMaxValue() {
		return maxValue;
	}

	public void setValue(int value) {
		// Out-of-range values are clamped rather than rejected: with maximum 10, 15 becomes 10 and
		// -3 becomes 0.
		if(value > maxValue)
			currValue = maxValue;
		else if(value < 0)
			currValue = 0;
		else
			currValue = value;
		valueString = String.valueOf(currValue);
		repaint();
	}

	public int getValue() {
		return currValue;
	}

	void paint(Graphics g, int y) {
		g.setColor(0x00000000);
		if(label != null)
			g.drawString(label, 0, 0, 20);
		g.drawString(valueString, labelLen + 10, 0, 20);
		g.translate(0, Toolkit.FONT_HEIGHT);
		paintBar(g);
		g.setColor(0x00000000);
		g.drawString("0", 0, 0, 20);
		g.drawString(maxStr, width, 0, 24);
		// The bar row and paintBar each moved the origin down one line, so this returns it to
		// where paint started.
		g.translate(0, -(Toolkit.FONT_HEIGHT * 2));
	}

	private void paintBar(Graphics g) {
		int backupClipX = g.getClipX();
		int backupClipWidth = g.getClipWidth();
		int x = (width - Toolkit.gBackImg().getWidth()) >> 1;
		g.drawImage(Toolkit.gBackImg(), x, 0, 20);
		g.setClip(x, g.getClipY(),
			(currValue * 109) / maxValue, g.getClipHeight());
		g.drawImage(Toolkit.gForeImg(), x, 0, 20);
		g.setClip(backupClipX, g.getClipY(), backupClipWidth, g.getClipHeight());
		g.translate(0, Toolkit.FONT_HEIGHT);
	}

	public int setWidth(int width) {
		this.width = width;
		height = Toolkit.FONT_HEIGHT * 3;
		return height;
	}

	int getHeight() {
		return height;
	}

	void updateText() {
		labelLen = label == null ? 0 :
				Toolkit.DEFAULT_FONT.stringWidth(label);
	}

	public boolean isInteractive() {
		return interactive;
	}

	int action(int gameAction, int contentY, int yFocusStart, int viewPortHeight) {
		// Returns 0 when the action is handled or the gauge is not interactive, and -1 for other
		// actions, which Form reads as nothing changed.
		if(!interactive) return 0;
		switch(gameAction) {
		case 2: // LEFT
			setValue(currValue - 1);
			break;
		case 5: // RIGHT
			setValue(currValue + 1);
			break;
		default:
			return -1;
		}
		return 0;
	}
}
