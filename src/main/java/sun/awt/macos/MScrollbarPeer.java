/*
 * Adapts an AWT Scrollbar to a native MScrollbar. The peer forwards value, range and increment
 * changes to it and hands events and mouse-downs to it for handling. The native scrollbar reports
 * value changes back through transition, which updates the target Scrollbar and posts an event.
 */
package sun.awt.macos;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.peer.ScrollbarPeer;

class MScrollbarPeer extends MCanvasPeer implements ScrollbarPeer, MScrollbarClient
{
	MScrollbar	itsScrollbar;
	
	MScrollbarPeer(Scrollbar target)
	{
		super(target);
		itsScrollbar = new MScrollbar(this, target.getOrientation() == Scrollbar.VERTICAL);
		setFastUpdating();
		// For example, a maximum of 100 with 20 visible gives the native scrollbar a largest value
		// of 80.
		itsScrollbar.setValues(target.getValue(), target.getVisible(), target.getMinimum(),
														target.getMaximum() - target.getVisible());
		itsScrollbar.setLineIncrement(target.getLineIncrement());
		itsScrollbar.setPageIncrement(target.getPageIncrement());
	}

	public void paint(Graphics g)
	{
		itsScrollbar.paint();
	}
	
	public void setValue(int value)
	{
		itsScrollbar.setValue(value);
	}
	
	public void setValues(int value, int visible, int minimum, int maximum)
	{
		// JDK 17's maximum takes in the visible amount; the native scrollbar's is the largest value.
		itsScrollbar.setValues(value, visible, minimum, maximum - visible);
	}
	
	public void setLineIncrement(int l)
	{
		itsScrollbar.setLineIncrement(l);
	}
	
	public void setPageIncrement(int l)
	{
		itsScrollbar.setPageIncrement(l);
	}
	
	public Dimension	minimumSize()
	{
		// The scrollbar is 16 pixels across its thickness and at least 50 along its length.
		if (((Scrollbar)target).getOrientation() == Scrollbar.VERTICAL)
			return new Dimension(16, 50);
		else
			return new Dimension(50, 16);
	}
	
	public void	dispose()
	{
		itsScrollbar.dispose();
		itsScrollbar = null;
		super.dispose();
	}
	
	// The MScrollbarClient interface.
	
	public MComponentPeer getComponent()
	{
		return this;
	}
	
	public void transition(int id, int value)
	{
		((Scrollbar)target).setValue(value);
		// An id of 0 only syncs the target's value, without posting an event.
		if (id != 0)
			target.postEvent(new Event(target, id, new Integer(value)));
	}

	public boolean handleEvent(Event evt)
	{
		return itsScrollbar.handleEvent(evt);
	}

	protected void handleMouseDown(int x, int y, int modifiers)
	{
		// A disabled scrollbar falls back to the inherited mouse-down handling instead of the
		// native scrollbar's.
		if (target.isEnabled())
			handleEvent(new Event(target, System.currentTimeMillis(), Event.MOUSE_DOWN,
						x, y, 0, modifiers, null));
		else
			super.handleMouseDown(x, y, modifiers);
	}
	
	public Rectangle getScrollbarBounds()
	{
		// The bounds start at the origin and are sized to the target component.
		return new Rectangle(target.size());
	}
}
