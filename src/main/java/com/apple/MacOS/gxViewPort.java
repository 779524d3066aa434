/*
 * Creates native view ports, either for a window from its pointer or as a child of another view
 * port within that port's view group, and disposes them.
 */
package com.apple.MacOS;

public class gxViewPort
	extends gxReference
{
	private static String[] kNativeLibraryNames = QuickDrawGXLibraries.kNativeLibraryNames;
	
	public gxViewPort(WindowRef window)
		throws MacOSError
	{
		super(GXNewWindowViewPort(window.pointer));
		
		CheckReference();
	}
	
	public gxViewPort(gxViewPort owner)
		throws MacOSError
	{
		super(GXNewViewPort(GXGetViewPortViewGroup(owner.reference)));
		
		CheckReference();
		
		// The child has already been created in the owner's view group; the parent link is set
		// only after CheckReference has checked the new reference.
		GXSetViewPortParent(reference, owner.reference);
	}
	
	public void Dispose()
	{
		if (reference != 0)
		{
			GXDisposeViewPort(reference);
			reference = 0;
		}
	}
	
	private static native int GXNewWindowViewPort(int window);
	private static native int GXNewViewPort(int owner);
	private static native void GXDisposeViewPort(int viewPort);
	
	private static native int GXGetViewPortViewGroup(int viewPort);
	private static native void GXSetViewPortViewGroup(int viewPort, int viewGroup);
	
	private static native int GXGetViewPortParent(int viewPort);
	private static native void GXSetViewPortParent(int viewPort, int viewPortParent);
}
