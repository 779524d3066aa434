package com.apple.VFS;

import java.io.IOException;

public interface VFSFileDescriptor
{
	/**
	 * Origin values for setPos. The resource descriptor treats fsAtMark as leaving the position
	 * unchanged.
	 */
	public static final int fsAtMark = 0;
	public static final int fsFromStart = 1;
	public static final int fsFromLEOF = 2;
	public static final int fsFromMark = 3;

	/* May update the position pointer */
	public abstract int readBytes(byte[] buffer, int offset, int length) throws IOException;
	public abstract int writeBytes(byte[] buffer, int offset, int length) throws IOException;
	
	public abstract void setPos(int pos, int from) throws IOException;
	public abstract int getPos();
	
	public abstract void close();
	
	// setEOF may grow the file to get to the new size.
	public abstract int getEOF();
	public abstract void setEOF(int size) throws IOException;
	public abstract void flush();
	
	public abstract VFSStat statFile();
}
