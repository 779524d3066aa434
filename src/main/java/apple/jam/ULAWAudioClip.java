/*
 * Plays a ULAWAudioBuffer's sound through Mac sound channels drawn from one static pool that all
 * clips share. play and loop wait in getSound, and they do nothing if the buffer has no header. A
 * one-shot channel goes back into the pool as soon as playback starts. acquireChannel skips busy
 * channels, so that channel is reused only after it finishes. loop keeps one channel per clip
 * until stop quiets it and returns it to the pool.
 */
package apple.jam;

import com.apple.MacOS.SndChannel;
import com.apple.MacOS.SoundHeader;

import java.applet.AudioClip;
import java.util.Vector;

/**
 * Plays ULAW audio data; SndChannels are cached and reused.
 */
public class ULAWAudioClip implements AudioClip {
	ULAWAudioBuffer itsBuffer;
	SndChannel itsLoopingChannel;
	static Vector theirSoundChannels = new Vector();

	public ULAWAudioClip(ULAWAudioBuffer theBuffer) {
		itsBuffer = theBuffer;
		itsLoopingChannel = null;
	}

	// ###### AudioClip interface ######

	public void play() {
		SoundHeader header = itsBuffer.getSound();
		if (header != null) {
			SndChannel channel = acquireChannel(true);
			channel.PlaySound(header);
			theirSoundChannels.addElement(channel);
		}
	}

	public void loop() {
		SoundHeader header = itsBuffer.getSound();
		if (header != null) {
			if (itsLoopingChannel == null)
				itsLoopingChannel = acquireChannel(true);
			itsLoopingChannel.LoopSound(header);
		}
	}

	public void stop() {
		if (itsLoopingChannel != null) {
			itsLoopingChannel.Quiet();
			theirSoundChannels.addElement(itsLoopingChannel);
			itsLoopingChannel = null;
		}
	}

	public String toString() {
		return getClass().toString() + "[" + itsBuffer.getURL() + "]";
	}

	// ###### SndChannel reuse/recycling ######

	private static synchronized SndChannel acquireChannel(boolean forceNewChannel) {
		// Takes the first idle channel in pool order; when forceNewChannel is false and no channel
		// is idle, it returns null instead of creating one.
		for (int i = 0, size = theirSoundChannels.size(); i < size; i++) {
			SndChannel channel = (SndChannel) theirSoundChannels.elementAt(i);
			if (!channel.Busy()) {
				theirSoundChannels.removeElementAt(i);
				return channel;
			}
		}
		return forceNewChannel ? new SndChannel(SndChannel.sampledSynth) : null;
	}

	private static void releaseChannel(SndChannel channel) {
		theirSoundChannels.addElement(channel);
	}

	// ###### Cleanup ######

	protected void finalize() {
		if (itsLoopingChannel != null) {
			itsLoopingChannel.Quiet();
			itsLoopingChannel.Dispose();
			itsLoopingChannel = null;
		}
		else {
			// With no looping channel, one idle pooled channel, if any, is disposed instead.
			SndChannel channel = acquireChannel(false);
			if (channel != null) {
				channel.Dispose();
				channel = null;
			}
		}
	}
}
