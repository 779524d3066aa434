/*
 * Wraps a sound channel with a ring of preallocated 8 kHz sound headers; each PlaySound call fills
 * the next header in turn with samples and passes it to the channel.
 */
package sun.audio;

import com.apple.MacOS.SndChannel;
import com.apple.MacOS.SoundHeader;

// Sound channel that cycles through a fixed set of reusable sound headers
class AudioChannel extends SndChannel {
    SoundHeader[]	fSoundHeaders;
    int			fNextIndex;
    
    AudioChannel(int inSoundBufferSize, short inSynth, short inQueueSize) {
        super(inSynth, inQueueSize);
        
        // one header more than the queue can hold
        fSoundHeaders = new SoundHeader[inQueueSize + 1];
        for (int i = 0; i < fSoundHeaders.length; i++) {
            fSoundHeaders[i] = new SoundHeader(inSoundBufferSize, SoundHeader.rate8khz);
        }
        fNextIndex = 0;
    }
    
    void PlaySound(byte[] inSamples, int sampleCount) {
        if (Valid()) {
            // Takes the current header, then advances; with inQueueSize 5 there are 6 headers, so
            // index 5 is used and the next call wraps to 0.
            SoundHeader soundHeader = fSoundHeaders[fNextIndex++];
            if (fNextIndex >= fSoundHeaders.length)
                fNextIndex = 0;
                
            soundHeader.setSamples(inSamples, sampleCount);
            PlaySound(soundHeader);
        }
    }
    
    boolean Valid() {
        // A zero pointer marks an unusable channel, and PlaySound then drops the samples.
        return pointer != 0;
    }
}
