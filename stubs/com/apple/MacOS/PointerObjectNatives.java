/*
 * Forwards each read, write and byte copy at address p plus offset to MemoryManager, which checks
 * that it lies within one block; getPointerTo only adds, checking nothing.
 */
package com.apple.MacOS;

/**
 * Stand-in for the Toolbox calls of PointerObject: access at an address, on the Memory Manager
 * stand-in.
 */
class PointerObjectNatives {
	static byte getByteAt(int p, int offset) { return MemoryManager.getByte(p, offset); }
	static short getShortAt(int p, int offset) { return MemoryManager.getShort(p, offset); }
	static int getIntAt(int p, int offset) { return MemoryManager.getInt(p, offset); }
	static long getLongAt(int p, int offset) { return MemoryManager.getLong(p, offset); }
	static float getFloatAt(int p, int offset) { return MemoryManager.getFloat(p, offset); }
	static double getDoubleAt(int p, int offset) { return MemoryManager.getDouble(p, offset); }
	static int getPointerTo(int p, int offset) { return p + offset; }

	static void setByteAt(int p, int offset, byte value) { MemoryManager.setByte(p, offset, value); }
	static void setShortAt(int p, int offset, short value) { MemoryManager.setShort(p, offset, value); }
	static void setIntAt(int p, int offset, int value) { MemoryManager.setInt(p, offset, value); }
	static void setLongAt(int p, int offset, long value) { MemoryManager.setLong(p, offset, value); }
	static void setFloatAt(int p, int offset, float value) { MemoryManager.setFloat(p, offset, value); }
	static void setDoubleAt(int p, int offset, double value) { MemoryManager.setDouble(p, offset, value); }

	static void copyBytes(byte[] src, int srcOffset, int dst, int dstOffset, int count) { MemoryManager.copyBytes(src, srcOffset, dst, dstOffset, count); }
	static void copyBytes(int src, int srcOffset, byte[] dst, int dstOffset, int count) { MemoryManager.copyBytes(src, srcOffset, dst, dstOffset, count); }
}
