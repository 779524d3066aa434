package sun.awt.macos;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.peer.MenuItemPeer;

/**
 * Menu item peer. Every operation is forwarded to the parent menu's peer by the item's position in
 * it.
 */
class MMenuItemPeer implements MenuItemPeer {
    MenuItem itsTarget;

    protected MMenuItemPeer() {
    }

    MMenuItemPeer(MenuItem target) {
	itsTarget = target;
	if (!itsTarget.isEnabled()) {
	    // Disables through the parent menu's peer, so this needs a parent that already has a peer.
	    MMenuItemPeer.this.disable();
	}
    }
  
    MMenuPeer getMenuPeer() {
	return (MMenuPeer) ((Menu) (itsTarget.getParent())).getPeer();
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

    /**
     * Disposal only disables the item; its entry stays in the menu.
     */
    public void dispose() {
	MMenuItemPeer.this.disable();
    }

    public void setLabel(String label) {
	getMenuPeer().setItemString(itsTarget, label);
    }
}
