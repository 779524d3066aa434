/*
 * A queued entry that, when posted, activates or deactivates its frame peer according to the flag
 * captured at construction.
 */
package sun.awt.macos;

class MActivateFrame extends MDispatchable {
	MFramePeer	itsFrame;
	boolean		itsNowActive;
	
	MActivateFrame(MFramePeer inFrame, boolean inNowActive) {
		itsFrame= inFrame;
		itsNowActive= inNowActive;
	}
		
	public void post() {
		if (itsNowActive)
			itsFrame.activate0();
		else
			itsFrame.deactivate0();
	}
	
	public boolean collapse(MDispatchable inNext) {
		// Returns true only when the next entry ends the chain and repeats this same frame and
		// state.
		if (inNext.itsNext != null || !(inNext instanceof MActivateFrame) )
			return false;

		MActivateFrame active= (MActivateFrame) inNext;
		return (active.itsFrame == itsFrame) && (active.itsNowActive == itsNowActive);
	}
}
