/*
 * Builds a sampled-sound header in system memory, with the sample bytes stored directly after its
 * 22-byte header in the same block. SndChannel.PlaySound and LoopSound pass the block's address as
 * a command parameter.
 */
package com.apple.MacOS;

public class SoundHeader extends SystemPointer {
	public static final int	rate44khz	= 0xac440000;
	public static final int	rate22050hz	= 0x56220000;
	public static final int	rate22khz	= 0x56EE8BA3;
	public static final int	rate11khz	= 0x2B7745D1;
	public static final int	rate11025hz	= 0x2B110000;
	public static final int	rate8khz	= 0x1f400000;

	public static final int	sizeOfSoundHeader = 22;

	public SoundHeader(byte[] samples, int sampleLen, int samplingRate, int loopStart, int loopEnd) {
        // The block is not zeroed (inBSS is false), so when samples is null the sample area holds
        // whatever the allocator returned until setSamples writes it.
        super(sizeOfSoundHeader + sampleLen, false);

		// Header layout: samplePtr, length, rate, loopStart and loopEnd are ints at offsets 0 to
		// 16, followed by two bytes at 20 and 21. 0x3C is 60, the same half-step value that
		// LoopSound plays.
		setIntAt	(0,			0);					// samplePtr
		setIntAt	(4,			sampleLen);
		setIntAt	(8,			samplingRate);
		setIntAt	(12,		loopStart);
		setIntAt	(16,		loopEnd);
		setByteAt	(20,		(byte) 0);			// stdSH
		setByteAt	(21,		(byte) 0x3C);		// baseFrequency

		if (samples != null)
			StdCLib.memcpy(pointer + sizeOfSoundHeader, samples, sampleLen);	// samples
	}
	
	public SoundHeader(byte[] samples, int sampleLen, int samplingRate) {
		// By default the whole buffer loops: sampleLen 1000 gives loopStart 0, loopEnd 999 and a
		// 1022-byte block.
		this(samples, sampleLen, samplingRate, 0, sampleLen - 1);
	}
	
	public SoundHeader(int sampleLen, int samplingRate) {
		this(null, sampleLen, samplingRate, 0, sampleLen - 1);
	}

	/**
	 * length must not exceed the sampleLen given at construction, because the copy writes into the
	 * space reserved after the header.
	 */
	public void setSamples(byte[] data /* of correct size, obviously */, int length) {
		setIntAt(4, length);
		setIntAt(16, length - 1);		// point loop stop at the end

		// copy resized data onto the end of the sound manager header
	    StdCLib.memcpy(pointer + sizeOfSoundHeader, data, length);
	}

	final void setSamplePtr(int ptr) {
		setIntAt(0, ptr);
	}

	final void setLength(int length) {
		setIntAt(4, length);
	}

	final void setSampleRate(int rate) {
		setIntAt(8, rate);
	}

	final void setLoopStart(int loopStart) {
		setIntAt(12, loopStart);
	}

	final void setLoopEnd(int loopEnd) {
		setIntAt(16, loopEnd);
	}

	final void setEncode(byte encode) {
		setByteAt(20, encode);
	}

	final void setBaseFrequency(byte baseFrequency) {
		setByteAt(21, baseFrequency);
	}

	final int getPointer() {
		return pointer;
	}
}
