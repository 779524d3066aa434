package com.apple.MacOS;

/**
 * Stand-in for the QuickDraw calls of Rect: the rectangle arithmetic, and drawing, which goes to
 * the QuickDraw stand-in's log.
 */
class RectNatives {
	static void SetRect(Rect r, short left, short top, short right, short bottom) {
		r.left = left;
		r.top = top;
		r.right = right;
		r.bottom = bottom;
	}

	static void OffsetRect(Rect r, short dh, short dv) {
		SetRect(r, (short) (r.left + dh), (short) (r.top + dv), (short) (r.right + dh), (short) (r.bottom + dv));
	}

	/** A point is in a rectangle when it is inside its top and left edges and above its bottom and right ones. */
	static short PtInRect(int pt, Rect r) {
		Point p = new Point(pt);
		return (short) ((p.v >= r.top && p.v < r.bottom && p.h >= r.left && p.h < r.right) ? 1 : 0);
	}

	static void FrameRect(Rect r) { QuickDraw.draw("FrameRect", r); }
	static void PaintRect(Rect r) { QuickDraw.draw("PaintRect", r); }
	static void InvertRect(Rect r) { QuickDraw.draw("InvertRect", r); }
	static void EraseRect(Rect r) { QuickDraw.draw("EraseRect", r); }
	static void FrameRoundRect(Rect r, short w, short h) { QuickDraw.draw("FrameRoundRect " + w + " " + h, r); }
	static void PaintRoundRect(Rect r, short w, short h) { QuickDraw.draw("PaintRoundRect " + w + " " + h, r); }
	static void InvertRoundRect(Rect r, short w, short h) { QuickDraw.draw("InvertRoundRect " + w + " " + h, r); }
	static void EraseRoundRect(Rect r, short w, short h) { QuickDraw.draw("EraseRoundRect " + w + " " + h, r); }
}
