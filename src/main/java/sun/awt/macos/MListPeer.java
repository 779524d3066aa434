/*
 * Draws a java.awt.List as rows of text on a canvas, with a scrollbar strip at its right edge, and
 * keeps its own record of which rows are selected. itsSelections holds the selected indexes in
 * ascending order, and isSelected and select both depend on that order. itsTopLine is the first
 * visible row. fixScrollbar clamps it to the item count and passes it to the scrollbar, while
 * scrollTo moves it by copying the pixels already drawn and redrawing only the rows that come into
 * view. A mouse press in the list area changes the selection and posts select, deselect and action
 * events to the target; a press in the strip goes to the scrollbar.
 */
package sun.awt.macos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.List;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.peer.ListPeer;

/**
 * The peer passes itself to its own MScrollbar, and scrollbar moves come back to it through
 * transition.
 */
class MListPeer extends MCanvasPeer implements ListPeer, MScrollbarClient {
    List itsListTarget;
    MScrollbar itsScrollbar;
    /**
     * Selected item indexes in ascending order. select and deselect swap in a new array, while
     * delItems shifts entries in place.
     */
    int[] itsSelections;
    /**
     * Index of the item drawn in the first row. fixScrollbar and scrollTo keep it between 0 and
     * the item count minus the visible rows.
     */
    int itsTopLine;
    /**
     * Position of the previous press in the item area, which isAround compares with the next one.
     */
    Point lastPoint = new Point(0,0);
    /**
     * Time in milliseconds of the previous press in the item area. It is reset to 0 after a double
     * click, so a third quick click does not post a second action.
     */
    long lastClickTime;

    MListPeer(List target) {
        super(target);
        itsListTarget = target;
        itsTopLine = 0;
        itsScrollbar = new MScrollbar(this, true);
        int[] selections = itsListTarget.getSelectedIndexes();
        if (selections == null) {
            itsSelections = new int[0];
        }
        else {
            // The indexes are copied and sorted because isSelected stops at the first entry larger
            // than the index it looks for, and select inserts into this order.
            itsSelections = new int[selections.length];
            System.arraycopy(selections, 0, itsSelections, 0, selections.length);
	    QuickSort(itsSelections, 0, itsSelections.length - 1);
        }
        fixScrollbar(false);
	setFastUpdating();
    }

    /**
     * Sorts a[l..r] ascending in place, with both ends inclusive and the middle element as pivot;
     * a call with r <= l, such as r = -1 for an empty array, does nothing. For example, [3,1,2]
     * with pivot 1 swaps to [1,3,2], then the call on [3,2] swaps it to [1,2,3].
     */
    void QuickSort(int[] a, int l, int r) {
	int i = l;
	int j = r;

	if (r > l) {
	    int v = a[(l + r) / 2];
	    while (i <= j) {
		// The i < r and j > l tests keep both scans inside the range being sorted.
		while (i < r && a[i] < v) {
		    i++;
		}
		while (j > l && a[j] > v) {
		    j--;
		}
		if (i <= j) {
		    int t = a[i]; a[i] = a[j]; a[j] = t;
		    i++;
		    j--;
		}
	    }
	    if (l < j) {
		QuickSort(a, l, j);
	    }
	    if (i < r) {
		QuickSort(a, i, r);
	    }
	}
    }

    /**
     * Gives the area left for rows, which is the component size minus the 15-pixel scrollbar strip
     * and one pixel of height, clamped at zero. For example, 100x80 gives 85x79.
     */
    Dimension getListBounds() {
        Dimension d = itsListTarget.size();
        d.width -= 15;
        d.height -= 1;
        if (d.width < 0) {
            d.width = 0;
        }
        if (d.height < 0) {
            d.height = 0;
        }
        return d;
    }

    int getLineLeading() {
	return 4;
    }
    /**
     * Each row is the font height plus 4 pixels of leading, so a 12-pixel font gives 16-pixel
     * rows; drawItems puts the baseline that leading above the row's bottom.
     */
    int getLineHeight() {
        return getFontMetrics(itsListTarget.getFont()).getHeight() + getLineLeading();
    }

    /**
     * Counts the whole rows that fit, capped at the item count. A height of 79 with 16-pixel rows
     * gives 4, but only 3 if the list has 3 items; an empty list gives 0.
     */
    int getRealRows() {
        int rows = getListBounds().height / getLineHeight();
        int numItems = itsListTarget.countItems();
        if (rows > numItems) {
            rows = numItems;
        }
        return rows;
    }

    /**
     * last is exclusive, as in drawItems, and both ends are clamped to the visible window. The
     * Graphics is fetched for this one call and disposed even if drawing throws.
     */
    void repaintRange(int first, int last) {
        if (first < itsTopLine) {
            first = itsTopLine;
        }
        int itemsPerPage = getRealRows();
        int lastItemVisible = itsTopLine + itemsPerPage;
        if (last > lastItemVisible) {
            last = lastItemVisible;
        }
        if (first <= last) {
            Graphics g = getGraphics();
            try {
                drawItems(g, first, last);
            }
            finally {
                g.dispose();
            }
        }
    }

    void repaintOne(int i) {
        // Passing i + 1 as the exclusive end redraws exactly row i.
        repaintRange(i, i + 1);
    }

    /**
     * Scans the sorted array and stops early at the first larger entry, so an empty array or an
     * index past the last selection returns false.
     */
    boolean isSelected(int i) {
        for (int n = 0; n < itsSelections.length; n++) {
            if (itsSelections[n] == i) {
                return true;
            }
            else if (itsSelections[n] > i) {
                return false;
            }
        }
        return false;
    }

    /**
     * Draws rows first (inclusive) to last (exclusive), after clamping them to the visible window
     * and the item count. It draws nothing when no row fits. Text is clipped to the list area left
     * of the scrollbar.
     */
    synchronized void drawItems(Graphics g, int first, int last) {
        int itemsPerPage = getRealRows();
        if (itemsPerPage == 0) {
            return;
        }
        Dimension d = getListBounds();
        g.clipRect(0, 0, d.width, d.height);
	g.setFont(itsListTarget.getFont());
        int lineHeight = getLineHeight();
	int leading = getLineLeading();
        int lastItemVisible;
        if (first < itsTopLine) {
            first = itsTopLine;
        }
        lastItemVisible = itsTopLine + itemsPerPage;
        if (last > lastItemVisible) {
            last = lastItemVisible;
        }
        int totalItems = itsListTarget.countItems();
        if (last > totalItems) {
            last = totalItems;
        }
        // Row tops are counted from the top line, below a 1-pixel border. With 16-pixel rows and
        // itsTopLine 10, row 12 starts at y = 1 + 16 * 2 = 33.
        int top = 1 + lineHeight * (first - itsTopLine);
        for (int i = first; i < last; i++) {
            boolean isSelected = isSelected(i);
            if (!isSelected) {
                g.clearRect(1, top, d.width - 2, lineHeight);
            }
            else {
                g.fillRect(1, top, d.width - 2, lineHeight);
                // A selected row is filled in the current colour, and its text is drawn in XOR
                // mode against black so it shows inverted. Paint mode is restored before the next
                // row.
                g.setXORMode(Color.black);
            }
            g.drawString(itsListTarget.getItem(i), 4, top + lineHeight - leading);
            if (isSelected) {
                g.setPaintMode();
            }
            top += lineHeight;
        }
        // Clears the strip below the last possible row. When there are fewer items than fit, that
        // strip starts right under the last item.
        int bottom = 1 + lineHeight * itemsPerPage;
        g.clearRect(1, bottom, d.width - 2, d.height - bottom);
    }

    public void paint(Graphics g) {
        try {
            Dimension d = getListBounds();
            g.clearRect(0, 0, d.width - 1, d.height);
            g.drawRect(0, 0, d.width - 1, d.height);
    
            // The outline is drawn first, and a zero-width list area has no scrollbar or rows
            // worth drawing.
            if (d.width <= 0) {
                return;
            }
            itsScrollbar.paint();
            drawItems(g, itsTopLine, itsTopLine + getRealRows());
	} catch (Exception x) {
	}
    }

    /**
     * Clears everything inside the 1-pixel outline and redraws the visible rows, for changes that
     * can move every row.
     */
    void repaintListPart() {
        Graphics g = getGraphics();
        try {
            Dimension d = getListBounds();
            g.clearRect(1, 1, d.width - 2, d.height - 2);
            drawItems(g, itsTopLine, itsTopLine + getRealRows());
        }
        finally {
            g.dispose();
        }
    }

    /**
     * Pulls itsTopLine back into range. It is reset to 0 if it lies outside 0..count; otherwise it
     * is lowered so the last page is full, so with 20 items and 5 rows, 18 becomes 15. Any such
     * change forces a repaint. The scrollbar then gets itsTopLine, the visible row count, 0 and
     * count minus rows.
     */
    void fixScrollbar(boolean needRepaint) {
        int totalItems = itsListTarget.countItems();
        int realRows = getRealRows();
        if ((itsTopLine > totalItems) || (itsTopLine < 0)) {
            itsTopLine = 0;
            needRepaint = true;
        }
        else if ((itsTopLine + realRows) > totalItems) {
            itsTopLine = totalItems - realRows;
            if (itsTopLine < 0) {
                itsTopLine = 0;
            }
            needRepaint = true;
        }
        itsScrollbar.setValues(itsTopLine, realRows, 0, totalItems - realRows);
        if (needRepaint) {
            repaintListPart();
        }
    }

    /**
     * Clamps top to 0..count minus rows. A jump of a full page or more redraws everything through
     * fixScrollbar. A smaller move copies the still-visible pixels and redraws only the exposed
     * rows.
     */
    void scrollTo(int top) {
        int realRows = getRealRows();
        if (realRows == 0) {
            return;
        }
        if (top < 0) {
            top = 0;
        }
        int totalItems = itsListTarget.countItems();
        int lastTop = totalItems - realRows;
        if (top > lastTop) {
            top = lastTop;
        }
        int offset = itsTopLine - top;
        int absOffset = Math.abs(offset);
        if (absOffset >= realRows) {
            itsTopLine = top;
            fixScrollbar(true);
            return;
        }
        Graphics g = getGraphics();
        try {
            // itsTopLine must change before drawItems, because drawItems places rows relative to
            // it.
            itsTopLine = top;
            Dimension d = getListBounds();
            int copySrc = 1;
            int copyDest = 0;
            int redrawSrc = itsTopLine;
            int redrawDest = itsTopLine + realRows;
            int lineHeight = getLineHeight();
            // Scrolling down, e.g. from 10 to 12 with 5 rows of 16 pixels: offset is -2, pixels
            // from y = 33 move up 32, and rows 15 and 16 are drawn at the bottom.
            if (offset < 0) {
                copySrc += absOffset * lineHeight;
                copyDest += offset * lineHeight;
                redrawSrc = itsTopLine + realRows + offset;
                redrawDest = itsTopLine + realRows;
            }
            else {
                // Scrolling up, e.g. from 12 to 10: pixels from y = 1 move down 32, and rows 10
                // and 11 are redrawn at the top.
                copyDest += offset * lineHeight;
                redrawSrc = itsTopLine;
                redrawDest = itsTopLine + offset;
            }
            g.copyArea(1, copySrc, d.width - 3, d.height - 2 - lineHeight * (absOffset), 0, copyDest);
            itsScrollbar.setValue(itsTopLine);
            drawItems(g, redrawSrc - 1, redrawDest);
        }
        finally {
            g.dispose();
        }
    }


    //------------------------------------------------------------------------
    // sun.awt.macos.MScrollbarClient
    //------------------------------------------------------------------------

    public void transition(int id, int value) {
        // An id of 0 is ignored; only a nonzero id moves the list to value.
        if (id != 0) {
            if (itsTopLine != value) {
                scrollTo(value);
            }
            itsScrollbar.setValue(value);
        }
    }

    //------------------------------------------------------------------------
    // sun.awt.macos.MComponentPeer
    //------------------------------------------------------------------------
    public MComponentPeer getComponent() {
        return this;
    }
  
    /**
     * A fixed 4-pixel inset on every side.
     */
    public Insets insets() {
        return new Insets(4, 4, 4, 4);
    }

    /**
     * True when this press lies within 3 pixels, in both x and y, of the previous one. The new
     * point is stored on every call, so each press is compared with the one before it. For
     * example, (10,20) then (13,17) matches, but (14,20) does not.
     */
    protected boolean isAround(int x, int y) {
	boolean answer = false;
	if ((Math.abs(x - lastPoint.x) < 4) && (Math.abs(y - lastPoint.y) < 4)) {
		answer = true;
	}
	lastPoint.x = x;
	lastPoint.y = y;
	return (answer);
    }

    /**
     * The scrollbar takes the rightmost 16 pixels over the full height, so a 100-pixel-wide list
     * puts it at x = 84.
     */
    public Rectangle getScrollbarBounds() {
        Dimension d = itsListTarget.size();
        return new Rectangle(d.width - 16, 0, 16, d.height);
    }

    protected synchronized void handleMouseDown(int xPos, int yPos, int modifiers) {
        itsListTarget.location();
        long currentClickTime = System.currentTimeMillis();

        // Presses in the scrollbar strip are forwarded as a MOUSE_DOWN after fixScrollbar brings
        // the scrollbar's values up to date.
        if (xPos > itsListTarget.size().width - 16) {
            fixScrollbar(false);
            itsScrollbar.handleEvent(new Event(target, System.currentTimeMillis(), Event.MOUSE_DOWN, xPos, yPos, 0, modifiers, null));
        } else {
	    // The earlier time is saved before it is overwritten, so the double-click test can measure
	    // the gap between this press and the one before.
	    long previousClickTime = lastClickTime;
	    lastClickTime = currentClickTime;

            // With 16-pixel rows and itsTopLine 10, a press at y = 40 hits item 12. Presses below
            // the last item select nothing.
            int index = itsTopLine + yPos / getLineHeight();
            boolean clickedOnItem = getRealRows() > 0 && index < itsListTarget.countItems();
            if (clickedOnItem) {
                // An unselected item becomes selected. A selected one is dropped only in multiple
                // mode, so in single mode a click on the selection changes nothing but can still
                // count as a double click.
                if (!isSelected(index)) {
                    select(index);
                    itsListTarget.select(index);  // the target's too, as JDK 17's List doesn't ask its peer
                    componentPostEvent(new MEvent(target, Event.LIST_SELECT, new Integer(index)));
                }
                else if (itsListTarget.allowsMultipleSelections()) {
                    deselect(index);
                    itsListTarget.deselect(index);
                    componentPostEvent(new MEvent(target, Event.LIST_DESELECT, new Integer(index)));
		}
		// a second click near the last one within 250 ms counts as a double click
		if (isAround(xPos, yPos) && (currentClickTime - previousClickTime) < 250) {
                    componentPostEvent(new MEvent(target, Event.ACTION_EVENT, itsListTarget.getItem(index)));
                    // Zeroing the time makes the next press's gap far above 250 ms.
                    lastClickTime = 0;
		}
	    }
        }
    }

    /**
     * Returns the peer's own sorted array.
     */
    public int[] getSelectedIndexes() {
	return itsSelections;
    }

    //------------------------------------------------------------------------
    // java.awt.peer.ListPeer
    //------------------------------------------------------------------------
  
    public void addItem(String item, int index) {
        // drawItems reads item text from the target, so adding an item only rescales the scrollbar
        // and repaints.
        fixScrollbar(true);
    }
    public void add(String item, int index) {
        addItem(item, index);
    }

    public void delItems(int start, int end) {
        // deselect replaces itsSelections as this loop runs; the loop reads the field again on
        // each pass, and looks again at the index whose entry was dropped. Items start to end
        // inclusive are deleted, and the ones after them move down.
        for (int idx = 0; idx < itsSelections.length; idx++) {
            if ((itsSelections[idx] >= start) && (itsSelections[idx] <= end)) {
                deselect(itsSelections[idx--]);
            }
            else if (itsSelections[idx] > end) {
                // Entries past the deleted block move down by its length, so deleting 2 to 4 turns
                // a selection of 7 into 4.
                itsSelections[idx] -= end - start + 1;
            }
        }
        fixScrollbar(true);
    }

    /**
     * Selections are dropped and the whole list area is redrawn.
     */
    public void clear() {
        fixScrollbar(false);
        itsSelections = new int[0];
        repaintListPart();
    }
    public void removeAll() {
        clear();
    }

    /**
     * In single mode, or when nothing is selected, i replaces the selection and the old row is
     * repainted. Otherwise i is inserted before the first larger entry, or appended, so [2,5,9]
     * plus 6 gives [2,5,6,9]. An index that is already selected returns without repainting.
     */
    public void select(int i) {
        if (!itsListTarget.allowsMultipleSelections() || itsSelections.length == 0) {
            int oldSelection = -1;
            if (itsSelections.length > 0) {
                oldSelection = itsSelections[0];
            }
            if (oldSelection == i) {
                return;
            }
            itsSelections = new int[1];
            itsSelections[0] = i;
            if (oldSelection != -1) {
                repaintOne(oldSelection);
            }
        }
        else {
            boolean placed = false;
            for (int idx = 0; idx < itsSelections.length; idx++) {
                if (itsSelections[idx] == i) {
                    return;
                }
                else if (itsSelections[idx] > i) {
                    int[] newSelections = new int[itsSelections.length + 1];
                    System.arraycopy(itsSelections, 0, newSelections, 0, idx);
                    newSelections[idx] = i;
                    System.arraycopy(itsSelections, idx, newSelections, idx + 1, itsSelections.length - idx);
                    placed = true;
                    itsSelections = newSelections;
                    break;
                }
            }
            if (!placed) {
                int[] newSelections = new int[itsSelections.length + 1];
                System.arraycopy(itsSelections, 0, newSelections, 0, itsSelections.length);
                newSelections[itsSelections.length] = i;
                itsSelections = newSelections;
            }
        }
        repaintOne(i);
    }

    public void deselect(int i) {
        // In single-select mode, or when only one item is selected, everything is cleared if i is
        // selected.
        if ((!itsListTarget.allowsMultipleSelections() || itsSelections.length == 1) && isSelected(i)) {
            itsSelections = new int[0];
        }
        else {
            if (!isSelected(i)) {
                return;
            }
            // Copies every entry except i, so [2,5,9] without 5 gives [2,9].
            int[] newSelections = new int[itsSelections.length - 1];
            int src = 0;
            int dest = 0;
            while (src < itsSelections.length) {
                int j = itsSelections[src++];
                if (j != i) {
                    newSelections[dest++] = j;
                }
            }
            itsSelections = newSelections;
        }
        repaintOne(i);    
    }

    /**
     * An item above the window becomes the first row, and one below it becomes the last row. With
     * itsTopLine 10 and 5 rows, i = 17 scrolls to 13, showing 13 to 17.
     */
    public void makeVisible(int i) {
        if (i < itsTopLine) {
            scrollTo(i);
        }
        else {
            int itemsPerPage = getRealRows();
            int lastItemVisible = itsTopLine + itemsPerPage;
            if (i >= lastItemVisible) {
                int totalItems = itsListTarget.countItems();
                scrollTo(Math.min(i - itemsPerPage + 1, totalItems - itemsPerPage));
            }
        }
    }

    public void setMultipleSelections(boolean m) {
        // Turning multiple mode off clears all selections; turning it on changes nothing here.
        if (!m) {
            itsSelections = new int[0];
            repaintListPart();
        }
    }
    public void setMultipleMode(boolean m) {
        setMultipleSelections(m);
    }

    public Dimension minimumSize(int itemCount) {
        FontMetrics fm = getFontMetrics(itsListTarget.getFont());
        // The width is 20 pixels plus the width of a 15-character sample string in the list's
        // font. The height fits itemCount rows plus one pixel, e.g. 4 rows of 16 pixels give 65.
        return new Dimension(20 + fm.stringWidth("0123456789abcde"), itemCount * getLineHeight() + 1);
    }
    public Dimension getMinimumSize(int itemCount) {
        return minimumSize(itemCount);
    }

    public Dimension preferredSize(int itemCount) {
        return minimumSize(itemCount);
    }
    public Dimension getPreferredSize(int itemCount) {
        return preferredSize(itemCount);
    }

    /**
     * Sizes the list for the rows now visible, or for 4 rows when none fit or the list is empty.
     */
    public Dimension minimumSize() {
        int realRows = getRealRows();
        if (realRows <= 0) {
            realRows = 4;
        }
        return minimumSize(realRows);
    }
}
