/*
 * Checks the memory wrappers: a Handle's typed accessors at every width through resize and clone,
 * Pascal and C string and byte-range accessors with their bounds checks on a SystemPointer and a
 * Handle, and Rect geometry and its 8-byte record. Memory is big-endian throughout, as the
 * single-byte and AEArrayDataPointer checks show.
 */
package com.apple.MacOS;

import static org.junit.Assert.*;

import org.junit.Test;

public class MemoryTest {
	@Test
	public void handleKeepsEveryWidthThroughResizeAndClone() {
		Handle h = new Handle(32, true);
		h.setByteAt(0, (byte) -5);
		h.setShortAt(2, (short) -30000);
		h.setIntAt(4, 0x12345678);
		h.setLongAt(8, 0x0102030405060708L);
		h.setFloatAt(16, 1.5f);
		h.setDoubleAt(24, -2.25);
		// Growing to 4096 and shrinking back to 64 must keep the first 32 bytes written.
		h.setSize(4096);
		assertEquals(4096, h.getSize());
		h.setSize(64);

		Handle c = (Handle) h.clone();
		// The clone is a distinct handle with the same contents; disposing the original twice must
		// leave the clone readable.
		assertFalse(c.equals(h));
		for (HandleObject o : new HandleObject[] { h, c }) {
			assertEquals(-5, o.getByteAt(0));
			assertEquals(-30000, o.getShortAt(2));
			assertEquals(0x12345678, o.getIntAt(4));
			assertEquals(0x0102030405060708L, o.getLongAt(8));
			assertEquals(1.5f, o.getFloatAt(16), 0);
			assertEquals(-2.25, o.getDoubleAt(24), 0);
			assertEquals(64, o.getSize());
		}
		assertEquals(0x12, h.getByteAt(4));	// big-endian, as the Toolbox's memory
		h.Dispose();
		h.Dispose();
		assertEquals(0x12345678, c.getIntAt(4));
		c.Dispose();

		try {
			// A request this large is expected to fail as a MacOSError with -108.
			new Handle(Integer.MAX_VALUE, false);
			fail();
		} catch (MacOSError e) {
			assertEquals(-108, e.fOSError);
		}
	}

	@Test
	public void stringsAndByteRanges() {
		SystemPointer p = new SystemPointer(300, true);
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < 200; i++)
			s.append((char) ('a' + i % 26));
		p.setPStringAt(0, 255, s.toString());
		// 200 characters fit under the cap of 255, so the length byte is 200, read unsigned
		// through & 0xFF.
		assertEquals(200, p.getByteAt(0) & 0xFF);
		assertEquals(s.toString(), p.PStringAt(0));
		p.setCStringAt(210, 20, "C string");
		// strlen counts the 8 bytes of "C string" up to its terminator.
		assertEquals(8, p.strlen(210));
		assertEquals("C string", p.CStringAt(210));
		p.setCStringAt(220, 20, "caf\u00e9");
		// Non-ASCII text in both C and Pascal form must read back unchanged.
		assertEquals("caf\u00e9", p.CStringAt(220));
		p.setPStringAt(230, 20, "\u00e9t\u00e9");
		assertEquals("\u00e9t\u00e9", p.PStringAt(230));
		// The 256 bytes are the length byte plus 255, which StringPtr reads as a Pascal string.
		assertEquals(s.toString(), new StringPtr(p.getBytesAt(0, 256)).toString());

		byte[] buffer = new byte[10];
		// 290 plus 10 ends exactly at the pointer's 300 bytes and is allowed; the bad cases run
		// one byte past that end, run past the buffer from offset 1, or use a negative offset, and
		// both getBytes and setBytes must throw.
		p.getBytes(290, buffer, 0, 10);
		for (int[] bad : new int[][] { { 291, 0, 10 }, { 0, 1, 10 }, { -1, 0, 1 }, { 0, -1, 1 } }) {
			try {
				p.getBytes(bad[0], buffer, bad[1], bad[2]);
				fail();
			} catch (ArrayIndexOutOfBoundsException e) {
			}
			try {
				p.setBytes(bad[0], buffer, bad[1], bad[2]);
				fail();
			} catch (ArrayIndexOutOfBoundsException e) {
			}
		}
		Handle h = new Handle(10, true);
		try {
			// 8 plus 4 runs past the 10-byte handle, while 6 plus 4 ends exactly at its end.
			h.setBytes(8, buffer, 0, 4);
			fail();
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		h.setBytes(6, "abcd".getBytes(), 0, 4);
		assertEquals("abcd", new String(h.getBytesAt(6, 4)));
		p.Dispose();
	}

	@Test
	public void rectsAndByteOrder() {
		Rect r = new Rect(10, 20, 110, 220);
		// The arguments are top, left, bottom, right: 220 - 20 gives the width of 200, 110 - 10
		// the height of 100.
		assertEquals(200, r.Width());
		assertEquals(100, r.Height());
		assertTrue(r.Touches(new Rect(110, 220, 150, 300)));	// edges on the border count
		assertFalse(r.Touches(new Rect(0, 0, 200, 300)));		// an enclosing rect's edges lie outside
		r.MoveTo((short) 50, (short) 60);
		assertTrue(r.Contains(new Point((short) 50, (short) 60)));
		assertFalse(r.Contains(new Point((short) 250, (short) 60)));
		byte[] record = r.getBytes();
		assertEquals(8, record.length);
		// After the move, the record's first 16-bit field is 60, its low byte at index 1 in
		// big-endian order.
		assertEquals(60, record[1]);

		AEArrayDataPointer bytes = new AEArrayDataPointer(8);
		bytes.setIntAt(0, 0x01020304);
		// The int is stored high byte first.
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 0, 0, 0, 0 }, bytes.getBytes());
		bytes.setShortAt(4, (short) 0x0506);
		// Reading at offset 2 straddles both writes and gives bytes 3, 4, 5, 6.
		assertEquals(0x03040506, bytes.getIntAt(2));
	}
}
