/*
 * Wraps a byte buffer laid out as a color record: a four-byte space code at offset 0, a four-byte
 * profile at offset 4, then the color's component bytes from offset 8 on. The constants build
 * space codes by OR-ing a base space number with packing and alpha flags, and subclasses such as
 * gxRGBColor size the buffer and fill in the components.
 */
package com.apple.MacOS;

public class gxColor
	extends ByteObject
{
	public static final int gxNoColorPacking = 0;
	public static final int gxAlphaSpace = 0x80;
	public static final int gxWord5ColorPacking = 0x500;
	public static final int gxLong8ColorPacking = 0x800;
	public static final int gxLong10ColorPacking = 0xA00;
	public static final int gxAlphaFirstPacking = 0x1000;

	public static final int gxNoSpace = 0;
	public static final int gxRGBSpace = 1;
	public static final int gxCMYKSpace = 2;
	public static final int gxHSVSpace = 3;
	public static final int gxHLSSpace = 4;
	public static final int gxYXYSpace = 5;
	public static final int gxXYZSpace = 6;
	public static final int gxLUVSpace = 7;
	public static final int gxLABSpace = 8;
	public static final int gxYIQSpace = 9;
	public static final int gxNTSCSpace = 9;
	public static final int gxPALSpace = 9;
	public static final int gxGraySpace = 10;
	public static final int gxIndexedSpace = 11;
	/**
	 * The alpha flag is bit 0x80, so gxRGBASpace is 1 | 0x80 = 0x81 and gxGrayASpace is 10 | 0x80
	 * = 0x8A.
	 */
	public static final int gxRGBASpace = 1 | gxAlphaSpace;
	public static final int gxGrayASpace = 10 | gxAlphaSpace;
	
	public static final int gxRGB16Space = gxRGBSpace | gxWord5ColorPacking;
	public static final int gxRGB32Space = gxRGBSpace | gxLong8ColorPacking;
	/**
	 * Combines alpha, packing and order flags: 0x81 | 0x800 | 0x1000 gives 0x1881.
	 */
	public static final int gxARGB32Space = gxRGBASpace | gxLong8ColorPacking | gxAlphaFirstPacking;
	public static final int gxCMYK32Space = gxCMYKSpace | gxLong8ColorPacking;
	public static final int gxHSV32Space = gxHSVSpace | gxLong10ColorPacking;
	public static final int gxHLS32Space = gxHLSSpace | gxLong10ColorPacking;
	public static final int gxYXY32Space = gxYXYSpace | gxLong10ColorPacking;
	public static final int gxXYZ32Space = gxXYZSpace | gxLong10ColorPacking;
	public static final int gxLUV32Space = gxLUVSpace | gxLong10ColorPacking;
	public static final int gxLAB32Space = gxLABSpace | gxLong10ColorPacking;
	public static final int gxYIQ32Space = gxYIQSpace | gxLong10ColorPacking;
	public static final int gxNTSC32Space = gxNTSCSpace | gxLong10ColorPacking;
	public static final int gxPAL32Space = gxPALSpace | gxLong10ColorPacking;
		
	gxColor(int size)
	{
		// The 8 extra bytes hold the space and profile ints ahead of the components, so asking for
		// 6 component bytes gives a 14-byte buffer.
		super(size + 8);
	}
	
	final void	setSpace(int space)
	{
		setIntAt(0, space);
	}
	
	final void	setProfile(int profile)
	{
		setIntAt(4, profile);
	}

}
