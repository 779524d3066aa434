package sun.awt.macos;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.awt.peer.WindowPeer;
import java.util.Vector;

class MWindowPeer extends MPanelPeer implements WindowPeer
{
	/**
	 * Shared by every window peer; added in the constructor and removed in dispose.
	 */
	static Vector	allWindows = new Vector();
	
	/*
		MWindowPeer(Window):
	*/
	
	MWindowPeer(Window target)
	{
		super(target);
		allWindows.addElement(this);

		// If the window's values for font, background and foreground are null, set them to
		// system defaults, and set the native peer's values to the same values.

		if (target.getFont() == null)
		{
			// Window and peer get the same default so both agree on metrics.
			Font f = new Font("Geneva", Font.PLAIN, 9);
			target.setFont(f);
			setFont(f);
		}
		
		if (target.getBackground() == null)
		{
			target.setBackground(Color.white);
			setBackground(Color.white);
		}
		
		if (target.getForeground() == null)
		{
			target.setForeground(Color.black);
			setForeground(Color.black);
		}
	}
	
	/*
		dispose():
	*/
	
	public void dispose()
	{
		allWindows.removeElement(this);
		// Removed from the list before the peer is torn down.
		super.dispose();
	}

	// These methods implement the WindowPeer interface.

	public void toFront() {}
	public void toBack() {}
	public Insets insets()
	{
		// No insets, so children are laid out from the window's corner.
		return new Insets(0, 0, 0, 0);
	}
	
	public void handleQuit()
	{
		componentPostEvent(new MEvent(target, Event.WINDOW_DESTROY, null));
	}
	
	public void handleIconify()
	{
		componentPostEvent(new MEvent(target, Event.WINDOW_ICONIFY, null));
	}
	
	public void handleDeiconify()
	{
		componentPostEvent(new MEvent(target, Event.WINDOW_DEICONIFY, null));
	}
	
	/**
	 * Synchronized so overlapping resizes can't interleave the resize, layout and repaint steps.
	 */
	public synchronized void handleResize(int width, int height)
	{
		target.resize(width, height);
		// Invalidate before validate so layout actually reruns at the new size.
		target.invalidate();
		target.validate();
		target.repaint();
	}
}
