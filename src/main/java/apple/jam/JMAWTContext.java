package apple.jam;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.util.Enumeration;
import java.util.Vector;

import sun.awt.macos.MComponentPeer;
import sun.awt.macos.MDispatchable;
import sun.awt.macos.MEventDispatcher;
import sun.awt.macos.MFramePeer;
import sun.awt.macos.MMenuBarPeer;

class JMAWTContext extends Thread
	implements MEventDispatcher
{
  private static Vector theirContexts = new Vector(); // active contexts
  private static int theirContextCounter = 0;

	Vector itsPeers = new Vector();
	int itsContextData;
	boolean itsStarted = false; // this means the event loop has been started
	// the context should not be able to accept further events
	boolean itsSuspended = true; // this means the event loop should block
	final boolean isSuspended() { return itsSuspended; }
	final void setSuspended(boolean suspended) { itsSuspended = suspended; }

	JMAppletViewer itsAppletViewer;
	MDispatchable itsEventsHead;
	Vector theUnusedIDs = new Vector();
	Vector theUnusedHierIDs = new Vector();
	
	public JMAWTContext(int data)
	{
		// The thread group takes the counter value before it is incremented, so the first context
		// is "JMAWTContext-0" with thread name "CTX:0".
		super(new JMThreadGroup(
				"JMAWTContext-" + theirContextCounter), "CTX:" + theirContextCounter);
		((JMThreadGroup)this.getThreadGroup()).setDispatcher(this);
		theirContextCounter++;
		theirContexts.addElement(this);
		itsContextData = data; 
		itsStarted = true;
		// the event loop will start as soon as we start the thread
		this.start();
		itsSuspended = false;
    }

	void setAppletViewer(JMAppletViewer theAppletViewer)
	{
		itsAppletViewer = theAppletViewer;
	}
	JMAppletViewer getAppletViewer()
	{
		return itsAppletViewer;
	}
    private synchronized MDispatchable getNextEvent()
	{
		MDispatchable retEvent = null;
		// Blocks while the queue is empty or the context is suspended; queueEvent,
		// resumeContext and disposeContext supply the notify that ends the wait.
		while ((itsEventsHead == null || itsSuspended) && itsStarted) {
			try {
				wait();
			} catch(InterruptedException ex) {}
		}
		// A context that has been disposed hands back null, so run sees its loop condition false
		// and the thread ends.
		if (!itsStarted) return null;
		if (itsEventsHead != null){
			// pop the first event from the head of the list
			retEvent = itsEventsHead;
			itsEventsHead = retEvent.getNext();
			retEvent.setNext(null);
		}
		return retEvent;
	} 
    public void run()
	{
		setPriority(MAX_PRIORITY - 1) ;
		try {
			// Exceptions and Errors thrown by one event are printed and the loop goes on; only
			// ThreadDeath or itsStarted turning false ends it.
			while(itsStarted) {
				try {
					MDispatchable nextEvent = getNextEvent();
					if (nextEvent != null) nextEvent.post();
				} 
				catch (Exception ex) {
					System.out.println("AWTContext exception: " + ex);
				}
				catch (Error err) {
					System.out.println("AWTContext error: " + err);
				}
			}
		}
		catch (ThreadDeath th)
		{
		} 
	}

	public synchronized void queueEvent(MDispatchable theNewEvent)
	{
		MDispatchable iterator = itsEventsHead; // start iterating from the head of the list
		MDispatchable predecessor = null;
		while(iterator != null){ // walk the list until we reach its end
			// If collapse merges the new event into one already queued, nothing is appended and
			// the queue length stays the same.
			if (theNewEvent.collapse(iterator)) {
				if(!itsSuspended) notify();
				return;
			}
			predecessor = iterator;
			iterator = iterator.getNext();
		}
		// when we arrive here, we arrived at the end of list with iterator
		// and predecessor is set to the last element (null if the list is empty)
		theNewEvent.setNext(null);
		if (predecessor != null) predecessor.setNext(theNewEvent);
		else itsEventsHead = theNewEvent;
		if(!itsSuspended) {
			// notify() will allow only one consumer of this monitor to go off the wait state
			notify(); 
		}
	}

	public synchronized void resumeContext()
	{
		// Called from the context's own thread this throws, because that thread would be blocking
		// itself.
		if (Thread.currentThread() == this){
			throw new IllegalThreadStateException("suspendContext from current thread");
		}
		getThreadGroup().resume();
		itsSuspended = false;
		notify(); // wake a thread waiting on this object monitor
	}

    public synchronized void suspendContext() throws IllegalThreadStateException
    {
		if (Thread.currentThread() == this){
			throw new IllegalThreadStateException("suspendContext from current thread");
		}
		// Only the flag is set; the event being posted runs to the end, and getNextEvent blocks
		// before the next pop.
		itsSuspended = true; // get us paused right AFTER the current call is finished
		resume();
	}

	public synchronized void disposeContext()
	{	
		// Pending events are posted on the calling thread before shutdown, and anything they throw
		// is ignored. When suspended, the queue is dropped instead.
		if (itsStarted && !itsSuspended){ // take care of all pending events
			while (itsEventsHead != null){ // clear the queue of events 
				MDispatchable nextEvent = getNextEvent();
				if (nextEvent != null) {
					try{ nextEvent.post(); } catch (Throwable th) {}
				}
			}
		}
		itsStarted = false;
		notify(); // a waiting event loop sees that and ends
		// remove myself from the list
		JMThreadGroup ctxThreadGroup = (JMThreadGroup)getThreadGroup();
		ctxThreadGroup.setDispatcher(null);
		theirContexts.removeElement(this); // remove the current context form the list
		if(itsAppletViewer != null){ 
			itsAppletViewer.contextDispose();
		}
		// Taken before suspendContext changes itsSuspended; it decides whether the group is
		// resumed before the frames are disposed or only after the threads are removed.
		boolean restoreSuspendState = !itsSuspended && Thread.currentThread() != this;
		if (restoreSuspendState){
			suspendContext(); // switch off the event loop
		}
		if (restoreSuspendState) ctxThreadGroup.resume();
		// frames of this context get hidden
		disposeFrames(null);
		itsPeers.setSize(0);
		itsEventsHead = null;
		flushAWT();
		itsContextData = 0;
		ctxThreadGroup.removeAllThreads(this);
		if (!restoreSuspendState) ctxThreadGroup.resume();
	}

	synchronized void disposeFrames(Component exc)
    // drop all frame peers registered at the context
    // and hide their targets, except exc
	{
		// Walks from the end, so removing each element leaves the lower indexes valid.
		for (int iIndex = itsPeers.size() - 1; iIndex >= 0; iIndex--){
			MComponentPeer peer = (MComponentPeer)itsPeers.elementAt(iIndex);
			itsPeers.removeElementAt(iIndex);
			if (peer != null){
				Component frame = peer.target;
				if (frame != null && frame != exc){
					frame.hide();
				}
			}
		}
	}
	public int getContext() { return itsContextData; }

    public void registerFramePeer(MComponentPeer frame)
    {
        itsPeers.addElement(frame);
	}
    public void forgetFramePeer(MComponentPeer theFrame)
    {
        itsPeers.removeElement(theFrame);
	}
    public int countFramePeers()
    {
		return itsPeers.size();
	}
    public MComponentPeer getIndFramePeer(int index)
    {
		return (MComponentPeer)itsPeers.elementAt(index);
	}
    public Enumeration getAllFramePeers()
    {
		return itsPeers.elements();
	}

  public void queueExecutionStatic(int methodID, int callID, int inputDataID, int outputDataID)
  {
		queueEvent(new JMStaticMethodDispatcher(methodID, callID, inputDataID, outputDataID));
  }

	static native void execInternalObject(Object theObject, int methodID, int callID, int inputDataID);
	static native void execInternalStatic(int methodID, int callID, int inputDataID, int outputDataID);

  public void queueExecutionObject(Object theObject, int methodID, int callID, int inputDataID)
  {
				queueEvent(new JMObjMethodDispatcher(theObject, methodID, callID, inputDataID));
  }

	private native void flushAWT0(int awtContext);
    void flushAWT()
    {
		flushAWT0(itsContextData);
	}
    void menuBarHit(int menuRef, int menuId)
	{
		Frame activeFrame = MFramePeer.theActiveFrame;
		if (activeFrame != null){
			Menu invoker = MMenuBarPeer.findMenu(menuRef);
			if (invoker != null){
				// The menu item is looked up at index menuId - 1, so menuId 1 gives item 0.
				MenuItem selItem = invoker.getItem(menuId - 1); // menu ids are 1-based
				queueEvent(new PostMenuEvent(activeFrame, selItem));
			}
		}
    }

    public void releaseID(int id)
    {
		// Ids below 255 go back to the hierarchical pool and all others to the plain pool,
		// matching the pool allocMenuID takes them from.
		Vector idPool = (id < 255) ? theUnusedHierIDs : theUnusedIDs;
		idPool.addElement(new Integer(id));
	}
    private native int allocMenuID0(int awtContext, boolean fHier);
    public int allocMenuID(boolean fHier)
    {
		Integer retID;
		Vector idPool = fHier ? theUnusedHierIDs : theUnusedIDs;
		// When the pool is empty a new id comes from native code; otherwise the most recently
		// released id is reused first.
		if (idPool.size() == 0){
			retID = new Integer(allocMenuID0(itsContextData, fHier));
		} else {
			int lastIdx = idPool.size() - 1;
			retID = (Integer)idPool.elementAt(lastIdx);
			idPool.removeElementAt(lastIdx);
		}
		return retID.intValue();
	}

	void postMaxPriority(int theMaxPriority)
	{
		queueEvent(new PostMaxPriority(this, theMaxPriority));
	}
}
