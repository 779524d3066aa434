/*
 * Checks QuickDraw geometry: region edge rules, moving and copying regions, a port's clip region,
 * switching the current port, and a picture read from a PICT resource. Rect takes (top, left,
 * bottom, right) while Point takes (h, v), so the argument order differs between the two. Several
 * checks rely on the current port being global state that DrawLine and SetPort change.
 */
package com.apple.MacOS;

import static org.junit.Assert.*;

import org.junit.Test;

public class QuickDrawTest {
	/**
	 * Compares all four edges in one array, so a failure shows every value at once.
	 */
	static void assertRect(Rect r, int top, int left, int bottom, int right) {
		assertArrayEquals(new int[] { top, left, bottom, right }, new int[] { r.top, r.left, r.bottom, r.right });
	}

	@Test
	public void regionsKeepTheEdgeRules() {
		Region r = new Region(new Rect(10, 20, 110, 220));
		assertTrue(r.Contains(new Point((short) 20, (short) 10)));		// top-left corner: in
		assertFalse(r.Contains(new Point((short) 220, (short) 50)));	// right edge: out
		assertFalse(r.Contains(new Point((short) 50, (short) 110)));	// bottom edge: out
		r.MoveTo((short) 0, (short) 0);
		// MoveTo puts the top-left corner at 0,0, and Offset then shifts by h 5, v -5, so the 100
		// by 200 rect ends at top -5, left 5, bottom 95, right 205.
		r.Offset((short) 5, (short) -5);
		assertRect(r.Bounds(), -5, 5, 95, 205);
		Region copy = new Region();
		assertRect(copy.Bounds(), 0, 0, 0, 0);
		// The copy is taken before r is emptied, and the later check shows the copy keeps its own
		// bounds.
		copy.Copy(r);
		r.SetRect(new Rect(50, 50, 50, 80));							// empty: the empty region
		assertRect(r.Bounds(), 0, 0, 0, 0);
		assertFalse(r.Contains(new Point((short) 0, (short) 0)));
		assertRect(copy.Bounds(), -5, 5, 95, 205);
	}

	@Test
	public void portsKeepTheirClipRegion() {
		GrafPtr screen = new GrafPtr();
		Region clip = new Region();
		screen.GetClip(clip);
		assertRect(clip.Bounds(), -32768, -32768, 32767, 32767);		// wide open
		screen.SetClip(new Region(new Rect(0, 0, 100, 100)));
		screen.GetClip(clip);
		assertRect(clip.Bounds(), 0, 0, 100, 100);
		WindowRef w = new WindowRef(new Rect(40, 20, 140, 220), new StringPtr("Port"), true, false);
		w.DrawLine(0, 0, 10, 10);										// makes w the current port
		assertEquals(w, new GrafPtr());
		w.GetClip(clip);
		assertRect(clip.Bounds(), -32768, -32768, 32767, 32767);
		screen.SetPort();
		assertEquals(screen, new GrafPtr());
	}

	@Test
	public void picturesComeFromResources() {
		ResourceHandle res = new ResourceFile().addResource(OSUtils.makeOSType("PICT"), "");
		byte[] pict = { 0, 11, 0, 20, 0, 30, 0, 70, 0, 90, -1 };	// size, picFrame, end
		res.setSize(pict.length);
		res.setBytes(0, pict, 0, pict.length);
		Picture p = new Picture((short) res.getID());
		// The picFrame bytes read as top 20, left 30, bottom 70, right 90, so the picture is 50
		// high and 60 wide.
		assertRect(p.Bounds(), 0, 0, 50, 60);						// moved to the origin
		assertFalse(p.Contains(new Point((short) 60, (short) 0)));
		// Offset(h 5, v 15) moves the frame to top 15, left 5, bottom 65, right 65, which is what
		// the drawing log must record.
		p.Offset((short) 5, (short) 15);
		p.Paint();
		// The log entry is split at " in " so that only the command and its rect are compared.
		assertEquals("DrawPicture 15 5 65 65", ((String) QuickDraw.theirDrawing.lastElement()).split(" in ")[0]);
	}
}
