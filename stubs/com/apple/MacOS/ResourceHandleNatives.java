package com.apple.MacOS;

/**
 * Stand-in for the Resource Manager calls of ResourceHandle, on the Resource Manager stand-in in
 * ResourceFileNatives. The Memory Manager stand-in never purges, so HPurge and HNoPurge only
 * check the handle.
 */
class ResourceHandleNatives {
	static int GetResourceSizeOnDisk(int handle) { return ResourceFileNatives.GetResourceSizeOnDisk(handle); }
	static void LoadResource(int handle) { ResourceFileNatives.LoadResource(handle); }
	static void GetResInfo(int handle, short[] theID, int[] theType, byte[] name) { ResourceFileNatives.GetResInfo(handle, theID, theType, name); }
	static void ChangedResource(int handle) { ResourceFileNatives.ChangedResource(handle); }
	static void WriteResource(int handle) { ResourceFileNatives.WriteResource(handle); }
	static void ReleaseResource(int handle) { ResourceFileNatives.ReleaseResource(handle); }

	static int HNoPurge(int handle) { return MemoryManager.isHandle(handle) ? 0 : MemoryManager.nilHandleErr; }
	static int HPurge(int handle) { return MemoryManager.isHandle(handle) ? 0 : MemoryManager.nilHandleErr; }
}
