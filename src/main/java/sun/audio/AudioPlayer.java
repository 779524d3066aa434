package sun.audio;

import com.apple.MacOS.MacOSError;
import com.apple.MacOS.SndChannel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import sun.audio.CCITT.ULawToLinear;

/**
        AudioPlayer provides access to the audio output device (Built In Audio).
        It provides the method start for starting the output of audio data on
        any InputStream, and the method stop for stopping it.  When a
        particular InputStream is exhausted and its channel is no longer
        busy, the stream is stopped.

        The contents of the InputStream should be an unheadered stream of 8kHz,
	8 bit, ulaw encoded sound (as in a .au file).
*/
public class AudioPlayer extends Thread {
	private static final Hashtable		channels = new Hashtable();
	private static final byte[] ulaw2linear = new byte[256];


	static {
		// The table maps each µ-law byte to unsigned 8-bit linear: the top 8 bits of the signed
		// sample, offset by 128.
		for (int i = 0; i < 256; i++)
			ulaw2linear[i] = (byte)((ULawToLinear.convert((byte)(i)) >> 8) + 128);
	}


	/** Global audio player for this Java VM.
	    An AudioPlayer is a thread that can play audio over the built in sound
	    device.
	    There is a single instance of this per Java VM.
	    @see #start
	*/
	public static final AudioPlayer player;

	// Constants for audo play back
	private static final long kSleepDuration = 1 * 1000;
	private static final int kBufferSize = 1024 * 8;
	private static final short kCommandQueueSize = 5;

	static {
		// The constructor starts the daemon thread, so loading this class starts playback
		// processing.
		player = new AudioPlayer();
	}

	private AudioPlayer() {
		super("Audio Player");
		setPriority(Thread.MAX_PRIORITY);
		setDaemon(true);
		start();
	}

	public void start(InputStream inputStream) {
	// Allocate a new AudioChannel.
	
		AudioChannel channel = new AudioChannel(kBufferSize, SndChannel.sampledSynth, kCommandQueueSize);
		// notify wakes the run loop when it is blocked waiting on an empty table.
		synchronized (channels) {
			channels.put(inputStream, channel);
                        channels.notify();
		}
    	}

	public void stop(InputStream inputStream) {
		// Hashtable methods are synchronized on their own, so remove needs no lock on channels.
		AudioChannel	channel = (AudioChannel) channels.remove(inputStream);
		if (channel != null) {
			// Quiet and Dispose run under the channel lock, so they never overlap the PlaySound
			// block in run.
			synchronized(channel) {
				channel.Quiet();
				channel.Dispose();
			}
		}
	}

	public void run() {	
		byte[] 		buffer 		= new byte[kBufferSize]; 	// Holds audio transient audio data.
	
		// Thread runloop
		while (true) {
			// loop until there is something on the stream table
                	if (channels.isEmpty()) {
                		synchronized (channels) {
		                    // wait until we get an audio stream to play
				    while (channels.isEmpty()) {
					try {
						channels.wait();
				    	} catch (InterruptedException e) {}
                	    	}
			}
                	}
			

	        int byteCount = 0;						// Sum of the capacities reported by the channels
        	Enumeration inputStreamEnum = channels.keys();
        	while (inputStreamEnum.hasMoreElements()) {
        	    	InputStream inputStream = (InputStream) inputStreamEnum.nextElement();        	    	
	    		try {
		    			AudioChannel	channel = (AudioChannel) channels.get(inputStream);
		    			if (channel != null) {
	    					synchronized(channel) {
							if (channel.Valid() && !channel.Full()) {
				    				int bytesRead = inputStream.read(buffer);
				    				if (bytesRead != -1) {
									// The conversion happens in place; i is incremented inside the
									// index, so each byte is read before it is overwritten.
									for (int i = 0; i < bytesRead; )
										buffer[i] = ulaw2linear[buffer[i++] & 0xFF];
													
									channel.PlaySound(buffer, bytesRead);
				    					// byteCount stays 0 when no channel was fed in this pass,
				    					// and only then does the loop sleep, which stops it from
				    					// spinning.
				    					byteCount += channel.Capacity();
							}
		    					else if (!channel.Busy())
										stop(inputStream);
							}
			    			}
		    			}
	    		}
    				catch (IOException e) {
	    				// The stream can no longer be read.
					stop(inputStream);
		    		}
	     			catch (MacOSError e) {
					System.out.println("AudioPlayer.run: " + e);
					stop(inputStream);
	    			}
	    			catch (Throwable e) {
	    				// Something bad happened while playing back the clip.
					stop(inputStream);
	    			}
	    		}

	    		if (byteCount == 0) {
		    		try {
					Thread.sleep(kSleepDuration);
                    		} catch (InterruptedException e) {}
			}
		}
	}
}
