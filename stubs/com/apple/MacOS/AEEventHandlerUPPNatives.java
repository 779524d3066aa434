package com.apple.MacOS;

/**
 * Stand-in for the Apple Event Manager's handler table: AEInstallEventHandler (AppleEventManager
 * keeps the table and dispatches sent events through it).
 */
class AEEventHandlerUPPNatives {
	static short AEInstallEventHandler(int theAEEventClass, int theAEEventID, int handler, int handlerRefCon, boolean isSysHandler) {
		AppleEventManager.install(theAEEventClass, theAEEventID, handler, handlerRefCon, isSysHandler);
		return 0;
	}
}
