/*
 * Checks that GX shapes and view ports are recorded in gxReferenceNatives' object table under
 * their reference numbers, with geometry in 16.16 fixed point, and that a failed creation throws
 * the error the natives posted.
 */
package com.apple.MacOS;

import static org.junit.Assert.*;

import org.junit.Test;

public class GXTest {
	/**
	 * Looks up the natives' record for r by its reference number; null once it has been disposed.
	 */
	static Object object(gxReference r) {
		return gxReferenceNatives.theirObjects.get(Integer.valueOf(r.reference));
	}

	@Test
	public void shapesInAChildViewPortOfAWindow() {
		WindowRef window = new WindowRef(new Rect(40, 40, 200, 300), new StringPtr("GX"), true, true);
		gxViewPort windowPort = new gxViewPort(window);
		gxViewPort child = new gxViewPort(windowPort);
		gxShape line = new gxShape(new gxLine(new gxPoint((short) 1, (short) 2), new gxPoint(10f, 20.5f)));
		gxShape rect = new gxShape(new gxRectangle((short) 5, (short) 6, (short) 50, (short) 60));
		gxShape text = new gxShape("Hi", new gxPoint((short) 3, (short) 4));
		line.SetColor(new gxRGBColor((short) -1, (short) 0, (short) 0));
		rect.SetFill(gxShape.gxSolidFill);
		line.SetViewPort(child);
		// A shape may draw in several view ports, kept in the order given.
		rect.SetViewPorts(new gxViewPort[] { child, windowPort });
		line.Draw();

		gxViewPortNatives.ViewPort w = (gxViewPortNatives.ViewPort) object(windowPort);
		gxViewPortNatives.ViewPort c = (gxViewPortNatives.ViewPort) object(child);
		assertEquals(window.pointer, w.window);
		assertEquals(windowPort.reference, c.parent);
		// A child view port shares its parent's group.
		assertEquals(w.group, c.group);
		gxShapeNatives.Shape l = (gxShapeNatives.Shape) object(line);
		assertEquals(gxShape.gxLineType, l.type);
		// Each coordinate is shifted 16 bits left, so 20.5 becomes 20 times 65536 plus half of
		// 65536, 0x148000.
		assertArrayEquals(new int[] { 1 << 16, 2 << 16, 10 << 16, 0x148000 }, l.geometry);
		assertArrayEquals(new byte[] { 0, 0, 0, 1, 0, 0, 0, 0, -1, -1, 0, 0, 0, 0 }, l.color);
		assertArrayEquals(new int[] { child.reference }, l.viewPorts);
		assertEquals(1, l.draws);
		gxShapeNatives.Shape r = (gxShapeNatives.Shape) object(rect);
		assertEquals(gxShape.gxRectangleType, r.type);
		assertArrayEquals(new int[] { 5 << 16, 6 << 16, 50 << 16, 60 << 16 }, r.geometry);
		assertEquals(gxShape.gxSolidFill, r.fill);
		assertArrayEquals(new int[] { child.reference, windowPort.reference }, r.viewPorts);
		gxShapeNatives.Shape t = (gxShapeNatives.Shape) object(text);
		assertEquals("Hi", new String(t.text));
		assertArrayEquals(new int[] { 3 << 16, 4 << 16 }, t.geometry);

		int lineReference = line.reference;
		// Disposing twice, of a shape or a view port, leaves no graphics error and removes the
		// shape's record.
		line.Dispose();
		line.Dispose();
		child.Dispose();
		child.Dispose();
		assertNull(gxReferenceNatives.theirObjects.get(Integer.valueOf(lineReference)));
		assertEquals(0, gxReferenceNatives.GXGetGraphicsError());
		window.Dispose();
	}

	@Test
	public void failedCreationThrowsThePostedError() {
		try {
			new gxShape(0);
			fail();
		} catch (MacOSError e) {
			assertEquals(gxReferenceNatives.parameter_out_of_range, e.fOSError);
		}
		WindowRef window = new WindowRef(new Rect(40, 40, 200, 300), new StringPtr("GX"), true, true);
		gxViewPort port = new gxViewPort(window);
		port.Dispose();
		try {
			// A parent already disposed is refused with parameter_is_nil.
			new gxViewPort(port);
			fail();
		} catch (MacOSError e) {
			assertEquals(gxReferenceNatives.parameter_is_nil, e.fOSError);
		}
	}
}
