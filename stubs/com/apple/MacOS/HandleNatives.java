package com.apple.MacOS;

/**
 * Stand-in for the Toolbox calls of Handle, on the Memory Manager stand-in.
 */
class HandleNatives {
	static int NewHandle(int byteCount) { return MemoryManager.NewHandle(byteCount); }
	static int NewHandleClear(int byteCount) { return MemoryManager.NewHandle(byteCount); }
	static void DisposeHandle(int h) { MemoryManager.DisposeHandle(h); }

	/** Replaces theHandle's handle with a copy of the block it names. */
	static void HandToHand(Handle theHandle) { theHandle.handle = MemoryManager.HandToHand(theHandle.handle); }
}
