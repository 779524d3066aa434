/*
 * Tests file specifications built from paths, and resource files whose resources are added,
 * written, closed and read again after reopening. The put and get helpers move a resource's whole
 * contents as text, and put resizes first so that setBytes stays in range.
 */
package com.apple.MacOS;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResourceFileTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static final int kText = OSUtils.makeOSType("TEXT");

	static void put(ResourceHandle r, String text) {
		r.setSize(text.length());
		r.setBytes(0, text.getBytes(), 0, text.length());
	}

	static String get(ResourceHandle r) {
		byte[] bytes = new byte[r.getSize()];
		r.getBytes(0, bytes, 0, bytes.length);
		return new String(bytes);
	}

	@Test
	public void specsRoundTripThroughPaths() throws Exception {
		File folder = tmp.newFolder("a folder");
		FSSpec spec = new FSSpec(new File(folder, "new.txt"));
		assertEquals("new.txt", spec.getName());
		assertEquals(new File(folder, "new.txt"), spec.toFile());
		// Going up with .. and back down names the same folder, so both specs share a parent ID,
		// while the folder's own spec has a different one.
		assertEquals(spec.getParID(), new FSSpec(folder.getPath() + "/../a folder/other").getParID());
		assertNotEquals(spec.getParID(), new FSSpec(folder).getParID());
		assertEquals(new File("x").getAbsoluteFile(), new FSSpec("x").toFile());
		try {
			new FSSpec(new File(folder, "missing/new.txt"));
			fail("no such folder");
		} catch (MacOSError e) {
			assertEquals(-120, e.fOSError);
		}
	}

	@Test
	public void resourcesWrittenAreThereWhenReopened() throws Exception {
		File file = tmp.newFile("resources");
		ResourceFile rf = new ResourceFile(file, false);
		ResourceHandle first = rf.addResource(kText, "first");
		ResourceHandle second = rf.addResource(kText, "second");
		assertNotEquals(first.getID(), second.getID());
		put(first, "written on close");
		put(second, "written now");
		// Releasing second is expected to write it at once, while first is written only when the
		// file closes.
		second.Release();
		assertNull(rf.getResource(kText, "third"));
		rf.close();

		rf = new ResourceFile(file, false);
		ResourceHandle byID = rf.getResource(kText, (short) first.getID());
		assertEquals("written on close".length(), byID.getSize());
		assertEquals("written on close", get(byID));
		// Looking the resource up by name gives the very object already found by ID.
		assertSame(byID, rf.getResource(kText, "first"));
		ResourceHandle changed = rf.getResource(kText, "second");
		assertEquals(second.getID(), changed.getID());
		assertEquals("written now", get(changed));
		put(changed, "changed!");
		changed.writeResource();
		// setSize(7) keeps the first seven bytes, so 'changed!' becomes 'changed' once it is
		// written.
		changed.setSize(7);		// a resize alone is written too
		changed.writeResource();
		rf.close();

		rf = new ResourceFile(file, true);
		assertEquals("changed", get(rf.getResource(kText, (short) second.getID())));
		assertNull(rf.getResource(kText, (short) 1));
		rf.close();
	}
}
