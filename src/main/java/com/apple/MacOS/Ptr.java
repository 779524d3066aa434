/*
 * Heap pointer backed by the native pointer allocator: AllocatePointer picks NewPtrClear for
 * zeroed memory or NewPtr otherwise, and FreePointer returns the block with DisposePtr.
 */
package com.apple.MacOS;

public class Ptr extends HeapPointer {

	private static String[] kNativeLibraryNames = MacOSLibraries.kInterfaceLibNames;
	
	protected Ptr( int size, boolean clear ) {
		super( size, clear );	
	}
	
	protected Ptr( byte data[] ) {
		super( data );
	}
	
	protected int AllocatePointer( int size, boolean clear ) throws NullPointerException {
		int ptr = clear ? NewPtrClear( size ) : NewPtr( size );
		// A zero address means allocation failed, reported as NullPointerException instead of
		// being returned.
		if( ptr == 0 )
			throw new NullPointerException();
		else
			return ptr;
	}
	
	protected void FreePointer( int ptr ) {
		DisposePtr( ptr );
	}

	// Private native methods
	
	private native static int NewPtr(int byteCount);
	private native static int NewPtrClear(int byteCount);
	private native static void DisposePtr( int ptr);
}
