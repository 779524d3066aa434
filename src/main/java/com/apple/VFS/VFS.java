/*
 * Declares the operations a mounted file system offers, along with open-mode constants and flags
 * in the style of POSIX open and access.
 */
package com.apple.VFS;

import java.io.IOException;

public interface VFS
{
	/* Constants for file open */
	public static final int O_RDWR = 0;
	public static final int O_RDONLY = 1;
	public static final int O_WRONLY = 2;
	
	/* Flags for file open */
	public static final int O_APPEND = 0x100;
	public static final int O_CREAT = 0x200;
	public static final int O_EXCL = 0x400;
	public static final int O_TRUNC = 0x800;
	
	/* Constants for file mode */
	public static final int R_OK = 4;
	public static final int W_OK = 2;
	public static final int X_OK = 1;
	public static final int F_OK = 0;
	
	public VFSFileDescriptor openFile(String pathStr, int mode) throws IOException;
	public boolean accessFile(String pathStr, int mode);

	public VFSDirEnumerator openDir(String pathStr) throws IOException;

	public VFSStat statFile(String pathStr) throws IOException;

	public void makeDirectory(String pathStr, int mode) throws IOException;
	public void removeDirectory(String pathStr) throws IOException;
}
