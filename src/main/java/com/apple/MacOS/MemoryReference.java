/*
 * Presents a view into another MemoryObject starting at a fixed byte offset. Every accessor adds
 * that offset and delegates, so writes land in the referenced block. getSize and getBytes report
 * only the part from the offset onward.
 */
package com.apple.MacOS;

public class MemoryReference extends MemoryObject
{
  protected MemoryObject reference;
  protected int offset;

  /**
   * E.g. with offset 6, getShortAt(2) reads the referenced block at offset 8.
   */
  protected MemoryReference(MemoryObject reference, int offset) {
    this.reference = reference;
    this.offset = offset;
  }
  
  protected MemoryReference(MemoryObject reference) {
    this(reference, 0);
  }

  protected final byte getByteAt(int offset) {
    return reference.getByteAt(this.offset + offset);
  }

  protected final short getShortAt(int offset) {
    return reference.getShortAt(this.offset + offset);
  }

  protected final int getIntAt(int offset) {
    return reference.getIntAt(this.offset + offset);
  }

  protected final long getLongAt(int offset) {
    return reference.getLongAt(this.offset + offset);
  }

  protected final float getFloatAt(int offset) {
    return reference.getFloatAt(this.offset + offset);
  }

  protected final double getDoubleAt(int offset) {
    return reference.getDoubleAt(this.offset + offset);
  }

  protected final void setByteAt(int offset, byte value) {
    reference.setByteAt(this.offset + offset, value);
  }

  protected final void setShortAt(int offset, short value) {
    reference.setShortAt(this.offset + offset, value);
  }

  protected final void setIntAt(int offset, int value) {
    reference.setIntAt(this.offset + offset, value);
  }

  protected final void setLongAt(int offset, long value) {
    reference.setLongAt(this.offset + offset, value);
  }

  protected final void setFloatAt(int offset, float value) {
    reference.setFloatAt(this.offset + offset, value);
  }

  protected final void setDoubleAt(int offset, double value) {
    reference.setDoubleAt(this.offset + offset, value);
  }

  protected final byte[] getBytes() {
    byte[] data = reference.getBytes();
    // At offset 0 the referenced block's own getBytes result is returned unchanged. Otherwise the
    // bytes from offset to the end are copied into a new array.
    if (offset > 0) {
      byte[] bytes = new byte[data.length - offset];
      for (int i = 0; i < bytes.length; i++) {
        bytes[i] = data[offset + i];
      }
      data = bytes;
    }
    return data;
  }

  protected final int getPointer() {
    // The reference must be a PointerObject, and any other type throws ClassCastException.
    return ((PointerObject) reference).pointer;
  }

  protected final int getSize() {
    // E.g. a 70-byte block viewed from offset 6 reports 64.
    return reference.getSize() - offset;
  }
}
