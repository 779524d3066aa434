package com.apple.MacOS;

/**
 * Stand-in for the Event Manager calls of EventRecord, on the Event Manager stand-in (the queue and
 * the mouse) and the Window Manager stand-in (FindWindow).
 */
class EventRecordNatives implements EventManager {
	/** No desk accessories run here. */
	static void SystemTask() {
	}

	/**
	 * Waits up to sleep ticks for an event that mask selects; with mouseRgn, a mouse outside it gives
	 * a mouse-moved event.
	 */
	static boolean WaitNextEvent(short eventMask, EventRecord event, int sleep, int mouseRgn) {
		long until = System.currentTimeMillis() + (sleep & 0xFFFFFFFFL) * 1000 / 60;
		synchronized (EventQueue.class) {
			while (true) {
				if (get(eventMask, event, true, true))
					return true;
				if (mouseRgn != 0 && (eventMask & osMask) != 0 && !QuickDraw.ptInRgn(EventQueue.mouse(), mouseRgn))
					return fill(event, EventQueue.stamp(osEvt, mouseMovedMessage << 24, 0));
				long wait = until - System.currentTimeMillis();
				if (wait <= 0)
					return false;
				try {
					EventQueue.class.wait(wait);
				} catch (InterruptedException e) {
					return false;
				}
			}
		}
	}

	static boolean GetNextEvent(short eventMask, EventRecord event) { return get(eventMask, event, true, true); }
	static boolean EventAvail(short eventMask, EventRecord event) { return get(eventMask, event, false, true); }
	static boolean GetOSEvent(short eventMask, EventRecord event) { return get(eventMask, event, true, false); }
	static boolean OSEventAvail(short eventMask, EventRecord event) { return get(eventMask, event, false, false); }

	static short FindWindow(int where, int[] window) { return WindowManager.findWindow(where, window); }

	static short FindWindow(int where, WindowRef window) {
		int[] w = { 0 };
		short part = WindowManager.findWindow(where, w);
		window.pointer = w[0];
		return part;
	}

	/** Fills event with the next event, or a null event; true when it is not a null event. */
	static boolean get(short eventMask, EventRecord event, boolean remove, boolean windows) {
		int[] e = EventQueue.next(eventMask, remove, windows);
		return fill(event, (e != null) ? e : EventQueue.stamp(nullEvent, 0, 0));
	}

	static boolean fill(EventRecord event, int[] e) {
		event.what = (short) e[0];
		event.message = e[1];
		event.when = e[2];
		event.where = e[3];
		event.modifiers = (short) e[4];
		return event.what != nullEvent;
	}
}
