package com.apple.MacOS;

import java.util.Vector;

/**
 * Stand-in for the Speech Manager's channels: a plain synthesizer with no speaker. A channel
 * speaks with a voice of VoiceSpecNatives' table; speaking takes as long as its text would at the
 * voice's rate (a word being six characters), and the channel is busy meanwhile. Each channel
 * keeps its voice and the text it was given; SpeakString speaks on one channel of its own.
 */
class SpeechChannelNatives {
	static final short paramErr = -50;

	static class Channel {
		int ref;
		int voice;			// row in VoiceSpecNatives' table
		long speakingUntil;	// System.currentTimeMillis
		boolean disposed;
		Vector texts = new Vector();
	}

	static Vector theirChannels = new Vector();
	static Channel theirStringChannel;
	static int theirNextRef = 0x5C00;

	static synchronized short SpeakString(byte[] pstring) {
		if (theirStringChannel == null)
			theirStringChannel = newChannel(0);
		speak(theirStringChannel, new String(pstring, 1, pstring[0] & 0xFF, java.nio.charset.StandardCharsets.ISO_8859_1));
		return 0;
	}

	static synchronized short NewSpeechChannel(VoiceSpec voice, int[] channel) {
		int i = VoiceSpecNatives.find(voice);
		if (i < 0)
			return VoiceSpecNatives.voiceNotFound;
		channel[0] = newChannel(i).ref;
		return 0;
	}

	static synchronized void DisposeSpeechChannel(int channelRef) {
		Channel ch = live(channelRef);
		if (ch != null) {
			ch.speakingUntil = 0;
			ch.disposed = true;
		}
	}

	static synchronized short SpeakText(int channelRef, int textBufferPtr, int textBytes) {
		Channel ch = live(channelRef);
		if (ch == null || textBytes < 0)
			return paramErr;
		speak(ch, new String(MemoryManager.read(textBufferPtr, textBytes), java.nio.charset.StandardCharsets.ISO_8859_1));
		return 0;
	}

	/** How many channels are speaking. */
	static synchronized short SpeechBusy() {
		short busy = 0;
		for (int i = 0; i < theirChannels.size(); i++)
			if (((Channel) theirChannels.elementAt(i)).speakingUntil > System.currentTimeMillis())
				busy++;
		return busy;
	}

	/** This process is the only one that speaks. */
	static short SpeechBusySystemWide() {
		return SpeechBusy();
	}

	static Channel newChannel(int voice) {
		Channel ch = new Channel();
		ch.ref = theirNextRef++;
		ch.voice = voice;
		theirChannels.addElement(ch);
		return ch;
	}

	static Channel live(int channelRef) {
		for (int i = 0; i < theirChannels.size(); i++) {
			Channel ch = (Channel) theirChannels.elementAt(i);
			if (ch.ref == channelRef && !ch.disposed)
				return ch;
		}
		return null;
	}

	/** New text stops what the channel was saying. */
	static void speak(Channel ch, String text) {
		ch.texts.addElement(text);
		ch.speakingUntil = System.currentTimeMillis() + text.length() * 10000L / VoiceSpecNatives.theirVoices[ch.voice][2];
	}
}
