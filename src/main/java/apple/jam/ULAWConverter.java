package apple.jam;

import sun.audio.CCITT.ULawToLinear;

/**
 * ULAWConverter converts between PCM ULAW and MacOS 8-bit linear
 * unsigned audio data.
 *
 * Input:
 *   01234567
 * +--------+
 * |SEEEWWWW|
 * +--------+
 *
 * Output:
 *   01234567
 * +--------+
 * |uuuuuuuu|
 * +--------+
 *
 * S = Sign Bit
 * E = Exponent
 * W = Data Bit
 * u = Unsigned Bit
 *
 */
class ULAWConverter {

	private static final byte[] ulaw2linear = new byte[256];	// table of ULAW->MacOS-linear mappings
	
	static {
		for (int i = 0; i < 256; i++) {
			// Keeps the high byte of the 16-bit sample and adds 128 to make it unsigned: -128
			// becomes 0, 0 becomes 128, 127 becomes 255.
			ulaw2linear[i] = (byte)((ULawToLinear.convert((byte)i) >> 8) + 128);
		}
	}

	/**
	 * Convert a buffer of ULAW sound data in place to MacOS 8-bit linear
	 * unsigned format (the former is the format used by .au files,
	 * the latter the format used by e.g. 'snd ' resources).
	 */
	public static void toLinear(byte[] theData) {
		int size = theData.length;
		for (int i = 0; i < size; i++)
			theData[i] = ulaw2linear[theData[i] & 0xff];
	}
}
