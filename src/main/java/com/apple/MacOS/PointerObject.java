/*
 * Views native memory as a raw address plus a byte size. Typed getters and setters pass the stored
 * address and an offset to static natives. Bulk copies check their offsets against both the size
 * and the Java array before copying. PointerAt and PointerTo derive new views from this one.
 * Constructors only record the address and size, and nothing here allocates or frees memory; two
 * objects are equal when their addresses match.
 */
package com.apple.MacOS;

public class PointerObject extends MemoryObject {
	protected PointerObject(int fromPtr, int size) {
		// No copy is made; the object aliases whatever memory fromPtr addresses.
		pointer = fromPtr;
		this.size = size;
	}

	protected PointerObject(int size)
	{
		// Starts at address 0; the accessors use whatever pointer holds when they are called.
		this(0, size);
	}
	
	protected PointerObject() {
	  this(0, 0);
	}

	protected byte getByteAt(int offset) {
		return getByteAt(pointer, offset);
	}
	protected short getShortAt(int offset) {
		return getShortAt(pointer, offset);
	}
	protected int getIntAt(int offset) {
		return getIntAt(pointer, offset);
	}
	protected long getLongAt(int offset) {
		return getLongAt(pointer, offset);
	}
	protected float getFloatAt(int offset) {
		return getFloatAt(pointer, offset);
	}
	protected double getDoubleAt(int offset) {
		return getDoubleAt(pointer, offset);
	}
	protected void setByteAt(int offset, byte value) {
		setByteAt(pointer, offset, value);
	}
	protected void setShortAt(int offset, short value) {
		setShortAt(pointer, offset, value);
	}
	protected void setIntAt(int offset, int value) {
		setIntAt(pointer, offset, value);
	}
	protected void setLongAt(int offset, long value) {
		setLongAt(pointer, offset, value);
	}
	protected void setFloatAt(int offset, float value) {
		setFloatAt(pointer, offset, value);
	}
	protected void setDoubleAt(int offset, double value) {
		setDoubleAt(pointer, offset, value);
	}

	public byte[] getBytes() {
		byte[] bytes = new byte[size];
		// Copies all size bytes, so a zero-size view gives an empty array.
		StdCLib.memcpy(bytes, pointer, size);
		return bytes;
	}
	
	public void getBytes(int srcOffset, byte[] bytes, int destOffset, int count) {
		// Rejects ranges past either end: with size 16, a srcOffset of 12 and a count of 8 reach
		// 20, which is more than 16, so this throws before any native copy.
		if (srcOffset + count > size ||
			destOffset + count > bytes.length ||
			srcOffset < 0 ||
			destOffset < 0)
			throw new ArrayIndexOutOfBoundsException();
			
		copyBytes(pointer, srcOffset, bytes, destOffset, count);
	}
	
	public void setBytes(int destOffset, byte[] bytes, int srcOffset, int count) {
		// Same checks as getBytes, but here destOffset is measured against size and srcOffset
		// against the array.
		if (destOffset + count > size ||
			srcOffset + count > bytes.length ||
			destOffset < 0 ||
			srcOffset < 0)
			throw new ArrayIndexOutOfBoundsException();
			
		copyBytes(bytes, srcOffset, pointer, destOffset, count);
	}

	public int getSize() {
		return size;
	}

	protected PointerObject PointerAt(int offset, int sizeOfTarget) {
		// Dereferences: the four bytes stored at offset become the new view's address.
		return new PointerObject(getIntAt(offset), sizeOfTarget);
	}

	protected PointerObject PointerTo(int offset, int sizeOfTarget) {
		// Unlike PointerAt, this takes the new address from getPointerTo on this address and
		// offset instead of the int stored there.
		return new PointerObject(getPointerTo(pointer, offset), sizeOfTarget);
	}

	public boolean equals(Object other) {
		if (this == other)
		  return true;
		if (other == null || (! (other instanceof PointerObject)))
		  return false;
		PointerObject pobj = (PointerObject) other;
		// Size is ignored, so views of one address with different sizes compare equal.
		if (this.pointer != pobj.pointer)
		  return false;
		else
		  return true;
	}
	
	protected int strlen(int offset) {
	  // Counts bytes from the address getPointerTo gives for offset, with no check against size.
	  return StdCLib.strlen(getPointerTo(pointer, offset));
	}
	
	// The size can be 0 for what are in effect untyped pointers.
	protected int pointer;
	/**
	 * The base address handed to every native accessor and copy.
	 */
	protected int size;
	
	private static native byte getByteAt(int address, int offset);
	private static native short getShortAt(int address, int offset);
	private static native int getIntAt(int address, int offset);
	private static native long getLongAt(int address, int offset);
	private static native float getFloatAt(int address, int offset);
	private static native double getDoubleAt(int address, int offset);
	private static native int getPointerTo(int address, int offset);

	private static native void setByteAt(int address, int offset, byte value);
	private static native void setShortAt(int address, int offset, short value);
	private static native void setIntAt(int address, int offset, int value);
	private static native void setLongAt(int address, int offset, long value);
	private static native void setFloatAt(int address, int offset, float value);
	private static native void setDoubleAt(int address, int offset, double value);
	
	private static native void copyBytes(byte[] source, int srcOffset, byte[] destination, int destOffset, int count);
	private static native void copyBytes(byte[] source, int srcOffset, int destination, int destOffset, int count);
	private static native void copyBytes(int source, int srcOffset, byte[] destination, int destOffset, int count);
	private static native void copyBytes(int source, int srcOffset, int destination, int destOffset, int count);
}
