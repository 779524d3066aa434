/*
 * Queued action that, when posted, applies a stored size to a frame's target and validates it so
 * its layout matches. collapse copies a newer size into a matching pending request.
 */
package sun.awt.macos;

// Deferred frame resize; merges into a pending resize of the same frame
class MResizeFrame extends MDispatchable {
    MFramePeer itsFrame;
    int itsWidth;
    int itsHeight;

    MResizeFrame(MFramePeer frame, int width, int height) {
	itsFrame = frame;
	itsWidth = width;
	itsHeight = height;
    }

    public void post() {
	itsFrame.target.resize(itsWidth, itsHeight);
	itsFrame.target.validate();
    }

    /**
     * Merges only into a resize of the same frame with nothing queued after it (itsNext null),
     * copying this size into it and returning true; otherwise returns false.
     */
    public boolean collapse(MDispatchable event) {
	if (event.itsNext != null || !(event instanceof MResizeFrame)) {
	    return (false);
	}
	MResizeFrame resize = (MResizeFrame) event;
	if (resize.itsFrame != itsFrame) {
	    return (false);
	}
	resize.itsWidth = itsWidth;
	resize.itsHeight = itsHeight;
	return (true);
    }
}
