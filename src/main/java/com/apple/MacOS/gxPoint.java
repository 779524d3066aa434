/*
 * Holds a point as two 16.16 fixed-point ints, built from whole shorts or from floats.
 */
package com.apple.MacOS;

public class gxPoint
{
	public int x;
	public int y;

	public gxPoint()
	{
	}
	
	public gxPoint(short x, short y)
	{
		this.x = x << 16;
		this.y = y << 16;
	}

	public gxPoint(float x, float y)
	{
		this.x = (int)(x * 65536.0f);
		this.y = (int)(y * 65536.0f);
	}

}
