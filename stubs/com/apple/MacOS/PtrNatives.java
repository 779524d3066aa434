package com.apple.MacOS;

/**
 * Stand-in for the Toolbox calls of Ptr, on the Memory Manager stand-in.
 */
class PtrNatives {
	static int NewPtr(int byteCount) { return MemoryManager.NewPtr(byteCount, false); }
	static int NewPtrClear(int byteCount) { return MemoryManager.NewPtr(byteCount, true); }
	static void DisposePtr(int ptr) { MemoryManager.DisposePtr(ptr); }
}
