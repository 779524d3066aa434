package com.apple.MacOS;

/**
 * Stand-in for the Toolbox calls of StringPtr; drawing goes to the QuickDraw stand-in's log.
 */
class StringPtrNatives {
	/** The low-level debugger shows the message; here it goes to standard output. */
	static void DebugStr(byte[] pstring) {
		System.out.println("DebugStr: " + new String(pstring, 0, 1, pstring[0] & 0xFF));
	}

	static void DrawString(byte[] pstring) {
		QuickDraw.draw("DrawString " + new String(pstring, 0, 1, pstring[0] & 0xFF));
	}
}
