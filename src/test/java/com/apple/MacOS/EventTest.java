/*
 * Runs the emulated event queue: events posted through EventQueue come out of GetNextEvent,
 * EventAvail, GetOSEvent and WaitNextEvent by mask, and open windows give update events until
 * BeginUpdate and EndUpdate are called. The mouse position and button state set on EventQueue are
 * shared by these calls and show in each event's where and modifiers and in Mouse.
 */
package com.apple.MacOS;

import static org.junit.Assert.*;

import org.junit.Test;

public class EventTest implements EventManager {
	@Test
	public void queuedEventsComeOutByMask() {
		EventQueue.setMouse(30, 40);
		// The message's high byte reads back as the key code 0x26 and its low byte as the char
		// code 'a'.
		EventQueue.post(keyDown, 0x2661, cmdKey);
		EventQueue.setButton(true);
		EventQueue.post(mouseDown, 0, 0);
		EventRecord e = new EventRecord();
		// Nothing matches the update mask, so the call answers false and leaves nullEvent in the
		// record.
		assertFalse(e.GetNextEvent(updateMask));
		assertEquals(nullEvent, e.getWhat());
		// EventAvail only looks: the mouse-down stays queued behind the key-down.
		assertTrue(e.EventAvail(mDownMask));
		assertEquals(mouseDown, e.getWhat());
		assertTrue(e.GetNextEvent());							// the first in, though the mouse-down was looked at
		assertEquals(keyDown, e.getWhat());
		assertEquals('a', e.getCharCode());
		assertEquals(0x26, e.getKeyCode());
		assertTrue(e.cmdKeyDown() && !e.optionKeyDown());
		assertEquals(cmdKey | btnState, e.getModifiers());		// the button was up
		// where packs v in the high 16 bits and h in the low: setMouse(30, 40) gives 40 << 16 |
		// 30.
		assertEquals(40 << 16 | 30, e.getWhere().toInt());

		assertTrue(Mouse.Button());
		assertFalse(Mouse.StillDown());							// a mouse-down still waits
		assertTrue(e.OSEventAvail((short) (keyDownMask | mDownMask)));
		assertTrue(e.GetOSEvent(mDownMask));
		// Taken after setButton(true), the mouse-down's modifiers no longer carry btnState.
		assertEquals(0, e.getModifiers());
		assertTrue(Mouse.StillDown());
		assertFalse(e.GetNextEvent());
		// The mouse at (30, 40) lies outside the given region, so WaitNextEvent reports a
		// mouse-moved osEvt; with a region that holds it, it answers false.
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

		EventQueue.setMouse(200, 200);
		// The mouse-up at (200, 200) falls inside the front window's rect, so FindWindow answers
		// inContent and fills in hit's pointer.
		EventQueue.post(mouseUp, 0, 0);
		e.GetNextEvent(mUpMask);
		WindowRef hit = new WindowRef(-1);
		assertEquals(inContent, e.FindWindow(hit));
		assertEquals(w.pointer, hit.pointer);
	}
}
