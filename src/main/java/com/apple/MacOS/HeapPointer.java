/*
 * Base for pointer blocks whose memory comes from the subclass's AllocatePointer and FreePointer.
 * Dispose frees the block once and zeroes the pointer.
 */
package com.apple.MacOS;

public abstract class HeapPointer extends PointerObject
{
  protected HeapPointer(int size, boolean clear)
  {
    super(size);
    // AllocatePointer runs inside this constructor, before any subclass field initializers.
    pointer = AllocatePointer(size, clear);
    this.size = size;
  }

  protected HeapPointer(byte[] array)
  {
    super(array.length);
    pointer = AllocatePointer(size, false);
    StdCLib.memcpy(pointer, array, array.length);
  }

  public synchronized void Dispose()
  {
    if (pointer != 0)
    {
      FreePointer(pointer);
      pointer = 0;
    }
  }

  protected abstract int AllocatePointer(int size, boolean clear) throws NullPointerException;
  protected abstract void FreePointer(int address);
  protected void finalize() { Dispose(); }
}
