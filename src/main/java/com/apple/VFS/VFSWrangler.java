/*
 * Keeps a static table that maps names to file system handlers, plus a list that holds objects
 * until they are forgotten. Class initialization registers a ResVFS under "MAGI". Its constructor
 * has already added itself to the table, so the second put replaces the entry with the same
 * object.
 */
package com.apple.VFS;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Virtual File System mapper.
 */

public class VFSWrangler
{
	/* Table of registered VirtualFileSystem Handlers.
	 */

	static Hashtable theVirtualFileSystems = new Hashtable();
	
	static VFSWrangler theWrangler = null;
	
	private static Vector theGlobalRefs;
	
	static {
	
		theWrangler = new VFSWrangler();
		
		registerVirtualFileSystem("MAGI", new ResVFS("MAGI"));
		
		theGlobalRefs = new Vector();
	}
	
	private VFSWrangler() // No instantiation for you!
	{
	}
	
	public static void registerVirtualFileSystem(String name, VFS handler)
	{
		theVirtualFileSystems.put(name,handler);
	}
	
	public static VFS lookupVirtualFileSystem(String name)
	{
		return (VFS)theVirtualFileSystems.get(name);
	}
	
	public static void rememberReference(Object ref)
	{
		theGlobalRefs.addElement(ref);
	}
	
	public static void forgetReference(Object ref)
	{
		theGlobalRefs.removeElement(ref);
	}
}
