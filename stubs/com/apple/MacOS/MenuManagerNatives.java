package com.apple.MacOS;

/**
 * Stand-in for the Menu Manager calls of MenuManager, on the Menu Manager stand-in (MenuBar): the
 * menu list, key equivalents and the user's choice; of the bar's looks, only what is hilited.
 */
class MenuManagerNatives {
	static void DrawMenuBar() { MenuBar.theirBarDrawn = true; }
	static short GetMBarHeight() { return MenuBar.theirBarHeight; }
	static void InvalMenuBar() { MenuBar.theirBarDrawn = false; }
	static void ClearMenuBar() { MenuBar.clear(); }
	static void FlashMenuBar(short menuID) { MenuBar.flash(menuID); }
	static void SetMenuFlash(short count) { MenuBar.theirFlashCount = count; }
	static int MenuKey(short ch) { return MenuBar.menuKey(ch); }
	static int MenuSelect(int startPt) { return MenuBar.select(0); }
	static void HiliteMenu(short menuID) { MenuBar.theirHilited = menuID; }

	/** Only a desk accessory's window (negative windowKind) takes edit commands; none is opened here. */
	static boolean SystemEdit(short editCommand) {
		int w = WindowManager.front();
		return w != 0 && MemoryManager.getShort(w, WindowManager.kWindowKind) < 0;
	}

	/** The Apple menu's desk accessory items go to desk accessories, and none is opened here. */
	static void SystemMenu(int menuResult) {
	}
}
