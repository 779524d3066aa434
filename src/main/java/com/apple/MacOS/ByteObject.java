/*
 * Holds a Java byte array as a MemoryObject and reads or writes primitive values at byte offsets
 * within it. Single bytes go straight into the array; wider values go through static native
 * helpers that take the array and offset. The array constructor keeps the caller's array, and
 * getBytes returns that same array, so writes through the setters show up in it.
 */
package com.apple.MacOS;

public class ByteObject extends MemoryObject {
  protected byte[] bytes;    //data can be retrieved via getBytes()

  protected ByteObject(int size) {
    // A size of 0 gives an empty array, so any later access throws ArrayIndexOutOfBoundsException.
    bytes = new byte[size];
  }

  protected ByteObject(byte[] b) {
    // The reference is stored as is, so the caller and this object share one array.
    bytes = b;
  }

  final public byte[] getBytes() {
    return bytes;
  }

  final public int getSize() {
    return bytes.length;
  }

  final protected byte getByteAt(int offset) {
    // No check beyond Java's own array bounds; an offset of -1 or of getSize() throws.
    return bytes[offset];
  }

  final protected short getShortAt(int offset) {
    // The byte order and bounds handling of the wider reads and writes are left to the native
    // helpers.
    return getShortAt(bytes, offset);
  }

  final protected int getIntAt(int offset) {
    return getIntAt(bytes, offset);
  }

  final protected long getLongAt(int offset) {
    return getLongAt(bytes, offset);
  }

  final protected float getFloatAt(int offset) {
    return getFloatAt(bytes, offset);
  }

  final protected double getDoubleAt(int offset) {
    return getDoubleAt(bytes, offset);
  }

  final protected void setByteAt(int offset, byte b) {
    bytes[offset] = b;
  }

  final protected void setShortAt(int offset, short s) {
    setShortAt(bytes, offset, s);
  }

  final protected void setIntAt(int offset, int i) {
    setIntAt(bytes, offset, i);
  }

  final protected void setLongAt(int offset, long l) {
    setLongAt(bytes, offset, l);
  }

  final protected void setFloatAt(int offset, float f) {
    setFloatAt(bytes, offset, f);
  }

  final protected void setDoubleAt(int offset, double d) {
    setDoubleAt(bytes, offset, d);
  }

  static private native short getShortAt(byte[] data, int offset);

  static private native int getIntAt(byte[] data, int offset);

  static private native long getLongAt(byte[] data, int offset);

  static private native float getFloatAt(byte[] data, int offset);

  static private native double getDoubleAt(byte[] data, int offset);

  static private native void setShortAt(byte[] data, int offset, short s);

  static private native void setIntAt(byte[] data, int offset, int i);

  static private native void setLongAt(byte[] data, int offset, long l);

  static private native void setFloatAt(byte[] data, int offset, float f);

  static private native void setDoubleAt(byte[] data, int offset, double d);
}
