/*
 * Declares native C string and memory routines that the other classes use. The memcpy overloads
 * take destination, source and byte count, and either side may be a Java object, a byte array or a
 * raw int address.
 */
package com.apple.MacOS;

import com.apple.NativeObject;

class StdCLib implements NativeObject {
	/**
	 * Picks the native library by processor: StdCLib when os.arch is PowerPC, NuStdCLib otherwise.
	 */
	private static String[] kNativeLibraryNames = new String[] { System.getProperty("os.arch").equals("PowerPC") ? "StdCLib" : "NuStdCLib" };


	static native int	strlen	(byte[]	str);
	static native int	strlen	(int		pointer);
	static native void	memcpy	(Object	dest, Object src, 	int length );
	static native void	memcpy	(int	dest, Object src, 	int length );
	static native void	memcpy	(Object	dest, int	 src, 	int length );
	static native void	memcpy	(byte[]	dest, byte[] src, 	int length );
	static native void	memcpy	(int	dest, byte[] src, 	int length );
	static native void	memcpy	(byte[]	dest, int src, 		int length );
	static native void	memcpy	(Object	dest, byte[] src, 	int length );
	static native void	memcpy	(byte[] dest, Object src, 	int length );
	static native void	memcpy	(int	dest, int src, 		int length );
}
