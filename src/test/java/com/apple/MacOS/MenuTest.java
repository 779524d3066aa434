/*
 * Exercises menus as records of items and as members of the menu bar: editing items, finding an
 * item by command key, taking a picked choice through menuSelect and menuChoice, and loading a
 * menu from a 'MENU' resource. An answer that names an item packs the menu ID in the high 16 bits
 * and the item number in the low 16 bits, and 0 means no item.
 */
package com.apple.MacOS;

import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest {
	@Test
	public void itemsAreKeptInTheMenuRecord() {
		MenuHandle m = new MenuHandle(300, "File");
		// appendMenu splits its text at semicolons and answers the item count, 2 for Open and
		// Close.
		assertEquals(2, m.appendMenu("Open;Close"));
		m.insertMenuItem("New", 0);
		m.insertMenuItem("Quit", 99);		// past the end: appended
		assertEquals(4, m.countMenuItems());
		assertEquals("New", m.getItem(1));
		assertEquals("Close", m.getItemString(3));
		m.setMenuItemText(2, "Open...");
		assertEquals("Open...", m.getItem(2));
		m.checkItem(2, true);
		assertEquals(MenuManager.checkMark, m.getItemMark(2));
		m.disableItem(2);
		m.deleteMenuItem(1);
		assertEquals("Open...", m.getItem(1));
		// When item 1 was deleted, item 2's disabled bit moved down with it, so only bit 1 is
		// clear in 0xFFFFFFFD.
		assertEquals(0xFFFFFFFD, m.getEnableFlags());
		m.setTitle("Fichier");				// the items after the title stay
		assertEquals("Fichier", m.getTitle());
		assertEquals(300, m.getMenuID());
		assertEquals("Quit", m.getItem(3));
		m.setTitle("F");
		assertEquals("Quit", m.getItem(3));
	}

	@Test
	public void keysAndChoicesFindItemsInTheMenuBar() {
		MenuHandle file = new MenuHandle(300, "File"), edit = new MenuHandle(301, "Edit");
		file.appendMenu("New/N;Open/O;-");
		edit.appendMenu("Undo/Z;Cut/X");
		assertEquals(0, MenuManager.menuKey('n'));		// not in the menu bar yet
		edit.insertMenu();
		file.insertMenu(edit);
		// The lowercase key 'n' finds the item whose command is 'N', so the answer is 300 << 16 |
		// 1 for File's first item.
		assertEquals(300 << 16 | 1, MenuManager.menuKey('n'));
		assertEquals(301 << 16 | 2, MenuManager.menuKey(0x100 + 'X'));
		edit.disableItem(2);
		assertEquals(0, MenuManager.menuKey('x'));
		edit.disableItem(0);						// the whole menu
		assertEquals(0, MenuManager.menuKey('z'));

		// Each pick is taken by one menuSelect call, whatever point is passed, so a later select
		// with nothing picked answers 0.
		MenuBar.pick(300, 2);
		assertEquals(300 << 16 | 2, MenuManager.menuSelect(10, 5));
		assertEquals(300 << 16 | 2, file.menuChoice());
		MenuBar.pick(301, 1);
		assertEquals(0, MenuManager.menuSelect(40, 5));
		assertEquals(301 << 16 | 1, file.menuChoice());	// chosen, but disabled
		MenuBar.pick(300, 3);						// a dividing line
		assertEquals(0, MenuManager.menuSelect(10, 5));
		assertEquals(0, MenuManager.menuSelect(10, 5));	// nothing picked
		assertEquals(0, file.menuChoice());

		file.deleteMenu();
		assertEquals(0, MenuManager.menuKey('n'));
		MenuHandle popUp = new MenuHandle(400, "");
		popUp.appendMenu("Red;Green");
		MenuBar.pick(400, 2);
		assertEquals(400 << 16 | 2, popUp.popupMenuSelect(100, 100, 1));
		edit.Dispose();
	}

	@Test
	public void menusAndItemsFromResources() {
		ResourceFile app = new ResourceFile();
		int font = OSUtils.makeOSType("FONT");
		ResourceHandle res = app.addResource(OSUtils.makeOSType("MENU"), "");
		// The record gives the menu the title Font, one item Size with command key 'S', and enable
		// flags 0xFFFFFFFD, which the assertions below read back.
		byte[] record = { 0, (byte) res.getID(), 0, 0, 0, 0, 0, 0, 0, 0, -1, -1, -1, -3, 4, 'F', 'o', 'n', 't', 4, 'S', 'i', 'z', 'e', 0, 'S', 0, 0, 0 };
		res.setSize(record.length);
		res.setBytes(0, record, 0, record.length);
		app.addResource(font, "Geneva");

		MenuHandle m = new MenuHandle(res.getID());
		assertEquals("Font", m.getTitle());
		assertEquals("Size", m.getItem(1));
		assertEquals('S', m.getItemCmd(1));
		assertEquals(2, m.appendResMenu(font));
		assertEquals("Geneva", m.getItem(2));
		assertEquals(0xFFFFFFFD, m.getEnableFlags());	// Size's, from the resource
		m.insertMenu();
		// Bit 1 is clear in the flags, so Size is disabled and its 'S' key finds nothing.
		assertEquals(0, MenuManager.menuKey('s'));
		m.deleteMenu();
		m.Dispose();
	}
}
