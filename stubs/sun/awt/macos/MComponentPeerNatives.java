package sun.awt.macos;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Hashtable;

import com.apple.MacOS.EventQueue;
import com.apple.MacOS.MemoryManager;
import com.apple.MacOS.QuickDraw;
import com.apple.MacOS.Rect;
import com.apple.MacOS.Str255;
import com.apple.MacOS.WindowManager;

/**
 * Stand-in for the host's side of the component peers. A frame, dialog or window peer is a window
 * of the Window Manager stand-in (its record in pData), which the host registered with the AWT
 * context whose thread made it and forgot when it was disposed; any other peer is a view in its
 * parent's window. A view keeps a pop-up's current item; nothing is
 * drawn. Key events carry the mouse of the Event Manager stand-in, in the peer's coordinates.
 */
class MComponentPeerNatives {
	static final int documentProc = 0, plainDBox = 2, noGrowDocProc = 4;

	static class View {
		int value;
	}

	/** Each peer's view. */
	static Hashtable theirViews = new Hashtable();

	static View view(MComponentPeer peer) {
		View v = (View) theirViews.get(peer);
		if (v == null)
			theirViews.put(peer, v = new View());
		return v;
	}

	/** The peer's view. */
	static void newView(MComponentPeer peer) {
		view(peer);
	}

	/** A hidden window at the target's bounds, registered with the peer's context. */
	static void newWindow(MComponentPeer peer, int procID) {
		Rectangle b = peer.target.getBounds();
		newView(peer);
		peer.pData = WindowManager.newWindow(0, new Rect(b.y, b.x, b.y + b.height, b.x + b.width),
			new Str255("").getBytes(), false, procID, -1, procID != plainDBox, 0);
		context(peer, "registerFramePeer");
	}

	static boolean isWindow(MComponentPeer peer) {
		return peer.target instanceof Window && peer.pData != 0;
	}

	/** Calls the frame peer's AWT context, the dispatcher of the thread group that made the peer, as the host did through JNI. */
	static void context(MComponentPeer peer, String method) {
		if (peer.itsDispatchThread == null)
			return;
		try {
			Field f = peer.itsDispatchThread.getClass().getDeclaredField("itsDispatcher");
			f.setAccessible(true);
			Object context = f.get(peer.itsDispatchThread);
			if (context != null) {
				Method m = context.getClass().getMethod(method, new Class[] { MComponentPeer.class });
				m.setAccessible(true);
				m.invoke(context, new Object[] { peer });
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void setForeground(MComponentPeer self, Color c) {}
	static void setBackground(MComponentPeer self, Color c) {}
	static void setFont(MComponentPeer self, Font f) {}
	static void enable0(MComponentPeer self) {}
	static void disable0(MComponentPeer self) {}

	static void show(MComponentPeer self) {
		if (isWindow(self))
			WindowManager.show(self.pData, true);
	}

	static void hide(MComponentPeer self) {
		if (isWindow(self))
			WindowManager.show(self.pData, false);
	}

	/** A window's content moves to the global x, y and takes the size. */
	static void reshape(MComponentPeer self, int x, int y, int width, int height) {
		if (isWindow(self)) {
			synchronized (WindowManager.class) {
				WindowManager.move(self.pData, x, y);
				QuickDraw.setRect(self.pData, QuickDraw.kPortRect, 0, 0, height, width);
				QuickDraw.setRectRgn(MemoryManager.getInt(self.pData, QuickDraw.kVisRgn), 0, 0, height, width);
				WindowManager.place(self.pData);
			}
		}
	}

	static void dispose(MComponentPeer self) {
		theirViews.remove(self);
		if (isWindow(self)) {
			context(self, "forgetFramePeer");
			WindowManager.dispose(self.pData);
			self.pData = 0;
		} else if (self instanceof MText) {
			MTextNatives.dispose((MText) self);
		}
	}

	/** The mouse of the Event Manager stand-in, from the peer's top left. */
	static Point getMousePosition(MComponentPeer self) {
		int mouse = EventQueue.mouse();
		Point p = self.getLocationOnScreen();
		return new Point((short) mouse - p.x, (mouse >> 16) - p.y);
	}
}
