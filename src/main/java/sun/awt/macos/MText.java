/*
 * Base peer for text components that leaves text, selection, echo character and editability to
 * native code. It maps AWT's insert, replace and echo names onto the native calls and derives the
 * caret from the selection. Key input is sent to native insertion. No input method support is
 * offered.
 */
package sun.awt.macos;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.TextComponent;
import java.awt.im.InputMethodRequests;

public class MText extends MComponentPeer
{
	MText(Component t)
	{
		super(t);
		setFastUpdating();
	}
	
	protected void create(MComponentPeer parent)
	{
		// Passes true only for a MTextFieldPeer, which sets the native containerDraw flag.
		create(parent, this instanceof MTextFieldPeer);
	}
	
	public native String	getText();
	public native void		setText(String s);
	public native void		insertText(String s, int where);
	public native void		replaceText(String s, int from, int to);
	public native void		select(int from, int to);
	public native int		getSelectionStart();
	public native int		getSelectionEnd();
	public native void		setEchoCharacter(char c);
	public native void		setTextBackground(Color c);
	public native void		setEditable(boolean editable);
	
	public void insert(String s, int where)
	{
		insertText(s, where);
	}
	
	public void replaceRange(String s, int from, int to)
	{
		replaceText(s, from, to);
	}
	
	public void setEchoChar(char c)
	{
		setEchoCharacter(c);
	}
	
	/**
	 * The caret is the start of the selection; setting it empties the selection there.
	 */
	public int getCaretPosition()
	{
		return getSelectionStart();
	}
	
	public void setCaretPosition(int pos)
	{
		select(pos, pos);
	}
	
	public InputMethodRequests getInputMethodRequests()
	{
		return null;
	}
	
	public void setBackground(Color c)
	{
		TextComponent tc = (TextComponent)target;
		super.setBackground(c);
		// Only editable text gets the brightened inner background. Read-only text keeps just the
		// component background set through super.
		if (tc.isEditable())
			setTextBackground(c.brighter());
	}
	
	private native void create(MComponentPeer parent, boolean containerDraw);
	private native void insertEvent(Event event);
	public boolean handleEvent(Event event)
	{
		switch (event.id)
		{
			case Event.KEY_PRESS:
			case Event.KEY_ACTION:
				// Key presses and action keys are consumed by native insertion and reported as
				// handled. Every other event returns false.
				insertEvent(event);
				return true;
		}
		return false;
	}
}
