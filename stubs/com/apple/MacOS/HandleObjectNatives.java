package com.apple.MacOS;

/**
 * Stand-in for the Toolbox calls of HandleObject: access through a handle's master pointer, on the
 * Memory Manager stand-in.
 */
class HandleObjectNatives {
	static int getIntAt(int handle, int offset) { return MemoryManager.getInt(handle, offset); }

	static byte getByteAtAt(int handle, int offset) { return MemoryManager.getByte(MemoryManager.deref(handle), offset); }
	static short getShortAtAt(int handle, int offset) { return MemoryManager.getShort(MemoryManager.deref(handle), offset); }
	static int getIntAtAt(int handle, int offset) { return MemoryManager.getInt(MemoryManager.deref(handle), offset); }
	static long getLongAtAt(int handle, int offset) { return MemoryManager.getLong(MemoryManager.deref(handle), offset); }
	static float getFloatAtAt(int handle, int offset) { return MemoryManager.getFloat(MemoryManager.deref(handle), offset); }
	static double getDoubleAtAt(int handle, int offset) { return MemoryManager.getDouble(MemoryManager.deref(handle), offset); }

	static void setByteAtAt(int handle, int offset, byte value) { MemoryManager.setByte(MemoryManager.deref(handle), offset, value); }
	static void setShortAtAt(int handle, int offset, short value) { MemoryManager.setShort(MemoryManager.deref(handle), offset, value); }
	static void setIntAtAt(int handle, int offset, int value) { MemoryManager.setInt(MemoryManager.deref(handle), offset, value); }
	static void setLongAtAt(int handle, int offset, long value) { MemoryManager.setLong(MemoryManager.deref(handle), offset, value); }
	static void setFloatAtAt(int handle, int offset, float value) { MemoryManager.setFloat(MemoryManager.deref(handle), offset, value); }
	static void setDoubleAtAt(int handle, int offset, double value) { MemoryManager.setDouble(MemoryManager.deref(handle), offset, value); }

	static void HLock(int h) { MemoryManager.HLock(h); }
	/**
	 * This stub only locks, unlike the Toolbox HLockHi, which also moves the block high in its
	 * heap before locking it.
	 */
	static void HLockHi(int h) { MemoryManager.HLock(h); }
	static void HUnlock(int h) { MemoryManager.HUnlock(h); }

	static int GetHandleSize(int h) { return MemoryManager.GetHandleSize(h); }
	static void SetHandleSize(int h, int byteCount) { MemoryManager.SetHandleSize(h, byteCount); }

	static void copyBytes(byte[] src, int srcOffset, int dst, int dstOffset, int count) { MemoryManager.copyBytes(src, srcOffset, dst, dstOffset, count); }
	static void copyBytes(int src, int srcOffset, byte[] dst, int dstOffset, int count) { MemoryManager.copyBytes(src, srcOffset, dst, dstOffset, count); }
}
