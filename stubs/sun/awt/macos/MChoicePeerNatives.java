package sun.awt.macos;

/**
 * Stand-in for the host's pop-up menu control of a choice peer: a view (MComponentPeerNatives)
 * that keeps the pop-up's current item. What the user picks reaches the peer as its
 * action (the host's input); nothing is drawn.
 */
class MChoicePeerNatives {
	static void create(MChoicePeer self, MComponentPeer parent) { MComponentPeerNatives.newView(self); }
	static void select(MChoicePeer self, int pos) { MComponentPeerNatives.view(self).value = pos; }
	static void addItem(MChoicePeer self, String item, int index) {}
	static void remove(MChoicePeer self, int index) {}
}
