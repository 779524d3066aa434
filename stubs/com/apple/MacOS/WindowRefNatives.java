package com.apple.MacOS;

/**
 * Stand-in for the Window Manager calls of WindowRef, on the Window Manager stand-in; a drag ends
 * where the Event Manager stand-in's mouse is.
 */
class WindowRefNatives {
	static int NewWindow(int storage, Rect boundsRect, byte[] theString, boolean visible, short procID, int behind, boolean goAwayFlag, int refCon) {
		return WindowManager.newWindow(storage, boundsRect, theString, visible, procID, behind, goAwayFlag, refCon);
	}

	static void DisposeWindow(int windowPtr) { WindowManager.dispose(windowPtr); }
	static int FrontWindow() { return WindowManager.front(); }
	static void SetWTitle(int ptr, byte[] title) { WindowManager.setTitle(ptr, title); }
	static void ShowWindow(int ptr) { WindowManager.show(ptr, true); }
	static void HideWindow(int ptr) { WindowManager.show(ptr, false); }
	static void SelectWindow(int wp) { WindowManager.select(wp); }
	static void DragWindow(int wp, int startpoint, Rect boundsRect) { WindowManager.drag(wp, startpoint, EventQueue.mouse(), boundsRect); }
	static void BeginUpdate(int ptr) { WindowManager.beginUpdate(ptr); }
	static void EndUpdate(int ptr) { WindowManager.endUpdate(ptr); }
}
