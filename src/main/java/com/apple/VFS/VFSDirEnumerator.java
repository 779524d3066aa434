/*
 * Steps through directory entry names one at a time, with a way to start over.
 */
package com.apple.VFS;

public interface VFSDirEnumerator
{
	public String getNextEntry();
	public void rewindEntries();
}
