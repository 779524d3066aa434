/*
 * Shows a checkbox menu item's state as a check mark in its menu through the menu peer. On
 * selection it takes the new state from the event's Boolean argument, stores it in the target and
 * reposts it as an action event carrying the label.
 */
package sun.awt.macos;

import com.apple.MacOS.MenuManager;

import java.awt.CheckboxMenuItem;
import java.awt.Event;
import java.awt.peer.CheckboxMenuItemPeer;

class MCheckboxMenuItemPeer extends MMenuItemPeer implements CheckboxMenuItemPeer {
    CheckboxMenuItem itsChexTarget;
    
    MCheckboxMenuItemPeer(CheckboxMenuItem target) {
        super(target);
        itsChexTarget= target;
		setState(itsChexTarget.getState());
    }
    
    public void setState(boolean inState) {
		getMenuPeer().setItemMark(itsChexTarget, inState ? MenuManager.checkMark : MenuManager.noMark);
	}
	
	public void postEvent(Event e) {
		// The event's arg must be a Boolean, or the cast throws.
		itsChexTarget.setState(((Boolean) e.arg).booleanValue());
		itsChexTarget.postEvent(new Event(itsChexTarget, Event.ACTION_EVENT,
						    itsChexTarget.getLabel()));
	}	
}
