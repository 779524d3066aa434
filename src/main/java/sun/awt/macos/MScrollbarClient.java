/*
 * Owner-side callbacks for a scrollbar: its peer, value-change reports and bounds.
 */
package sun.awt.macos;

import java.awt.Rectangle;

interface MScrollbarClient
{
	MComponentPeer	getComponent();
	void			transition(int id, int value);
	Rectangle		getScrollbarBounds();
}
