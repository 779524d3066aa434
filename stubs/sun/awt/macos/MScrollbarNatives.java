package sun.awt.macos;

import java.awt.Event;
import java.awt.Point;
import java.awt.Rectangle;

import com.apple.MacOS.EventQueue;
import com.apple.MacOS.MemoryManager;
import com.apple.MacOS.QuickDraw;

/**
 * Stand-in for the Control Manager's scroll bars of the peers: a control record in the Memory
 * Manager stand-in (pData) with the value, visible amount, minimum, maximum, line and page
 * increments and orientation; the value stays within minimum and maximum. A mouse down hits a part
 * along the client's scroll bar bounds: an arrow (kArrow pixels at each end) steps a line, the
 * track before or after the thumb (kArrow pixels long) a page, and the thumb is dragged as far as
 * the mouse of the Event Manager stand-in went before the host released it, to an absolute value.
 * The client hears the new value with the part's SCROLL_ event id. Drawing only goes to
 * QuickDraw's log.
 */
class MScrollbarNatives {
	static final int kValue = 0, kVisible = 4, kMin = 8, kMax = 12, kLine = 16, kPage = 20, kVertical = 24, kSize = 28;
	static final int kArrow = 16;

	static int get(MScrollbar self, int field) { return MemoryManager.getInt(self.pData, field); }
	static void set(MScrollbar self, int field, int value) { MemoryManager.setInt(self.pData, field, value); }

	static void create(MScrollbar self, boolean vertical) {
		self.pData = MemoryManager.NewPtr(kSize, true);
		set(self, kVertical, vertical ? 1 : 0);
		set(self, kLine, 1);
		set(self, kPage, 10);
	}

	static synchronized void dispose(MScrollbar self) {
		if (self.pData != 0)
			MemoryManager.DisposePtr(self.pData);
		self.pData = 0;
	}

	static void setValue(MScrollbar self, int value) {
		set(self, kValue, Math.max(get(self, kMin), Math.min(value, get(self, kMax))));
	}

	static void setValues(MScrollbar self, int value, int visible, int minimum, int maximum) {
		set(self, kVisible, visible);
		set(self, kMin, minimum);
		set(self, kMax, Math.max(minimum, maximum));
		setValue(self, value);
	}

	static void setLineIncrement(MScrollbar self, int m) { set(self, kLine, m); }
	static void setPageIncrement(MScrollbar self, int m) { set(self, kPage, m); }

	static void paint(MScrollbar self) {
		QuickDraw.draw("Draw1Control " + get(self, kValue) + " of " + get(self, kMin) + ".." + get(self, kMax));
	}

	static boolean handleEvent(MScrollbar self, Event e) {
		if (e.id != Event.MOUSE_DOWN)
			return false;
		Rectangle b = self.itsClient.getScrollbarBounds();
		boolean vertical = get(self, kVertical) != 0;
		int at = vertical ? e.y - b.y : e.x - b.x, length = vertical ? b.height : b.width;
		int min = get(self, kMin), max = get(self, kMax), value = get(self, kValue);
		int track = length - 3 * kArrow;
		int thumb = kArrow + ((max > min && track > 0) ? (value - min) * track / (max - min) : 0);
		int id;
		if (at < kArrow) {
			id = Event.SCROLL_LINE_UP;
			value -= get(self, kLine);
		} else if (at >= length - kArrow) {
			id = Event.SCROLL_LINE_DOWN;
			value += get(self, kLine);
		} else if (at < thumb) {
			id = Event.SCROLL_PAGE_UP;
			value -= get(self, kPage);
		} else if (at >= thumb + kArrow) {
			id = Event.SCROLL_PAGE_DOWN;
			value += get(self, kPage);
		} else {
			// the click's global place, and how far the mouse went from it along the bar
			Point p = self.itsClient.getComponent().getLocationOnScreen();
			int mouse = EventQueue.mouse();
			int moved = vertical ? (mouse >> 16) - p.y - e.y : (short) mouse - p.x - e.x;
			id = Event.SCROLL_ABSOLUTE;
			value = (track > 0) ? min + (thumb + moved - kArrow) * (max - min) / track : min;
		}
		setValue(self, value);
		self.itsClient.transition(id, get(self, kValue));
		return true;
	}
}
