/*
 * Reads fields from a fixed 362-byte buffer at fixed offsets: an int version at 12, a
 * length-prefixed name at 16, and a length-prefixed comment at 80.
 */
package com.apple.MacOS;

public class VoiceDescription extends ByteObject {
	public static final int	sizeOfVoiceDescription = 362;

	public VoiceDescription() {
		super(sizeOfVoiceDescription);
    }

	public int getVersion() {
   		return getIntAt(12);
	}

	public byte[] getName() {
		int offset = 16;
		byte length = getByteAt(offset++);
		byte[] bits = new byte[length];

		System.arraycopy(bytes, offset, bits, 0, length);

		return bits;
	}

	public byte[] getComment() {
		int offset = 80;
		// Masking with 0xFF turns a length byte of 0xC8 into 200 rather than a negative count.
		int length = getByteAt(offset++) & 0xFF;
		byte[] bits = new byte[length];

		System.arraycopy(bytes, offset, bits, 0, length);

		return bits;
	}
}
