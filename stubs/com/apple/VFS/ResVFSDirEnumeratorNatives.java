package com.apple.VFS;

import com.apple.MacOS.ResourceFileNatives;

/**
 * Stand-in for the Resource Manager calls of ResVFSDirEnumerator, on the Resource Manager stand-in.
 */
class ResVFSDirEnumeratorNatives {
	static short CountResources(int resType) { return ResourceFileNatives.CountResources(resType); }
	static int GetIndResource(int resType, short index) { return ResourceFileNatives.GetIndResource(resType, index); }
	static void GetResInfo(int handle, short[] theID, int[] theType, byte[] name) { ResourceFileNatives.GetResInfo(handle, theID, theType, name); }
}
