/*
 * Owns a block allocated through NewHandle or NewHandleClear and freed through DisposeHandle.
 * Dispose zeroes the handle after freeing, so a second call does nothing, including the one from
 * finalize.
 */
package com.apple.MacOS;

public class Handle extends HandleObject {
  private static String[] kNativeLibraryNames = MacOSLibraries.kInterfaceLibNames;

  protected Handle( int size, boolean clear) { super(); handle = AllocateHandle(size, clear); };
  protected Handle( int address) { super(address); }
  protected Handle() { super(); }
    	
  /**
   * The copy starts out holding the same handle value and is then handed to HandToHand.
   */
  protected Object clone() { Handle h = new Handle(); h.handle = handle;  HandToHand(h); return h; }
	
  public void Dispose() { if (handle != 0) { FreeHandle(handle);  handle = 0; } }
  protected void finalize() { Dispose(); }
    
  protected int AllocateHandle(int size, boolean clear)
  {
    int handle = clear ? NewHandleClear(size) : NewHandle(size);
    // A zero handle means the allocation failed, and it is reported as MacOSError -108.
    if (handle == 0)
      throw new MacOSError(-108);
    return handle;
  }

  protected void FreeHandle(int handle) { DisposeHandle(handle); }
    
  private static final native int  NewHandle(int byteCount);
  private static final native int  NewHandleClear(int byteCount);
  private static final native void DisposeHandle(int h);

  private static final native void HandToHand(Handle theHandle);

}
