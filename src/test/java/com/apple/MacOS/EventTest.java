/*
 * Checks the event queue: masks, which events count at the OS level, modifiers taken when an event
 * is posted, update events for windows, and FindWindow's parts. The EventQueue calls set the mouse
 * position and button and post events that the EventRecord methods read back.
 */
package com.apple.MacOS;

import static org.junit.Assert.*;

import org.junit.Test;

public class EventTest implements EventManager {
	@Test
	public void queuedEventsComeOutByMask() {
		EventQueue.setMouse(30, 40);
		// The message packs the key code 0x26 above the character 0x61, the a read back below.
		EventQueue.post(keyDown, 0x2661, cmdKey);
		EventQueue.setButton(true);
		EventQueue.post(mouseDown, 0, 0);
		EventRecord e = new EventRecord();
		assertFalse(e.GetNextEvent(updateMask));
		assertEquals(nullEvent, e.getWhat());
		assertTrue(e.EventAvail(mDownMask));
		assertEquals(mouseDown, e.getWhat());
		assertTrue(e.GetNextEvent());							// the first in, though the mouse-down was looked at
		assertEquals(keyDown, e.getWhat());
		assertEquals('a', e.getCharCode());
		assertEquals(0x26, e.getKeyCode());
		assertTrue(e.cmdKeyDown() && !e.optionKeyDown());
		assertEquals(cmdKey | btnState, e.getModifiers());		// the button was up
		// The point packs v, 40, in the high half and h, 30, in the low half.
		assertEquals(40 << 16 | 30, e.getWhere().toInt());

		assertTrue(Mouse.Button());
		assertFalse(Mouse.StillDown());							// a mouse-down still waits
		assertTrue(e.OSEventAvail((short) (keyDownMask | mDownMask)));
		assertTrue(e.GetOSEvent(mDownMask));
		assertEquals(0, e.getModifiers());
		assertTrue(Mouse.StillDown());
		assertFalse(e.GetNextEvent());
		// The mouse at 30, 40 lies outside the 10-pixel square, so a mouse-moved event comes;
		// inside the 50-pixel square nothing does.
		assertTrue(e.WaitNextEvent(everyEvent, 0, new Region(new Rect(0, 0, 10, 10))));
		assertEquals(osEvt, e.getWhat());						// the mouse left the region
		assertEquals(mouseMovedMessage << 24, e.getMessage());
		assertFalse(e.WaitNextEvent(everyEvent, 0, new Region(new Rect(0, 0, 50, 50))));
	}

	@Test
	public void windowsGiveUpdatesAndTheirParts() {
		WindowRef back = new WindowRef(new Rect(400, 400, 450, 600), new StringPtr("Back"), true, true);
		WindowRef w = new WindowRef(new Rect(100, 50, 300, 450), new StringPtr("Doc"), true, true);
		EventRecord e = new EventRecord();
		assertFalse(e.GetOSEvent());							// no update events at the OS level
		assertTrue(e.GetNextEvent());
		assertEquals(updateEvt, e.getWhat());
		assertEquals(w, e.GetWindowMessage());					// the front one first
		w.BeginUpdate();
		w.EndUpdate();
		assertTrue(e.GetNextEvent(updateMask));
		assertEquals(back, e.GetWindowMessage());
		back.BeginUpdate();
		back.EndUpdate();
		assertFalse(e.GetNextEvent());

		Mouse.GetMouse(new Point());
		// Each row holds the mouse's h and v, the part FindWindow must return, and the window it
		// must name: 0 none, 1 the front, 2 the back.
		int[][] hits = { { 5, 10, inMenuBar, 0 }, { 60, 90, inGoAway, 1 }, { 435, 90, inZoomOut, 1 }, { 200, 90, inDrag, 1 },
			{ 200, 200, inContent, 1 }, { 440, 295, inGrow, 1 }, { 460, 200, inDesk, 0 }, { 410, 390, inDrag, 2 }, { 590, 440, inContent, 2 } };
		for (int i = 0; i < hits.length; i++) {
			EventQueue.post(mouseDown, 0, 0);
			EventQueue.setMouse(hits[i][0], hits[i][1]);
			EventQueue.post(mouseUp, 0, 0);
			// Taking the mouse-up leaves the event's place at the point just set.
			e.GetNextEvent(mUpMask);
			WindowRef hit = new WindowRef(-1);
			assertEquals("hit " + i, hits[i][2], e.FindWindow(hit));
			assertEquals(hits[i][3] == 0 ? 0 : (hits[i][3] == 1 ? w : back).pointer, hit.pointer);
		}
	}
}
