package com.apple.MacOS;

/**
 * Stand-in for the mouse calls of Mouse: the Event Manager stand-in's mouse, converted with the
 * current port's origin (QuickDraw stand-in).
 */
class MouseNatives {
	static void GetMouse(Point point) { set(point, QuickDraw.globalToLocal(QuickDraw.thePort(), EventQueue.mouse())); }
	static void GlobalToLocal(Point point) { set(point, QuickDraw.globalToLocal(QuickDraw.thePort(), point.toInt())); }
	static void LocalToGlobal(Point point) { set(point, QuickDraw.localToGlobal(QuickDraw.thePort(), point.toInt())); }
	static boolean Button() { return EventQueue.button(); }
	static boolean StillDown() { return EventQueue.stillDown(); }

	static void set(Point point, int pt) {
		point.v = (short) (pt >> 16);
		point.h = (short) pt;
	}
}
