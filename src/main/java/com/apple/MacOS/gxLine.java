package com.apple.MacOS;

/**
 * A line's two end points, first then last, as x, y pairs in 16.16 fixed point.
 */
public class gxLine
{
	public int[] vector = new int[4];

	public gxLine(gxPoint first, gxPoint last)
	{
		vector[0] = first.x;
		vector[1] = first.y;
		vector[2] = last.x;
		vector[3] = last.y;
	}
}
