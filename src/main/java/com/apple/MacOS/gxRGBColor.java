/*
 * Fills a gxColor buffer with the RGB space, a zero profile and three 16-bit components at offsets
 * 8, 10 and 12.
 */
package com.apple.MacOS;

public class gxRGBColor
	extends gxColor
{
		
	public gxRGBColor(short red,short green, short blue) 
	{
		super(6);
		
		setIntAt(0, gxRGBSpace);
		setIntAt(4, 0);
		setShortAt(8, red);
		setShortAt(10, green);
		setShortAt(12, blue);		
	}
	
	final void setRed(short red) {
		setShortAt(8, red);
	}
	final void setGreen(short green) {
		setShortAt(10, green);
	}
	final void setBlue(short blue) 
	{
		setShortAt(12, blue);				
	}
}
