package com.apple.MacOS;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * Stand-in for the Code Fragment Manager call of NativeLibrarian: a connection to the shared library
 * of a name (all of whose calls the stand-ins answer), the same connection for every request of it.
 */
class NativeLibrarianNatives {
	static Hashtable theirConnections = new Hashtable();

	static synchronized int LoadNativeLibrary(byte[] itsName) {
		String name = new String(itsName, 1, itsName[0] & 0xFF, StandardCharsets.ISO_8859_1);
		if (!theirConnections.containsKey(name))
			theirConnections.put(name, Integer.valueOf(theirConnections.size() + 1));
		return ((Integer) theirConnections.get(name)).intValue();
	}
}
