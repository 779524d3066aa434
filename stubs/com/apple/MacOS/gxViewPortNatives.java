package com.apple.MacOS;

/**
 * Stand-in for QuickDraw GX's view ports: a plain renderer that keeps each view port's window (0
 * for one made in a view group), view group and parent. There is one view group; every window's
 * view port lies in it.
 */
class gxViewPortNatives {
	static class ViewPort {
		int window;
		int group;
		int parent;
	}

	static class ViewGroup {
	}

	static int theirViewGroup;

	static synchronized int GXNewWindowViewPort(int window) {
		if (window == 0)
			return gxReferenceNatives.post(gxReferenceNatives.parameter_is_nil);
		if (theirViewGroup == 0)
			theirViewGroup = gxReferenceNatives.add(new ViewGroup());
		return add(window, theirViewGroup);
	}

	static synchronized int GXNewViewPort(int owner) {
		if (gxReferenceNatives.get(owner, ViewGroup.class) == null)
			return 0;
		return add(0, owner);
	}

	static int add(int window, int group) {
		ViewPort v = new ViewPort();
		v.window = window;
		v.group = group;
		return gxReferenceNatives.add(v);
	}

	static synchronized void GXDisposeViewPort(int viewPort) {
		if (gxReferenceNatives.get(viewPort, ViewPort.class) != null)
			gxReferenceNatives.theirObjects.remove(Integer.valueOf(viewPort));
	}

	static synchronized int GXGetViewPortViewGroup(int viewPort) {
		ViewPort v = (ViewPort) gxReferenceNatives.get(viewPort, ViewPort.class);
		return (v == null) ? 0 : v.group;
	}

	/** A parent of 0 leaves the view port without one. */
	static synchronized void GXSetViewPortParent(int viewPort, int viewPortParent) {
		ViewPort v = (ViewPort) gxReferenceNatives.get(viewPort, ViewPort.class);
		if (v != null && (viewPortParent == 0 || gxReferenceNatives.get(viewPortParent, ViewPort.class) != null))
			v.parent = viewPortParent;
	}
}
