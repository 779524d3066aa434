package sun.awt.macos;

import com.apple.MacOS.Str255;
import com.apple.MacOS.WindowManager;

/**
 * Stand-in for the host's frame windows (frames and dialogs): document windows of the Window
 * Manager stand-in (MComponentPeerNatives), with a grow box while resizable; the title, place,
 * size and order in the window list are the Window Manager's.
 */
class MFramePeerNatives {
	static void create(MFramePeer self, MComponentPeer parentPeer) {
		MComponentPeerNatives.newWindow(self, MComponentPeerNatives.documentProc);
	}

	static void setResizable(MFramePeer self, boolean resizable) {
		WindowManager.state(self.pData).procID = resizable ? MComponentPeerNatives.documentProc : MComponentPeerNatives.noGrowDocProc;
	}

	static void reshape(MFramePeer self, int x, int y, int width, int height) {
		MComponentPeerNatives.reshape(self, x, y, width, height);
	}

	static void setTitle(MFramePeer self, String title) {
		WindowManager.setTitle(self.pData, new Str255(title).getBytes());
	}

	static void toFront0(MFramePeer self) { WindowManager.select(self.pData); }

	/** SendBehind: to the back of the window list. */
	static void toBack(MFramePeer self) {
		synchronized (WindowManager.class) {
			WindowManager.theirWindows.removeElement(Integer.valueOf(self.pData));
			WindowManager.theirWindows.addElement(Integer.valueOf(self.pData));
			WindowManager.hilite();
		}
	}
}
