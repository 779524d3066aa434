/*
 * Mirrors a java.awt.Menu as a native MenuHandle and keeps itsItems in the same order as the
 * native items. Native items are numbered from 1, so vector index k is native item k + 1. A
 * submenu item is linked by giving it the hMenuCmd command and storing the submenu's id as its
 * mark, after any id above 255 is swapped for one from the dispatcher's hierarchical pool. insert
 * and delete follow those links to add or remove a whole submenu tree, and findMenu follows them
 * to map an id back to its Menu. Links whose submenu peer did not yet exist are written at insert
 * time.
 */
package sun.awt.macos;

import com.apple.MacOS.MenuHandle;
import com.apple.MacOS.MenuManager;

import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuComponent;
import java.awt.MenuItem;
import java.awt.peer.MenuItemPeer;
import java.awt.peer.MenuPeer;
import java.util.Vector;

// If a menu is inserted, then all submenus of it not themselves inserted must be.

class MMenuPeer implements MenuPeer {
    MenuHandle itsMenu;
    Menu itsTarget;
    /**
     * Set by insert and cleared by delete, so that neither acts twice.
     */
    boolean itsInserted = false;
    /**
     * Set when a submenu item was added before its peer existed.
     */
    boolean needPatchup = false;
    Vector itsItems = new Vector();

    MMenuPeer(Menu target) {
	itsTarget = target;
	itsMenu = new MenuHandle(getUnusedID(false), itsTarget.getLabel());

	int numItems = itsTarget.countItems();
	for (int i = 0; i < numItems; i++) {
	    addItem(itsTarget.getItem(i));
	}

	if (!itsTarget.isEnabled()) {
	    MMenuPeer.this.disable();
	}
    }

    /**
     * Ids up to 255 are kept. A larger one is released and replaced from the hierarchical pool,
     * and the returned id is what gets stored as the item's mark.
     */
    int forceIDToHierarchialRange() {
	int id = itsMenu.getMenuID();
	if (id > 255) {
	    releaseID(id);
	    id = getUnusedID(true);
	    itsMenu.setMenuID(id);
	}
	return id;
    }

    int getUnusedID(boolean hierarchial) {
	return (MToolkit.getCurrentDispatcher().allocMenuID(hierarchial));
    }

    void releaseID(int id) {
	MToolkit.getCurrentDispatcher().releaseID(id);
    }

    public void addSeparator() {
	addItem(new MenuItem("-"));
    }

    public void addItem(MenuItem item) {
	itsItems.addElement(item);
	// appendMenu returns the new item's native number, which is used for the text, command and
	// mark.
	int indx = itsMenu.appendMenu("X");
	itsMenu.setMenuItemText(indx, item.getLabel());
	if (item instanceof Menu) {
		MMenuPeer peer = (MMenuPeer) (MToolkit.getPeer(item));
		if (peer == null) {
			needPatchup = true; // Fix up insert later
			return;
		}
		// The command hMenuCmd marks an item as a submenu link, and the item's mark holds the submenu id.
		// insert, delete and findMenu all test for it.
		itsMenu.setItemCmd(indx, MenuManager.hMenuCmd);
		itsMenu.setItemMark(indx, (char) peer.forceIDToHierarchialRange());
	}
    }

    public void delItem(int index) {
	itsItems.removeElementAt(index);
	// Native item numbers start at 1.
	itsMenu.deleteMenuItem(1 + index);
    }

    //------------------------------------------------------------------------
    // java.awt.peer.MenuPeer
    //------------------------------------------------------------------------

    public void setLabel(String label) {
	itsMenu.setTitle(label);
    }

    public void enable() {
	// Only bit 0 of the enable flags changes; the other bits are kept.
	itsMenu.setEnableFlags(itsMenu.getEnableFlags() | 1);
    }

    public void disable() {
	itsMenu.setEnableFlags(itsMenu.getEnableFlags() & ~1);
    }

    public void setEnabled(boolean b) {
	if (b) {
	    enable();
	} else {
	    disable();
	}
    }

    public void setFont(Font f) {
    }

    /**
     * Removes the menu from the native menu list first if it was inserted, then frees its id. The
     * peer has no handle afterwards.
     */
    public void dispose() {
	if (itsInserted) {
	    delete();
	}
	releaseID(itsMenu.getMenuID());
	itsMenu.setMenuID(0);
	itsMenu = null;
    }

    /**
     * Returns -1 for an item with no parent or one that is not in itsItems. Callers add one to get
     * the native number.
     */
    int getItemIndex(MenuItem item) {
	if (item.getParent() == null) {
	    return -1;
	}
	return itsItems.indexOf(item);
    }

    void enableItem(MenuItem item) {
	int indx = getItemIndex(item);
	if (indx != -1) {
	    itsMenu.enableItem(indx + 1);
	}
    }

    void disableItem(MenuItem item) {
	int indx = getItemIndex(item);
	if (indx != -1) {
	    itsMenu.disableItem(indx + 1);
	}
    }

    void disposeItem(MenuItem item) {
	int indx = getItemIndex(item);
	if (indx != -1) {
	    delItem(indx);
	}
    }

    void setItemString(MenuItem item, String label) {
	int indx = getItemIndex(item);
	if (indx != -1) {
	    itsMenu.setMenuItemText(indx + 1, label);
	}
    }

    void setItemMark(MenuItem item, char mark) {
	int indx = getItemIndex(item);
	if (indx != -1) {
	    itsMenu.setItemMark(indx + 1, mark);
	}
    }
  
    void insert() {
	// Writes the postponed submenu links before the walk below, which only follows items marked
	// with hMenuCmd.
	if (needPatchup) {
		needPatchup = false;
		int limit = itsItems.size();
		for (int i = 0; i < limit; i++) {
			MenuComponent item = (MenuItem) itsItems.elementAt(i);
			if (item instanceof Menu) {
				MMenuPeer peer = (MMenuPeer) MToolkit.getPeer(item);
				itsMenu.setItemCmd(i + 1, MenuManager.hMenuCmd);
				itsMenu.setItemMark(i + 1, (char) peer.forceIDToHierarchialRange());
			}
		}
	}

	if (!itsInserted) {
	    itsInserted = true;
	    // Ids below 255 are inserted as hierarchical menus and others with 0. Each linked submenu
	    // is then inserted in turn.
	    if (itsMenu.getMenuID() < 255) {
		itsMenu.insertMenu(MenuManager.hierMenu);
	    } else {
		itsMenu.insertMenu(0);
	    }
    
	    int nums = itsMenu.countMenuItems();

	    for (int i = 1; i <= nums; i++) {
    		if (itsMenu.getItemCmd(i) == MenuManager.hMenuCmd) {
		    MenuItemPeer item = (MenuItemPeer) MToolkit.getPeer(itsTarget.getItem(i - 1));
		    if (item instanceof MMenuPeer) {
			((MMenuPeer) item).insert();
		    }
		}
	    }
	}
    }

    void delete() {
	if (itsInserted) {
	    itsInserted = false;
	    int nums = itsMenu.countMenuItems();
    
	    // Removes linked submenus before removing this menu itself.
	    for (int i = 1; i <= nums; i++) {
		if (itsMenu.getItemCmd(i) == MenuManager.hMenuCmd) {
		    MenuItemPeer item = (MenuItemPeer) MToolkit.getPeer(itsTarget.getItem(i - 1));
		    if (item instanceof MMenuPeer) {
			((MMenuPeer) item).delete();
		    }
		}
	    }
	    itsMenu.deleteMenu();
	}
    }

    /**
     * Searches this menu and then its linked submenus depth first, returning null when the id is
     * not in this tree.
     */
    synchronized Menu findMenu(int id) {
	if (itsMenu.getMenuID() == id) {
	    return (itsTarget);
	}
	int nums = itsMenu.countMenuItems();
	for (int i = 1; i <= nums; i++) {
	    if (itsMenu.getItemCmd(i) == MenuManager.hMenuCmd) {
		MenuItemPeer item = (MenuItemPeer) MToolkit.getPeer(itsTarget.getItem(i - 1));
		if (item != null && item instanceof MMenuPeer) {
		    Menu ans = ((MMenuPeer) item).findMenu(id);
		    if (ans != null) {
			return (ans);
		    }
		}
	    }
	}
	return (null);
    }
}
