/*
 * Checks the applet context side of JMAppletViewer: finding the applets of the same page by name,
 * loading images and playing .au sounds. Each case builds a page in memory with page and a viewer
 * with open, both from JMAppletViewerTest. The sound cases write .au files to a temp directory and
 * check what SndChannelNatives recorded or the pool of channels the clips share.
 */
package apple.jam;

import static apple.jam.JMAppletViewerTest.*;
import static org.junit.Assert.*;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import com.apple.MacOS.SndChannelNatives;

public class JMAppletContextTest implements JMConstants {
	/**
	 * Left open after name= so each case appends a name and closes the tag.
	 */
	static final String APPLET = "<applet code=EmptyApplet.class width=10 height=10 name=";

	@Test
	public void findsTheAppletsOfItsPageByName() throws Exception {
		// Both applets share one locator and so one page; the third viewer's locator reads a page
		// with another URL.
		JMAppletLocator locator = page(base() + "applets.html", APPLET + "One></applet>" + APPLET + "TWO></applet>");
		JMAppletViewer one = open(locator, 0);
		JMAppletViewer two = open(locator, 1);
		JMAppletViewer elsewhere = open(page(base() + "other.html", APPLET + "one></applet>"), 0);
		// Moving each viewer to the loading state gives it the applet instance that the lookups
		// below find.
		one.setState(eAppletLoading);
		two.setState(eAppletLoading);
		elsewhere.setState(eAppletLoading);

		// Names match whatever their case, within one page only: "two" finds TWO and "ONE" finds
		// One, while the other page's applet answers to "One" but not to "two".
		assertSame(two.getApplet(), one.getApplet("two"));
		assertSame(one.getApplet(), two.getApplet("ONE"));
		assertSame(elsewhere.getApplet(), elsewhere.getApplet("One"));
		assertNull(elsewhere.getApplet("two"));
		List applets = Collections.list(two.getApplets());
		assertEquals(2, applets.size());
		assertTrue(applets.contains(one.getApplet()) && applets.contains(two.getApplet()));
	}

	@Test
	public void getsImagesOfItsApplet() throws Exception {
		JMAppletViewer viewer = open(page(base() + "image.html", APPLET + "image></applet>"), 0);
		Image image = viewer.getImage(JMAppletContextTest.class.getResource("picture.gif"));
		MediaTracker tracker = new MediaTracker(viewer);
		tracker.addImage(image, 0);
		tracker.waitForAll(20000);
		assertFalse(tracker.isErrorAny());
		assertEquals(3, image.getWidth(null));
		assertEquals(2, image.getHeight(null));
	}

	/** A .au file: its header, offset and length as given, then the samples. */
	static byte[] au(int offset, int length, byte[] samples) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Six 4-byte header words come before the samples, so a data offset of 24 is where the
		// samples begin in these files.
		out.writeInt(0x2e736e64);
		out.writeInt(offset);
		out.writeInt(length);
		out.writeInt(1);		// 8-bit mu-law
		out.writeInt(8000);
		out.writeInt(1);
		out.write(samples);
		return bytes.toByteArray();
	}

	@Test
	public void playsTheSoundsOfItsApplet() throws Exception {
		JMAppletViewer viewer = open(page(base() + "sound.html", APPLET + "sound></applet>"), 0);
		byte[] samples = { 0x00, 0x40, (byte) 0xFF, (byte) 0xC0, (byte) 0x80 };
		File dir = Files.createTempDirectory("sounds").toFile();
		Files.write(new File(dir, "good.au").toPath(), au(24, 5, samples));
		// Each file breaks one rule: offset 20 points inside the 24-byte header, length 6 asks for
		// more than the 5 samples written, and -1 gives no length.
		Files.write(new File(dir, "short-header.au").toPath(), au(20, 5, samples));
		Files.write(new File(dir, "short-data.au").toPath(), au(24, 6, samples));
		Files.write(new File(dir, "no-length.au").toPath(), au(24, -1, samples));
		URL sounds = dir.toURI().toURL();

		viewer.getAudioClip(new URL(sounds, "good.au")).play();
		// The case reads the last channel listed, which it takes to be the one play just used.
		int[] channels = SndChannelNatives.channels();
		assertArrayEquals(new byte[] { 2, 120, (byte) 128, (byte) 135, (byte) 253 },
			SndChannelNatives.samplesPlayed(channels[channels.length - 1]));

		String[] refused = { "short-header.au", "short-data.au", "no-length.au" };
		for (int i = 0; i < refused.length; i++) {
			ULAWAudioClip clip = (ULAWAudioClip) viewer.getAudioClip(new URL(sounds, refused[i]));
			// A refused file still gives a clip, but its buffer holds no sound.
			assertNull(refused[i], clip.itsBuffer.getSound());
		}
	}

	@Test
	public void clipsPlayingAtOnceTakeChannelsOfTheirOwn() throws Exception {
		JMAppletViewer viewer = open(page(base() + "sound.html", APPLET + "sounds></applet>"), 0);
		File sound = File.createTempFile("sound", ".au");
		Files.write(sound.toPath(), au(24, 5, new byte[5]));
		// Collects what any thread throws, since an assertion failure inside a thread would not
		// fail the case.
		List errors = Collections.synchronizedList(new ArrayList());
		Thread[] threads = new Thread[8];
		// Eight threads each loop and stop a clip of their own 5000 times on one file, so taking
		// and giving back channels from the shared pool interleaves.
		for (int i = 0; i < threads.length; i++) {
			AudioClip clip = viewer.getAudioClip(sound.toURI().toURL());
			threads[i] = new Thread(() -> {
				try {
					for (int j = 0; j < 5000; j++) {
						clip.loop();
						clip.stop();
					}
				} catch (Throwable t) {
					errors.add(t);
				}
			});
			threads[i].start();
		}
		for (Thread t : threads)
			t.join();
		assertEquals(Collections.emptyList(), errors);
		List pool = ULAWAudioClip.theirSoundChannels;
		// A set of the pool smaller than the pool would mean the same channel is in it twice.
		assertEquals(pool.size(), new HashSet(pool).size());	// no channel handed out twice
		pool.clear();	// the other cases play on new channels
	}
}
