package com.apple.MacOS;

import java.nio.ByteBuffer;

/**
 * Stand-in for the Speech Manager's voices: a small table of voices (creator 'stnd', ids 1 to 3),
 * each with its version, name, comment and speaking rate in words per minute.
 */
class VoiceSpecNatives {
	static final short voiceNotFound = -244;
	static final int kCreator = 0x73746E64;	// 'stnd'

	/** id, version, words per minute; then name and comment */
	static final int[][] theirVoices = { { 1, 0x0100, 180 }, { 2, 0x0210, 150 }, { 3, 0x0105, 210 } };
	static final String[][] theirTexts = { { "Ada", "An even voice for reading." },
		{ "Basil", "A slow, deep voice." }, { "Clio", "A quick, bright voice." } };

	static short CountVoices(short[] nVoices) {
		nVoices[0] = (short) theirVoices.length;
		return 0;
	}

	static short GetIndVoice(short index, VoiceSpec voice) {
		if (index < 1 || index > theirVoices.length)
			return voiceNotFound;
		byte[] spec = ByteBuffer.allocate(8).putInt(kCreator).putInt(theirVoices[index - 1][0]).array();
		StructObjectNatives.fromBytes(voice, spec);
		return 0;
	}

	static short GetVoiceDescription(VoiceSpec voice, byte[] desc, int descLen) {
		int i = find(voice);
		if (i < 0)
			return voiceNotFound;
		ByteBuffer d = ByteBuffer.allocate(VoiceDescription.sizeOfVoiceDescription);
		d.putInt(d.capacity()).putInt(kCreator).putInt(theirVoices[i][0]).putInt(theirVoices[i][1]);
		putPString(d, 16, theirTexts[i][0]);
		putPString(d, 80, theirTexts[i][1]);
		System.arraycopy(d.array(), 0, desc, 0, Math.min(descLen, d.capacity()));
		return 0;
	}

	static void putPString(ByteBuffer d, int offset, String s) {
		d.put(offset, (byte) s.length());
		for (int i = 0; i < s.length(); i++)
			d.put(offset + 1 + i, (byte) s.charAt(i));
	}

	/** The voice's row in the table; -1 when it has none. A null spec is the default voice, the first. */
	static int find(VoiceSpec voice) {
		if (voice == null)
			return 0;
		ByteBuffer spec = ByteBuffer.wrap(StructObjectNatives.toBytes(voice));
		for (int i = 0; i < theirVoices.length; i++)
			if (spec.getInt(0) == kCreator && spec.getInt(4) == theirVoices[i][0])
				return i;
		return -1;
	}
}
