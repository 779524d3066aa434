package com.apple.MacOS;

/**
 * Stand-in for the QuickDraw calls of GrafPtr: the current port and its pen, on the QuickDraw
 * stand-in; a line goes to its log.
 */
class GrafPtrNatives {
	static void GetPort(GrafPtr grafPort) { grafPort.pointer = QuickDraw.thePort(); }
	static void SetPort(int address) { QuickDraw.setPort(address); }
	static void MoveTo(short x, short y) { QuickDraw.pen(x, y, false); }
	static void LineTo(short x, short y) { QuickDraw.pen(x, y, true); }
}
