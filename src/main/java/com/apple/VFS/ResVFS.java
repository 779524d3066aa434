/*
 * Presents the resources of one type in a resource file as a virtual file system, where each path,
 * minus a fixed six-character prefix, names one resource of that type. Constructing an instance
 * registers it by name in VFSWrangler's shared table. Open, access, stat and directory listing all
 * look resources up by type and that sub-path; making or removing directories does nothing.
 */
package com.apple.VFS;

import com.apple.MacOS.OSUtils;
import com.apple.MacOS.ResourceFile;
import com.apple.MacOS.ResourceHandle;

import java.io.FileNotFoundException;
import java.io.IOException;

class ResVFS implements VFS
{
	ResourceFile itsResFile;
		
	int itsResType;
	
	public ResVFS(ResourceFile resourceFile, int resType, String name)
	{		
		itsResFile = resourceFile;
		itsResType = resType;
		
		VFSWrangler.theVirtualFileSystems.put(name,this);
	}
		
	public ResVFS(int resType)
	{
		// The numeric type, converted to its string form, becomes the registration name.
		this(new ResourceFile(),resType, OSUtils.osTypeToString(resType));
	}
	
	public ResVFS(String resType)
	{
		this(new ResourceFile(),OSUtils.makeOSType(resType),resType);
	}
	
	public VFSFileDescriptor openFile(String pathStr, int mode) throws IOException
	{
		String partialName = getSubPath(pathStr);
		
		ResourceHandle resource = itsResFile.getResource(itsResType, getSubPath(pathStr));
		
		// O_CREAT adds a resource only when the lookup found none; with O_EXCL a found one fails.
		if (resource != null && (mode & VFS.O_CREAT) != 0 && (mode & VFS.O_EXCL) != 0)
			throw new IOException(pathStr + " exists");
		
		if (resource == null && (mode & VFS.O_CREAT) != 0)
		{
			resource = itsResFile.addResource(itsResType,partialName);
		}
					
		if (resource == null)
			throw new FileNotFoundException(pathStr);
					
		// Truncation applies to a found resource as well as one just created by O_CREAT.
		if ((mode & VFS.O_TRUNC) != 0)
		{
			resource.setSize(0);
		}
			
		return new ResVFSFileDescriptor(resource);
	}
		
	public boolean accessFile(String pathStr, int mode)
	{
		if (itsResFile.getResource(itsResType, getSubPath(pathStr)) == null)
			return false;
			
		return true;
	}
		
	public VFSDirEnumerator openDir(String pathStr) throws IOException
	{
		return new ResVFSDirEnumerator(itsResFile,itsResType,getSubPath(pathStr));
	}

	public VFSStat statFile(String pathStr) throws IOException
	{
		ResourceHandle resource = itsResFile.getResource(itsResType,getSubPath(pathStr));
		
		if (resource == null)
			throw new FileNotFoundException(pathStr);
			
		// Resources are always reported as non-directories, sized by their handle.
		return new VFSStat(resource.getSize(),false,resource.getID(),0,0);
	}
	
	public void makeDirectory(String pathStr, int mode) throws IOException
	{
	}
	
	public void removeDirectory(String pathStr) throws IOException
	{
	}
	
	/**
	 * A path shorter than six characters makes substring throw; "abcdefNAME" yields "NAME".
	 */
	public String getSubPath(String pathStr)
	{
		// skips the fixed-length file system prefix
		return  pathStr.substring(6);
	}
}
