/*
 * Checks window bounds, front order and hiliting, and how update regions change when windows are
 * shown, updated, selected, hidden and dragged. Rectangles are given as top, left, bottom, right
 * in global coordinates.
 */
package com.apple.MacOS;

import static org.junit.Assert.*;

import org.junit.Test;

public class WindowTest {
	static void assertRect(Rect r, int top, int left, int bottom, int right) {
		assertArrayEquals(new int[] { top, left, bottom, right }, new int[] { r.top, r.left, r.bottom, r.right });
	}

	static Point toGlobal(WindowRef w, int h, int v) {
		Point p = new Point((short) h, (short) v);
		w.SetPort();
		Mouse.LocalToGlobal(p);
		return p;
	}

	@Test
	public void windowsKeepBoundsAndFrontOrder() {
		WindowRef a = new WindowRef(new Rect(100, 50, 300, 450), new StringPtr("First"), true, true);
		WindowRef b = new WindowRef(new Rect(150, 100, 350, 500), new StringPtr("Second"), true, false);
		assertTrue(b.IsFront() && b.IsHilited() && !a.IsHilited());
		assertRect(b.Bounds(), 0, 0, 200, 400);
		// Local (10, 20) in b, whose content starts at left 100 and top 150, is global h 110 and v
		// 170, packed with v in the high half.
		assertEquals(170 << 16 | 110, toGlobal(b, 10, 20).toInt());

		assertRect(b.GetUpdateRgn().Bounds(), 150, 100, 350, 500);	// shown: all of it
		b.BeginUpdate();
		b.EndUpdate();
		assertRect(b.GetUpdateRgn().Bounds(), 0, 0, 0, 0);
		a.BeginUpdate();
		a.EndUpdate();
		a.Select();													// what b covered of a
		assertTrue(a.IsFront() && a.IsHilited() && !b.IsHilited());
		// Left, bottom and right come from the overlap of a and b, while the top reaches 131,
		// above b's content top of 150.
		assertRect(a.GetUpdateRgn().Bounds(), 131, 100, 300, 450);
		a.Hide();													// what a covered of b
		assertFalse(a.IsVisible());
		assertEquals(b, WindowRef.GetFrontWindow());
		assertTrue(b.IsHilited());
		assertRect(b.GetUpdateRgn().Bounds(), 150, 100, 300, 450);

		EventQueue.setMouse(200, 160);
		b.DragWindow(new Point((short) 150, (short) 140).toInt());	// by (50, 20)
		assertEquals(170 << 16 | 150, toGlobal(b, 0, 0).toInt());
		// The pending region 150,100,300,450 moved with the window by 50 across and 20 down.
		assertRect(b.GetUpdateRgn().Bounds(), 170, 150, 320, 500);
		b.Dispose();
		assertNull(WindowRef.GetFrontWindow());
		a.Show();
		assertTrue(a.IsFront());
		a.Dispose();
	}
}
