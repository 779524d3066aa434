/*
 * Wraps a native scrollbar: the constructor stores the client and then has native code build a
 * vertical or horizontal control. Every operation except finalization is native.
 */
package sun.awt.macos;

import java.awt.Event;

public class MScrollbar
{
	MScrollbarClient  itsClient;
	int               pData;
	
	public MScrollbar(MScrollbarClient inClient, boolean inVertical)
	{
		itsClient = inClient;
		create(inVertical);
	}
	
	private native void create(boolean inVertical);
	
	/**
	 * Collection releases the native control through the same dispose that callers can invoke
	 * directly.
	 */
	protected void finalize()
	{
		dispose();
	}

	public		native	void	paint();
	public		native	boolean	handleEvent(Event evt);
	public		native	void	dispose();
	public		native	void	setValue(int value);
	public		native	void	setValues(int value, int visible, int minimum, int maximum);
	public		native	void	setLineIncrement(int m);
	public		native	void	setPageIncrement(int m);
}
