package com.apple.MacOS;

/**
 * Stand-in for the C library's malloc and free that SystemPointer calls, on the Memory Manager
 * stand-in.
 */
class SystemPointerNatives {
	static int sysMalloc(int size) { return MemoryManager.NewPtr(size, false); }

	static int sysFree(int ptr) {
		MemoryManager.DisposePtr(ptr);
		return 0;
	}

	static void memset(int ptr, int value, int size) {
		for (int i = 0; i < size; i++)
			MemoryManager.setByte(ptr, i, (byte) value);
	}
}
