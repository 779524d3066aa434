/*
 * Holds a QuickDraw point as v and h shorts, and converts it to and from an int that packs v in
 * the high 16 bits and h in the low 16 bits.
 */
package com.apple.MacOS;

public class Point extends StructObject {
  public short v, h;
  public Point () {}
  public Point (short h, short v) { this.v = v; this.h = h; }
  public Point (Point copy) { this.v = copy.v; this.h = copy.h; }
  public Point (int packed) { 
    this.v = (short) (packed >> 16); 
    this.h = (short) (packed & 0xFFFF);
  }
  public short getV() { return v; }
  public short getH() { return h; }
  public void setH(short h) { this.h = h; }
  public void setV(short v) { this.v = v; }
  /**
   * h is masked so that a negative h does not fill the high half with ones: v=2 and h=-1 pack to
   * 0x0002FFFF.
   */
  public int toInt() { return (this.v << 16 | (this.h & 0xFFFF)); }
}
