/*
 * Voice identifier struct filled by the native speech library. GetIndVoice fills this object for a
 * voice index, CountVoices returns how many voices exist, and GetDescription fills a
 * VoiceDescription for this voice. SpeechChannel passes an instance to choose the voice of a new
 * channel.
 */
package com.apple.MacOS;

public class VoiceSpec extends StructObject {
    private int creator;
    private int id;

    private static String[] kNativeLibraryNames = new String[] { "SpeechLib" };

    public VoiceSpec() {
        super();
    }

    public VoiceSpec(short index) throws MacOSError {
        super();

        GetIndVoice(index);
    }

    public static short CountVoices() throws MacOSError {
        // The native call writes the count into this one-element array.
        short[] voices = new short[] { 0 };

        MacOSError.CheckResult(CountVoices(voices));

        return voices[0];
    }

    public void GetIndVoice(short index) throws MacOSError {
        MacOSError.CheckResult(GetIndVoice(index, this));
    }

    public void GetDescription(VoiceDescription desc) throws MacOSError {
        MacOSError.CheckResult(GetVoiceDescription(this, desc.getBytes(), desc.getSize()));
    }

    private static native short CountVoices(short[] nVoices);
    private static native short GetIndVoice(short index, VoiceSpec voice);
    private static native short GetVoiceDescription(VoiceSpec voice, byte[] desc, int descLen);
}
