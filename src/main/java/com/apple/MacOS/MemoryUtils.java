/*
 * Reads and writes Rect and Point values at byte offsets in any MemoryObject. A Rect is four
 * shorts (8 bytes) in top, left, bottom, right order, the same order RectAt reads them. A Point is
 * one packed int.
 */
package com.apple.MacOS;

public class MemoryUtils {

  public static final Rect RectAt(MemoryObject mo, int index)
  {
    return new Rect( mo.getShortAt(index), mo.getShortAt(index+2), mo.getShortAt(index+4), mo.getShortAt(index+6));
  }

  public static final void setRectAt(MemoryObject mo, int index, Rect theRect)
  {
    mo.setShortAt(index, theRect.getTop());
    mo.setShortAt(index + 2, theRect.getLeft());
    mo.setShortAt(index + 4, theRect.getBottom());
    mo.setShortAt(index + 6, theRect.getRight());
  }
    
  public static final Point PointAt(MemoryObject mo, int index)
  {
    return new Point(mo.getIntAt(index));
  }

  public static final void setPointAt(MemoryObject mo, int index, Point thePoint)
  {
    mo.setIntAt(index, thePoint.toInt());
  }
  
}
