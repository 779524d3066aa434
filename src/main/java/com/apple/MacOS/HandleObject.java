/*
 * Gives MemoryObject access to a block reached through a handle, an int the native side
 * dereferences. Scalar getters and setters go to native *AtAt calls with the handle and a byte
 * offset. Bulk copies lock the handle, read its master pointer, copy through copyBytes and then
 * unlock. Size, locking and resizing all act on this same handle value, and equality compares only
 * that value.
 */
package com.apple.MacOS;

public class HandleObject extends MemoryObject {
  /**
   * This is zero after the no-argument constructor. HandleObject never allocates, so a subclass or
   * setHandle must supply a real handle.
   */
  protected int handle;

  private static String[] kNativeLibraryNames = MacOSLibraries.kInterfaceLibNames;

  protected HandleObject( int address) { handle = address; }
  protected HandleObject()
  { this( 0 ); }
    
  /**
   * Reads a 4-byte address stored at offset in the block and wraps it with the given size.
   */
  protected PointerObject PointerAt(int offset, int size)
  { return new PointerObject( getIntAt(offset), size); }
    
  /**
   * Copies the entire block, getSize() bytes, into a new array.
   */
  protected byte[] getBytes() {
    int len = getSize();
    byte[] bytes = new byte[len];
    getBytesAt(0, len, bytes, 0);
    return bytes;
  }
    
  protected void getBytesAt(int offset, int length, byte[] bytes, int index) {
    // Locking keeps the block in place between reading the master pointer and finishing the copy.
    Lock(); copyBytes(getIntAt(handle,0), offset,  bytes, index, length); Unlock();
  }
    
  public void getBytes(int offset, byte[] buffer, int start, int length) {
    // Checks bounds before the unchecked copy, e.g. size 16, offset 10 and length 8 give 18 > 16,
    // which throws.
    if ((offset + length > getSize()) || (start + length > buffer.length) || (offset < 0) || (start < 0))
      throw new ArrayIndexOutOfBoundsException();
    getBytesAt(offset, length, buffer, start);
  }
    
  protected void setBytesAt(int offset, int length, byte[] bytes, int index) {
    Lock(); copyBytes(bytes, index, getIntAt(handle,0), offset, length);  Unlock();
  }
    
  public void setBytes(int offset, byte[] buffer, int start, int length) {
    if ((offset + length > getSize()) || (start + length > buffer.length) || (offset < 0) || (start < 0))
      throw new ArrayIndexOutOfBoundsException();
    setBytesAt(offset, length, buffer, start);
  }
    
  /**
   * The size is asked of the native side on each call, so it reflects any SetHandleSize.
   */
  protected int getSize()
  { return GetHandleSize(handle); }
    
  protected void setSize(int value)
  { SetHandleSize(handle, value); }
    
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    // Any two HandleObject instances, even of different subclasses, are equal when they hold the
    // same handle value.
    if ((obj == null) || !( obj instanceof HandleObject)  || ( handle != ((HandleObject)obj).handle))
      return false;
    return true;
  }
    
  // true while the handle's master pointer is non-null, i.e. the block has not been purged
  public boolean handleInMemory() {
    boolean result=true;
    if (getIntAt(handle, 0) == 0)
      result = false;
    return result;
  }
    
  public void Lock() { HLock(handle); }
  public void LockHigh() { HLockHi(handle); }
  public void Unlock() { HUnlock(handle); }
    
  /**
   * Offsets are relative to the start of the block the handle refers to.
   */
  protected byte getByteAt(int offset) { return getByteAtAt( handle, offset); }
  protected short getShortAt(int offset) { return getShortAtAt( handle, offset); }
  protected int getIntAt(int offset) { return getIntAtAt( handle, offset); }
  protected long getLongAt(int offset) { return getLongAtAt( handle, offset); }
  protected float getFloatAt(int offset) { return getFloatAtAt( handle, offset); }
  protected double getDoubleAt(int offset) { return getDoubleAtAt( handle, offset); }

  protected void setByteAt(int offset, byte value) { setByteAtAt( handle, offset, value); }
  protected void setShortAt(int offset, short value) { setShortAtAt( handle, offset, value); }
  protected void setIntAt(int offset, int value) { setIntAtAt( handle, offset, value); }
  protected void setLongAt(int offset, long value) { setLongAtAt( handle, offset, value); }
  protected void setFloatAt(int offset, float value) { setFloatAtAt( handle, offset, value); }
  protected void setDoubleAt(int offset, double value) { setDoubleAtAt( handle, offset, value); }

  /**
   * Package-level raw access. GrafPtr uses setHandle to wrap a handle read out of its port.
   */
  final int getHandle() { return handle; }
  final void setHandle(int value) { handle = value; }
    
  // jni stub methods
    
  private static native int getIntAt(int handle, int offset);
  private static native int getPointerTo(int handle, int offset);
    
  private native static byte getByteAtAt(int handle, int offset);
  private native static short getShortAtAt(int handle, int offset);
  private native static int getIntAtAt(int handle, int offset);
  private native static long getLongAtAt(int handle, int offset);
  private native static float getFloatAtAt(int handle, int offset);
  private native static double getDoubleAtAt(int handle, int offset);
    
  private native static void setByteAtAt(int handle, int offset, byte value);
  private native static void setShortAtAt(int handle, int offset, short value);
  private native static void setIntAtAt(int handle, int offset, int value);
  private native static void setLongAtAt(int handle, int offset, long value);
  private native static void setFloatAtAt(int handle, int offset, float value);
  private native static void setDoubleAtAt(int handle, int offset, double value);
    
  private static native void HLock(int h);
  private static native void HLockHi(int h);
  private static native void HUnlock(int h);
    
  protected static native int GetHandleSize(int h);
  protected static native void SetHandleSize(int h, int byteCount);
    
  /**
   * The four overloads cover each mix of Java array and native address for source and destination.
   */
  private static native void copyBytes(final byte[] src, int srcOffset, final byte[] dst, int dstOffset, int count);
  private static native void copyBytes(final byte[] src, int srcOffset, final int dst, int dstOffset, int count);
  private static native void copyBytes(final int src, int srcOffset, final byte[] dst, int dstOffset, int count);
  private static native void copyBytes(final int src, int srcOffset, final int dst, int dstOffset, int count);
}
