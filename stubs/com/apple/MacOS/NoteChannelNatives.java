package com.apple.MacOS;

import java.util.Vector;

/**
 * Stand-in for the note allocator's note channels: a plain synthesizer with no speaker. Each
 * channel keeps the NoteRequest it was made from and the notes played on it (pitch, velocity;
 * velocity 0 ends a note).
 */
class NoteChannelNatives {
	static final int illegalNoteChannelErr = -2010;

	static class Channel {
		int ref;
		int component;
		byte[] request;		// the NoteRequest's 84 bytes
		boolean disposed;
		Vector notes = new Vector();	// int[] { pitch, velocity }
	}

	static Vector theirChannels = new Vector();
	static int theirNextRef = 0x6E00;

	static synchronized int NANewNoteChannel(int component, int requestPtr, int[] channelOut) {
		if (!NoteAllocatorNatives.isOpen(component))
			return NoteRequestNatives.badComponentInstance;
		Channel ch = new Channel();
		ch.ref = theirNextRef++;
		ch.component = component;
		ch.request = MemoryManager.read(requestPtr, NoteRequest.sizeOfNoteRequest);
		theirChannels.addElement(ch);
		channelOut[0] = ch.ref;
		return 0;
	}

	static synchronized int NADisposeNoteChannel(int component, int noteChannel) {
		Channel ch = live(component, noteChannel);
		if (ch == null)
			return illegalNoteChannelErr;
		ch.disposed = true;
		return 0;
	}

	static synchronized int NAPlayNote(int component, int noteChannel, int pitch, int velocity) {
		Channel ch = live(component, noteChannel);
		if (ch == null)
			return illegalNoteChannelErr;
		ch.notes.addElement(new int[] { pitch, velocity });
		return 0;
	}

	static Channel live(int component, int noteChannel) {
		for (int i = 0; i < theirChannels.size(); i++) {
			Channel ch = (Channel) theirChannels.elementAt(i);
			if (ch.ref == noteChannel && ch.component == component && !ch.disposed)
				return ch;
		}
		return null;
	}
}
