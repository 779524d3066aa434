/*
 * Drives a JMAWTContext the way a host does and checks the effects through its event queue. Each
 * test builds its own context with a distinct number. run queues an MDispatchable and blocks until
 * the context's thread has run it, so checks made after run or drain see all earlier queued work
 * done. Frames and host calls record into the shared static theEvents, and events() reads and
 * empties it between checks.
 */
package apple.jam;

import static org.junit.Assert.*;

import java.awt.CheckboxMenuItem;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import sun.awt.macos.MDispatchable;
import sun.awt.macos.MFramePeer;
import sun.awt.macos.MMenuBarPeer;
import sun.awt.macos.MToolkit;

/** An AWT context as the host drives it: menu bar hits, its own calls, suspending and disposing. */
public class JMAWTContextTest {
	/**
	 * Shared by the tests and the Recorder frames; a Vector, since the context's thread adds to it
	 * while the test thread reads it.
	 */
	static Vector theEvents = new Vector();

	/** A frame that records the arguments of the events reaching it, and being hidden. */
	static class Recorder extends Frame {
		public boolean handleEvent(Event e) {
			theEvents.addElement(e.arg);
			return super.handleEvent(e);
		}
		public void hide() {
			theEvents.addElement("hidden");
			super.hide();
		}
	}

	/** Runs action on the context's thread after all that is queued, and waits for it. */
	static void run(JMAWTContext context, final Runnable action) throws InterruptedException {
		// await answers false after 10 seconds, so a context that never runs the action fails the
		// assertion instead of hanging the test.
		final CountDownLatch done = new CountDownLatch(1);
		context.queueEvent(new MDispatchable() {
			public void post() {
				action.run();
				done.countDown();
			}
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	static void drain(JMAWTContext context) throws InterruptedException {
		run(context, new Runnable() { public void run() {} });
	}

	static void createPeer(JMAWTContext context, final Frame frame) throws InterruptedException {
		run(context, new Runnable() { public void run() { MToolkit.createPeer(frame); } });
	}

	/** The id of the installed menu m, 0 when it is not installed. */
	static int idOf(Menu m) {
		// Scans every id from 1 to 0x7FFF through MMenuBarPeer.findMenu; a menu that is not
		// installed matches none of them.
		for (int id = 1; id < 0x8000; id++)
			if (MMenuBarPeer.findMenu(id) == m)
				return id;
		return 0;
	}

	static String events() {
		// Reads and clears in one step, so the next call shows only what was recorded since.
		String s = theEvents.toString();
		theEvents.clear();
		return s;
	}

	@Test
	public void menuBarHitsReachTheActiveFrame() throws Exception {
		JMAWTContext context = new JMAWTContext(1);
		final Frame frame = new Recorder();
		Menu file = new Menu("File"), more = new Menu("More");
		CheckboxMenuItem check = new CheckboxMenuItem("Check");
		file.add("Open");
		file.add(more);
		file.add(check);
		more.add("Deep");
		frame.setMenuBar(new MenuBar());
		frame.getMenuBar().add(file);
		createPeer(context, frame);
		MFramePeer peer = (MFramePeer) MToolkit.getPeer(frame);
		peer.emulateActivation(true);
		drain(context);
		assertSame(frame, MFramePeer.theActiveFrame);
		int fileID = idOf(file), moreID = idOf(more);
		// Top-level menus get ids above 255 and sub-menus ids from 1 to 254, as this assertion
		// requires.
		assertTrue(fileID > 255 && moreID > 0 && moreID < 255);

		// Item numbers count from 1 and include the sub-menu entry: in File, 1 is Open, 2 is More
		// and 3 is Check, so these three hits give Open, Check and then Deep from More.
		context.menuBarHit(fileID, 1);
		context.menuBarHit(fileID, 3);
		context.menuBarHit(moreID, 1);
		drain(context);
		assertEquals("[Open, Check, Deep]", events());
		assertTrue(check.getState());

		peer.emulateActivation(false);
		drain(context);
		assertNull(MFramePeer.theActiveFrame);
		// Deactivating removed the menu bar, so the later hit with the old id reaches no frame.
		assertEquals(0, idOf(file));
		context.menuBarHit(fileID, 1);
		drain(context);
		assertEquals("[]", events());

		run(context, new Runnable() { public void run() { MToolkit.disposePeer(frame); } });
		// Disposing the peer hands both ids back to the context's pools of unused ids.
		assertTrue(context.theUnusedHierIDs.contains(Integer.valueOf(moreID)));
		assertTrue(context.theUnusedIDs.contains(Integer.valueOf(fileID)));
		assertEquals(0, context.countFramePeers());
	}

	@Test
	public void suspendedContextHoldsItsQueue() throws Exception {
		JMAWTContext context = new JMAWTContext(2);
		context.suspendContext();
		final CountDownLatch ran = new CountDownLatch(1);
		context.queueEvent(new MDispatchable() {
			public void post() {
				ran.countDown();
			}
		});
		// While the context is suspended, the queued event must not run within 300 ms; resuming
		// lets it run.
		assertFalse(ran.await(300, TimeUnit.MILLISECONDS));
		context.resumeContext();
		assertTrue(ran.await(10, TimeUnit.SECONDS));
	}

	@Test
	public void hostCallsRunOnTheContextsThread() throws Exception {
		final JMAWTContext context = new JMAWTContext(3);
		JMAWTContextNatives.register(41, new JMAWTContextNatives.HostCall() {
			public void run(Object object, int callID, int inputDataID, int outputDataID) {
				theEvents.addElement((Thread.currentThread() == context) + " " + object + " " + callID + " " + inputDataID + " " + outputDataID);
			}
		});
		// queueExecutionStatic passes a null object, and queueExecutionObject passes its object
		// with 0 as the output id, as the expected string shows.
		context.queueExecutionStatic(41, 1, 2, 3);
		context.queueExecutionObject("it", 41, 4, 5);
		context.postMaxPriority(4);
		drain(context);
		assertEquals("[true null 1 2 3, true it 4 5 0]", events());
		assertEquals(4, context.getThreadGroup().getMaxPriority());
	}

	@Test
	public void disposeContextPostsHidesAndEnds() throws Exception {
		final JMAWTContext context = new JMAWTContext(4);
		createPeer(context, new Recorder());
		assertEquals(1, context.countFramePeers());
		final Thread[] worker = new Thread[1];
		run(context, new Runnable() {
			public void run() {
				// Created on the context's thread, so the worker joins that thread's group;
				// disposal has to end it long before its 60-second sleep is over.
				worker[0] = new Thread() {
					public void run() {
						try { Thread.sleep(60000); } catch (InterruptedException e) {}
					}
				};
				worker[0].start();
			}
		});
		// the context's thread is busy with an event when the host disposes of it
		final CountDownLatch busy = new CountDownLatch(1), started = new CountDownLatch(1);
		context.queueEvent(new MDispatchable() {
			public void post() {
				started.countDown();
				try { busy.await(); } catch (InterruptedException e) {}
			}
		});
		started.await();
		context.queueEvent(new MDispatchable() {
			public void post() {
				theEvents.addElement("pending");
			}
		});
		// disposeContext returns with the pending event run and the frame hidden, in that order,
		// although the context's thread is still blocked in the first event.
		context.disposeContext();
		assertEquals("[pending, hidden]", events());
		assertEquals(0, context.countFramePeers());
		assertEquals(0, context.getContext());
		assertNull(((JMThreadGroup) context.getThreadGroup()).itsDispatcher);
		worker[0].join(10000);
		assertFalse(worker[0].isAlive());
		busy.countDown();
		context.join(10000);
		assertFalse(context.isAlive());

		JMAWTContext idle = new JMAWTContext(5);	// its thread waits for events
		idle.disposeContext();
		idle.join(10000);
		assertFalse(idle.isAlive());
	}
}
