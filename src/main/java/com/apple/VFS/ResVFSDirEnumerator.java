package com.apple.VFS;

import com.apple.MacOS.ResourceFile;
import com.apple.MacOS.ResourceHandle;

class ResVFSDirEnumerator implements VFSDirEnumerator
{
	ResourceFile itsResFile;
	int itsResType;
	String itsPartialName;
	int itsCurrentResource;
	
	ResVFSDirEnumerator(ResourceFile resFile, int resType, String pathStr)
	{
		itsResFile = resFile;
		itsResType = resType;
		itsPartialName = pathStr;
		itsCurrentResource = 0;
	}

	public String getNextEntry()
	{
		// the names of the file's resources of the type, by index until there is none
		ResourceHandle resource = itsResFile.getIndexedResource(itsResType, (short) ++itsCurrentResource);
		return (resource == null) ? null : resource.getName();
	}

	public void rewindEntries()
	{
		itsCurrentResource = 0;
	}
}
