/*
 * Draws an image at its own size and outlines the rubber band's drawn rectangle over it in XOR
 * mode. When the mouse is released, the current rectangle is reported to the listener, and if a
 * stretch is under way it becomes the drawn rectangle. showRectangle and hideRectangle add a
 * rectangle to the band's collection or remove it, make it the current and drawn rectangle, and
 * tell the listener.
 */
package com.garnera.tools.j2me.config;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The panel containing the image and the user selected rectangle
 * 
 */
public class ImageSelectablePanel extends JPanel {

	private Image image;

	private RectangularRubberband rubberBand;

	private RectangleChangeListener listener;

	public ImageSelectablePanel(RectangleChangeListener listener) {

		// Going through setRubberBand activates the band and attaches it to this panel.
		this.setRubberBand(new RectangularRubberband());
		this.setListener(listener);
	}

	public Image getImage() {
		return image;
	}

	public RectangleChangeListener getListener() {
		return listener;
	}

	public RectangularRubberband getRubberBand() {
		return rubberBand;
	}

	public Rectangle getSelectedRectangle() {
		return getRubberBand().getCurrentRect();
	}

	public void hideRectangle(Rectangle blockOutRect) {

		RectangularRubberband rubberBand = getRubberBand();

		// The rectangle leaves the collection but is still made the current and drawn rectangle.
		rubberBand.removeCollection(blockOutRect);
		rubberBand.setCurrentRect(blockOutRect);
		rubberBand.setDrawnRectangle(blockOutRect);

		if (getListener() != null)
			getListener().rectangleChanged(rubberBand.getCurrentRect());
	}

	public void paint(Graphics g) {

		// The image is drawn unscaled at the top-left corner.
		g.drawImage(image, 0, 0, this);

		// In XOR mode, drawing the same outline twice restores the pixels underneath.
		g.setXORMode(new Color(51, 255, 0));

		Rectangle drawnRect = rubberBand.getDrawnRectangle();

		g.drawRect(drawnRect.x, drawnRect.y, (int) drawnRect.getWidth(),
				(int) drawnRect.getHeight());
	}

	public void processMouseEvent(MouseEvent event) {

		// The superclass hands the event to registered mouse listeners before the release is
		// handled here.
		super.processMouseEvent(event);

		if (rubberBand != null) {
			// Only a release ends a selection; presses and drags are not handled here.
			if (event.getID() == MouseEvent.MOUSE_RELEASED)
				rubberbandEnded(rubberBand);
		}
	}

	public void rubberbandEnded(RectangularRubberband source) {

		if (getListener() != null) {

			// The listener is told on every release, even when no stretch is in progress.
			getListener().rectangleChanged(source.getCurrentRect());
		}

		if (source.isInStretch()) {

			/**
			 * The current rectangle
			 */
			source.setDrawnRectangle(source.getCurrentRect());

			/**
			 * Actually add the rectangle
			 */
			Graphics g = this.getGraphics();
			// Painting through the component's own graphics draws the outline at once, and dispose
			// frees that graphics context.
			paint(g);
			g.dispose();

			/**
			 * Remove the xor merging
			 */
			this.repaint();
		}

	}

	public void setImage(Image image) {
		this.image = image;
	}

	/**
	 * Loads the file through ImageIcon and keeps its Image for paint, then sizes the panel to the
	 * image.
	 */
	public void setImage(String imageFileName) {

		ImageIcon iconLoader = new ImageIcon(imageFileName);

		JLabel imageLabel = new JLabel("");
		imageLabel.setIcon(iconLoader);

		add(imageLabel, BorderLayout.CENTER);

		image = iconLoader.getImage();

		this.setSize(getImage().getWidth(this),
				getImage().getHeight(this));
	}

	public void setListener(RectangleChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * The old band is deactivated before the new one is activated and attached. A null band is
	 * allowed, which is why processMouseEvent checks for null.
	 */
	public void setRubberBand(RectangularRubberband rubberBand) {

		if (this.rubberBand != null)
			this.rubberBand.setActive(false);

		this.rubberBand = rubberBand;

		if (this.rubberBand != null) {

			this.rubberBand.setActive(true);
			this.rubberBand.setParent(this);
		}
	}

	public void showRectangle(Rectangle highlightRect) {

		RectangularRubberband theRubberBand = getRubberBand();

		// Adds the rectangle to the collection, draws it at once, schedules a full repaint, and
		// only then notifies the listener.
		theRubberBand.addToCollection(highlightRect);
		theRubberBand.setCurrentRect(highlightRect);
		theRubberBand.setDrawnRectangle(highlightRect);

		Graphics g = this.getGraphics();
		this.paint(g);
		g.dispose();
		this.repaint();

		if (getListener() != null)
			getListener().rectangleChanged(theRubberBand.getCurrentRect());

	}

}
