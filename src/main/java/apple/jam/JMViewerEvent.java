/*
 * Queued event that, when posted, sets the viewer's state to the stored value.
 */
package apple.jam;

import sun.awt.macos.MDispatchable;

class JMViewerEvent extends MDispatchable {
	int itsNewState;
	JMAppletViewer itsViewer;

	JMViewerEvent(JMAppletViewer theViewer, int newState) {
		itsViewer = theViewer;
		itsNewState = newState;
	}

	public void post() {
		itsViewer.setState(itsNewState);
	}
}
