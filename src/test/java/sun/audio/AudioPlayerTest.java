/*
 * Tests sound playback on sound channels: a µ-law stream played through AudioPlayer, and an .au
 * clip played, looped and stopped through AppletAudioClip. Each test counts the channels before it
 * starts, so it can find the ones it made. Each test then compares the samples a channel played
 * with the expected conversion of its µ-law input.
 */
package sun.audio;

import static org.junit.Assert.*;

import com.apple.MacOS.SndChannelNatives;
import com.apple.MacOS.SndCommand;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.DataOutputStream;
import java.net.URL;

import org.junit.Test;

import sun.applet.AppletAudioClip;
import sun.audio.CCITT.ULawToLinear;

public class AudioPlayerTest {
	/**
	 * A ramp of n bytes that steps by 7 and wraps at 256, so that many different µ-law codes
	 * occur.
	 */
	static byte[] ulaw(int n) {
		byte[] ulaw = new byte[n];
		for (int i = 0; i < n; i++)
			ulaw[i] = (byte) (i * 7);
		return ulaw;
	}

	/** What the Sound Manager gets: unsigned 8-bit linear samples. */
	static byte[] linear(byte[] ulaw, int copies) {
		byte[] linear = new byte[ulaw.length * copies];
		// Each converted sample is shifted right by 8 and offset by 128 to give unsigned 8-bit;
		// for example -32124 >> 8 is -126, and adding 128 gives 2.
		for (int i = 0; i < linear.length; i++)
			linear[i] = (byte) ((ULawToLinear.convert(ulaw[i % ulaw.length]) >> 8) + 128);
		return linear;
	}

	@Test
	public void playsAStreamToItsEndThenStopsIt() throws Exception {
		byte[] ulaw = ulaw(6 * 8192 + 100);	// more than the queue holds: 6.2 s at 8 kHz
		int before = SndChannelNatives.channels().length;
		AudioPlayer.player.start(new ByteArrayInputStream(ulaw));
		// The first channel made after the count was taken belongs to the player.
		int chan = SndChannelNatives.channels()[before];
		// Waits up to about 10 s for the channel to be disposed at the end of the stream.
		for (int i = 0; i < 100 && !SndChannelNatives.isDisposed(chan); i++)
			Thread.sleep(100);
		assertTrue(SndChannelNatives.isDisposed(chan));
		assertArrayEquals(linear(ulaw, 1), SndChannelNatives.samplesPlayed(chan));
		assertEquals(0x80, SndChannelNatives.samplesPlayed(chan)[0xFF] & 0xFF);	// µ-law 0xFF is silence
	}

	@Test
	public void clipPlaysAndLoopsOnReusedChannels() throws Exception {
		byte[] ulaw = ulaw(1600);		// 0.2 s
		File au = File.createTempFile("clip", ".au");
		au.deleteOnExit();
		DataOutputStream out = new DataOutputStream(new FileOutputStream(au));
		// Writes a 28-byte .au header: the format's magic number, data offset, data size,
		// encoding, sample rate, channel count and one annotation word.
		out.writeInt(0x2e736e64);
		out.writeInt(28);
		out.writeInt(ulaw.length);
		out.writeInt(1);				// µ-law
		out.writeInt(8000);
		out.writeInt(1);
		out.writeInt(0);				// annotation
		out.write(ulaw);
		out.close();
		AppletAudioClip clip = new AppletAudioClip(au.toURI().toURL());
		int before = SndChannelNatives.channels().length;

		clip.play();
		clip.play();					// the first channel is busy: a second one
		int[] made = SndChannelNatives.channels();
		assertEquals(before + 2, made.length);
		int a = made[before], b = made[before + 1];
		// The 0.2 s clips finish well within 600 ms, so both channels are idle when loop is
		// called.
		Thread.sleep(600);
		clip.loop();					// both idle: the first is reused
		SndCommand[] commands = SndChannelNatives.commands(a);
		assertEquals(SndCommand.soundCmd, commands[commands.length - 2].getCmd());
		assertEquals(SndCommand.freqCmd, commands[commands.length - 1].getCmd());
		assertEquals(60, commands[commands.length - 1].getParam2());
		Thread.sleep(400);				// still looping
		clip.play();					// on the second
		clip.stop();
		clip.play();					// the second is busy, the quieted first is not
		assertEquals(before + 2, SndChannelNatives.channels().length);
		// Channel a carried the first play, the loop and the last play, and b carried the second
		// play and the play after the loop, giving three and two copies.
		assertArrayEquals(linear(ulaw, 3), SndChannelNatives.samplesPlayed(a));
		assertArrayEquals(linear(ulaw, 2), SndChannelNatives.samplesPlayed(b));
	}
}
