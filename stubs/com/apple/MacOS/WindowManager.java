package com.apple.MacOS;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the Window Manager: each window is a window record in the Memory Manager stand-in
 * (a QuickDraw port whose origin is the content's global top-left, then windowKind 108, visible
 * 110, hilited 111, goAwayFlag 112, the structure, content and update regions in global
 * coordinates at 114, 118 and 122, the title's handle at 134, nextWindow at 144, refCon at 152),
 * in a front-to-back list; the frontmost visible window is the hilited one. Nothing is drawn (the
 * screen is not here). Regions are the QuickDraw stand-in's rectangles, so an update region grows
 * to the bounding box of what is added, and a window shown gets its whole content. FindWindow hits
 * a document window's parts: a title bar kTitleBarHeight pixels high above the content, and, while
 * the window is hilited, the close box at the title bar's left, the zoom box at its right and the
 * grow box in the content's bottom-right corner.
 */
public class WindowManager {
	public static final int kWindowKind = 108, kVisible = 110, kHilited = 111, kGoAwayFlag = 112, kStrucRgn = 114,
		kContRgn = 118, kUpdateRgn = 122, kTitleHandle = 134, kNextWindow = 144, kRefCon = 152;
	static final short userKind = 8;
	static final int kTitleBarHeight = 19, kBoxInset = 8, kBoxTop = 3, kBoxSize = 13, kGrowSize = 15;
	static final short inDesk = 0, inMenuBar = 1, inContent = 3, inDrag = 4, inGrow = 5, inGoAway = 6, inZoomOut = 8;

	/** The windows front to back (Integer record addresses), shown or hidden. */
	public static Vector theirWindows = new Vector();
	/** For each window: { its procID, 1 when its record was allocated here }. */
	public static Hashtable theirKinds = new Hashtable();

	/** NewWindow: a window over the global rectangle bounds, behind the window behind (-1: in front of all, 0: behind all). */
	public static synchronized int newWindow(int storage, Rect bounds, byte[] title, boolean visible, int procID, int behind, boolean goAway, int refCon) {
		int w = (storage != 0) ? storage : MemoryManager.NewPtr(WindowRef.sizeOfWindowRecord, true);
		if (w == 0)
			return 0;
		QuickDraw.openPort(w, bounds.top, bounds.left, bounds.bottom, bounds.right);
		MemoryManager.setShort(w, kWindowKind, userKind);
		MemoryManager.setByte(w, kVisible, (byte) 0);
		MemoryManager.setByte(w, kGoAwayFlag, (byte) (goAway ? 1 : 0));
		for (int r = kStrucRgn; r <= kUpdateRgn; r += 4)
			MemoryManager.setInt(w, r, QuickDraw.newRgn(0, 0, 0, 0));
		MemoryManager.setInt(w, kTitleHandle, MemoryManager.NewHandle(0));
		setTitle(w, title);
		MemoryManager.setInt(w, kRefCon, refCon);
		theirKinds.put(Integer.valueOf(w), new int[] { procID, (storage == 0) ? 1 : 0 });
		theirWindows.insertElementAt(Integer.valueOf(w), (behind == -1) ? 0 : (behind == 0) ? theirWindows.size()
			: theirWindows.indexOf(Integer.valueOf(behind)) + 1);
		place(w);
		if (visible)
			show(w, true);
		relink();
		return w;
	}

	/** DisposeWindow: what w covered needs updating; its regions, title and (when allocated here) record are freed. */
	public static synchronized void dispose(int w) {
		if (isVisible(w))
			expose(w);
		theirWindows.removeElement(Integer.valueOf(w));
		for (int r = kStrucRgn; r <= kUpdateRgn; r += 4)
			MemoryManager.DisposeHandle(MemoryManager.getInt(w, r));
		MemoryManager.DisposeHandle(MemoryManager.getInt(w, kTitleHandle));
		MemoryManager.DisposeHandle(MemoryManager.getInt(w, QuickDraw.kVisRgn));
		MemoryManager.DisposeHandle(MemoryManager.getInt(w, QuickDraw.kClipRgn));
		if (((int[]) theirKinds.remove(Integer.valueOf(w)))[1] == 1)
			MemoryManager.DisposePtr(w);
		if (QuickDraw.thePort == w)
			QuickDraw.setPort(0);
		relink();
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
			invalidate(w, box(w, kContRgn));
		relink();
	}

	/** SelectWindow: brings w to the front; what the windows in front covered of it needs updating. */
	public static synchronized void select(int w) {
		for (int i = 0; at(i) != w; i++)
			if (isVisible(at(i)))
				invalidate(w, QuickDraw.sect(box(w, kContRgn), box(at(i), kStrucRgn)));
		theirWindows.removeElement(Integer.valueOf(w));
		theirWindows.insertElementAt(Integer.valueOf(w), 0);
		relink();
	}

	/** Moves w's content to the global (h, v); its update region moves along. */
	public static synchronized void move(int w, int h, int v) {
		short[] c = box(w, kContRgn);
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
			short[] c = box(w, kContRgn);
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
			if (!isVisible(w) || !QuickDraw.ptInRgn(where, MemoryManager.getInt(w, kStrucRgn)))
				continue;
			window[0] = w;
			short[] c = box(w, kContRgn);
			int procID = ((int[]) theirKinds.get(Integer.valueOf(w)))[0];
			boolean active = MemoryManager.getByte(w, kHilited) != 0;
			if (v >= c[0])
				return (active && procID < 16 && (procID & 7) == 0 && v >= c[2] - kGrowSize && h >= c[3] - kGrowSize) ? inGrow : inContent;
			if (active && v >= c[0] - kTitleBarHeight + kBoxTop && v < c[0] - kTitleBarHeight + kBoxTop + kBoxSize) {
				if (MemoryManager.getByte(w, kGoAwayFlag) != 0 && h >= c[1] + kBoxInset && h < c[1] + kBoxInset + kBoxSize)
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
		short[] c = box(w, kContRgn);
		QuickDraw.copyRgn(update, vis);
		QuickDraw.offsetRgn(vis, -c[1], -c[0]);
		QuickDraw.setRectRgn(update, 0, 0, 0, 0);
	}

	/** EndUpdate: the visRgn is the whole port again. */
	static synchronized void endUpdate(int w) {
		short[] c = box(w, kContRgn);
		QuickDraw.setRectRgn(MemoryManager.getInt(w, QuickDraw.kVisRgn), 0, 0, c[2] - c[0], c[3] - c[1]);
	}

	/** The frontmost visible window whose update region is not empty, or 0. */
	static synchronized int needsUpdate() {
		for (int i = 0; i < theirWindows.size(); i++) {
			short[] u = box(at(i), kUpdateRgn);
			if (isVisible(at(i)) && u[2] > u[0])
				return at(i);
		}
		return 0;
	}

	/** The i-th window from the front. */
	static int at(int i) { return ((Integer) theirWindows.elementAt(i)).intValue(); }

	static boolean isVisible(int w) { return MemoryManager.getByte(w, kVisible) != 0; }

	/** The bounding box of w's region at offset rgn of its record (kContRgn, kStrucRgn, kUpdateRgn). */
	static short[] box(int w, int rgn) { return QuickDraw.rgnBox(MemoryManager.getInt(w, rgn)); }

	/** Adds the rectangle b (global) to w's update region. */
	static void invalidate(int w, short[] b) {
		int update = MemoryManager.getInt(w, kUpdateRgn);
		QuickDraw.setRgn(update, QuickDraw.union(QuickDraw.rgnBox(update), b));
	}

	/** What w covers of the visible windows behind it needs updating in them. */
	static void expose(int w) {
		for (int i = theirWindows.indexOf(Integer.valueOf(w)) + 1; i < theirWindows.size(); i++)
			if (isVisible(at(i)))
				invalidate(at(i), QuickDraw.sect(box(at(i), kContRgn), box(w, kStrucRgn)));
	}

	/** The content and structure regions from the port's origin and size; titled windows have a title bar above. */
	public static void place(int w) {
		int top = -MemoryManager.getShort(w, QuickDraw.kPortBounds), left = -MemoryManager.getShort(w, QuickDraw.kPortBounds + 2);
		int bottom = top + MemoryManager.getShort(w, QuickDraw.kPortRect + 4) - MemoryManager.getShort(w, QuickDraw.kPortRect);
		int right = left + MemoryManager.getShort(w, QuickDraw.kPortRect + 6) - MemoryManager.getShort(w, QuickDraw.kPortRect + 2);
		int procID = ((int[]) theirKinds.get(Integer.valueOf(w)))[0];
		boolean titled = procID >= 16 || (procID & 15) < 1 || (procID & 15) > 3;
		QuickDraw.setRectRgn(MemoryManager.getInt(w, kContRgn), top, left, bottom, right);
		QuickDraw.setRectRgn(MemoryManager.getInt(w, kStrucRgn), titled ? top - kTitleBarHeight : top, left, bottom, right);
	}

	/** Links the records in the list's order and hilites the front window only. */
	public static void relink() {
		int front = front();
		for (int i = 0; i < theirWindows.size(); i++) {
			MemoryManager.setInt(at(i), kNextWindow, (i + 1 < theirWindows.size()) ? at(i + 1) : 0);
			MemoryManager.setByte(at(i), kHilited, (byte) (at(i) == front ? 1 : 0));
		}
	}
}
