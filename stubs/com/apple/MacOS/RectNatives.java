package com.apple.MacOS;

/**
 * Stand-in for the QuickDraw calls of Rect: the rectangle arithmetic.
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
}
