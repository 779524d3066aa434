/*
 * Opens a resource file, or adopts the current one, and fetches or adds resources in it as
 * ResourceHandle objects. Every native sequence runs under lock, which comes from an implemented
 * interface and so is shared by all instances. Each sequence makes this file current, calls the
 * Resource Manager and then restores the previous current file, so other code sees no change. A
 * table keyed by native handle keeps one ResourceHandle per resource until close empties it.
 */
package com.apple.MacOS;

import com.apple.NativeObject;

import java.io.File;
import java.util.Hashtable;

/**
 * This class implements the major part of resource maps and files.
 *
 * @see   ResourceManager
 */
public class ResourceFile implements NativeObject, ResourceManager {
	/**
	 * Reference number of the open file; -1 means closed, and close checks it so a second call
	 * does nothing.
	 */
	private short					itsRefNum = -1;
	private boolean					itsReadOnly;

	private Hashtable				itsLoadedResources = new Hashtable();
	private static String[] kNativeLibraryNames = MacOSLibraries.kInterfaceLibNames;
		
	public ResourceFile() {
		this(false);
	}
	
	public ResourceFile(boolean readOnly) {
		itsReadOnly = readOnly;
		// Adopts whatever resource file is current at construction time instead of opening one.
		itsRefNum = CurResFile();
	}

	public ResourceFile(String name, boolean readOnly) {
		itsReadOnly = readOnly;
		synchronized (lock) {
			short previousFile = CurResFile();
			// permission 1 is read-only, 3 is read/write
			itsRefNum = FSpOpenResFile(
				new FSSpec(name).getBytes(), 
				(byte) (readOnly ? 1 : 3));
			// Opening makes the new file current, so the file that was current before is restored.
			UseResFile(previousFile);
		}
	}
	
	public ResourceFile(File file, boolean readOnly) {
		this(file.getPath(), readOnly);
	}
	
	public boolean isReadOnly() {
		return itsReadOnly;
	}
	
	/**
	 * Makes refNum current and returns the file that was current before, for the caller to
	 * restore.
	 */
	private short SwapResFile(short refNum) {
		short previousFile = CurResFile();
		UseResFile(refNum);
		return previousFile;
	}
	
	/**
	 * Keeps a single ResourceHandle per native handle so that repeated lookups share their loaded
	 * and modified state; a zero handle (no such resource) gives null.
	 */
	private ResourceHandle getUniqueResource(int handle) {
		if (handle == 0) return null;
	    Integer hInt = new Integer(handle);
	    ResourceHandle resourceObject = (ResourceHandle) itsLoadedResources.get(hInt);
		if (resourceObject == null) {
			resourceObject = new ResourceHandle(this, handle);
			itsLoadedResources.put(hInt, resourceObject); // add in our new guy
		}
		return resourceObject;	
	}
	
	public ResourceHandle getResource(int resType, short resID) {
		synchronized (lock) {
			short previousFile = SwapResFile(itsRefNum);
			// With loading off, GetResource returns the handle without reading the data, and
			// ResourceHandle.Load reads it on first access. Loading is switched back on before the
			// previous file is restored.
			SetResLoad(false);
			int handle = GetResource(resType, resID);
			SetResLoad(true);
			UseResFile(previousFile);
			return getUniqueResource(handle);
		}
	}
	
	public ResourceHandle getResource(int resType, String name) {
		synchronized (lock) {
			short previousFile = SwapResFile(itsRefNum);
			SetResLoad(false);
			int handle = GetNamedResource(resType, new StringPtr(name).getBytes());
			SetResLoad(true);
			UseResFile(previousFile);
			return getUniqueResource(handle);
		}
	}
	
	public ResourceHandle getIndexedResource(int resType, short index) {
		synchronized (lock) {
			short previousFile = SwapResFile(itsRefNum);
			SetResLoad(false);
			int handle = GetIndResource(resType, index);
			SetResLoad(true);
			UseResFile(previousFile);
			return getUniqueResource(handle);
		}
	}

	public ResourceHandle addResource(int resType, String name) {
		// An empty handle becomes the resource's data; a zero handle means no memory was
		// available.
		int handle = NewHandle(0);
		if (handle == 0) throw new OutOfMemoryError();
		synchronized (lock) {
			short previousFile = SwapResFile(itsRefNum);
			// Unique1ID gives an ID not yet used for this type in the current file, which
			// SwapResFile has just made this one.
			AddResource(handle,  resType, Unique1ID(resType), new StringPtr(name).getBytes());
			UseResFile(previousFile);
			return getUniqueResource(handle);
		}
	}
	
	public void close() {
		synchronized (lock) {
			if (itsRefNum != -1) {
				// Drops the cache so the handle table does not outlive the open file.
				itsLoadedResources.clear();
				CloseResFile(itsRefNum);
				itsRefNum = -1;
			}
		}
	}
	
	protected void finalize() {
		close();
	}
	
	// Private native methods
	
	private native static short FSpOpenResFile(byte[] spec, byte permission);
	private native static void CloseResFile(short refNum);
	private native static short CurResFile();
	private native static void UseResFile(short refNum);
	private native static void SetResLoad(boolean yes);
	private native static int GetResource(int resType, short id);
	private native static int GetNamedResource(int resType, byte[] name);
	private native static int GetIndResource(int resType, short index);
	private native static int NewHandle(int size);
	private native static void DisposeHandle(int handle);
	private native static void AddResource(int handle,  int resType, short id, byte[] name);
	private native static short Unique1ID(int resType);
}
