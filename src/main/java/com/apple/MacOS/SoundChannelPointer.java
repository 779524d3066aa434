/*
 * Supplies HeapPointer's allocate and free hooks from the native sound-channel allocator;
 * SndChannel uses this memory for its record and queue block.
 */
package com.apple.MacOS;

public class SoundChannelPointer extends HeapPointer {
	public SoundChannelPointer(int size, boolean inBSS) {
		super(size, inBSS);
	}

	/**
	 * inBSS is not consulted, and a zero address from the allocator becomes a
	 * NullPointerException.
	 */
	protected int AllocatePointer(int size, boolean inBSS /*ignored*/) throws NullPointerException {
		int ptr = AllocateSoundChannel(size);

		if (ptr == 0) {
			throw new NullPointerException();
		} else {
			return ptr;
		}
	}

	protected void FreePointer(int ptr) {
		FreeSoundChannel(ptr);
	}

	private static native int AllocateSoundChannel(int size);
	private static native void FreeSoundChannel(int ptr);
}
