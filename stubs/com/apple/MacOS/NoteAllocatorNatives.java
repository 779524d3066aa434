package com.apple.MacOS;

import java.util.Vector;

/**
 * Stand-in for the Component Manager's opening of QuickTime's note allocator: each open is a new
 * instance of it; there is no other component.
 */
class NoteAllocatorNatives {
	static final int invalidComponentID = -3000;

	static Vector theirInstances = new Vector();
	static int theirNextInstance = 0x4E00;

	static synchronized int OpenADefaultComponent(int componentType, int componentSubType, int[] instance) {
		if (componentType != NoteAllocator.kNoteAllocatorType)
			return invalidComponentID;
		instance[0] = theirNextInstance++;
		theirInstances.addElement(Integer.valueOf(instance[0]));
		return 0;
	}

	static synchronized boolean isOpen(int component) {
		return theirInstances.contains(Integer.valueOf(component));
	}
}
