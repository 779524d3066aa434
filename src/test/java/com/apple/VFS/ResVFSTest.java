/*
 * Tests the resource-backed virtual file system. Files under /MAGI are resources that can be
 * created, written, truncated, read with seeks from the end or from the mark, stat'ed and listed.
 * A ResVFS over a resource file that is not the current one lists that file's own resources.
 */
package com.apple.VFS;

import static org.junit.Assert.*;

import com.apple.MacOS.OSUtils;
import com.apple.MacOS.ResourceFile;

import java.io.FileNotFoundException;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResVFSTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static Vector list(VFSDirEnumerator dir) {
		Vector names = new Vector();
		// Stops after ten names, so an enumerator that never answered null could not hang the
		// test.
		for (String name; names.size() < 10 && (name = dir.getNextEntry()) != null;)
			names.addElement(name);
		return names;
	}

	@Test
	public void resourceFilesAreCreatedWrittenReadAndListed() throws Exception {
		VFS vfs = VFSWrangler.lookupVirtualFileSystem("MAGI");
		VFSFileDescriptor fd = vfs.openFile("/MAGI/notes", VFS.O_WRONLY | VFS.O_CREAT | VFS.O_TRUNC);
		fd.writeBytes("hello, resources".getBytes(), 0, 16);
		fd.close();
		vfs.openFile("/MAGI/other", VFS.O_WRONLY | VFS.O_CREAT).close();

		fd = vfs.openFile("/MAGI/notes", VFS.O_RDONLY);
		assertEquals(16, fd.getEOF());
		byte[] bytes = new byte[20];
		assertEquals(16, fd.readBytes(bytes, 0, 20));
		assertEquals("hello, resources", new String(bytes, 0, 16));
		fd.setPos(9, VFSFileDescriptor.fsFromLEOF);
		// Seeking 9 from the end gives 16 - 9 = 7, and 2 past the mark gives 9, where 'sources'
		// starts and runs to the end.
		fd.setPos(2, VFSFileDescriptor.fsFromMark);
		assertEquals(7, fd.readBytes(bytes, 0, 7));
		assertEquals("sources", new String(bytes, 0, 7));
		fd.close();
		assertEquals(16, vfs.statFile("/MAGI/notes").itsSize);
		assertTrue(vfs.accessFile("/MAGI/notes", VFS.R_OK));

		VFSDirEnumerator dir = vfs.openDir("/MAGI/");
		Vector names = list(dir);
		assertEquals(2, names.size());
		assertTrue(names.contains("notes") && names.contains("other"));
		dir.rewindEntries();
		// After rewindEntries, the same names come back in the same order.
		assertEquals(names, list(dir));

		// O_TRUNC without O_CREAT on an existing resource empties it.
		fd = vfs.openFile("/MAGI/notes", VFS.O_WRONLY | VFS.O_TRUNC);
		assertEquals(0, fd.getEOF());
		fd.close();
		try {
			vfs.openFile("/MAGI/missing", VFS.O_RDONLY);
			fail("no such resource");
		} catch (FileNotFoundException e) {
			assertFalse(vfs.accessFile("/MAGI/missing", VFS.R_OK));
		}
	}

	@Test
	public void aResourceFileThatIsNotCurrentListsItsOwnResources() throws Exception {
		ResVFS vfs = new ResVFS(new ResourceFile(tmp.newFile("kept.rsrc"), false), OSUtils.makeOSType("KEPT"), "KEPT");
		vfs.openFile("/KEPT/one", VFS.O_WRONLY | VFS.O_CREAT).close();
		vfs.openFile("/KEPT/two", VFS.O_WRONLY | VFS.O_CREAT).close();
		Vector names = list(vfs.openDir("/KEPT/"));
		assertEquals(2, names.size());
		assertTrue(names.contains("one") && names.contains("two"));
	}
}
