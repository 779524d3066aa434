package com.apple.MacOS;

import java.util.Vector;

/**
 * Stand-in for the Menu Manager. A menu is a menu record in a handle of the Memory Manager
 * stand-in, laid out as the Toolbox and a 'MENU' resource keep it: menuID at 0, menuWidth 2,
 * menuHeight 4, menuProc 6, enableFlags 10 (bit 0 the menu, bit n item n; items past 31 are always
 * enabled), the title as a Pascal string at 14, then each item's text as a Pascal string followed
 * by its icon, key equivalent, mark and style bytes, and a 0 byte after the last item (so an empty
 * item text is kept as one space). The menu list is the menu bar's menus and, apart, the
 * hierarchical ones. What the user chooses in MenuSelect and PopUpMenuSelect is the host's input
 * (pick). How the menu bar looks is not kept beyond which title is hilited; menu sizes are
 * reckoned in 16-pixel lines of 7-pixel characters.
 */
class MenuBar {
	static final int kWidth = 2, kHeight = 4, kEnableFlags = 10, kTitle = 14;
	static final int kLineHeight = 16, kCharWidth = 7;
	static final int kIcon = 0, kCmd = 1, kMark = 2, kStyle = 3;

	/** The menu bar's menus, left to right (Integer menu handles). */
	static Vector theirMenus = new Vector();
	/** The hierarchical and pop-up menus (inserted with beforeID -1). */
	static Vector theirHierMenus = new Vector();
	/** The menu bar's height in pixels. */
	static short theirBarHeight = 20;
	/** The id of the menu whose title is hilited, 0 for none. */
	static int theirHilited;
	/** The user's next choice and the last one (MenuChoice): menuID high, item low. */
	static int theirPick, theirChoice;

	/** Input: the user will choose item of menu menuID in the next MenuSelect or PopUpMenuSelect (item 0: none). */
	static synchronized void pick(int menuID, int item) {
		theirPick = menuID << 16 | (item & 0xFFFF);
	}

	/** NewMenu: an empty, enabled menu. */
	static synchronized int newMenu(short id, byte[] title) {
		int len = (title[0] & 0xFF) + 1;
		int menu = MemoryManager.NewHandle(kTitle + len + 1);
		if (menu != 0) {
			int p = MemoryManager.deref(menu);
			MemoryManager.setShort(p, 0, id);
			MemoryManager.setInt(p, kEnableFlags, -1);
			MemoryManager.write(p + kTitle, title, 0, len);
		}
		return menu;
	}

	/** DisposeMenu: out of the menu list, and freed. */
	static synchronized void dispose(int menu) {
		theirMenus.removeElement(Integer.valueOf(menu));
		theirHierMenus.removeElement(Integer.valueOf(menu));
		MemoryManager.DisposeHandle(menu);
	}

	/** The menu's id. */
	static short id(int menu) { return MemoryManager.getShort(MemoryManager.deref(menu), 0); }

	// ---- items

	/** Offset of item n's text, for n from 1 to count + 1 (the closing 0 byte); else -1. */
	static int offset(int menu, int n) {
		int p = MemoryManager.deref(menu), at = kTitle + 1 + (MemoryManager.getByte(p, kTitle) & 0xFF), i = 1;
		for (; i < n && MemoryManager.getByte(p, at) != 0; i++)
			at += (MemoryManager.getByte(p, at) & 0xFF) + 5;
		return (n >= 1 && i == n) ? at : -1;
	}

	/** Offset of item n's text, or -1 when there is no item n. */
	static int item(int menu, int n) {
		int at = offset(menu, n);
		return (at >= 0 && MemoryManager.getByte(MemoryManager.deref(menu), at) != 0) ? at : -1;
	}

	/** CountMItems. */
	static synchronized int count(int menu) {
		int n = 0;
		while (item(menu, n + 1) >= 0)
			n++;
		return n;
	}

	/** Item n's text as a Pascal string, or an empty one. */
	static synchronized byte[] text(int menu, int n) {
		int at = item(menu, n);
		if (at < 0)
			return new byte[1];
		int p = MemoryManager.deref(menu);
		return MemoryManager.read(p + at, (MemoryManager.getByte(p, at) & 0xFF) + 1);
	}

	/** Item n's text becomes the Pascal string text, as it is. */
	static synchronized void setText(int menu, int n, byte[] text) {
		int at = item(menu, n);
		if (at >= 0)
			splice(menu, at, (MemoryManager.getByte(MemoryManager.deref(menu), at) & 0xFF) + 1, pstring(new String(text, 0, 1, text[0] & 0xFF), 0));
	}

	/** Item n's icon, key equivalent, mark or style (kIcon...), or -1 when there is no item n. */
	static synchronized int attribute(int menu, int n, int k) {
		int at = item(menu, n), p = MemoryManager.deref(menu);
		return (at < 0) ? -1 : MemoryManager.getByte(p, at + 1 + (MemoryManager.getByte(p, at) & 0xFF) + k) & 0xFF;
	}

	/** Sets item n's icon, key equivalent, mark or style. */
	static synchronized void setAttribute(int menu, int n, int k, int value) {
		int at = item(menu, n), p = MemoryManager.deref(menu);
		if (at >= 0)
			MemoryManager.setByte(p, at + 1 + (MemoryManager.getByte(p, at) & 0xFF) + k, (byte) value);
	}

	/** Whether item n (0: the menu) is enabled, the menu too. */
	static synchronized boolean enabled(int menu, int n) {
		int flags = MemoryManager.getInt(MemoryManager.deref(menu), kEnableFlags);
		return (flags & 1) != 0 && (n > 31 || (flags & 1 << n) != 0);
	}

	/** EnableItem and DisableItem (n 0: the menu). */
	static synchronized void enable(int menu, int n, boolean on) {
		int p = MemoryManager.deref(menu), flags = MemoryManager.getInt(p, kEnableFlags);
		if (n >= 0 && n <= 31)
			MemoryManager.setInt(p, kEnableFlags, on ? flags | 1 << n : flags & ~(1 << n));
	}

	/** AppendMenu and InsertMenuItem: data's items (';' or return between them) after item after, with their metacharacters. */
	static synchronized void insertItems(int menu, byte[] data, int after) {
		String[] items = new String(data, 0, 1, data[0] & 0xFF).split("[;\r]", -1);
		after = Math.max(0, Math.min(after, count(menu)));
		for (int i = 0; i < items.length; i++) {
			StringBuffer text = new StringBuffer();
			int icon = 0, cmd = 0, mark = 0, style = 0;
			boolean enabled = true;
			for (int j = 0; j < items[i].length(); j++) {
				char c = items[i].charAt(j);
				if (c == '(')
					enabled = false;
				else if ("^!</".indexOf(c) < 0 || j + 1 == items[i].length())
					text.append(c);
				else if (c == '^')
					icon = items[i].charAt(++j) - '0';
				else if (c == '!')
					mark = items[i].charAt(++j);
				else if (c == '/')
					cmd = items[i].charAt(++j);
				else
					style |= (1 << "BIUOS".indexOf(items[i].charAt(++j))) & 31;
			}
			byte[] item = pstring(text.toString(), 4);
			item[item.length - 4] = (byte) icon;
			item[item.length - 3] = (byte) cmd;
			item[item.length - 2] = (byte) mark;
			item[item.length - 1] = (byte) style;
			insert(menu, ++after, item, enabled);
		}
	}

	/** Inserts the names as items after item after, in alphabetical order, metacharacters and all. */
	static synchronized void insertNames(int menu, Vector names, int after) {
		after = Math.max(0, Math.min(after, count(menu)));
		String[] sorted = new String[names.size()];
		names.copyInto(sorted);
		java.util.Arrays.sort(sorted);
		for (int i = 0; i < sorted.length; i++)
			insert(menu, ++after, pstring(sorted[i], 4), true);
	}

	/** Makes item (its Pascal string text and four attribute bytes) item n; the enable flags of the items after it move along. */
	static void insert(int menu, int n, byte[] item, boolean enabled) {
		splice(menu, offset(menu, n), 0, item);
		if (n <= 31) {
			int p = MemoryManager.deref(menu), flags = MemoryManager.getInt(p, kEnableFlags), below = (1 << n) - 1;
			MemoryManager.setInt(p, kEnableFlags, flags & below | (flags & ~below) << 1 | (enabled ? 1 << n : 0));
		}
	}

	/** DeleteMenuItem; the enable flags of the items after it move along. */
	static synchronized void deleteItem(int menu, int n) {
		int at = item(menu, n);
		if (at < 0)
			return;
		splice(menu, at, (MemoryManager.getByte(MemoryManager.deref(menu), at) & 0xFF) + 5, new byte[0]);
		if (n <= 31) {
			int p = MemoryManager.deref(menu), flags = MemoryManager.getInt(p, kEnableFlags), below = (1 << n) - 1;
			MemoryManager.setInt(p, kEnableFlags, flags & below | (flags >>> 1) & ~below | 0x80000000);
		}
	}

	/** CalcMenuSize: room for the mark, the longest text and a key equivalent; a line per item. */
	static synchronized void calcSize(int menu) {
		int n = count(menu), width = 0;
		for (int i = 1; i <= n; i++)
			width = Math.max(width, ((text(menu, i)[0] & 0xFF) + 6) * kCharWidth);
		MemoryManager.setShort(MemoryManager.deref(menu), kWidth, (short) width);
		MemoryManager.setShort(MemoryManager.deref(menu), kHeight, (short) (n * kLineHeight));
	}

	/** The Pascal string of text (one space for none, cut at 255 characters), with room for extra bytes after it. */
	static byte[] pstring(String text, int extra) {
		if (text.length() == 0)
			text = " ";
		int len = Math.min(text.length(), 255);
		byte[] bytes = new byte[len + 1 + extra];
		bytes[0] = (byte) len;
		text.getBytes(0, len, bytes, 1);
		return bytes;
	}

	/** len bytes at offset in h's block become bytes; the block grows or shrinks. */
	static void splice(int h, int offset, int len, byte[] bytes) {
		int size = MemoryManager.GetHandleSize(h);
		byte[] old = MemoryManager.read(MemoryManager.deref(h), size), now = new byte[size - len + bytes.length];
		System.arraycopy(old, 0, now, 0, offset);
		System.arraycopy(bytes, 0, now, offset, bytes.length);
		System.arraycopy(old, offset + len, now, offset + bytes.length, size - offset - len);
		MemoryManager.SetHandleSize(h, now.length);
		MemoryManager.write(MemoryManager.deref(h), now, 0, now.length);
	}

	// ---- the menu list and choosing

	/** GetMenuHandle: the menu in the list with id, or 0. */
	static synchronized int getMenu(int id) {
		for (int i = 0; i < theirMenus.size() + theirHierMenus.size(); i++) {
			int menu = listed(i);
			if (id(menu) == (short) id)
				return menu;
		}
		return 0;
	}

	/** The i-th menu of the menu list: the bar's, then the hierarchical ones. */
	static int listed(int i) {
		return ((Integer) (i < theirMenus.size() ? theirMenus.elementAt(i) : theirHierMenus.elementAt(i - theirMenus.size()))).intValue();
	}

	/** InsertMenu: into the bar before the menu beforeID (at the end when there is none), or with the hierarchical menus (-1); not twice. */
	static synchronized void insertMenu(int menu, int beforeID) {
		if (getMenu(id(menu)) != 0)
			return;
		if (beforeID == -1) {
			theirHierMenus.addElement(Integer.valueOf(menu));
			return;
		}
		int at = theirMenus.size();
		for (int i = 0; i < theirMenus.size(); i++)
			if (id(listed(i)) == beforeID)
				at = i;
		theirMenus.insertElementAt(Integer.valueOf(menu), at);
	}

	/** DeleteMenu: the menu id leaves the menu list. */
	static synchronized void deleteMenu(int id) {
		int menu = getMenu(id);
		theirMenus.removeElement(Integer.valueOf(menu));
		theirHierMenus.removeElement(Integer.valueOf(menu));
		if (theirHilited == id)
			theirHilited = 0;
	}

	/** ClearMenuBar: the menu list is emptied. */
	static synchronized void clear() {
		theirMenus.removeAllElements();
		theirHierMenus.removeAllElements();
		theirHilited = 0;
	}

	/** menuID high, n low, when item n can be chosen (it and its menu enabled, not a dividing line nor a submenu's item: key equivalent 0x1B), else 0. */
	static int result(int menu, int n) {
		int at = item(menu, n);
		if (at < 0 || !enabled(menu, n) || MemoryManager.getByte(MemoryManager.deref(menu), at + 1) == '-' || attribute(menu, n, kCmd) == 0x1B)
			return 0;
		return id(menu) << 16 | n;
	}

	/** MenuKey: the first item in the menu list whose key equivalent is ch (letters in either case) and that can be chosen. */
	static synchronized int menuKey(int ch) {
		for (int i = 0; i < theirMenus.size() + theirHierMenus.size(); i++) {
			int menu = listed(i), n = count(menu);
			for (int j = 1; j <= n; j++) {
				int cmd = attribute(menu, j, kCmd);
				if (cmd >= 0x20 && upper(cmd) == upper(ch) && result(menu, j) != 0) {
					theirHilited = id(menu);
					return result(menu, j);
				}
			}
		}
		return 0;
	}

	static int upper(int c) {
		return (c >= 'a' && c <= 'z') ? c - 'a' + 'A' : c;
	}

	/**
	 * MenuSelect (popUp 0) and PopUpMenuSelect (popUp the menu): the user's pick, an item of popUp or
	 * of a menu in the list. MenuChoice keeps it even when it can't be chosen.
	 */
	static synchronized int select(int popUp) {
		int pick = theirPick, menu;
		theirPick = theirChoice = 0;
		if (pick == 0)
			return 0;
		menu = (popUp != 0 && id(popUp) == (short) (pick >> 16)) ? popUp : getMenu(pick >> 16);
		if (menu == 0 || item(menu, (short) pick) < 0)
			return 0;
		theirChoice = pick;
		if (result(menu, (short) pick) != 0 && popUp == 0)
			theirHilited = pick >> 16;
		return result(menu, (short) pick);
	}

	/** FlashMenuBar: inverts the title of the menu id in the bar (the whole bar's inverting is not kept). */
	static synchronized void flash(int id) {
		if (id != 0 && theirMenus.contains(Integer.valueOf(getMenu(id))))
			theirHilited = (theirHilited == id) ? 0 : id;
	}
}
