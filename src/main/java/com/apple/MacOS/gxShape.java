/*
 * Creates a graphics shape through native calls and keeps its native reference, which callers then
 * use to attach view ports, set color and fill, draw, and finally dispose. Each constructor passes
 * the new reference to CheckReference, which can throw MacOSError. Dispose sets the reference to
 * zero, while the other methods pass it on to native code without checking it.
 */
package com.apple.MacOS;

public class gxShape
	extends gxReference
{
	public static final int gxEmptyType = 1;
	public static final int gxPointType = 2;
	public static final int gxLineType = 3;
	public static final int gxCurveType = 4;
	public static final int gxRectangleType = 5;
	public static final int gxPolygonType = 6;
	public static final int gxPathType = 7;
	public static final int gxBitmapType = 8;
	public static final int gxTextType = 9;
	public static final int gxGlyphType = 10;
	public static final int gxLayoutType = 11;
	public static final int gxFullType = 12;
	public static final int gxPictureType = 13;
	
	/**
	 * Several fill names share one value: gxFrameFill equals gxOpenFrameFill, gxHollowFill equals
	 * gxClosedFrameFill, and the solid and inverse names match the even-odd values.
	 */
	public static final int gxNoFill = 0;
	public static final int gxOpenFrameFill = 1;
	public static final int gxFrameFill = 1;
	public static final int gxClosedFrameFill = 2;
	public static final int gxHollowFill = 2;
	public static final int gxEvenOddFill = 3;
	public static final int gxSolidFill = 3;
	public static final int gxWindingFill = 4;
	public static final int gxInverseEvenOddFill = 5;
	public static final int gxInverseSolidFill = 5;
	public static final int gxInverseFill = 5;
	public static final int gxInverseWindingFill = 6;
	
	public gxShape(int type)
		throws MacOSError
	{
		super(GXNewShape(type));
		
		CheckReference();
	}
	
	public gxShape(gxRectangle rect)
		throws MacOSError
	{
		super(GXNewRectangle(rect));
		
		CheckReference();
	}
	
	public gxShape(gxLine line)
		throws MacOSError
	{
		super(GXNewLine(line.vector));
		
		CheckReference();
	}
	
	public gxShape(String theString, gxPoint pt)
		throws MacOSError
	{		
		// The array is sized by the char count, and the four-argument String.getBytes copies only
		// the low byte of each char, so each character becomes exactly one byte.
		int size = theString.length();
		
		byte[] byteArray = new byte[size];
		
		theString.getBytes(0, size, byteArray, 0);
		
		// Unlike the other constructors, this one sets the inherited reference field itself
		// instead of passing the value to super.
		reference = GXNewText(size, byteArray, pt);
		
		CheckReference();
	}
	
	public void Dispose()
	{
		// Zeroing the reference after disposal makes a second call do nothing.
		if (reference != 0)
		{
			GXDisposeShape(reference);
			reference = 0;
		}
	}
	
	public void SetViewPort(gxViewPort viewPort)
	{
		// A one-element array lets the single-port case share the native call that takes a count
		// and a list.
		int array[] = new int[1];
		
		array[0] = viewPort.reference;
		
		GXSetShapeViewPorts(reference, 1, array);
	}
	
	public void SetViewPorts(gxViewPort[] viewPorts)
	{
		int size = viewPorts.length;
		int[] array = new int[size];
		
		for (int i = 0; i < size; i++)
		{
			array[i] = viewPorts[i].reference;
		}
		
		GXSetShapeViewPorts(reference, size, array);
	}
	
	public void SetColor(gxColor color)
	{
		GXSetShapeColor(reference, color.bytes);
	}
	
	public void SetFill(int fill)
	{
		GXSetShapeFill(reference, fill);
	}
	
	public void Draw()
	{
		GXDrawShape(reference);
	}
	
	private static native int GXNewShape(int type);
	private static native void GXDisposeShape(int shape);
	private static native int GXNewRectangle(gxRectangle rect);
	private static native int GXNewLine(int[] vector);
	private static native int GXNewText(int size, byte[] theString, gxPoint pt);
	private static native void GXSetShapeViewPorts(int shape, int count, int[] shape2DViewPortList);
	private static native void GXSetShapeColor(int shape, byte[] shapeColor);
	private static native void GXSetShapeFill(int shape, int shapeFill);
	private static native void GXDrawShape(int shape);
}
