/*
 * Queued work that asks a peer to update an invalid rectangle, optionally calling paint.
 */
package sun.awt.macos;

import java.awt.Rectangle;

class MUpdateComponent extends MDispatchable
{
	MComponentPeer		itsPeer;
	Rectangle			itsInvalidRect;
	boolean				itsCallPaint;
	
	/*
		MUpdateComponent(MComponentPeer, Rectangle, boolean):
	*/
	
	MUpdateComponent(MComponentPeer invoker, Rectangle invalidRect, boolean callPaint)
	{
		itsPeer = invoker;
		itsInvalidRect = invalidRect;
		itsCallPaint = callPaint;
	}
	
	/*
		post():
	*/
	
	public void post()
	{
		itsPeer.updateCallback(itsInvalidRect, itsCallPaint);
	}
	
	/*
		collapse(MDispatchable):
	*/
	
	public boolean collapse(MDispatchable dispatch)
	{
		// Never merges with another queued dispatch, so each update runs separately.
		return false;
	}
}
