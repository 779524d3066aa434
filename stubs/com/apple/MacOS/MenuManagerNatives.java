package com.apple.MacOS;

/**
 * Stand-in for the Menu Manager calls of MenuManager, on the Menu Manager stand-in (MenuBar): the
 * menu list, key equivalents and the user's choice; of the bar's looks, only what is hilited.
 */
class MenuManagerNatives {
	static void DrawMenuBar() {}
	static short GetMBarHeight() { return MenuBar.theirBarHeight; }
	static void InvalMenuBar() {}
	static void ClearMenuBar() { MenuBar.clear(); }
	static void FlashMenuBar(short menuID) { MenuBar.flash(menuID); }
	static void SetMenuFlash(short count) {}
	static int MenuKey(short ch) { return MenuBar.menuKey(ch); }
	static int MenuSelect(int startPt) { return MenuBar.select(0); }
	static void HiliteMenu(short menuID) { MenuBar.theirHilited = menuID; }

	/** Only a desk accessory's window takes edit commands; none is opened here. */
	static boolean SystemEdit(short editCommand) {
		return false;
	}

	/** The Apple menu's desk accessory items go to desk accessories, and none is opened here. */
	static void SystemMenu(int menuResult) {
	}
}
