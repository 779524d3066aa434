/*
 * Queued event that, when posted, sets the context's thread group maximum priority.
 */
package apple.jam;

import sun.awt.macos.MDispatchable;

class PostMaxPriority extends MDispatchable {
	JMAWTContext itsContext;
	int itsMax;

	PostMaxPriority(JMAWTContext theContext, int max) {
		itsContext = theContext;
		itsMax = max;
	}

	public void post() {
		itsContext.getThreadGroup().setMaxPriority(itsMax);
	}
}
