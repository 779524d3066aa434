package com.apple.VFS;

class ResVFSDirEnumerator implements VFSDirEnumerator
{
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
		return "not implemented";
	}

	public void rewindEntries()
	{
	}
}
