package com.apple.MacOS;

/**
 * Stand-in for the Resource Manager calls of ResourceHandle, on the Resource Manager stand-in in
 * ResourceFileNatives (purging on the Memory Manager stand-in).
 */
class ResourceHandleNatives {
	static int GetResourceSizeOnDisk(int handle) { return ResourceFileNatives.GetResourceSizeOnDisk(handle); }
	static void LoadResource(int handle) { ResourceFileNatives.LoadResource(handle); }
	static void GetResInfo(int handle, short[] theID, int[] theType, byte[] name) { ResourceFileNatives.GetResInfo(handle, theID, theType, name); }
	static void ChangedResource(int handle) { ResourceFileNatives.ChangedResource(handle); }
	static void WriteResource(int handle) { ResourceFileNatives.WriteResource(handle); }
	static void ReleaseResource(int handle) { ResourceFileNatives.ReleaseResource(handle); }

	static int HNoPurge(int handle) {
		if (!MemoryManager.isHandle(handle))
			return MemoryManager.nilHandleErr;
		MemoryManager.HNoPurge(handle);
		return 0;
	}

	static int HPurge(int handle) {
		if (!MemoryManager.isHandle(handle))
			return MemoryManager.nilHandleErr;
		MemoryManager.HPurge(handle);
		return 0;
	}
}
