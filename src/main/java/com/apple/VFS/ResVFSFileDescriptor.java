/*
 * Reads and writes a resource's bytes through a position it keeps itself, with the resource's size
 * as end of file. Writes and seeks past the end grow the resource. Closing releases the resource,
 * and finalization closes it too.
 */
package com.apple.VFS;

import com.apple.MacOS.ResourceHandle;

import java.io.IOException;

class ResVFSFileDescriptor implements VFSFileDescriptor
{
	ResourceHandle itsResource;

	int itsCurPos;
	
	ResVFSFileDescriptor(ResourceHandle resourceToWrapper)
	{
		itsResource = resourceToWrapper;
		itsCurPos = 0;
	}

	public int readBytes(byte[] buffer, int offset, int length) throws IOException
	{
		if (itsCurPos + length > getEOF())
		{
			// Reads are clipped at the end: at position 90 of a 100-byte resource, a 20-byte
			// request reads 10 bytes and returns 10.
			length = getEOF() - itsCurPos;
		}

		itsResource.getBytes(itsCurPos,buffer,offset,length);

		itsCurPos += length;
		
		return length;
	}

	public int writeBytes(byte[] buffer, int offset, int length) throws IOException
	{
		if (itsCurPos + length > getEOF())
		{
			setEOF(itsCurPos + length);
		}

		itsResource.setBytes(itsCurPos,buffer,offset,length);
		
		itsCurPos += length;
		
		return length;
	}

	public void setPos(int disp, int from) throws IOException
	{
		switch (from)
		{
			case VFSFileDescriptor.fsFromStart:
				itsCurPos = disp;
				
				break;
			case VFSFileDescriptor.fsFromLEOF:
				// This case counts back from the end, so disp 10 on a 100-byte resource gives
				// position 90; a negative result is raised to 0 below, and any other from value
				// leaves the position as it was.
				itsCurPos = getEOF() - disp;
				
				break;
			case VFSFileDescriptor.fsFromMark:
				itsCurPos += disp;
				
				break;
			default:
				break;
		}
		
		if (itsCurPos < 0)
		{
			itsCurPos = 0;
		}
		
		if (itsCurPos > getEOF())
		{
			setEOF(itsCurPos);
		}
	}

	public int getPos()
	{
		return itsCurPos;
	}

	public void close()
	{
		itsResource.Release();
		itsCurPos = 0x0;
	}

	protected void finalize()
	{
		close();
	}

	public int getEOF()
	{
		return itsResource.getSize();
	}

	public void setEOF(int newEOF) throws IOException
	{
		itsResource.setSize(newEOF);
	}
	
	public void flush()
	{
		itsResource.writeResource();
	}
	
	public VFSStat statFile()
	{
		return new VFSStat(itsResource.getSize(),false,0,0,0);
	}
}
