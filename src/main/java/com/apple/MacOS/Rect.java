/*
 * Mutable rectangle of four short edges whose geometry and drawing calls go to native routines
 * that read and write the fields in place. Constructors and Set take top, left, bottom, right but
 * pass them to SetRect in left, top, right, bottom order. Width, Height, the corner points and
 * Touches are computed in Java.
 */
package com.apple.MacOS;

public class Rect extends StructObject implements Shape {
	public short top;
	public short left;
	public short bottom;
	public short right;
	private static String[] kNativeLibraryNames = MacOSLibraries.kInterfaceLibNames;
	
	public short getTop() { return top; }
	public short getLeft() { return left; }
	public short getBottom() { return bottom; }
	public short getRight() { return right; }
	public void setTop(short top) { this.top = top; }
	public void setLeft(short left) { this.left = left; }
	public void setBottom(short bottom) { this.bottom = bottom; }
	public void setRight(short right) { this.right = right; } 
	
	public Rect() {
		super();
	}

	/**
	 * Each int is cast to short, so values outside the short range wrap.
	 */
	public Rect(int top, int left, int bottom, int right) {
		this();
		SetRect(this, (short) left, (short) top, (short) right, (short) bottom);
	}

	public Rect(Point topLeft, Point bottomRight) {
		// A Point's vertical coordinate supplies top and bottom, its horizontal one left and
		// right.
		this(topLeft.getV(), topLeft.getH(), bottomRight.getV(), bottomRight.getH());
	}

	public Rect(Rect r) {		
		this();
		SetRect(this, r.getLeft(), r.getTop(), r.getRight(), r.getBottom());
	}

	public void Set(short top, short left, short bottom, short right){
		SetRect(this, left, top, right, bottom);
	}

	public Point topLeft() { return new Point(getLeft(), getTop()); }
	public Point topRight() { return new Point(getRight(), getTop()); }
	public Point bottomLeft() { return new Point(getLeft(), getBottom()); }
	public Point bottomRight() { return new Point(getRight(), getBottom()); }	

	/**
	 * The difference is cast back to short: left 10 and right 50 give 40, and a right edge left of
	 * the left edge gives a negative width.
	 */
	public short Width() { return (short) (getRight() - getLeft()); }
	public short Height() { return (short) (getBottom() - getTop()); }

	/**
	 * Inclusive at both ends: true when v1 lies in v0..v2.
	 */
	private boolean between(short v0, short v1, short v2) {
		return ((v0 <= v1 && v1 <= v2)?true:false);
	}

	// True when an edge of rect lies within this rect both vertically and horizontally
	public boolean Touches(Rect rect) {
		// Only the edges of rect are tested. With this rect at 0,0,10,10 (top, left, bottom,
		// right), rect 5,5,20,20 gives true, while -5,-5,20,20 encloses it yet gives false because
		// none of its edges lies inside.
		return (
			(between(getTop(), rect.getTop(),  getBottom()) ||
			between(getTop(), rect.getBottom(),  getBottom())
			)
			&& (
			between(getLeft(), rect.getLeft(),  getRight()) ||
			between(getLeft(), rect.getRight(),  getRight())
			)
		);
	}
	
	public boolean Contains(Point pt) {
		// The point is packed into one int for the native call; any nonzero result counts as
		// inside.
		return (PtInRect(pt.toInt(), this)==0)?false:true;
	}
	
	public void MoveTo(short h, short v) {
		// Offsets by the gap to the target so the top-left lands at (h, v): left 10, top 20 and
		// MoveTo(30, 25) shift by 20 and 5.
		OffsetRect(this, (short) (h - getLeft()), (short) (v - getTop()));
	}
	
	public void Offset(short dh, short dv) {
		OffsetRect(this, dh, dv);
	}
	
	public void Frame() {
		FrameRect(this);
	}
	
	public void Paint() {
		PaintRect(this);
	}
	
	public void Invert() {
		InvertRect(this);
	}

	public void Erase() {
		EraseRect(this);
	}
	
	/**
	 * The w and h arguments are the corner sizes handed to the rounded-rectangle routines.
	 */
	public void Frame(short w, short h) {
		FrameRoundRect(this, w, h);
	}
	
	public void Paint(short w, short h) {
		PaintRoundRect(this, w, h);
	}
	
	public void Invert(short w, short h) {
		InvertRoundRect(this, w, h);
	}

	public void Erase(short w, short h) {
		EraseRoundRect(this, w, h);
	}
	
	// Private native methods

	private static native short PtInRect(int pt, Rect r);
	private static native void OffsetRect(Rect r, short dh, short dv);
	private static native void SetRect(Rect r, short left, short top, short right, short bottom);
	private static native void FrameRect(Rect r);
	private static native void PaintRect(Rect r);
	private static native void InvertRect(Rect r);
	private static native void EraseRect(Rect r);
	private static native void FrameRoundRect(Rect r, short w, short h);
	private static native void PaintRoundRect(Rect r, short w, short h);
	private static native void InvertRoundRect(Rect r, short w, short h);
	private static native void EraseRoundRect(Rect r, short w, short h);
}
