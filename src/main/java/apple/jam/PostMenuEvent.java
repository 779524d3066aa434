/*
 * Delivers a menu selection on the Mac event dispatcher: when posted, a checkbox item's state is
 * flipped and passed to its peer, then an ACTION_EVENT carrying the item's label is posted to the
 * item itself.
 */
package apple.jam;

import java.awt.CheckboxMenuItem;
import java.awt.Event;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.peer.CheckboxMenuItemPeer;

import sun.awt.macos.MDispatchable;
import sun.awt.macos.MToolkit;

class PostMenuEvent extends MDispatchable {

	Frame itsFrame;
	MenuItem itsItem;

	public PostMenuEvent(Frame theFrame, MenuItem theItem) {
		super();
		itsFrame= theFrame;
		itsItem= theItem;
	}

	public void post() {
		if (itsItem instanceof CheckboxMenuItem) {
			CheckboxMenuItem item= (CheckboxMenuItem)itsItem;
			item.setState(!item.getState());
			// JDK 17's item doesn't reach its peer, so the peer is told here.
			((CheckboxMenuItemPeer) MToolkit.getPeer(item)).setState(item.getState());
		}
		Event e= new Event(itsItem, Event.ACTION_EVENT, itsItem.getLabel());
		itsItem.postEvent(e);
	}
}
