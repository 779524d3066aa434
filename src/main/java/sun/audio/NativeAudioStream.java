package sun.audio;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the header of a Sun audio (.au) stream and leaves the stream at its first sample byte.
 */
public class NativeAudioStream {
    static final int kMagic = 0x2e736e64;		// ".snd"
    static final int kHeaderSize = 24;

    int itsLength;

    public NativeAudioStream(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        if (data.readInt() != kMagic)
            throw new IOException("not an audio stream");
        int dataOffset = data.readInt();
        itsLength = data.readInt();
        if (dataOffset < kHeaderSize)
            throw new IOException("bad audio header size: " + dataOffset);
        // encoding, sampling rate and channels, then the annotation up to the data
        data.readFully(new byte[dataOffset - 12]);
    }

    /**
     * The byte count of the sound data that follows the header; -1 (0xFFFFFFFF) when the header
     * does not know it.
     */
    public int getLength() {
        return itsLength;
    }
}
