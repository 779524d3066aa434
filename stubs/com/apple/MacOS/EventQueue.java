package com.apple.MacOS;

import java.util.Vector;

/**
 * Stand-in for the Event Manager: the event queue, which the host's input fills (post), and the
 * mouse, whose position and button are the host's input too (setMouse, setButton). A mask picks
 * the first queued event whose type's bit it has; with none queued, GetNextEvent and its kind give
 * an update event for the frontmost window with something in its update region, and otherwise a
 * null event. An event is stamped when posted with the ticks (sixtieths of a second) since the
 * stand-in started, the mouse position and, while the button is up, btnState in its modifiers.
 */
public class EventQueue implements EventManager {
	static final long theirStart = System.currentTimeMillis();
	/** The queued events, oldest first: int[] { what, message, when, where, modifiers }. */
	static Vector theirEvents = new Vector();
	/** The mouse's global position (v high, h low) and whether its button is down. */
	static int theirMouse;
	static boolean theirButton;

	/** Input: queues an event of type what with its message and the modifier keys held. */
	static synchronized void post(int what, int message, int modifiers) {
		theirEvents.addElement(stamp(what, message, modifiers));
		EventQueue.class.notifyAll();
	}

	/** Input: the mouse's global position. */
	public static synchronized void setMouse(int h, int v) {
		theirMouse = v << 16 | (h & 0xFFFF);
		EventQueue.class.notifyAll();
	}

	/** Input: whether the mouse button is down. */
	static synchronized void setButton(boolean down) { theirButton = down; }

	/** The mouse's global position, packed as a Point packs it (v high, h low). */
	public static synchronized int mouse() { return theirMouse; }

	/** Whether the mouse button is down. */
	static synchronized boolean button() { return theirButton; }

	/** StillDown: the button is down and no mouse-down or mouse-up waits in the queue. */
	static synchronized boolean stillDown() {
		for (int i = 0; i < theirEvents.size(); i++) {
			int what = ((int[]) theirEvents.elementAt(i))[0];
			if (what == mouseDown || what == mouseUp)
				return false;
		}
		return theirButton;
	}

	/** Ticks since the stand-in started. */
	static int ticks() { return (int) ((System.currentTimeMillis() - theirStart) * 60 / 1000); }

	/** A new event record { what, message, when, where, modifiers }, stamped now. */
	static synchronized int[] stamp(int what, int message, int modifiers) {
		return new int[] { what, message, ticks(), theirMouse, theirButton ? modifiers : modifiers | btnState };
	}

	/**
	 * What mask selects: the first queued event (taken out of the queue when remove is set), else,
	 * when windows is set, an update event; else null.
	 */
	static synchronized int[] next(short mask, boolean remove, boolean windows) {
		for (int i = 0; i < theirEvents.size(); i++) {
			int[] e = (int[]) theirEvents.elementAt(i);
			if ((mask & 1 << e[0]) != 0) {
				if (remove)
					theirEvents.removeElementAt(i);
				return e;
			}
		}
		int w;
		if (windows && (mask & updateMask) != 0 && (w = WindowManager.needsUpdate()) != 0)
			return stamp(updateEvt, w, 0);
		return null;
	}
}
