package com.apple.MacOS;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the Window Manager: each window is a window record in the Memory Manager stand-in
 * (a QuickDraw port whose origin is the content's global top-left, then visible 110, hilited 111,
 * the update region in global coordinates at 122 and the title's handle at 134), in a
 * front-to-back list; the frontmost visible window is the hilited one. What no caller reads from
 * the record is kept here (State). Nothing is drawn (the screen is not here). Regions are
 * rectangles, so an update region grows to the bounding box of what is added, and a window shown
 * gets its whole content. FindWindow hits a document window's parts: a title bar kTitleBarHeight
 * pixels high above the content, and, while the window is hilited, the close box at the title
 * bar's left, the zoom box at its right and the grow box in the content's bottom-right corner.
 */
public class WindowManager implements EventManager {
	public static final int kVisible = 110, kHilited = 111, kUpdateRgn = 122, kTitleHandle = 134;
	static final int kTitleBarHeight = 19, kBoxInset = 8, kBoxTop = 3, kBoxSize = 13, kGrowSize = 15;

	/** A window's procID, whether its record was allocated here and it has a close box, and its structure and content (global top, left, bottom, right). */
	public static class State {
		public int procID;
		boolean allocated, goAway;
		short[] struc, cont;
	}

	/** The windows front to back (Integer record addresses), shown or hidden. */
	public static Vector theirWindows = new Vector();
	/** Each window's State, by its Integer record address. */
	static Hashtable theirStates = new Hashtable();

	public static State state(int w) { return (State) theirStates.get(Integer.valueOf(w)); }

	/** NewWindow: a window over the global rectangle bounds, behind the window behind (-1: in front of all, 0: behind all). */
	public static synchronized int newWindow(int storage, Rect bounds, byte[] title, boolean visible, int procID, int behind, boolean goAway, int refCon) {
		int w = (storage != 0) ? storage : MemoryManager.NewPtr(WindowRef.sizeOfWindowRecord, true);
		if (w == 0)
			return 0;
		QuickDraw.openPort(w, bounds.top, bounds.left, bounds.bottom, bounds.right);
		MemoryManager.setByte(w, kVisible, (byte) 0);
		MemoryManager.setInt(w, kUpdateRgn, QuickDraw.newRgn(0, 0, 0, 0));
		MemoryManager.setInt(w, kTitleHandle, MemoryManager.NewHandle(0));
		setTitle(w, title);
		State s = new State();
		s.procID = procID;
		s.allocated = storage == 0;
		s.goAway = goAway;
		theirStates.put(Integer.valueOf(w), s);
		theirWindows.insertElementAt(Integer.valueOf(w), (behind == -1) ? 0 : (behind == 0) ? theirWindows.size()
			: theirWindows.indexOf(Integer.valueOf(behind)) + 1);
		place(w);
		if (visible)
			show(w, true);
		hilite();
		return w;
	}

	/** DisposeWindow: what w covered needs updating; its regions, title and (when allocated here) record are freed. */
	public static synchronized void dispose(int w) {
		if (isVisible(w))
			expose(w);
		theirWindows.removeElement(Integer.valueOf(w));
		MemoryManager.DisposeHandle(MemoryManager.getInt(w, kUpdateRgn));
		MemoryManager.DisposeHandle(MemoryManager.getInt(w, kTitleHandle));
		MemoryManager.DisposeHandle(MemoryManager.getInt(w, QuickDraw.kVisRgn));
		MemoryManager.DisposeHandle(MemoryManager.getInt(w, QuickDraw.kClipRgn));
		if (((State) theirStates.remove(Integer.valueOf(w))).allocated)
			MemoryManager.DisposePtr(w);
		if (QuickDraw.thePort == w)
			QuickDraw.setPort(0);
		hilite();
	}

	/** The frontmost visible window, or 0. */
	static synchronized int front() {
		for (int i = 0; i < theirWindows.size(); i++)
			if (isVisible(at(i)))
				return at(i);
		return 0;
	}

	/** ShowWindow and HideWindow: showing adds the content to the update region, hiding adds what it uncovers to the windows behind. */
	public static synchronized void show(int w, boolean visible) {
		if (isVisible(w) == visible)
			return;
		if (!visible)
			expose(w);
		MemoryManager.setByte(w, kVisible, (byte) (visible ? 1 : 0));
		if (visible)
			invalidate(w, state(w).cont);
		hilite();
	}

	/** SelectWindow: brings w to the front; what the windows in front covered of it needs updating. */
	public static synchronized void select(int w) {
		for (int i = 0; at(i) != w; i++)
			if (isVisible(at(i)))
				invalidate(w, QuickDraw.sect(state(w).cont, state(at(i)).struc));
		theirWindows.removeElement(Integer.valueOf(w));
		theirWindows.insertElementAt(Integer.valueOf(w), 0);
		hilite();
	}

	/** Moves w's content to the global (h, v); its update region moves along. */
	public static synchronized void move(int w, int h, int v) {
		short[] c = state(w).cont;
		if (isVisible(w))
			expose(w);
		QuickDraw.movePort(w, h, v);
		place(w);
		QuickDraw.offsetRgn(MemoryManager.getInt(w, kUpdateRgn), h - c[1], v - c[0]);
	}

	/** DragWindow: selects w and moves it by how far the mouse went from start to end, when end lies in limit. */
	static synchronized void drag(int w, int start, int end, Rect limit) {
		select(w);
		if (RectNatives.PtInRect(end, limit) != 0) {
			short[] c = state(w).cont;
			move(w, c[1] + (short) end - (short) start, c[0] + (end >> 16) - (start >> 16));
		}
	}

	/** FindWindow: the part of the menu bar or of the frontmost visible window that the global point where hits; window[0] is that window or 0. */
	static synchronized short findWindow(int where, int[] window) {
		short v = (short) (where >> 16), h = (short) where;
		window[0] = 0;
		if (v >= 0 && v < MenuBar.theirBarHeight)
			return inMenuBar;
		for (int i = 0; i < theirWindows.size(); i++) {
			int w = at(i);
			State s = state(w);
			if (!isVisible(w) || v < s.struc[0] || v >= s.struc[2] || h < s.struc[1] || h >= s.struc[3])
				continue;
			window[0] = w;
			short[] c = s.cont;
			int procID = s.procID;
			boolean active = MemoryManager.getByte(w, kHilited) != 0;
			if (v >= c[0])
				return (short) ((active && procID < 16 && (procID & 7) == 0 && v >= c[2] - kGrowSize && h >= c[3] - kGrowSize) ? inGrow : inContent);
			if (active && v >= c[0] - kTitleBarHeight + kBoxTop && v < c[0] - kTitleBarHeight + kBoxTop + kBoxSize) {
				if (s.goAway && h >= c[1] + kBoxInset && h < c[1] + kBoxInset + kBoxSize)
					return inGoAway;
				if (procID < 16 && (procID & 11) == 8 && h >= c[3] - kBoxInset - kBoxSize && h < c[3] - kBoxInset)
					return inZoomOut;
			}
			return inDrag;
		}
		return inDesk;
	}

	/** SetWTitle: the title handle gets the Pascal string. */
	public static synchronized void setTitle(int w, byte[] title) {
		int h = MemoryManager.getInt(w, kTitleHandle);
		MemoryManager.SetHandleSize(h, (title[0] & 0xFF) + 1);
		MemoryManager.write(MemoryManager.deref(h), title, 0, (title[0] & 0xFF) + 1);
	}

	/** BeginUpdate: the port's visRgn becomes the update region (in local coordinates), which is emptied. */
	static synchronized void beginUpdate(int w) {
		int update = MemoryManager.getInt(w, kUpdateRgn), vis = MemoryManager.getInt(w, QuickDraw.kVisRgn);
		short[] c = state(w).cont;
		QuickDraw.copyRgn(update, vis);
		QuickDraw.offsetRgn(vis, -c[1], -c[0]);
		QuickDraw.setRectRgn(update, 0, 0, 0, 0);
	}

	/** EndUpdate: the visRgn is the whole port again. */
	static synchronized void endUpdate(int w) {
		short[] c = state(w).cont;
		QuickDraw.setRectRgn(MemoryManager.getInt(w, QuickDraw.kVisRgn), 0, 0, c[2] - c[0], c[3] - c[1]);
	}

	/** The frontmost visible window whose update region is not empty, or 0. */
	static synchronized int needsUpdate() {
		for (int i = 0; i < theirWindows.size(); i++) {
			short[] u = QuickDraw.rgnBox(MemoryManager.getInt(at(i), kUpdateRgn));
			if (isVisible(at(i)) && u[2] > u[0])
				return at(i);
		}
		return 0;
	}

	/** The i-th window from the front. */
	static int at(int i) { return ((Integer) theirWindows.elementAt(i)).intValue(); }

	static boolean isVisible(int w) { return MemoryManager.getByte(w, kVisible) != 0; }

	/** Adds the rectangle b (global) to w's update region. */
	static void invalidate(int w, short[] b) {
		int update = MemoryManager.getInt(w, kUpdateRgn);
		QuickDraw.setRgn(update, QuickDraw.union(QuickDraw.rgnBox(update), b));
	}

	/** What w covers of the visible windows behind it needs updating in them. */
	static void expose(int w) {
		for (int i = theirWindows.indexOf(Integer.valueOf(w)) + 1; i < theirWindows.size(); i++)
			if (isVisible(at(i)))
				invalidate(at(i), QuickDraw.sect(state(at(i)).cont, state(w).struc));
	}

	/** The content and structure from the port's origin and size; titled windows have a title bar above. */
	public static void place(int w) {
		int top = -MemoryManager.getShort(w, QuickDraw.kPortBounds), left = -MemoryManager.getShort(w, QuickDraw.kPortBounds + 2);
		int bottom = top + MemoryManager.getShort(w, QuickDraw.kPortRect + 4) - MemoryManager.getShort(w, QuickDraw.kPortRect);
		int right = left + MemoryManager.getShort(w, QuickDraw.kPortRect + 6) - MemoryManager.getShort(w, QuickDraw.kPortRect + 2);
		State s = state(w);
		boolean titled = s.procID >= 16 || (s.procID & 15) < 1 || (s.procID & 15) > 3;
		s.cont = new short[] { (short) top, (short) left, (short) bottom, (short) right };
		s.struc = new short[] { (short) (titled ? top - kTitleBarHeight : top), (short) left, (short) bottom, (short) right };
	}

	/** Hilites the front window only. */
	public static void hilite() {
		int front = front();
		for (int i = 0; i < theirWindows.size(); i++)
			MemoryManager.setByte(at(i), kHilited, (byte) (at(i) == front ? 1 : 0));
	}
}
