package com.apple.MacOS;

/**
 * Stand-in for the Mixed Mode Manager's routine descriptors: a 32-byte block in the Memory Manager
 * stand-in with one routine record, as the Toolbox lays it out (the procInfo at 12, the
 * architecture at 17, the proc pointer at 20).
 */
class UniversalProcPtrNatives {
	static int NewRoutineDescriptor(int procPtr, int procInfo, byte architecture) {
		int upp = MemoryManager.NewPtr(UniversalProcPtr.sizeOfUniversalProcPtr, true);
		if (upp != 0) {
			MemoryManager.setShort(upp, 0, (short) 0xAAFE);	// _MixedModeMagic
			MemoryManager.setByte(upp, 2, (byte) 7);		// kRoutineDescriptorVersion
			MemoryManager.setInt(upp, 12, procInfo);
			MemoryManager.setByte(upp, 17, architecture);
			MemoryManager.setInt(upp, 20, procPtr);
		}
		return upp;
	}

	static void DisposeRoutineDescriptor(int theUPP) {
		MemoryManager.DisposePtr(theUPP);
	}
}
