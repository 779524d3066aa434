package sun.awt.macos;

import java.awt.Window;

/**
 * Stand-in for the host's creation of a canvas peer (and of the peers that share it: buttons,
 * checkboxes, labels, lists, panels, scroll bars, windows): a window peer gets a plain window of
 * the Window Manager stand-in, any other a view (MComponentPeerNatives).
 */
class MCanvasPeerNatives {
	static void create(MCanvasPeer self, MComponentPeer parent) {
		if (self.target instanceof Window)
			MComponentPeerNatives.newWindow(self, MComponentPeerNatives.plainDBox);
		else
			MComponentPeerNatives.newView(self);
	}
}
