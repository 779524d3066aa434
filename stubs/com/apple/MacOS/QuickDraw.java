package com.apple.MacOS;

import java.util.Vector;

/**
 * Stand-in for QuickDraw: graphics ports are port records in the Memory Manager stand-in
 * (portBits.bounds at 8, whose top-left is the port's origin in global coordinates negated;
 * portRect at 16; visRgn at 24; clipRgn at 28; pnLoc at 48), the current port starts as the screen's
 * port, and region arithmetic is real for the regions made here, which are all rectangles: a
 * 10-byte record, rgnSize then rgnBBox (the empty region is (0,0,0,0)). The screen is not here:
 * drawing only goes to a log of what was drawn.
 */
public class QuickDraw {
	static final short kScreenHeight = 480, kScreenWidth = 640;
	public static final int kPortBounds = 8, kPortRect = 16, kVisRgn = 24, kClipRgn = 28, kPnLoc = 48;
	static final int kLogSize = 256;

	public static int thePort, theScreenPort;
	/** What was drawn, oldest first, one line per call (e.g. "PaintRect 10 20 110 220 in 0x100040"); the last kLogSize. */
	public static Vector theirDrawing = new Vector();

	/** The current port; the screen's when none is set (or it was a window since disposed). */
	static synchronized int thePort() {
		if (thePort == 0) {
			if (theScreenPort == 0) {
				theScreenPort = MemoryManager.NewPtr(GrafPtr.sizeOfGrafPort, true);
				openPort(theScreenPort, 0, 0, kScreenHeight, kScreenWidth);
			}
			thePort = theScreenPort;
		}
		return thePort;
	}

	/** SetPort: port becomes the current port. */
	public static synchronized void setPort(int port) { thePort = port; }

	/** Makes the record at port a port over the global rectangle given: portRect (0,0,height,width), a wide-open clipRgn. */
	public static void openPort(int port, int top, int left, int bottom, int right) {
		setRect(port, kPortBounds, -top, -left, kScreenHeight - top, kScreenWidth - left);
		setRect(port, kPortRect, 0, 0, bottom - top, right - left);
		MemoryManager.setInt(port, kVisRgn, newRgn(0, 0, bottom - top, right - left));
		MemoryManager.setInt(port, kClipRgn, newRgn(-32768, -32768, 32767, 32767));
	}

	/** Moves port's origin to global (h, v). */
	static void movePort(int port, int h, int v) {
		setRect(port, kPortBounds, -v, -h, kScreenHeight - v, kScreenWidth - h);
	}

	/** The global point (v high, h low) in port's local coordinates. */
	static int globalToLocal(int port, int pt) {
		return offset(pt, MemoryManager.getShort(port, kPortBounds + 2), MemoryManager.getShort(port, kPortBounds));
	}

	/** The local point of port in global coordinates. */
	static int localToGlobal(int port, int pt) {
		return offset(pt, -MemoryManager.getShort(port, kPortBounds + 2), -MemoryManager.getShort(port, kPortBounds));
	}

	static int offset(int pt, int dh, int dv) {
		return (short) ((pt >> 16) + dv) << 16 | ((pt + dh) & 0xFFFF);
	}

	// ---- regions (rectangles)

	/** A new region handle: the rectangle, or the empty region when it is empty. */
	static int newRgn(int top, int left, int bottom, int right) {
		int rgn = MemoryManager.NewHandle(RgnHandle.sizeOfEmptyRgn);
		setRectRgn(rgn, top, left, bottom, right);
		return rgn;
	}

	/** Makes rgn the rectangle; an empty rectangle gives the empty region (0,0,0,0). */
	public static void setRectRgn(int rgn, int top, int left, int bottom, int right) {
		if (MemoryManager.GetHandleSize(rgn) != RgnHandle.sizeOfEmptyRgn)
			MemoryManager.SetHandleSize(rgn, RgnHandle.sizeOfEmptyRgn);
		int p = MemoryManager.deref(rgn);
		MemoryManager.setShort(p, 0, (short) RgnHandle.sizeOfEmptyRgn);
		if (bottom <= top || right <= left)
			top = left = bottom = right = 0;
		setRect(p, 2, top, left, bottom, right);
	}

	/** rgn's bounding box: top, left, bottom, right. */
	static short[] rgnBox(int rgn) {
		int p = MemoryManager.deref(rgn);
		return new short[] { MemoryManager.getShort(p, 2), MemoryManager.getShort(p, 4), MemoryManager.getShort(p, 6), MemoryManager.getShort(p, 8) };
	}

	/** CopyRgn: dst becomes what src is. */
	static void copyRgn(int src, int dst) {
		short[] b = rgnBox(src);
		setRectRgn(dst, b[0], b[1], b[2], b[3]);
	}

	/** OffsetRgn: moves rgn by dh, dv. */
	static void offsetRgn(int rgn, int dh, int dv) {
		short[] b = rgnBox(rgn);
		setRectRgn(rgn, b[0] + dv, b[1] + dh, b[2] + dv, b[3] + dh);
	}

	/** As PtInRect: inside the top and left edges, above the bottom and right ones. */
	static boolean ptInRgn(int pt, int rgn) {
		short[] b = rgnBox(rgn);
		short v = (short) (pt >> 16), h = (short) pt;
		return v >= b[0] && v < b[2] && h >= b[1] && h < b[3];
	}

	/** The bounding rectangle of a and b (an empty one adds nothing). */
	static short[] union(short[] a, short[] b) {
		if (a[2] <= a[0] || a[3] <= a[1])
			return b;
		if (b[2] <= b[0] || b[3] <= b[1])
			return a;
		return new short[] { (short) Math.min(a[0], b[0]), (short) Math.min(a[1], b[1]), (short) Math.max(a[2], b[2]), (short) Math.max(a[3], b[3]) };
	}

	/** Where a and b overlap (maybe empty). */
	static short[] sect(short[] a, short[] b) {
		return new short[] { (short) Math.max(a[0], b[0]), (short) Math.max(a[1], b[1]), (short) Math.min(a[2], b[2]), (short) Math.min(a[3], b[3]) };
	}

	/** Makes rgn the rectangle b (top, left, bottom, right). */
	static void setRgn(int rgn, short[] b) {
		setRectRgn(rgn, b[0], b[1], b[2], b[3]);
	}

	/** Writes a Rect record at p + offset. */
	public static void setRect(int p, int offset, int top, int left, int bottom, int right) {
		MemoryManager.setShort(p, offset, (short) top);
		MemoryManager.setShort(p, offset + 2, (short) left);
		MemoryManager.setShort(p, offset + 4, (short) bottom);
		MemoryManager.setShort(p, offset + 6, (short) right);
	}

	// ---- drawing

	/** Logs a drawing call made in the current port. */
	public static synchronized void draw(String what) {
		theirDrawing.addElement(what + " in 0x" + Integer.toHexString(thePort()));
		if (theirDrawing.size() > kLogSize)
			theirDrawing.removeElementAt(0);
	}

	static void draw(String what, Rect r) {
		draw(what + " " + r.top + " " + r.left + " " + r.bottom + " " + r.right);
	}

	static void draw(String what, int rgn) {
		short[] b = rgnBox(rgn);
		draw(what + " " + b[0] + " " + b[1] + " " + b[2] + " " + b[3]);
	}

	/** Sets the current port's pen to (h, v); draws a line to it from the pen first when line is set. */
	static synchronized void pen(short h, short v, boolean line) {
		int port = thePort();
		if (line)
			draw("Line " + MemoryManager.getShort(port, kPnLoc + 2) + " " + MemoryManager.getShort(port, kPnLoc) + " " + h + " " + v);
		MemoryManager.setInt(port, kPnLoc, v << 16 | (h & 0xFFFF));
	}
}
