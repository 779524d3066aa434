package com.apple.bindry;

import com.apple.MacOS.FileManager;

/**
 * Stand-in for the File Manager call of FSOutputStream, on the File Manager stand-in.
 */
class FSOutputStreamNatives {
	static short FSWrite(short fRefNum, int[] outVal, byte[] buffer) {
		return FileManager.FSWrite(fRefNum, outVal, buffer);
	}
}
