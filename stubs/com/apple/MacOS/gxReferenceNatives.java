package com.apple.MacOS;

import java.util.Hashtable;

/**
 * Stand-in for QuickDraw GX's objects and its error: a plain renderer that keeps the shapes and
 * view ports it is given (gxShapeNatives, gxViewPortNatives) under references of its own, never 0.
 * A call that fails answers 0 or does nothing, and posts an error that GXGetGraphicsError hands
 * out once. The error numbers are the stand-in's own, in GX's range.
 */
class gxReferenceNatives {
	static final int parameter_is_nil = -27800;
	static final int parameter_out_of_range = -27801;
	static final int not_a_live_reference = -27802;

	static Hashtable theirObjects = new Hashtable();
	static int theirNextReference = 0x67780000;
	static int theirError;

	static synchronized int GXGetGraphicsError() {
		int error = theirError;
		theirError = 0;
		return error;
	}

	static synchronized int add(Object o) {
		theirObjects.put(Integer.valueOf(++theirNextReference), o);
		return theirNextReference;
	}

	/** The live object of the kind asked for under reference, or null with the error posted. */
	static synchronized Object get(int reference, Class kind) {
		Object o = theirObjects.get(Integer.valueOf(reference));
		if (reference == 0)
			theirError = parameter_is_nil;
		else if (!kind.isInstance(o))
			theirError = not_a_live_reference;
		else
			return o;
		return null;
	}

	static synchronized int post(int error) {
		theirError = error;
		return 0;
	}
}
