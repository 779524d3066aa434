package com.apple.MacOS;

import java.util.Vector;

/**
 * Stand-in for the Menu Manager calls of MenuHandle, on the Menu Manager stand-in (MenuBar) and,
 * for menus and items from resources, the Resource Manager stand-in (ResourceFileNatives); and for
 * Munger, on a handle of the Memory Manager stand-in.
 */
class MenuHandleNatives {
	static final int kMENU = 0x4D454E55, kFONT = 0x464F4E54;	// 'MENU', 'FONT'

	/** GetMenu: the 'MENU' resource, which holds a menu record. */
	static int GetMenu(short resourceID) {
		int menu = ResourceFileNatives.GetResource(kMENU, resourceID);
		if (menu != 0)
			MenuBar.calcSize(menu);
		return menu;
	}

	static void DetachResource(int handle) { ResourceFileNatives.DetachResource(handle); }
	static void AppendResMenu(int menu, int theType) { MenuBar.insertNames(menu, names(theType), Short.MAX_VALUE); }
	static void InsertResMenu(int menu, int theType, short afterItem) { MenuBar.insertNames(menu, names(theType), afterItem); }
	static void InsertFontResMenu(int menu, short afterItem, short scriptID) { InsertIntlResMenu(menu, kFONT, afterItem, scriptID); }

	/** The resources here carry no script, so they count as Roman (0), which is the system's script too (-1, -2); -3 is every script. */
	static void InsertIntlResMenu(int menu, int rsrcType, short afterItem, short scriptID) {
		if (scriptID <= 0)
			MenuBar.insertNames(menu, names(rsrcType), afterItem);
	}

	/** The names of the resources of a type in the open resource files, once each, but for none and those starting with '.' or '%'. */
	static Vector names(int type) {
		Vector resources = ResourceFileNatives.resourcesOfType(type), names = new Vector();
		for (int i = 0; i < resources.size(); i++) {
			String name = ((ResourceFileNatives.Res) resources.elementAt(i)).name;
			if (name.length() > 0 && name.charAt(0) != '.' && name.charAt(0) != '%' && !names.contains(name))
				names.addElement(name);
		}
		return names;
	}

	static int NewMenu(short menuID, byte[] menuTitle) { return MenuBar.newMenu(menuID, menuTitle); }
	static void DisposeMenu(int menu) { MenuBar.dispose(menu); }
	static void AppendMenu(int menu, byte[] data) { MenuBar.insertItems(menu, data, Short.MAX_VALUE); }
	static void InsertMenuItem(int menu, byte[] itemString, short afterItem) { MenuBar.insertItems(menu, itemString, afterItem); }
	static void InsertMenu(int menu, short beforeID) { MenuBar.insertMenu(menu, beforeID); }
	static void DeleteMenu(short menuID) { MenuBar.deleteMenu(menuID); }
	static void DeleteMenuItem(int menu, short item) { MenuBar.deleteItem(menu, item); }
	static void SetMenuItemText(int menu, short item, byte[] itemString) { MenuBar.setText(menu, item, itemString); }

	static void GetMenuItemText(int menu, short item, byte[] itemString) {
		byte[] text = MenuBar.text(menu, item);
		System.arraycopy(text, 0, itemString, 0, text.length);
	}

	static void DisableItem(int menu, short item) { MenuBar.enable(menu, item, false); }
	static void EnableItem(int menu, short item) { MenuBar.enable(menu, item, true); }
	static void CheckItem(int menu, short item, boolean checked) { MenuBar.setAttribute(menu, item, MenuBar.kMark, checked ? MenuManager.checkMark : MenuManager.noMark); }
	static void SetItemMark(int menu, short item, short markChar) { MenuBar.setAttribute(menu, item, MenuBar.kMark, markChar); }
	static void GetItemMark(int menu, short item, short[] markChar) { get(menu, item, MenuBar.kMark, markChar); }
	static void SetItemIcon(int menu, short item, short icon) { MenuBar.setAttribute(menu, item, MenuBar.kIcon, icon); }
	static void GetItemIcon(int menu, short item, short[] icon) { get(menu, item, MenuBar.kIcon, icon); }
	static void SetItemStyle(int menu, short item, short style) { MenuBar.setAttribute(menu, item, MenuBar.kStyle, style); }
	static void GetItemStyle(int menu, short item, short[] style) { get(menu, item, MenuBar.kStyle, style); }
	static void SetItemCmd(int menu, short item, short cmdChar) { MenuBar.setAttribute(menu, item, MenuBar.kCmd, cmdChar); }
	static void GetItemCmd(int menu, short item, short[] cmdChar) { get(menu, item, MenuBar.kCmd, cmdChar); }
	static void CalcMenuSize(int menu) { MenuBar.calcSize(menu); }
	static short CountMItems(int menu) { return (short) MenuBar.count(menu); }
	static int GetMenuHandle(short menuID) { return MenuBar.getMenu(menuID); }
	static void InitProcMenu(short resID) {}
	static int PopUpMenuSelect(int menu, short top, short left, short popUpItem) { return MenuBar.select(menu); }
	static int MenuChoice() { return MenuBar.theirChoice; }

	static void get(int menu, short item, int attribute, short[] value) {
		int v = MenuBar.attribute(menu, item, attribute);
		if (v >= 0)
			value[0] = (short) v;
	}

	/**
	 * Finds ptr1's len1 bytes in the handle's block from offset (with no ptr1, the target is the len1
	 * bytes at offset, or up to the end when len1 is negative) and, given ptr2, puts its len2 bytes in
	 * their place. Answers the offset after the replacement (of the target when ptr2 is null), or -1
	 * when ptr1 is not found.
	 */
	static int Munger(int handle, int offset, byte[] ptr1, int len1, byte[] ptr2, int len2) {
		int size = MemoryManager.GetHandleSize(handle);
		if (ptr1 != null) {
			byte[] data = MemoryManager.read(MemoryManager.deref(handle), size);
			for (int i = 0; i < len1 && offset + len1 <= size; i++)
				if (data[offset + i] != ptr1[i]) {
					offset++;
					i = -1;
				}
			if (offset + len1 > size)
				return -1;
		} else if (len1 < 0 || offset + len1 > size)
			len1 = size - offset;
		if (ptr2 == null)
			return offset;
		byte[] bytes = new byte[len2];
		System.arraycopy(ptr2, 0, bytes, 0, len2);
		MenuBar.splice(handle, offset, len1, bytes);
		return offset + len2;
	}
}
