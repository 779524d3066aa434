package com.apple.MacOS;

import com.apple.NativeObject;

/**
 * A QuickDraw GX object reference; 0 means the object could not be made.
 */
public class gxReference
	implements NativeObject
{
	protected int reference;

	private static String[] kNativeLibraryNames = QuickDrawGXLibraries.kNativeLibraryNames;

	protected gxReference()
	{
		this(0);
	}

	protected gxReference(int reference)
	{
		this.reference = reference;
	}

	/**
	 * Throws the error GX posted for the call that gave a reference of 0.
	 */
	protected void CheckReference()
		throws MacOSError
	{
		if (reference == 0)
			throw new MacOSError(GXGetGraphicsError());
	}

	private static native int GXGetGraphicsError();
}
