/*
 * Represents one resource as a handle that is loaded and pinned on demand. The constructor reads
 * ID, type and name once through GetResInfo; getBytes, setBytes and setSize call Load first, and
 * writes set itsModified so that writeResource or Release push the data back to the file, with
 * Release then making the handle purgeable again.
 */
package com.apple.MacOS;

/**
 * This class implements handles to resources.
 *
 * @see   ResourceFile
 * @see   ResourceManager
 */
public class ResourceHandle extends HandleObject {
	
	// protected, do not use outside of package!
	protected ResourceFile		itsFile;
	protected Str255			itsName;
	protected int				itsID;
	protected int				itsType;
	protected boolean			itsInMemory = false;
	protected boolean			itsModified = false;
	private static String[] kNativeLibraryNames = MacOSLibraries.kInterfaceLibNames;
	
	/**
	 * GetResInfo returns ID and type through one-element arrays and writes the name straight into
	 * the Str255 bytes.
	 */
	protected ResourceHandle(ResourceFile file, int handle) {
		super(handle);
		itsFile = file;
		itsName = new Str255();
		short[] itsIDptr = { 0 };
		int[] itsTypePtr = { 0 };
		GetResInfo(handle, itsIDptr, itsTypePtr, itsName.getBytes());
		itsID = itsIDptr[0];
		itsType = itsTypePtr[0];
	}
	
	public int getID() { return itsID; }
	public int getType() { return itsType; }
	public String getName() { return itsName.toString(); }
	
	public void setSize(int newSize) {
		// Changes to a read-only file are ignored silently, leaving the size and itsModified
		// unchanged.
		if (itsFile.isReadOnly()) return;
		if (!itsInMemory) Load();
		super.setSize(newSize);
		itsModified = true;
	}
	
	public int getSize() {
		if (itsInMemory) return super.getSize();
		// Reports the on-disk size without loading, so getSize never changes itsInMemory.
		return GetResourceSizeOnDisk(handle);
	}
	
	public void Load() {
		if (!itsInMemory) {
			LoadResource(handle);
			// HNoPurge after a successful load keeps the data from being purged while itsInMemory
			// is true.
			if (!handleInMemory()) throw new OutOfMemoryError("Can't load resource");
			HNoPurge(handle);
			itsInMemory = true;
		}
	}
	
	/**
	 * Writes the data back when it has been modified, then makes it purgeable again.
	 */
	public void Release() {
		if (itsModified) {
			ChangedResource(handle);
			WriteResource(handle);
			itsModified = false;
		}
		HPurge(handle);
		// Cleared so the next access reloads the resource instead of reading a handle that may
		// have been purged.
		itsInMemory = false;
	}

	public void writeResource() {
		if (itsModified) {
			ChangedResource(handle);
			WriteResource(handle);
			itsModified = false;
		}
	}

	protected void finalize() {
		// Zeroing handle makes a second call do nothing.
		if (handle != 0) ReleaseResource(handle);
		handle = 0;
	}
	
	public void getBytes(int offset, byte[] dst, int index, int length) {
		if (!itsInMemory) Load();
		super.getBytes(offset, dst, index, length);
	}
	
	public void setBytes(int offset, byte[] src, int index, int length) {
		if (!itsInMemory) Load();
		super.setBytes(offset, src, index, length);
		itsModified = true;
	}
	
	private native static int GetResourceSizeOnDisk(int handle);
	private native static void LoadResource(int handle);
	private native static int HNoPurge(int handle);
	private native static int HPurge(int handle);
	private native static void GetResInfo(int handle, short[] theID, int[] theType, byte[] name);
	private native static void RemoveResource(int handle);
	private native static int NewHandle(int size);
	private native static void AddResource(int handle, int resType, short id, byte[] name);
	private native static void ChangedResource(int handle);
	private native static void WriteResource(int handle);
	private native static void ReleaseResource(int handle);	
}
