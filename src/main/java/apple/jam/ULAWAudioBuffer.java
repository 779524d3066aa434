/*
 * Fetches a mu-law sound from a URL on a thread that the constructor starts, and turns it into a
 * Mac SoundHeader that getSound returns once the fetch is over. run reads exactly the length that
 * NativeAudioStream reports and converts the samples with ULAWConverter. It signals itsReady after
 * a success or an IOException, so after a failed fetch callers get a null header.
 */
package apple.jam;

import com.apple.MacOS.SoundHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import sun.audio.NativeAudioStream;

public class ULAWAudioBuffer implements Runnable {
	/**
	 * This is 16384 bytes, used both as the read chunk size and as the cap on the buffer's initial
	 * capacity.
	 */
	static final int kDefaultBufferSize = (8 * 1024) * 2;

	URL itsURL;
	SoundHeader itsSoundHeader;
	ConditionVariable itsReady;

	public ULAWAudioBuffer(URL theURL) {
		itsURL = theURL;
		itsReady = new ConditionVariable();
		new Thread(this, "Audio Buffer:  Fetching " + itsURL.toString())
				.start();
	}

	public void run() {
		InputStream stream = null;
		byte[] data;

		try {
			URLConnection c = itsURL.openConnection();
			c.setAllowUserInteraction(true);

			// Get and read the entire stream:
			stream = c.getInputStream();
			NativeAudioStream nas = new NativeAudioStream(stream);
			int size = nas.getLength();
			if (size < 0)
				throw new IOException("bad audio length: " + size);

			ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(size, kDefaultBufferSize));
			byte[] chunk = new byte[kDefaultBufferSize];
			int offset = 0;
			while (offset < size) {
				// Reads at most the bytes still owed; a size of 40000 takes reads of up to 16384,
				// 16384 and 7232 bytes.
				int read = stream.read(chunk, 0, Math.min(chunk.length, size - offset));
				if (read == -1)
					throw new IOException("InputStream.read returned -1");
				buffer.write(chunk, 0, read);
				offset += read;
			}
			data = buffer.toByteArray();
			try {
				stream.close();
			}
			catch (IOException x) {
			}

			// Massage it into MacOS sound data and build the sound header
			// (sample rate 8000 Hz as 16.16 fixed point):
			ULAWConverter.toLinear(data);
			itsSoundHeader = new SoundHeader(data, data.length, SoundHeader.rate8khz);
		}
		catch (IOException x) {
			System.out.println("Got IOException fetching sound: " + x);
			x.printStackTrace();
			try {
				if (stream != null)
					stream.close();
			}
			catch (IOException y) {
			}
		}

		itsReady.Notify();
	}

	public synchronized SoundHeader getSound() {
		itsReady.Wait();
		return itsSoundHeader;
	}

	public URL getURL() {
		return itsURL;
	}
}
