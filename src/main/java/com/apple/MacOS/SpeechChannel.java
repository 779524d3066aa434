/*
 * Wraps a native speech channel whose handle is kept as an int, where zero means no channel is
 * held. The constructors and SpecifyVoice create the channel through NewSpeechChannel, and the
 * native results are passed to MacOSError.CheckResult. Each SpeakText call copies the text into a
 * Ptr buffer and keeps it until the next call or until Dispose. Dispose releases both the channel
 * and that buffer, and finalize calls it. The static methods speak a string and query busy state
 * without needing a channel.
 */
package com.apple.MacOS;

import com.apple.NativeObject;

public class SpeechChannel implements NativeObject {
	private int channelRef;
	private Ptr oldTextPtr;

	private static String[] kNativeLibraryNames = { "SpeechLib", };

	public static synchronized void SpeakString(String theString) throws MacOSError {
		MacOSError.CheckResult(SpeakString(new StringPtr(theString).bytes));
	}

	public SpeechChannel() throws MacOSError {
		// The one-element array is the out parameter that NewSpeechChannel fills with the new
		// handle.
		int[] channel = new int[1];

		channel[0] = 0;

		MacOSError.CheckResult(NewSpeechChannel(null, channel));
		channelRef = channel[0];
	}

	public SpeechChannel(VoiceSpec spec) throws MacOSError {
		int[] channel = new int[1];

		channel[0] = 0;

		MacOSError.CheckResult(NewSpeechChannel(spec, channel));
		channelRef = channel[0];
	}

	public void SpecifyVoice(VoiceSpec spec) throws MacOSError {
		// Dispose releases the current channel and any kept text buffer before the handle is
		// replaced.
		Dispose();

		int[] channel = new int[1];

		channel[0] = 0;

		MacOSError.CheckResult(NewSpeechChannel(spec, channel));
		channelRef = channel[0];
	}

	public void Dispose() {
		if (channelRef != 0) {
			DisposeSpeechChannel(channelRef);
			channelRef = 0;
		}

		if (oldTextPtr != null) {		// free the last text buffer, if still allocated
			oldTextPtr.Dispose();

			oldTextPtr = null;
		}
	}

	public synchronized void SpeakText(byte[] text, int textLength) throws MacOSError {
		Ptr textPtr = new Ptr(text);

		// textLength is passed separately, so only the leading part of the copied array may be
		// spoken.
		MacOSError.CheckResult(SpeakText(channelRef, textPtr.pointer, textLength));

		if (oldTextPtr != null) {	// the previous text buffer is kept until the next SpeakText call
			oldTextPtr.Dispose();
		}

		oldTextPtr = textPtr;
	}

	public void SpeakText(byte[] text) throws MacOSError {
		SpeakText(text, text.length);
	}

	public void SpeakText(String text) throws MacOSError {
		byte[] octets = new byte[text.length()];

		// This getBytes overload keeps one low-order byte per char, so "Hi" becomes exactly 2
		// bytes.
		text.getBytes(0, octets.length, octets, 0);

		SpeakText(octets, octets.length);
	}

	public static boolean IsSpeechBusy() {
		if (SpeechBusy() == 0)		// returns short where 0 = false
			return false;
		else
			return true;
	}


	public static boolean IsSpeechBusySystemWide() {
		if (SpeechBusySystemWide() == 0)   // returns short where 0 = false
			return false;
		else
			return true;
	}


	/**
	 * Dispose runs here only while a channel handle is still held.
	 */
	protected void finalize() {
		if (channelRef != 0)
			Dispose();
	}

	private static native short SpeakString(byte[] pstring);

	private static native short NewSpeechChannel(VoiceSpec voice, int[] channel);
	private static native void DisposeSpeechChannel(int channelRef);
	private static native short SpeakText(int channelRef, int textBufferPtr, int textBytes);
	private static native short SpeechBusy();
	private static native short SpeechBusySystemWide();
}
