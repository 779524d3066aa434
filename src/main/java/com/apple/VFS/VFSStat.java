/*
 * Carries file metadata: the size, whether it is a directory, a file number, and the modification
 * and creation dates as ints.
 */
package com.apple.VFS;

public class VFSStat
{
	public int itsSize;
	public boolean itsDirectory;
	public int itsFileNumber;
	public int itsModDate;
	public int itsCreationDate;
	
	public VFSStat(int size, boolean isDir, int fileNumber, int modDate, int creationDate)
	{
		itsSize = size;
		itsDirectory = isDir;
		itsFileNumber = fileNumber;
		itsModDate = modDate;
		itsCreationDate = creationDate;
	}
}
