/*
 * Lists the resource names of one type by index, counting the resources when enumeration starts
 * and returning null once past the last one; rewindEntries sets the position back so the next call
 * counts again.
 */
package com.apple.VFS;

import com.apple.MacOS.MacOSLibraries;
import com.apple.MacOS.Str255;
import com.apple.NativeObject;

class ResVFSDirEnumerator implements VFSDirEnumerator, NativeObject
{
	private static String[] kNativeLibraryNames = MacOSLibraries.kInterfaceLibNames;

	int itsResType;
	String itsPartialName;
	int itsResourceCount;
	int itsCurrentResource;
	
	ResVFSDirEnumerator(int resType, String pathStr)
	{
		itsResType = resType;
		itsPartialName = pathStr;
		itsCurrentResource = 0;
		itsResourceCount = 0;
	}

	public String getNextEntry()
	{
		// the names of the resources of the type, counted afresh at the first entry
		if (itsCurrentResource == 0)
			itsResourceCount = CountResources(itsResType);
		if (itsCurrentResource >= itsResourceCount)
			return null;
		Str255 name = new Str255();
		// Resource indices start at 1, so the pre-increment turns position 0 into index 1 and
		// leaves itsCurrentResource equal to the number of entries returned; only the name is read
		// back.
		GetResInfo(GetIndResource(itsResType, (short) ++itsCurrentResource), new short[1], new int[1], name.getBytes());
		return name.toString();
	}

	public void rewindEntries()
	{
		itsCurrentResource = 0;
	}

	private static native short CountResources(int resType);
	private static native int GetIndResource(int resType, short index);
	private static native void GetResInfo(int handle, short[] theID, int[] theType, byte[] name);
}
