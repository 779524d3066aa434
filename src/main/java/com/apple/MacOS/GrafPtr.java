/*
 * Wraps a graphics port block and sends drawing through native port calls. A shared static lock
 * keeps SetPort and the MoveTo/LineTo pair together in DrawLine. The port's clip region is reached
 * through one cached Region whose handle is read from the block.
 */
package com.apple.MacOS;

public class GrafPtr extends PointerObject {
  public static final int sizeOfGrafPort  = 108;
  
  private static Object theGrafPortLock = new Object();
  private Region clipRgn;

  private static String[] kNativeLibraryNames = MacOSLibraries.kInterfaceLibNames;
  
  public GrafPtr()
  { super(sizeOfGrafPort); GetPort(this); }
    
  GrafPtr(int address)
  { super(sizeOfGrafPort); pointer = address; }
    
  public void GetPort() { GetPort(this); }
  public void SetPort() { SetPort(pointer); }
    
  public Rect Bounds() { return MemoryUtils.RectAt(this, 16); }
    
  /**
   * GetClip copies the port's clip into the caller's region, and SetClip copies the caller's
   * region into the port's.
   */
  public void GetClip (Region clipRgn) { clipRgn.Copy(GetClip()); }
  public void SetClip (Region clipRgn) { GetClip().Copy(clipRgn); }
    
  public void DrawLine(int x1, int y1, int x2, int y2)
  {
    synchronized (theGrafPortLock) {
      SetPort();
      // The casts wrap coordinates outside short range, e.g. 40000 becomes -25536.
      MoveTo((short)x1, (short)y1);
      LineTo((short)x2, (short)y2);
    }
  }
    
  /*
   * Lazily wraps the port's clip region handle in a single cached Region,
   * which is shared by all callers.
   */
    
  private Region GetClip ()
  {
    if (clipRgn == null) {
      HandleObject regionHandle = new HandleObject();
      // The handle is read only on the first call, so the cached Region keeps that value
      // afterwards.
      regionHandle.setHandle(super.getIntAt(28));
      clipRgn =  new Region( regionHandle );
    }
    return clipRgn;
  }
    
  private static native void GetPort(GrafPtr grafPort);
  private static native void SetPort(int address);
  private static native void MoveTo(short x, short y);
  private static native void LineTo(short x, short y);
}
