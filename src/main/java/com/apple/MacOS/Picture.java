package com.apple.MacOS;

import com.apple.NativeObject;

/**
 * A picture loaded from a resource. Its bounds start at the origin. Frame, Invert and Erase act
 * only on the bounds rectangle.
 */
public class Picture implements NativeObject,Shape {
	public Picture(short resourceID) {
		picHandle = new Handle(GetPicture(resourceID));
		// The handle is detached from the resource so the Handle wrapper owns it.
		DetachResource(picHandle.getHandle());

		// Copy the picture's bounding rectangle from the PicFrame field of the PicHandle.
		bounds = MemoryUtils.RectAt(picHandle, 2);
		// Move the bounds so that {0,0} is the top left corner.
		bounds.MoveTo((short) 0, (short) 0);
	}
	
	public Rect Bounds() {
		// Returns a new Rect built from bounds rather than the field itself.
		return new Rect(bounds);
	}
	
	public boolean Contains(Point aPoint) {
		return bounds.Contains(aPoint);
	}

	/**
	 * Moving the bounds also changes where Paint draws, because DrawPicture is given bounds.
	 */
	public void MoveTo(short newX, short newY) {
		bounds.MoveTo(newX, newY);
	}
	
	public void Offset(short dH, short dV) {
		bounds.Offset(dH, dV);
	}
	
	public void Frame() {
		bounds.Frame();
	}
	
	public void Paint() {
		DrawPicture(picHandle.getHandle(), bounds);
	}
	
	public void Invert() {
		bounds.Invert();
	}
	
	public void Erase() {
		bounds.Erase();
	}
	
	private Handle picHandle;
	private Rect bounds;
	
	private static native int GetPicture(short resourceID);
	private static native void DrawPicture(int picHandle, Rect bRect);
	private static native void DetachResource(int handle);
}
