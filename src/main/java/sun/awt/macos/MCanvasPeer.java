/*
 * Peer for a plain canvas: a native routine builds it under its parent, and any offered graphics
 * configuration is accepted unchanged.
 */
package sun.awt.macos;

import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.peer.CanvasPeer;

class MCanvasPeer extends MComponentPeer implements CanvasPeer {
	MCanvasPeer(Component target) {
		super(target);
	}
	
	protected native void create(MComponentPeer parent);

	public GraphicsConfiguration getAppropriateGraphicsConfiguration(GraphicsConfiguration gc) {
		return gc;
	}
}
