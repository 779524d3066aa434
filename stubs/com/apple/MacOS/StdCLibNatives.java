package com.apple.MacOS;

/**
 * Stand-in for the C library calls of StdCLib: an int is an address in the Memory Manager
 * stand-in, a StructObject is its record.
 */
class StdCLibNatives {
	static int strlen(int pointer) { return MemoryManager.strlen(pointer); }

	static void memcpy(int dest, byte[] src, int length) { MemoryManager.write(dest, src, 0, length); }

	static void memcpy(byte[] dest, int src, int length) { System.arraycopy(MemoryManager.read(src, length), 0, dest, 0, length); }

	static void memcpy(byte[] dest, Object src, int length) {
		System.arraycopy(StructObjectNatives.toBytes((StructObject) src), 0, dest, 0, length);
	}
}
