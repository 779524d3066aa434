/*
 * Supplies HeapPointer's allocate and free hooks from the native system memory routines.
 */
package com.apple.MacOS;

public class SystemPointer extends HeapPointer {
	public SystemPointer(int size, boolean inBSS) {
		super(size, inBSS);
	}

    public SystemPointer(byte[] data) {
        super(data);
    }
	
	protected int AllocatePointer(int size, boolean inBSS) throws NullPointerException {
		int ptr = sysMalloc(size);

		// A zero address from sysMalloc becomes a NullPointerException.
		if (ptr == 0) {
			throw new NullPointerException();
		} else {
			// Only inBSS requests zero-filling; with false the block is left as allocated, which
			// is what SoundHeader passes.
			if (inBSS) memset(ptr, 0, size);

			return ptr;
		}
	}

	protected void FreePointer(int ptr) {
		sysFree(ptr);
	}

	private static native int sysMalloc(int size);
	private static native int sysFree(int ptr);
	private static native void memset(int ptr, int value, int size);
}
