/*
 * Operations shared by Rect and Region: point test, moving, offsetting and four drawing modes.
 */
package com.apple.MacOS;

public interface Shape {
	public boolean Contains(Point pt);
	public void MoveTo(short h, short v);
	public void Offset(short dh, short dv);
	public void Frame();
	public void Paint();
	public void Invert();
	public void Erase();
}
