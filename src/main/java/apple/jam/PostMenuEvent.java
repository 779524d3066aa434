/*
 * Queued event that replays a menu selection on the item itself.
 */
package apple.jam;

import java.awt.CheckboxMenuItem;
import java.awt.Event;
import java.awt.Frame;
import java.awt.MenuItem;

import sun.awt.macos.MDispatchable;

class PostMenuEvent extends MDispatchable {

	Frame itsFrame;
	MenuItem itsItem;

	public PostMenuEvent(Frame theFrame, MenuItem theItem) {
		super();
		itsFrame= theFrame;
		itsItem= theItem;
	}

	public void post() {
		// A checkbox item is toggled before the action event, so its handler already sees the new
		// state.
		if (itsItem instanceof CheckboxMenuItem) {
			CheckboxMenuItem item= (CheckboxMenuItem)itsItem;
			item.setState(!item.getState());
		}
		// The action event carries the item's label as its argument.
		Event e= new Event(itsItem, Event.ACTION_EVENT, itsItem.getLabel());
		itsItem.postEvent(e);
	}
}
