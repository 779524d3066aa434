package sun.awt.macos;

import java.awt.Dimension;
import java.awt.Point;

import com.apple.MacOS.GrafPtr;
import com.apple.MacOS.MemoryManager;
import com.apple.MacOS.QuickDraw;

/**
 * Stand-in for the host's drawing of the peers on the QuickDraw stand-in: a port is a port record
 * over the peer's view (its place on the screen and its size), which takes the pen color (fgColor),
 * the pen mode (patXor or patCopy) and the clip region that MacGraphics sets. The screen is not
 * here: each drawing call goes to QuickDraw's log in the port's local coordinates, rectangles as
 * top left bottom right.
 */
class MacGraphicsNatives {
	static final int kPnMode = 56, kFgColor = 80, patCopy = 8, patXor = 10;

	static int openPort(MComponentPeer peer) {
		Point p = peer.getLocationOnScreen();
		Dimension d = peer.target.size();
		int port = MemoryManager.NewPtr(GrafPtr.sizeOfGrafPort, true);
		QuickDraw.openPort(port, p.y, p.x, p.y + d.height, p.x + d.width);
		return port;
	}

	static void closePort(int port) {
		synchronized (QuickDraw.class) {
			if (QuickDraw.thePort == port)
				QuickDraw.setPort(0);
		}
		MemoryManager.DisposeHandle(MemoryManager.getInt(port, QuickDraw.kVisRgn));
		MemoryManager.DisposeHandle(MemoryManager.getInt(port, QuickDraw.kClipRgn));
		MemoryManager.DisposePtr(port);
	}

	static void setPortState(int port, int rgb, boolean xorMode, int xorRGB, int clipX, int clipY, int clipWidth, int clipHeight) {
		MemoryManager.setInt(port, kFgColor, rgb);
		MemoryManager.setShort(port, kPnMode, (short) (xorMode ? patXor : patCopy));
		QuickDraw.setRectRgn(MemoryManager.getInt(port, QuickDraw.kClipRgn), clipY, clipX, clipY + clipHeight, clipX + clipWidth);
	}

	static void line(int port, int x1, int y1, int x2, int y2) {
		draw(port, "Line " + x1 + " " + y1 + " " + x2 + " " + y2);
	}

	static void rect(int port, int x, int y, int width, int height, boolean fill) {
		draw(port, (fill ? "PaintRect " : "FrameRect ") + box(x, y, width, height));
	}

	static void roundRect(int port, int x, int y, int width, int height, int arcWidth, int arcHeight, boolean fill) {
		draw(port, (fill ? "PaintRoundRect " : "FrameRoundRect ") + box(x, y, width, height) + " " + arcWidth + " " + arcHeight);
	}

	static void oval(int port, int x, int y, int width, int height, boolean fill) {
		draw(port, (fill ? "PaintOval " : "FrameOval ") + box(x, y, width, height));
	}

	static void arc(int port, int x, int y, int width, int height, int startAngle, int arcAngle, boolean fill) {
		draw(port, (fill ? "PaintArc " : "FrameArc ") + box(x, y, width, height) + " " + startAngle + " " + arcAngle);
	}

	static void polygon(int port, int xPoints[], int yPoints[], int nPoints, boolean close, boolean fill) {
		StringBuffer s = new StringBuffer(fill ? "PaintPoly" : close ? "FramePoly" : "Lines");
		for (int i = 0; i < nPoints; i++)
			s.append(" " + xPoints[i] + "," + yPoints[i]);
		draw(port, s.toString());
	}

	static void text(int port, String s, int x, int y, String fontName, int fontStyle, int fontSize) {
		draw(port, "DrawString \"" + s + "\" " + x + " " + y + " " + fontName + " " + fontStyle + " " + fontSize);
	}

	static void scroll(int port, int x, int y, int width, int height, int dx, int dy) {
		draw(port, "ScrollRect " + box(x, y, width, height) + " " + dx + " " + dy);
	}

	static void pixels(int port, int argb[], int width, int height, int x, int y) {
		draw(port, "CopyBits " + box(x, y, width, height));
	}

	static String box(int x, int y, int width, int height) {
		return y + " " + x + " " + (y + height) + " " + (x + width);
	}

	static void draw(int port, String what) {
		synchronized (QuickDraw.class) {
			QuickDraw.setPort(port);
			QuickDraw.draw(what);
		}
	}
}
