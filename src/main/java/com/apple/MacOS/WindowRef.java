package com.apple.MacOS;

public class WindowRef extends GrafPtr
{
	/* Size of a WindowRecord in bytes. */
	public static final int sizeOfWindowRecord = 156;
	/**
	 * Passed as the drag bounds, this rectangle spans the full short range, -32768 to 32767, on
	 * every side.
	 */
	private static Rect wideOpenBounds = new Rect(-32768, -32768, 32767, 32767);
	
		
	/**
	 * True only when this object created the window. Only then does Dispose destroy the native
	 * window.
	 */
	protected boolean owner;
	
	/** Update region of this window, created on the first call to GetUpdateRgn
	 **/
	private Region updateRgn;
	
	public WindowRef(Rect boundsRect, StringPtr title, boolean visible, boolean goAwayFlag)
	{
		super(NewWindow(
					0,										// default storage,
					boundsRect,							// bounds rectangle
					title.getBytes(),					// title
					visible,								// visible
					(short)8,							// type of window
					-1,									// in front
					goAwayFlag,							// does it have a close box?
					0));									// ref. con.
					
		owner = true;	// If we created it, we own it.

		size = sizeOfWindowRecord;
	}
	
	/**
	 * Wraps an existing window without taking ownership, so Dispose only clears the pointer.
	 */
	WindowRef(int pointer)
	{
		this.pointer = pointer;
		
		owner = false;	// We are not the owner. This object is just a client.
		size = sizeOfWindowRecord;
	}
	public void Dispose()
	{
		// Zeroing the pointer makes Dispose idempotent, so the later finalize call does nothing.
		if (pointer != 0)
		{
			if (owner)
				DisposeWindow(pointer);
			pointer = 0;
		}
	}
		
	/**
	 * Each call returns a new non-owning wrapper, or null when there is no window. Two calls give
	 * distinct objects for the same window.
	 */
	public static WindowRef GetFrontWindow()
	{
		int ptr = FrontWindow();
		
		if (ptr != 0)
			return new WindowRef(ptr);
		else
			return null;
	}
	
	public boolean IsFront()
	{
		if (FrontWindow() != pointer)
			return false;
		else
			return true;
	}
	
	public void SetTitle(String theString)
	{
		SetTitle(new StringPtr(theString));
	}
	
	public void SetTitle(StringPtr title)
	{
		SetWTitle(pointer, title.getBytes());
	}


	/** Toolbox Interface.
	  * These are the toolbox interfaces to this object.  
	  */

	public void Show()
	{
		ShowWindow(pointer);
	}
	
	public void Hide()
	{
		HideWindow(pointer);
	}
	
	public void BeginUpdate()
	{
		BeginUpdate(pointer);
	}
	
	public void EndUpdate()
	{
		EndUpdate(pointer);
	}
	
	/**
	 * The Region wrapper is built on the first call and the same object is returned afterwards.
	 */
	public Region GetUpdateRgn()
	{
		if (updateRgn == null)
		{
			HandleObject rgnHandle = new HandleObject();
		
			// update region handle stored in the window record
			rgnHandle.setHandle(super.getIntAt(122));
			
			updateRgn = new Region(rgnHandle);
		}
		
		return updateRgn;
	}
	
	public void Select()
	{
		SelectWindow(pointer);
	}
	
	public void DragWindow(int point)
	{
		DragWindow(pointer, point, wideOpenBounds);
	}
	
	boolean IsVisible()
	{
		// Any nonzero byte at this offset of the window record counts as true.
		if (getByteAt(110) == 0)
			return false;
		else
			return true;
	}
	
	boolean IsHilited()
	{
		if (getByteAt(111) == 0)
			return false;
		else
			return true;
	}

	protected void finalize()
	{
		this.Dispose();
	}
	
	private static native int NewWindow(int storage, Rect boundsRect, byte[] theString, boolean visible, short procID, int behind, boolean goAwayFlag, int refCon);
	private static native void DisposeWindow(int windowPtr);

	private static native int FrontWindow();

	private static native void SetWTitle(int ptr, byte[] title);
	private static native void ShowWindow(int ptr);
	private static native void HideWindow(int ptr);
	
	private static native void SelectWindow(int wp);
	
	private static native void DragWindow(int wp, int startpoint, Rect boundsRect);
	
	private static native void BeginUpdate(int ptr);
	private static native void EndUpdate(int ptr);
}
