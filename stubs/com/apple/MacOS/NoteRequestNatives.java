package com.apple.MacOS;

/**
 * Stand-in for the note allocator's NAStuffToneDescription: fills a ToneDescription (synthesizer
 * type and name, instrument name, instrument number at 68, General MIDI number at 72) for a
 * General MIDI instrument of the stand-in's one synthesizer, which names no instruments.
 */
class NoteRequestNatives {
	static final int badComponentInstance = 0x80008001;

	static int NAStuffToneDescription(int component, int which, int description) {
		if (!NoteAllocatorNatives.isOpen(component))
			return badComponentInstance;
		for (int i = 0; i < 68; i++)
			MemoryManager.setByte(description, i, (byte) 0);	// any synthesizer, no names
		MemoryManager.setInt(description, 68, which);
		MemoryManager.setInt(description, 72, which);
		return 0;
	}
}
