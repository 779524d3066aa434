/*
 * Holds a rectangle's four edges as 16.16 fixed-point ints.
 */
package com.apple.MacOS;

public class gxRectangle
{
	public int left;
	public int top;
	public int right;
	public int bottom;

	public gxRectangle(short left, short top, short right, short bottom)
	{
		// Shifting left by 16 puts the short in the integer half, so 3 becomes 0x30000.
		this.left = left << 16;
		this.top = top << 16;
		this.right = right << 16;
		this.bottom = bottom << 16;
	}
	
	public gxRectangle(float left, float top, float right, float bottom)
	{
		// Scaling by 65536 and truncating keeps the fraction, so 1.5 becomes 98304.
		this.left = (int)(left * 65536.0f);
		this.top = (int)(top * 65536.0f);
		this.right = (int)(right * 65536.0f);
		this.bottom = (int)(bottom * 65536.0f);
	}
}
