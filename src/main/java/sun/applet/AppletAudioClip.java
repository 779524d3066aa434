package sun.applet;

import apple.jam.ULAWAudioBuffer;
import apple.jam.ULAWAudioClip;

import java.net.URL;

/**
 * An AudioClip represents a short audio sound. 
 * @see apple.jam.ULAWAudioBuffer
 * @see apple.jam.ULAWAudioClip
 */
public 
class AppletAudioClip extends ULAWAudioClip {

    /**
     * The clip's audio data is read from url through a ULAWAudioBuffer.
     */
    public AppletAudioClip(URL url) {
	super(new ULAWAudioBuffer(url));
    }

};
