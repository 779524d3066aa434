/*
 * Wraps a native region handle and implements Shape by passing that handle to the region routines.
 * The default constructor allocates a new RgnHandle, while the package constructor adopts an
 * existing HandleObject. MoveTo uses Bounds to find the current top-left and then offsets by the
 * difference.
 */
package com.apple.MacOS;

import com.apple.NativeObject;

/**
 * This class represents a QuickDraw region.
 *
 * @see MacOSObject
 */
public class Region implements NativeObject, Shape {
	
	private HandleObject handle;
	private static String[] kNativeLibraryNames = MacOSLibraries.kInterfaceLibNames;
	
	public Region() {
		handle = new RgnHandle();
	}
	
	public Region(Rect r) {
		this();
		// Sets the freshly allocated region to the rectangle's area.
		SetRect(r);
	}

	// Only called internally, for use with public handle methods

	Region(HandleObject h) {
		handle = h;
	}
	
	public Rect Bounds() {
		// Reads a Rect from the handle's data at offset 2 rather than asking a native routine.
		return MemoryUtils.RectAt(handle, 2);
	}

	public void Copy(Region from) {
		// Copies from the argument into this region; both handles must be allocated.
		CopyRgn(from.handle.getHandle(), handle.getHandle());
	}
	
	public void SetRect(Rect r) {
		RectRgn(handle.getHandle(), r);
	}
	
	public boolean Contains(Point pt) {
		// Any nonzero native result counts as containing the point.
		return (PtInRgn(pt.toInt(), handle.getHandle()) ==0)?false:true;
	}
	
	public void MoveTo(short h, short v) {
		Rect r = Bounds();
		OffsetRgn(handle.getHandle(), (short) (h - r.getLeft()), (short) (v - r.getTop()));
	}
	
	public void Offset(short dh, short dv) {
		OffsetRgn(handle.getHandle(), dh, dv);
	}
	
	public void Frame() {
		FrameRgn(handle.getHandle());
	}
	
	public void Paint() {
		PaintRgn(handle.getHandle());
	}
	
	public void Invert() {
		InvertRgn(handle.getHandle());
	}

	public void Erase() {
		EraseRgn(handle.getHandle());
	}
	
	final int getHandle() { return handle.getHandle(); }
	
	// Private native methods
	
	private native static void RectRgn(int region, Rect r);
	private native static void CopyRgn(int srcRgn, int dstRgn);
	private native static short PtInRgn(int pt, int rgn);
	private native static void OffsetRgn( int rgn, short dh, short dv );
	private native static void FrameRgn( int rgn );
	private native static void PaintRgn( int rgn );
	private native static void InvertRgn( int rgn );
	private native static void EraseRgn( int rgn );
}
