/*
 * Thread group that forwards every event-dispatcher call to itsDispatcher and can stop all of its
 * threads but one.
 */
package apple.jam;

import sun.awt.macos.MDispatchable;
import sun.awt.macos.MEventDispatcher;

class JMThreadGroup extends ThreadGroup implements MEventDispatcher {

	/**
	 * Null after the one-argument constructor until setDispatcher is called; the forwarding
	 * methods need it set.
	 */
	MEventDispatcher itsDispatcher;

	JMThreadGroup(String theName) {
		super(theName);
	}

	JMThreadGroup(String theName, MEventDispatcher theDispatcher) {
		super(theName);
		itsDispatcher= theDispatcher;
	}

	void setDispatcher(MEventDispatcher theDispatcher) {
		itsDispatcher= theDispatcher;
		// A daemon group is destroyed once its last thread ends.
		setDaemon(true);
	}

	public int getContext() {
		return itsDispatcher.getContext();
	}

	public void queueEvent(MDispatchable theEvent) {
		itsDispatcher.queueEvent(theEvent);
	}

	public void releaseID(int theMenuID) {
		itsDispatcher.releaseID(theMenuID);
	}

	public int allocMenuID(boolean isAppletMenuID) {
		return itsDispatcher.allocMenuID(isAppletMenuID);
	}

	synchronized void removeAllThreads(Thread theThread) {
		// activeCount is only an estimate, so the loop stops at the first empty slot that
		// enumerate left.
		Thread[] threads= new Thread[activeCount()];
		enumerate(threads, true);
		for (int i= 0; i < threads.length && threads[i] != null; i++) {
			if (threads[i] != theThread) {
				threads[i].stop();
			}
		}
	}

}
