package com.apple.MacOS;

/**
 * Stand-in for the allocation of a sound channel's block (record and command queue), on the
 * Memory Manager stand-in.
 */
class SoundChannelPointerNatives {
	static int AllocateSoundChannel(int size) { return MemoryManager.NewPtr(size, true); }
	static void FreeSoundChannel(int ptr) { MemoryManager.DisposePtr(ptr); }
}
