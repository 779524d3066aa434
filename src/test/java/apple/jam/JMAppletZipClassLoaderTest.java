/*
 * Checks that an applet's classes load from a zip archive named by its tag, and that the viewer
 * falls back to the page's own directory when the archive cannot be read. The helpers build a
 * one-entry zip in memory and write files into a fresh temporary directory, whose file: URL serves
 * as the page's location. The page, open and start helpers drive each viewer.
 */
package apple.jam;

import static apple.jam.JMAppletViewerTest.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class JMAppletZipClassLoaderTest implements JMConstants {
	/**
	 * Returns the bytes of a zip holding one entry, name, with data; closing the stream finishes
	 * the archive before its bytes are taken.
	 */
	static byte[] zip(String name, byte[] data) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(bytes);
		out.putNextEntry(new ZipEntry(name));
		out.write(data);
		out.close();
		return bytes.toByteArray();
	}

	/** A new directory holding the files named by names[i] with contents[i]; its file: URL. */
	static String directory(String[] names, byte[][] contents) throws Exception {
		File dir = Files.createTempDirectory("applets").toFile();
		for (int i = 0; i < names.length; i++)
			Files.write(new File(dir, names[i]).toPath(), contents[i]);
		// A directory's file: URL from File.toURI ends in a slash, so callers can append a file
		// name such as page.html to it.
		return dir.toURI().toString();
	}

	@Test
	public void loadsAppletsFromArchivesOrTheirPagesDirectory() throws Exception {
		byte[] life = Files.readAllBytes(new File(new URI(base() + "LifeApplet.class")).toPath());
		// Both archives hold the same compiled class, but renamed.zip files it under the entry
		// name Other.class.
		String zips = directory(new String[] { "applets.zip", "renamed.zip" },
			new byte[][] { zip("LifeApplet.class", life), zip("Other.class", life) });
		JMAppletLocator page = page(zips + "page.html", "<applet code=LifeApplet.class archive=applets.zip width=10 height=10>"
			+ "</applet><applet code=Other.class zipbase=renamed.zip width=10 height=10></applet>");

		// the applet's class is only in the archive
		JMAppletViewer zipped = open(page, 0);
		start(zipped);
		assertEquals(eAppletStarted, zipped.itsState);
		assertEquals(zips + "applets.zip", zipped.getCodeBase().toString());
		assertTrue(zipped.itsLoader instanceof JMAppletZipClassLoader);
		assertSame(zipped.itsLoader, zipped.getApplet().getClass().getClassLoader());

		// an entry whose bytes are another class is refused
		JMAppletViewer renamed = open(page, 1);
		// Asking for the loading state alone is enough to reach the error.
		renamed.setState(eAppletLoading);
		assertEquals(eAppletErrored, renamed.itsState);
		assertEquals(eAppletError_CodeNotFound, renamed.itsErrorState);

		// an archive that is no zip: the code base is the page's directory
		String dir = directory(new String[] { "broken.zip", "LifeApplet.class" }, new byte[][] { "no zip".getBytes(), life });
		JMAppletViewer fallback = open(page(dir + "page.html",
			"<applet code=LifeApplet.class archive=broken.zip width=10 height=10></applet>"), 0);
		start(fallback);
		assertEquals(eAppletStarted, fallback.itsState);
		assertEquals(dir, fallback.getCodeBase().toString());
		assertFalse(fallback.itsLoader instanceof JMAppletZipClassLoader);
		assertEquals(dir, ((JMAppletClassLoader) fallback.getApplet().getClass().getClassLoader()).base.toString());
	}
}
