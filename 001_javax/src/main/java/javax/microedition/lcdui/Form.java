/*
 * Keeps an ordered, growable array of Items, tracks which one has focus, and lays out, paints and
 * scrolls them inside a viewport offset by contentY. Runs of adjacent StringItems and ImageItems
 * share one MultiLayout, which insert2, delete and set keep in step with the array, so
 * layoutContent and paintContent measure and draw a shared layout once while other items are
 * handled one by one. keyPressed turns UP and DOWN into focus moves that skip StringItems and
 * ImageItems and scroll to show the new focus. It passes LEFT, RIGHT and FIRE to the focused item
 * and tells the ItemStateListener. Every change to the item list ends in layoutChanged.
 */
package javax.microedition.lcdui;

import com.braberex.lcdui.MultiLayout;
import com.braberex.lcdui.Toolkit;
import com.braberex.lcdui.XDisplay;

public class Form extends Screen {

	private Item[] items;

	private int itemCount;

	private ItemStateListener iListener;

	/**
	 * Stays -1 only while the form is empty: insert2 sets it when the first item arrives, and
	 * delete returns it to -1 when the last one goes.
	 */
	private int focusIndex = -1;

	public Form(String title) {
		super(title);
		items = new Item[4];
	}

	public Form(String title, Item[] items) {
		super(title);
		// Every element is checked before any is inserted, so a null or already-owned element
		// throws without leaving earlier elements owned by this form.
		if(items == null || items.length == 0) {
			this.items = new Item[4];
		}
		else {
			for(int i = 0; i < items.length; i++) {
				if(items[i] == null)
					throw new NullPointerException(
						"an element of the items array is null");
				if(items[i].getOwner() != null)
					throw new IllegalStateException(
						"one of the items is already owned by another container");
			}
			// Sized exactly to the argument. Each insert2(i, ...) call appends, because itemCount
			// equals i at that point.
			this.items = new Item[items.length];
			for(int i = 0; i < items.length; i++)
				insert2(i, items[i]);
		}
	}

	public int append(Image image) {
		if(image == null) throw new NullPointerException("item is null");
		if(image.isMutable())
			throw new IllegalArgumentException("the image is mutable");
		// The image is wrapped in an unlabeled ImageItem, and the return value is the index it was
		// appended at.
		insert2(itemCount, new ImageItem(null, image,
				ImageItem.LAYOUT_DEFAULT, null));
		return itemCount - 1;
	}

	public int append(Item item) {
		if(item == null) throw new NullPointerException("item is null");
		if(item.getOwner() != null)
			throw new IllegalStateException(
				"the item is already owned by a container");
		insert2(itemCount, item);
		return itemCount - 1;
	}

	public int append(String str) {
		if(str == null) throw new NullPointerException("string is null");
		insert2(itemCount, new StringItem(null, str));
		return itemCount - 1;
	}

	public void insert(int itemNum, Item item) {
		// An itemNum equal to itemCount is allowed and appends at the end.
		if(itemNum > itemCount)
			throw new IndexOutOfBoundsException("itemNum is invalid");
		if(item == null) throw new NullPointerException("item is null");
		if(item.getOwner() != null)
			throw new IllegalStateException(
				"the item is already owned by a container");
		insert2(itemNum, item);
	}

	private void insert2(int itemNum, Item item) {
		// Grows by four slots when full, e.g. a full array of 4 becomes 8 before the new item is
		// placed.
		if(itemCount >= items.length) {
			Item[] newItems = new Item[items.length + 4];
			System.arraycopy(items, 0, newItems, 0, items.length);
			items = newItems;
		}
		// Shifts the tail one slot right to open itemNum; nothing moves for an append.
		if(itemNum != itemCount) {
			System.arraycopy(items, itemNum,
				items, itemNum + 1, itemCount - itemNum);
		}
		items[itemNum] = item;
		items[itemNum].setOwner(this);
		// The first item added gets focus. A later insert at or before the focused slot bumps
		// focusIndex so it still names the same item, e.g. focus 2 and an insert at 1 gives focus
		// 3.
		if(itemCount == 0) {
			items[itemNum].setFocus(true);
			focusIndex = itemNum;
		}
		else if(itemNum <= focusIndex) {
			focusIndex++;
		}
		itemCount++;
		if(focusIndex == -1)
			focusIndex = 0;
		// StringItems and ImageItems share a MultiLayout with their neighbours
		MultiLayout mLayout = null;
		if(item instanceof StringItem || item instanceof ImageItem) {
			// Joins the previous neighbour's layout right after it, otherwise the next neighbour's
			// layout right before it, otherwise a new layout of its own. When both neighbours have
			// layouts, only the previous one is joined.
			if(itemNum > 0) {
				mLayout = items[itemNum - 1].getMultiLayout();
				if(mLayout != null) {
					mLayout.insert(mLayout.getIndex(items[itemNum - 1]) + 1, item);
				}
				else {
					// itemCount was already incremented, so this tests whether an item follows the
					// new one.
					if(itemNum < itemCount - 1) {
						mLayout = items[itemNum + 1].getMultiLayout();
						if(mLayout != null) {
							mLayout.insert(mLayout.getIndex(items[itemNum + 1]), item);
						}
					}
				}
			}
			if(mLayout == null) {
				mLayout = new MultiLayout();
				mLayout.append(item);
			}
			item.setMultiLayout(mLayout);
		}
		layoutChanged();
	}

	public void delete(int itemNum) {
		if(itemNum < 0 || itemNum >= itemCount)
			throw new IndexOutOfBoundsException("itemNum is invalid");
		Item item = items[itemNum];
		// The item leaves its shared layout before the array is compacted.
		items[itemNum] = null;
		if(item instanceof StringItem || item instanceof ImageItem) {
			MultiLayout mLayout = item.getMultiLayout();
			mLayout.delete(mLayout.getIndex(item));
		}
		item.setOwner(null);
		item.setFocus(false);
		if(itemNum != itemCount - 1) {
			System.arraycopy(items, itemNum + 1,
				items, itemNum, itemCount - itemNum - 1);
		}
		// Recorded before itemCount changes. Afterwards focusIndex drops by one when a lower item
		// was removed (so it keeps the same item) or when it now points past the end. With items
		// 0..2 and focus on 2, deleting 2 leaves focus on 1; deleting the only item leaves -1.
		boolean hadFocus = focusIndex == itemNum;
		itemCount--;
		if(itemNum < focusIndex || focusIndex == itemCount)
			focusIndex--;
		// When the focused item itself was removed, focus passes to whatever now sits at
		// focusIndex: the item that followed it, or the new last item.
		if(hadFocus && focusIndex >= 0)
			items[focusIndex].setFocus(true);
		layoutChanged();
	}

	public Item get(int itemNum) {
		if(itemNum < 0 || itemNum >= itemCount)
			throw new IndexOutOfBoundsException("itemNum is invalid");
		return items[itemNum];
	}

	public void set(int itemNum, Item item) {
		if(itemNum < 0 || itemNum >= itemCount)
			throw new IndexOutOfBoundsException("itemNum is invalid");
		if(item == null) throw new NullPointerException("item is null");
		if(item.getOwner() != null)
			throw new IllegalStateException(
				"the item is already owned by a container");
		// mIndex keeps the old item's slot in its layout so that a StringItem or ImageItem
		// replacement takes the same place. A replacement of another kind leaves the layout with
		// no entry for that slot.
		MultiLayout mLayout = null;
		int mIndex = 0;
		if(items[itemNum] instanceof StringItem || items[itemNum] instanceof ImageItem) {
			mLayout = items[itemNum].getMultiLayout();
			mIndex = mLayout.getIndex(items[itemNum]);
			mLayout.delete(mIndex);
		}
		items[itemNum].setOwner(null);
		items[itemNum].setFocus(false);
		items[itemNum] = item;
		items[itemNum].setOwner(this);
		// The new item is focused only if it replaces the focused slot.
		items[itemNum].setFocus(itemNum == focusIndex);
		if(items[itemNum] instanceof StringItem || items[itemNum] instanceof ImageItem) {
			if(mLayout != null) {
				mLayout.insert(mIndex, items[itemNum]);
			}
			else {
				mLayout = new MultiLayout();
				mLayout.append(items[itemNum]);
			}
			items[itemNum].setMultiLayout(mLayout);
		}
		layoutChanged();
	}

	synchronized void layoutContent(int viewPortWidth, int viewPortHeight) {
		MultiLayout oldMLayout = null;
		contentHeight = 0;
		for(int i = 0; i < itemCount; i++) {
			if(items[i] instanceof StringItem || items[i] instanceof ImageItem) {
				MultiLayout mLayout = items[i].getMultiLayout();
				// Comparing with the previous item's layout counts a layout's height once for a
				// run of consecutive items that share it. The width leaves 4 pixels, matching the
				// 2-pixel shift in paintContent.
				if(oldMLayout != mLayout) {
					mLayout.setWidth(viewPortWidth - 4);
					contentHeight += mLayout.getHeight();
				}
				oldMLayout = mLayout;
			}
			else {
				items[i].setWidth(viewPortWidth - 4);
				contentHeight += items[i].getHeight();
			}
		}
		this.viewPortWidth = viewPortWidth;
		this.viewPortHeight = viewPortHeight;
	}

	synchronized void paintContent(Graphics g) {
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		int endY = 0;
		// clipY2 is the content coordinate of the viewport's bottom edge, and painting stops once
		// blocks reach it.
		int clipY2 = contentY + viewPortHeight;

		g.clipRect(0, 0, viewPortWidth, viewPortHeight);
		g.setColor(0x00FFFFFF);
		g.fillRect(clipX, clipY, clipWidth, clipHeight);

		// Shifts the origin 2 pixels right and up by contentY so items draw in content
		// coordinates. Each block then moves the origin down by its own height.
		g.translate(2, -contentY);
		int y = contentY;
		MultiLayout oldMLayout = null;
		MultiLayout mLayout = null;
		g.setColor(0x00000000);
		for(int i = 0; i < itemCount && endY < clipY2; i++) {
			if(items[i] instanceof StringItem || items[i] instanceof ImageItem) {
				mLayout = items[i].getMultiLayout();
				if(oldMLayout != mLayout) {
					int height = mLayout.getHeight();
					endY += height;
					// y becomes contentY minus the bottom of the block just passed, so y < 0 means
					// the block reaches below the viewport top. Example: with contentY 30, a block
					// spanning 0..20 gives 10 and is skipped, while one spanning 20..50 gives -20
					// and is painted.
					y -= height;
					if(y < 0)
						mLayout.paint(g);
					g.translate(0, height);
				}
				oldMLayout = mLayout;
			}
			else {
				int height = items[i].getHeight();
				endY += height;
				y -= height;
				if(y < 0)
					items[i].paint(g, y);
				g.translate(0, height);
			}
		}
		// Undoes the total shift of (2, endY - contentY) so the caller's origin is restored, then
		// the saved clip is put back.
		g.translate(-2, contentY - endY);

		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	void repaintContent() {
		repaintContent(0, 0, Display.width, viewPortHeight);
	}

	void repaintItem(Item item, int x, int y, int width, int height) {
		int i, itemTop;
		// The item's top is the sum of per-item heights before it. Subtracting contentY turns it
		// into a viewport coordinate.
		for(i = 0, itemTop = 0; i < itemCount; i++) {
			if(items[i] == item) break;
			itemTop += items[i].getHeight();
		}
		repaintContent(x, itemTop - contentY + y, width, height);
	}

	void keyPressed(int keyCode) {
		if(focusIndex == -1)
			return;
		int gameAction = XDisplay.getGameAction(keyCode);
		int y = 0;
		int backupContentY = contentY;
		boolean focusChanged = false;
		int i;
		switch(gameAction) {
		case 1: // UP
			// y becomes the content coordinate of the focused item's top.
			for(i = 0; i < focusIndex; i++)
				y += items[i].getHeight();
			// A ChoiceGroup may consume UP itself: 0 ends handling, -1 falls through to moving
			// focus, and any other value scrolls up by that many pixels.
			if(items[focusIndex] instanceof ChoiceGroup) {
				int ret = items[focusIndex].action(gameAction,
					contentY, y, viewPortHeight);
				if(ret == 0)
					break;
				else if(ret != -1) {
					contentY -= ret;
					repaintContent();
					break;
				}
			}
			int lineHeight = Toolkit.FONT_HEIGHT;
			int clipY = contentY - lineHeight;
			int newFocusIndex = focusIndex;
			// Walks backwards while y stays no more than one line above the viewport. The first
			// item that is not a StringItem or ImageItem becomes the new focus, and y is left at
			// its bottom edge.
			for(i = focusIndex - 1; i >= 0 && y >= clipY;) {
				if(!(items[i] instanceof StringItem || items[i] instanceof ImageItem)) {
					newFocusIndex = i;
					break;
				}
				y -= items[i].getHeight();
				i--;
			}
			if(newFocusIndex != focusIndex) {
				items[focusIndex].setFocus(false);
				focusIndex = newFocusIndex;
				items[focusIndex].setFocus(true);
				focusChanged = true;
				// If the new focus ends at or above the viewport top, scroll to its top, or by one
				// line if it is taller than the viewport. If only its top is cut off, scroll to
				// its top.
				if(y <= contentY) {
					contentY = (items[focusIndex].getHeight() > viewPortHeight) ?
						contentY - lineHeight :
						y - items[focusIndex].getHeight();
				}
				else if(y - items[focusIndex].getHeight() < contentY) {
					contentY = y - items[focusIndex].getHeight();
				}
			}
			else {
				// No focusable item in reach: scroll by one line
				contentY -= Toolkit.FONT_HEIGHT;
			}
			if(contentY < 0) contentY = 0;
			if(focusChanged || backupContentY != contentY) {
				updateScrollBar();
				repaintContent();
			}
			break;
		case 6: // DOWN
			for(i = 0; i < focusIndex; i++)
				y += items[i].getHeight();
			// For DOWN, a positive return scrolls down by that amount and 0 ends handling. A
			// negative return falls through to moving focus.
			if(items[focusIndex] instanceof ChoiceGroup) {
				int ret = items[focusIndex].action(gameAction,
					contentY, y, viewPortHeight);
				if(ret > 0) {
					contentY += ret;
					repaintContent();
					break;
				}
				else if(ret == 0) {
					break;
				}
			}
			lineHeight = Toolkit.FONT_HEIGHT;
			clipY = contentY + viewPortHeight + lineHeight;
			newFocusIndex = focusIndex;
			// y now starts at the bottom of the focused item, and the search goes no further than
			// one line past the viewport bottom.
			y += items[focusIndex].getHeight();
			for(i = focusIndex + 1; i < itemCount && y < clipY;) {
				if(y <= clipY && !(items[i] instanceof StringItem || items[i] instanceof ImageItem)) {
					newFocusIndex = i;
					break;
				}
				y += items[i].getHeight();
				i++;
			}
			if(newFocusIndex != focusIndex) {
				items[focusIndex].setFocus(false);
				focusIndex = newFocusIndex;
				items[focusIndex].setFocus(true);
				focusChanged = true;
				// A top edge below the viewport scrolls one line. y then moves to the new item's
				// bottom, and if that is still hidden, the bottom is aligned with the viewport
				// bottom, or the item's top is shown when it is taller than the viewport.
				if(y > contentY + viewPortHeight) {
					contentY += lineHeight;
				}
				y += items[focusIndex].getHeight();
				if(y > contentY + viewPortHeight) {
					contentY = (items[focusIndex].getHeight() > viewPortHeight) ?
						y - items[focusIndex].getHeight() :
						y - viewPortHeight;
				}
			}
			else {
				if(contentHeight > viewPortHeight)
					contentY += lineHeight;
			}
			// Clamps so the viewport never runs past the end of content taller than it, e.g.
			// contentHeight 300 and viewport 200 cap contentY at 100.
			if(contentHeight > viewPortHeight && contentY + viewPortHeight > contentHeight)
				contentY = contentHeight - viewPortHeight;
			if(focusChanged || backupContentY != contentY) {
				updateScrollBar();
				repaintContent();
			}
			break;
		case 2: // LEFT
		case 5: // RIGHT
		case 8: // FIRE
			// Any return other than -1 counts as a state change and is reported. y is still 0
			// here, not the item's top.
			if(focusIndex != -1
				&& items[focusIndex].action(gameAction,
					contentY, y, viewPortHeight) != -1
				&& iListener != null)
				iListener.itemStateChanged(items[focusIndex]);
			break;
		default:
			// Other keys go only to a focused TextField.
			if(focusIndex != -1 && items[focusIndex] instanceof TextField) {
				items[focusIndex].keyPressed(keyCode);
			}
		}
	}

	void keyRepeated(int keyCode) {
		int gameAction = XDisplay.getGameAction(keyCode);
		// Only direction keys repeat; FIRE and other held keys are ignored.
		switch(gameAction) {
		case 6: // DOWN
		case 1: // UP
		case 5: // RIGHT
		case 2: // LEFT
			keyPressed(keyCode);
			break;
		}
	}

	public void setItemStateListener(ItemStateListener iListener) {
		this.iListener = iListener;
	}

	void notifyItemStateListener() {
		if(focusIndex != -1) {
			if(iListener != null)
				iListener.itemStateChanged(items[focusIndex]);
			// After a TextField change, the layout is run again with the current viewport size so
			// contentHeight is measured again.
			if(items[focusIndex] instanceof TextField) {
				layoutContent(viewPortWidth, viewPortHeight);
			}
		}
	}

	void showNotify() {
		super.showNotify();
	}

	void hideNotify() {
		super.hideNotify();
	}

	public int size() {
		return itemCount;
	}
}
