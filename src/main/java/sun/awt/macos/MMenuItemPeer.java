/*
 * Sends a menu item's enable, disable and label changes to the peer of its parent menu, which
 * finds the native item by the item's position there; dispose only disables the item.
 */
package sun.awt.macos;

import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.peer.MenuItemPeer;

class MMenuItemPeer implements MenuItemPeer {
    MenuItem itsTarget;

    protected MMenuItemPeer() {
    }

    /**
     * Mirrors the target's disabled state onto the native item as the peer is built, which reaches
     * the parent menu's peer through getMenuPeer.
     */
    MMenuItemPeer(MenuItem target) {
	itsTarget = target;
	if (!itsTarget.isEnabled()) {
	    MMenuItemPeer.this.disable();
	}
    }
  
    MMenuPeer getMenuPeer() {
	return (MMenuPeer) MToolkit.getPeer((Menu) (itsTarget.getParent()));
    }


    //------------------------------------------------------------------------
    // java.awt.peer.MenuItemPeer
    //------------------------------------------------------------------------
  
    public void enable() {
	getMenuPeer().enableItem(itsTarget);
    }

    public void disable() {
	getMenuPeer().disableItem(itsTarget);
    }

    public void setEnabled(boolean b) {
	if (b) {
	    enable();
	} else {
	    disable();
	}
    }

    public void dispose() {
	MMenuItemPeer.this.disable();
    }

    public void setLabel(String label) {
	getMenuPeer().setItemString(itsTarget, label);
    }

    public void setFont(Font f) {
    }
}
