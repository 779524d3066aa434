/*
 * Puts a menu bar's menus into the native menu bar and records the installed menu peers in one
 * static Vector. installMenus inserts each menu's peer and records it; addMenu and delMenu keep
 * the Vector and the native bar in step only while installed; removeMenus deletes them all and
 * empties the Vector. Each native change ends with MenuManager.invalMenuBar so the bar is redrawn.
 * The static findMenu searches the recorded peers, submenus included, for a native menu id.
 */
package sun.awt.macos;

import com.apple.MacOS.MenuManager;

import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.peer.MenuBarPeer;
import java.util.Vector;

public class MMenuBarPeer implements MenuBarPeer {
    MenuBar itsTarget;
    boolean itsInstalled;
    /**
     * Static, so the static findMenu can search it without a menu bar instance.
     */
    static Vector theInstalledMenus = new Vector();

    public MMenuBarPeer(MenuBar target) {
	itsTarget = target;
	itsInstalled = false;
    }

    /**
     * Only an installed bar removes its menus and drops its target; an uninstalled one keeps both.
     */
    public synchronized void dispose() {
	if (itsInstalled) {
	    removeMenus();
	    itsTarget = null;
	}
    }

    public synchronized void addMenu(Menu o) {
	if (itsInstalled) {
	    MMenuPeer menu = (MMenuPeer) MToolkit.getPeer(o);
	    if (menu != null) {
		theInstalledMenus.addElement(menu);
		menu.insert();
		MenuManager.invalMenuBar();
	    }
	}
    }

    public synchronized void addHelpMenu(Menu o) {
    }

    public void setFont(Font f) {
    }

    public synchronized void delMenu(int index) {
	if (itsInstalled) {
	    // index is a position in theInstalledMenus, which follows the order menus were recorded.
	    MMenuPeer menu = (MMenuPeer) theInstalledMenus.elementAt(index);
	    theInstalledMenus.removeElementAt(index);
	    if (menu != null) {
		menu.delete();
	    }
	    MenuManager.invalMenuBar();
	}
    }

    synchronized void installMenus() {
	if (!itsInstalled) {
	    itsInstalled = true;
	    int menus = itsTarget.countMenus();
	    for (int i = 0; i < menus; i++) {
		try {
		    MMenuPeer peer = (MMenuPeer) MToolkit.getPeer(itsTarget.getMenu(i));
		    if (peer != null) {
			peer.insert();
			theInstalledMenus.addElement(peer);
		    }	
		} catch (Exception ex) {
		    System.out.println("Got exception: " + ex);
		    ex.printStackTrace();
		}
	    }
	    MenuManager.invalMenuBar();
	}
    }

    synchronized void removeMenus() {
	if (itsInstalled) {
	    itsInstalled = false;
	    try {
		int limit = theInstalledMenus.size();
		for (int i = 0; i < limit; i++) {
		    MMenuPeer menu = (MMenuPeer) theInstalledMenus.elementAt(i);
		    if (menu != null) {
			menu.delete();
		    }
		}
	    } catch (Exception ex) {
	    } catch (Throwable ex) {
	    } finally {
		// Emptied in finally, so the Vector ends empty even when deleting a native menu throws.
		theInstalledMenus.setSize(0);
	    }
	    MenuManager.invalMenuBar();
	}
    }

    public static Menu findMenu(int id) {
	// Locks the shared Vector, since this static method has no instance to lock.
	synchronized (theInstalledMenus) {
	    int limit = theInstalledMenus.size();
	    for (int i = 0; i < limit; i++) {
		MMenuPeer menuPeer = (MMenuPeer) theInstalledMenus.elementAt(i);
		Menu ans = menuPeer.findMenu(id);
		if (ans != null) {
		    return (ans);
		}
	    }
	}
	return (null);
    }

}
