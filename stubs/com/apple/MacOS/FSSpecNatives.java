package com.apple.MacOS;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the runtime's path calls of FSSpec, on the File Manager stand-in: a POSIX path to a
 * spec, and a spec to a handle holding its full path, 0-terminated.
 */
class FSSpecNatives {
	static short Path2FSSpec(byte[] posixPath, byte[] outFSSpecPtr) {
		int length = 0;
		while (posixPath[length] != 0)
			length++;
		return FileManager.Path2FSSpec(new String(posixPath, 0, length, StandardCharsets.ISO_8859_1), outFSSpecPtr);
	}

	static int Spec2FullPath(byte[] theFileSpec) {
		java.io.File file = FileManager.toFile(theFileSpec);
		return (file == null) ? 0 : MemoryManager.NewHandleFrom((file.getPath() + "\0").getBytes(StandardCharsets.ISO_8859_1));
	}
}
