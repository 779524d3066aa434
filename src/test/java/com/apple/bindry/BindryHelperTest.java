/*
 * Builds a source folder with a nested tree, an empty folder and a zip, and has writeBindings
 * write it into a file opened through FileManager. The test then mounts that file as a zip file
 * system at /V and reads it back. With zips expanded, the entries of lib.zip appear at the top of
 * /V and lib.zip itself does not; without expansion, lib.zip is copied whole. A refusal answered
 * by BindryHelperNatives, or two entries that land on the same name, ends the write with an
 * exception.
 */
package com.apple.bindry;

import static org.junit.Assert.*;

import com.apple.MacOS.FSSpec;
import com.apple.MacOS.FileManager;
import com.apple.VFS.VFS;
import com.apple.VFS.VFSDirEnumerator;
import com.apple.VFS.VFSFileDescriptor;
import com.apple.VFS.VFSWrangler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BindryHelperTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * The source folder, made anew before each test.
	 */
	File src;
	/**
	 * Filled from seed 1, so each run writes and compares the same 5000 bytes.
	 */
	byte[] big = new byte[5000];

	static void save(File file, byte[] bytes) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
	}

	/** a.txt, sub/big.bin, sub/deep/c.txt, empty/, lib.zip holding n1.txt and inner/n2.txt (stored), inner/n3.txt (deflated) */
	@Before
	public void makeFolder() throws IOException {
		src = tmp.newFolder("src");
		new Random(1).nextBytes(big);
		save(new File(src, "a.txt"), "alpha".getBytes());
		save(new File(src, "sub/big.bin"), big);
		save(new File(src, "sub/deep/c.txt"), "gamma".getBytes());
		new File(src, "empty").mkdir();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(src, "lib.zip")))) {
			for (String name : new String[] { "n1.txt", "inner/n2.txt" }) {
				ZipEntry entry = new ZipEntry(name);
				CRC32 crc = new CRC32();
				crc.update(name.getBytes());
				// A STORED entry needs its size and CRC set before putNextEntry, because
				// ZipOutputStream does not compute them; each entry's content is its own name.
				entry.setMethod(ZipEntry.STORED);
				entry.setSize(name.length());
				entry.setCrc(crc.getValue());
				zip.putNextEntry(entry);
				zip.write(name.getBytes());
			}
			// This entry uses the default deflated method, so both kinds of entry are read back.
			zip.putNextEntry(new ZipEntry("inner/n3.txt"));
			zip.write("deflated".getBytes());
		}
	}

	@After
	public void sayYes() {
		// theirAnswer is static and the refusal test sets it false, so resetting it here keeps a
		// failing test from leaving it false for the next one.
		BindryHelperNatives.theirAnswer = true;
	}

	/** The host's part: opens a file, has the bindings written to its refNum, mounts it as /V. */
	VFS bindings(boolean expandAllZips) throws Exception {
		File out = tmp.newFile();
		short[] refNum = new short[1];
		assertEquals(0, FileManager.FSpOpenDF(new FSSpec(out).getBytes(), FileManager.fsRdWrPerm, refNum));
		try {
			assertEquals(0, BindryHelper.writeBindings(refNum[0], "V/", src.getPath(), expandAllZips));
		} finally {
			// Closing in finally frees the refNum even when the write throws.
			FileManager.FSClose(refNum[0]);
		}
		new ZipFS("/V/", out.getPath());
		return VFSWrangler.lookupVirtualFileSystem("V");
	}

	static byte[] read(VFS vfs, String path) throws IOException {
		VFSFileDescriptor fd = vfs.openFile(path, VFS.O_RDONLY);
		byte[] bytes = new byte[fd.getEOF()];
		assertEquals(bytes.length, fd.readBytes(bytes, 0, bytes.length));
		return bytes;
	}

	static HashSet list(VFS vfs, String path) throws IOException {
		HashSet names = new HashSet();
		VFSDirEnumerator dir = vfs.openDir(path);
		for (String name; (name = dir.getNextEntry()) != null;)
			names.add(name);
		return names;
	}

	@Test
	public void bindingsReadBackThroughTheZipFileSystem() throws Exception {
		VFS vfs = bindings(true);
		assertArrayEquals("alpha".getBytes(), read(vfs, "/V/a.txt"));
		assertArrayEquals(big, read(vfs, "/V/sub/./big.bin"));
		assertArrayEquals("gamma".getBytes(), read(vfs, "/V/sub/deep/../deep/c.txt"));
		assertArrayEquals("n1.txt".getBytes(), read(vfs, "/V/n1.txt"));
		assertArrayEquals("inner/n2.txt".getBytes(), read(vfs, "/V/inner/n2.txt"));
		assertArrayEquals("deflated".getBytes(), read(vfs, "/V/inner/n3.txt"));
		// A missing path answers null from openFile, unlike a path above the root, which throws.
		assertNull(vfs.openFile("/V/lib.zip", VFS.O_RDONLY));

		VFSFileDescriptor fd = vfs.openFile("/V/sub/big.bin", VFS.O_RDONLY);
		// 10 from the end of 5000 is 4990, so tail receives bytes 4990 to 4999.
		fd.setPos(10, VFSFileDescriptor.fsFromLEOF);
		byte[] tail = new byte[10];
		fd.readBytes(tail, 0, 10);
		assertArrayEquals(Arrays.copyOfRange(big, 4990, 5000), tail);
		fd.setPos(4, VFSFileDescriptor.fsFromLEOF);
		// At 4996 only 4 bytes are left, and once the position is at the end a read answers 0.
		assertEquals(4, fd.readBytes(tail, 0, 10));
		assertEquals(0, fd.readBytes(tail, 0, 10));
		try {
			// The mark is already at 5000, so moving 1 further would pass the end and throws.
			fd.setPos(1, VFSFileDescriptor.fsFromMark);
			fail("past the end");
		} catch (IOException e) {
		}

		// The empty folder is listed, and with zips expanded lib.zip is not.
		assertEquals(new HashSet(Arrays.asList("a.txt", "sub", "empty", "n1.txt", "inner")), list(vfs, "/V"));
		assertEquals(new HashSet(Arrays.asList("big.bin", "deep")), list(vfs, "/V/sub/"));
		assertTrue(vfs.statFile("/V/sub").itsDirectory);
		assertTrue(vfs.statFile("/V").itsDirectory);
		assertEquals(5000, vfs.statFile("/V/sub/big.bin").itsSize);
		assertTrue(vfs.accessFile("/V/a.txt", VFS.R_OK));
		assertFalse(vfs.accessFile("/V/a.txt", VFS.W_OK));
		for (String above : new String[] { "/V/../../a.txt", "/../V/a.txt" }) {
			try {
				vfs.openFile(above, VFS.O_RDONLY);
				fail(above);
			} catch (FileNotFoundException e) {
			}
		}
	}

	@Test
	public void zipsStayWholeUnlessExpanded() throws Exception {
		VFS vfs = bindings(false);
		assertArrayEquals(Files.readAllBytes(new File(src, "lib.zip").toPath()), read(vfs, "/V/lib.zip"));
		assertNull(vfs.openFile("/V/n1.txt", VFS.O_RDONLY));
	}

	@Test
	public void aRefusedOrDuplicateEntryEndsTheWrite() throws Exception {
		BindryHelperNatives.theirAnswer = false;
		try {
			bindings(true);
			fail("refused");
		} catch (IOException e) {
			assertEquals("Terminated by user", e.getMessage());
		}
		BindryHelperNatives.theirAnswer = true;
		// This n1.txt at the top of src collides with n1.txt from the expanded lib.zip.
		save(new File(src, "n1.txt"), "twice".getBytes());
		try {
			bindings(true);
			fail("twice");
		} catch (java.util.zip.ZipException e) {
		}
	}
}
